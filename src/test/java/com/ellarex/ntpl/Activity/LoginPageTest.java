/*
 * Covers LoginPage's two-step sign-in against the guest backend. The first step identifies the
 * account by phone or email, and the second signs in by password, phone OTP or email OTP, landing
 * each kind of account on its own screen. identify, nextStarted, type, click and text are
 * package-visible static helpers that the other sign-in tests can reuse. identify returns only
 * once the password card is visible, and nextStarted waits for the started intent and consumes it.
 * Users reach UserHomePage with a UserSessionManager login, while approved vendors reach
 * MainActivity with a SessionManager vendor session. Pending and KYC-less vendors are sent on
 * without a full login, and the last test checks that input rules stop bad data before anything is
 * sent.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    @Test
    public void userLogsInByPassword() {
        LoginPage page = identify("user@standin.test");
        // The identify step decides the account type, and the label shows it before any password
        // is typed.
        assertEquals(page.getString(R.string.login_account_type_user), text(page, R.id.tvLoginAccountType));
        type(page, R.id.etPassword, "User@123");
        click(page, R.id.btn_Login);

        assertEquals(UserHomePage.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(UserSessionManager.getInstance(page).isLoggedIn());
        // The stored email comes from the account; here it equals the typed credential.
        assertEquals("user@standin.test", UserSessionManager.getInstance(page).getUserEmail());
    }

    @Test
    public void vendorLogsInByPassword() {
        LoginPage page = identify("9000000001");
        type(page, R.id.etPassword, "Vendor@123");
        click(page, R.id.btn_Login);

        // A vendor goes to MainActivity and gains no user session.
        assertEquals(MainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(SessionManager.getInstance(page).hasValidApprovedVendorSession());
        assertFalse(UserSessionManager.getInstance(page).isLoggedIn());
    }

    @Test
    public void userLogsInByPhoneOtp() {
        // A phone number identifies this user account, and the OTP is read back for the same
        // number.
        LoginPage page = identify("9000000002");
        click(page, R.id.tvSendOtp);
        StandIn.waitFor("OTP step", () -> page.findViewById(R.id.cardOtpLogin).isShown());
        type(page, R.id.etOtp, standIn.backend().latestOtpFor("9000000002"));
        click(page, R.id.btn_VerifyOtp);

        assertEquals(UserHomePage.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(UserSessionManager.getInstance(page).isLoggedIn());
    }

    @Test
    public void vendorLogsInByPhoneOtpAfterIdentifyingByEmail() {
        LoginPage page = identify("vendor@standin.test");
        click(page, R.id.tvSendOtp);
        StandIn.waitFor("OTP step", () -> page.findViewById(R.id.cardOtpLogin).isShown());
        // The OTP goes to the account's phone, which the credentials check answered with.
        type(page, R.id.etOtp, standIn.backend().latestOtpFor("9000000001"));
        click(page, R.id.btn_VerifyOtp);

        assertEquals(MainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(SessionManager.getInstance(page).hasValidApprovedVendorSession());
    }

    @Test
    public void userLogsInByEmailOtp() {
        LoginPage page = identify("user@standin.test");
        click(page, R.id.tvSendEmailOtp);
        StandIn.waitFor("email OTP step", () -> page.findViewById(R.id.cardEmailOtpLogin).isShown());
        // The email OTP is keyed by the email address, not by a phone number.
        type(page, R.id.etEmailOtp, standIn.backend().latestOtpFor("user@standin.test"));
        click(page, R.id.btn_EmailVerifyOTP);

        assertEquals(UserHomePage.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(UserSessionManager.getInstance(page).isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsItsError() {
        LoginPage page = identify("user@standin.test");
        type(page, R.id.etPassword, "Wrong@123");
        click(page, R.id.btn_Login);

        // The error comes back from the server, so it is polled for rather than read right after
        // the click.
        StandIn.waitFor("error shown", () -> page.findViewById(R.id.edErrorText).isShown());
        assertEquals("Invalid credentials.", text(page, R.id.edErrorText));
        // A failed login starts no screen and creates no session.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(UserSessionManager.getInstance(page).isLoggedIn());
    }

    @Test
    public void pendingVendorWaitsKycVendorCompletesKycAndUnknownPhoneRegisters() {
        LoginPage page = identify("pending@standin.test");
        assertEquals(page.getString(R.string.login_account_type_vendor), text(page, R.id.tvLoginAccountType));
        type(page, R.id.etPassword, "Vendor@123");
        click(page, R.id.btn_Login);
        // A pending vendor goes to PendingApprovalActivity with no vendor session.
        assertEquals(PendingApprovalActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertFalse(SessionManager.getInstance(page).isLoggedIn());

        LoginPage kyc = identify("nokyc@standin.test");
        type(kyc, R.id.etPassword, "Vendor@123");
        click(kyc, R.id.btn_Login);
        assertEquals(KYCActivity.class.getName(), nextStarted(kyc).getComponent().getClassName());
        // A vendor without KYC gets a pending KYC login recorded but is not logged in.
        assertTrue(SessionManager.getInstance(kyc).hasPendingKycVendorLogin());
        assertFalse(SessionManager.getInstance(kyc).isLoggedIn());

        // An unregistered number skips the password step: Continue starts RegPage with the number
        // passed as mobile_number.
        LoginPage second = Robolectric.buildActivity(LoginPage.class).setup().get();
        type(second, R.id.etMobileNumber, "9123456789");
        click(second, R.id.btn_Continue);
        Intent registration = nextStarted(second);
        assertEquals(RegPage.class.getName(), registration.getComponent().getClassName());
        assertEquals("9123456789", registration.getStringExtra("mobile_number"));
    }

    @Test
    public void inputRulesOfLoginAndRegistrationStopBadInput() {
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        TextInputLayout credential = page.findViewById(R.id.tilCredential);
        click(page, R.id.btn_Continue);
        // An empty credential shows the enter-phone-or-email error on the input layout.
        assertEquals(page.getString(R.string.login_enter_phone_or_email), String.valueOf(credential.getError()));
        // Five and eleven digits fail the 10-digit phone rule, while user@ with no domain and an
        // address with no @ fail the email rule, and all four give the same invalid-credential
        // message.
        for (String bad : new String[] {"90000", "90000000011", "user@", "user.standin.test"}) {
            type(page, R.id.etMobileNumber, bad);
            click(page, R.id.btn_Continue);
            // The bad value is the assertion message, so a failure names the input that slipped
            // through.
            assertEquals(bad, page.getString(R.string.login_invalid_credential), String.valueOf(credential.getError()));
        }

        LoginPage known = identify("user@standin.test");
        click(known, R.id.btn_Login);
        // An empty password is caught on the device and shown in edErrorText.
        assertEquals("Please enter your password", text(known, R.id.edErrorText));
        click(known, R.id.tvSendOtp);
        StandIn.waitFor("OTP step", () -> known.findViewById(R.id.cardOtpLogin).isShown());
        type(known, R.id.etOtp, "12345");
        click(known, R.id.btn_VerifyOtp);
        // Five digits fail the six-digit OTP rule.
        assertEquals("Enter the 6-digit OTP", text(known, R.id.edErrorTextphoneOtp));

        // Registration: every field is checked at once and nothing is sent.
        RegPage reg = Robolectric.buildActivity(RegPage.class).setup().get();
        // Each field gets a value its rule rejects, and the role error shows as well.
        type(reg, R.id.etFullName, "A. Kumar");
        type(reg, R.id.etMobileNumber, "98765");
        type(reg, R.id.etEmail, "ravi.standin.test");
        type(reg, R.id.etPassword, "Ab1");
        type(reg, R.id.etConfirmPassword, "Ab2");
        // Taking the outbox size first keeps the OTP sent earlier in this test out of the
        // comparison.
        int sentBefore = standIn.backend().outbox().size();
        click(reg, R.id.btn_SendOtp);
        assertTrue(reg.findViewById(R.id.tvRoleError).isShown());
        assertEquals("Enter valid name (min 3 characters)", error(reg, R.id.tilFullName));
        assertEquals("Enter valid 10-digit mobile number", error(reg, R.id.tilMobile));
        assertEquals("Enter valid email address", error(reg, R.id.tilEmail));
        assertEquals("Password must be at least 6 characters", error(reg, R.id.tilPassword));
        assertEquals("Passwords do not match", error(reg, R.id.tilConfirmPassword));
        assertEquals(sentBefore, standIn.backend().outbox().size());
    }

    // ---- helpers shared with the other sign-in tests ----

    /** Opens the login page and passes the identify step with a registered phone or email. */
    static LoginPage identify(String credential) {
        // Phones and emails are both typed into etMobileNumber.
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        type(page, R.id.etMobileNumber, credential);
        click(page, R.id.btn_Continue);
        // The account lookup answers asynchronously, so the password card is polled for.
        StandIn.waitFor("password step", () -> page.findViewById(R.id.cardPasswordLogin).getVisibility() == View.VISIBLE);
        return page;
    }

    static Intent nextStarted(Activity activity) {
        // Peeking leaves the intent queued, so the get below returns and removes the same one.
        StandIn.waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a null error into the text null, so a missing error fails the
        // equality check instead of throwing.
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }
}
