package com.ellarex.ntpl.Activity;

import static com.ellarex.ntpl.Activity.LoginPageTest.click;
import static com.ellarex.ntpl.Activity.LoginPageTest.identify;
import static com.ellarex.ntpl.Activity.LoginPageTest.nextStarted;
import static com.ellarex.ntpl.Activity.LoginPageTest.text;
import static com.ellarex.ntpl.Activity.LoginPageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * Supplies the backend() whose generated OTPs the tests read back.
     */
    @Rule
    public final StandInRule standIn = StandInRule.guest();

    @Test
    public void vendorResetsPasswordAndLogsInWithTheNewOne() {
        LoginPage login = identify("vendor@standin.test");
        click(login, R.id.tvForgotPasswordPhone);
        // Robolectric records the intent instead of launching it, so the test builds the activity
        // from it by hand.
        Intent forgotIntent = nextStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), forgotIntent.getComponent().getClassName());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        // The forgot screen arrives prefilled with the identified address carried in the intent.
        assertEquals("vendor@standin.test", text(forgot, R.id.etForgotEmail));
        click(forgot, R.id.btnSendResetOtpCard);
        StandIn.waitFor("reset step", () -> forgot.findViewById(R.id.cardForgotResetStep).isShown());
        type(forgot, R.id.etForgotOtp, standIn.backend().latestOtpFor("vendor@standin.test"));
        type(forgot, R.id.etNewPassword, "Fresh@456");
        type(forgot, R.id.etConfirmPassword, "Fresh@456");
        click(forgot, R.id.btnResetPasswordCard);
        StandIn.waitFor("success dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog click's follow-up runs before checking that the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());

        // Reuses the same login page, still identified as the vendor, so only the new password is
        // typed.
        type(login, R.id.etPassword, "Fresh@456");
        click(login, R.id.btn_Login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Checks that an approved vendor session was saved, not just that the next screen opened.
        assertTrue(SessionManager.getInstance(login).hasValidApprovedVendorSession());
    }

    @Test
    public void userResetGoesToUserEndpointsAndShowsAWrongOtp() {
        LoginPage login = identify("9000000002");
        click(login, R.id.tvForgotPasswordPhone);
        Intent forgotIntent = nextStarted(login);
        assertEquals(UserForgotPasswordActivity.class.getName(), forgotIntent.getComponent().getClassName());

        UserForgotPasswordActivity forgot = Robolectric.buildActivity(UserForgotPasswordActivity.class, forgotIntent)
                .setup().get();
        click(forgot, R.id.btnSendResetOtpCard);
        StandIn.waitFor("reset step", () -> forgot.findViewById(R.id.cardForgotResetStep).isShown());
        // The OTP is looked up by the user's email, although the account was identified by phone
        // number.
        String sent = standIn.backend().latestOtpFor("user@standin.test");
        // Picks a code that always differs from the sent one: "000000", unless that was the code
        // sent, in which case "111111".
        type(forgot, R.id.etForgotOtp, sent.equals("000000") ? "111111" : "000000");
        type(forgot, R.id.etNewPassword, "Fresh@456");
        // Differs from the new password by one character. The mismatch error is read right after
        // the click, with no wait.
        type(forgot, R.id.etConfirmPassword, "Fresh@457");
        click(forgot, R.id.btnResetPasswordCard);
        assertEquals("Passwords do not match", text(forgot, R.id.tvConfirmPasswordError));

        type(forgot, R.id.etConfirmPassword, "Fresh@456");
        click(forgot, R.id.btnResetPasswordCard);
        // The wrong-OTP error comes from the backend reply, so the test waits for the view before
        // reading it.
        StandIn.waitFor("reset error", () -> forgot.findViewById(R.id.tvForgotResetError).isShown());
        assertEquals("Invalid or expired OTP.", text(forgot, R.id.tvForgotResetError));
    }
}
