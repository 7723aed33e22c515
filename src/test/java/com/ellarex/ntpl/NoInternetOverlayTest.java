/*
 * Checks that BaseActivity shows its no-internet overlay while the shadowed ConnectivityManager
 * reports no active network, and that the overlay's Try again button hides it only once a
 * connected network is reported. Connectivity is set before the activity is built, so setup itself
 * meets the offline state. Each click is followed by a second of main-looper time, so that work
 * the click posts runs before visibility is checked.
 */
package com.ellarex.ntpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ellarex.ntpl.Activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoInternetOverlayTest {

    @Test
    public void overlayShowsWhileOfflineAndTryAgainHidesItOnceBackOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is the offline state, and it is set before setup so the first
        // check already sees it.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        // isShown is true only when the view and every ancestor are visible, so the button's state
        // stands for the whole overlay's.
        View tryAgain = activity.findViewById(R.id.btnNoInternetTryAgain);
        assertTrue("overlay shown while offline", tryAgain.isShown());

        // Still offline: Try again leaves the overlay up.
        tryAgain.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tryAgain.isShown());

        // A connected Wi-Fi network: subtype 0, available true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tryAgain.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("overlay hidden once the network is back", tryAgain.isShown());
    }
}
