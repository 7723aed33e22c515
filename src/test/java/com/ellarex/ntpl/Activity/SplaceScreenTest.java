/*
 * Checks where the splash screen sends each kind of launch, changing one piece of saved state at a
 * time within a single test: no session, app lock on, a vendor whose KYC is pending, a vendor with
 * KYC done, and a user session added on top of the vendor one. Sessions are built from real login
 * responses fetched with standIn.call and edited as JSON before Gson turns them into response
 * objects. launch builds a fresh splash every time, so each route reflects all the state saved so
 * far.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.ellarex.ntpl.ResponseM.UserLoginResponse;
import com.ellarex.ntpl.Security.AppLockPreferences;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplaceScreenTest {

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    @Test
    public void launchRoutesGuestLockVendorKycVendorAndUser() {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager vendorSession = SessionManager.getInstance(app);
        assertEquals(ProductsForGestOnly.class.getName(), launch());

        AppLockPreferences.setAppLockEnabled(app, true);
        assertEquals(AppLockActivity.class.getName(), launch());
        // The lock is switched off again so that the later cases are routed by their sessions and
        // not by the lock setting.
        AppLockPreferences.setAppLockEnabled(app, false);

        // An approved vendor whose KYC is not done yet waits in the store for KYC.
        JsonObject vendorLogin = standIn.call("POST", "api/mobile/vendor/auth/login",
                "{\"email\":\"vendor@standin.test\",\"password\":\"Vendor@123\"}");
        vendorLogin.addProperty("kyc_success", false);
        vendorSession.stashVendorLoginForKycCompletion(new Gson().fromJson(vendorLogin, LoginResponse.class));
        assertEquals(KYCActivity.class.getName(), launch());

        vendorLogin.addProperty("kyc_success", true);
        vendorSession.saveCompleteLoginResponse(new Gson().fromJson(vendorLogin, LoginResponse.class));
        // Saving the complete response with kyc_success set to true moves the vendor route from
        // KYCActivity to MainActivity.
        assertEquals(MainActivity.class.getName(), launch());

        // A user session goes first.
        JsonObject userLogin = standIn.call("POST", "api/mobile/user/auth/login",
                "{\"phone\":\"9000000002\",\"password\":\"User@123\"}");
        UserSessionManager.getInstance(app).saveFromLoginResponse(new Gson().fromJson(userLogin, UserLoginResponse.class));
        // The vendor session is still saved here, so reaching UserHomePage shows that the user
        // session takes precedence.
        assertEquals(UserHomePage.class.getName(), launch());
    }

    /** Launches the splash, lets its delay pass and returns the class it started. */
    private static String launch() {
        SplaceScreen splash = Robolectric.buildActivity(SplaceScreen.class).setup().get();
        // Advancing the main looper's clock by two seconds runs work posted for that span without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Compared for equality, so NEW_TASK and CLEAR_TASK must both be set and no other flag may
        // be present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        return next.getComponent().getClassName();
    }
}
