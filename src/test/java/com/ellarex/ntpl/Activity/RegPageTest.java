/*
 * Drives the registration screen for both roles: the test fills the form, sends the OTP, reads the
 * code the backend issued for the email, submits it, then checks which screen starts next and
 * which session manager reports a login. register and sendOtp chain together, so a user test needs
 * only the role card and contact details. The vendor test stops after sendOtp so it can submit a
 * wrong code before the right one. Each test builds its own RegPage, and the guest rule supplies
 * standIn.backend(), which the tests use to read issued OTPs.
 */
package com.ellarex.ntpl.Activity;

import static com.ellarex.ntpl.Activity.LoginPageTest.click;
import static com.ellarex.ntpl.Activity.LoginPageTest.nextStarted;
import static com.ellarex.ntpl.Activity.LoginPageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
public class RegPageTest {

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    @Test
    public void userRegistersWithEmailedOtpAndLandsHome() {
        RegPage reg = register(R.id.cardUser, "Ravi Kumar", "9876543210", "ravi@standin.test");
        // Checks that each of the three text layouts still carries a hint after the registration
        // has been submitted.
        for (int field : new int[]{R.id.tilFullName, R.id.tilMobile, R.id.tilEmailOtp}) {
            assertNotNull(((TextInputLayout) reg.findViewById(field)).getHint());
        }

        assertEquals(UserHomePage.class.getName(), nextStarted(reg).getComponent().getClassName());
        // A user registration must log in through UserSessionManager, and the stored email must
        // equal the one typed into the form.
        assertTrue(UserSessionManager.getInstance(reg).isLoggedIn());
        assertEquals("ravi@standin.test", UserSessionManager.getInstance(reg).getUserEmail());
    }

    @Test
    public void vendorRegistersWithEmailedOtpAndWaitsForApproval() {
        RegPage reg = Robolectric.buildActivity(RegPage.class).setup().get();
        sendOtp(reg, R.id.cardVendor, "Meera Shah", "9876500000", "meera@standin.test");
        String otp = standIn.backend().latestOtpFor("meera@standin.test");
        // A wrong code first: the server's error code names it at the OTP field.
        type(reg, R.id.etEmailOtp, otp.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_VerifyRegister);
        TextInputLayout otpField = reg.findViewById(R.id.tilEmailOtp);
        // The error only appears after the verify call returns, so the test waits for it before
        // comparing it with the reg_otp_invalid string.
        StandIn.waitFor("OTP error", () -> otpField.getError() != null);
        assertEquals(reg.getString(R.string.reg_otp_invalid), otpField.getError().toString());
        type(reg, R.id.etEmailOtp, otp);
        click(reg, R.id.btn_VerifyRegister);

        Intent pending = nextStarted(reg);
        assertEquals(PendingApprovalActivity.class.getName(), pending.getComponent().getClassName());
        // A vendor is not logged in at this point, and the approval screen is built from the
        // started intent so it receives the same extras.
        assertFalse(SessionManager.getInstance(reg).isLoggedIn());

        PendingApprovalActivity screen = Robolectric.buildActivity(PendingApprovalActivity.class, pending).setup().get();
        click(screen, R.id.btnBackToLogin);
        assertEquals(LoginPage.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void resendBeforeAnyOtpWasSentLeavesSendOtpWorking() {
        RegPage reg = Robolectric.buildActivity(RegPage.class).setup().get();
        // Resend is tapped before any OTP exists; the test then checks that a normal Send OTP
        // still reaches the backend and yields a code for the email.
        click(reg, R.id.tvResendRegisterOtp);

        sendOtp(reg, R.id.cardUser, "Asha Verma", "9876500009", "asha@standin.test");
        assertNotNull(standIn.backend().latestOtpFor("asha@standin.test"));
    }

    private RegPage register(int roleCard, String name, String phone, String email) {
        RegPage reg = Robolectric.buildActivity(RegPage.class).setup().get();
        sendOtp(reg, roleCard, name, phone, email);
        type(reg, R.id.etEmailOtp, standIn.backend().latestOtpFor(email));
        click(reg, R.id.btn_VerifyRegister);
        return reg;
    }

    /** Fills the form for the role, taps Send OTP and waits for the OTP section. */
    private static void sendOtp(RegPage reg, int roleCard, String name, String phone, String email) {
        click(reg, roleCard);
        type(reg, R.id.etFullName, name);
        type(reg, R.id.etMobileNumber, phone);
        type(reg, R.id.etEmail, email);
        type(reg, R.id.etPassword, "Secret@1");
        type(reg, R.id.etConfirmPassword, "Secret@1");
        click(reg, R.id.btn_SendOtp);
        StandIn.waitFor("OTP section", () -> reg.findViewById(R.id.layoutOtpSection).isShown());
    }
}
