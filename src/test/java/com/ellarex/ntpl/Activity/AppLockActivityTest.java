/*
 * Robolectric tests of the app lock screen. Each test starts with app lock enabled, sets through
 * the KeyguardManager shadow whether the device has a secure lock screen, and builds
 * AppLockActivity. One test cancels the credential prompt, checks that nothing opens and a retry
 * button shows, then retries successfully and expects the guest products screen. The other checks
 * that a device with no screen lock gets a setup message and a retry button instead of a prompt.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Security.AppLockPreferences;
import com.ellarex.ntpl.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    private Context app;

    @Before
    public void setUp() {
        // Clears stored sessions, so a login left from an earlier test cannot change where the
        // screen goes after unlocking.
        StandIn.resetSessions();
        app = RuntimeEnvironment.getApplication();
        // Enabled before each activity is built, because setup() runs the lifecycle that the tests
        // expect to start the prompt.
        AppLockPreferences.setAppLockEnabled(app, true);
    }

    @Test
    public void failedPromptKeepsTheAppClosedUntilUnlocked() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(lock);

        // The first started intent is the system confirm-credential prompt, launched during setup.
        Intent prompt = shadow.getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, prompt.getAction());
        // Delivers a cancel as if the user backed out; the activity must then start nothing and
        // offer a retry.
        shadow.receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertNull("nothing opens after a failed prompt", shadow.getNextStartedActivity());
        assertTrue(lock.findViewById(R.id.btnAppLockRetry).isShown());

        lock.findViewById(R.id.btnAppLockRetry).performClick();
        Intent retried = shadow.getNextStartedActivity();
        shadow.receiveResult(retried, Activity.RESULT_OK, null);
        // After an OK result the next start is the guest products screen, matching the
        // session-less state left by setUp.
        assertEquals(ProductsForGestOnly.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceWithoutScreenLockAsksToSetOneUp() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(false);
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class).setup().get();

        // With no secure lock screen, no prompt is started at all.
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_lock_setup_security_required),
                ((TextView) lock.findViewById(R.id.tvAppLockBody)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.btnAppLockRetry).getVisibility());
    }
}
