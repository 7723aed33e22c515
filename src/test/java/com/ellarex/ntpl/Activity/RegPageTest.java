package com.ellarex.ntpl.Activity;

import static com.ellarex.ntpl.Activity.LoginPageTest.click;
import static com.ellarex.ntpl.Activity.LoginPageTest.nextStarted;
import static com.ellarex.ntpl.Activity.LoginPageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class RegPageTest {

    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = StandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void userRegistersWithEmailedOtpAndLandsHome() {
        RegPage reg = register(R.id.cardUser, "Ravi Kumar", "9876543210", "ravi@standin.test");

        assertEquals(UserHomePage.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertTrue(UserSessionManager.getInstance(reg).isLoggedIn());
        assertEquals("ravi@standin.test", UserSessionManager.getInstance(reg).getUserEmail());
    }

    @Test
    public void vendorRegistersWithEmailedOtpAndWaitsForApproval() {
        RegPage reg = register(R.id.cardVendor, "Meera Shah", "9876500000", "meera@standin.test");

        Intent pending = nextStarted(reg);
        assertEquals(PendingApprovalActivity.class.getName(), pending.getComponent().getClassName());
        assertFalse(SessionManager.getInstance(reg).isLoggedIn());

        PendingApprovalActivity screen = Robolectric.buildActivity(PendingApprovalActivity.class, pending).setup().get();
        click(screen, R.id.btnBackToLogin);
        assertEquals(LoginPage.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    private RegPage register(int roleCard, String name, String phone, String email) {
        RegPage reg = Robolectric.buildActivity(RegPage.class).setup().get();
        click(reg, roleCard);
        type(reg, R.id.etFullName, name);
        type(reg, R.id.etMobileNumber, phone);
        type(reg, R.id.etEmail, email);
        type(reg, R.id.etPassword, "Secret@1");
        type(reg, R.id.etConfirmPassword, "Secret@1");
        click(reg, R.id.btn_SendOtp);
        StandIn.waitFor("OTP section", () -> reg.findViewById(R.id.layoutOtpSection).isShown());
        type(reg, R.id.etEmailOtp, backend.latestOtpFor(email));
        click(reg, R.id.btn_VerifyRegister);
        return reg;
    }
}
