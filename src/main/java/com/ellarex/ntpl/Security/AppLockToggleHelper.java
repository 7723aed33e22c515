/*
 * Fills the App Lock title and description and ties a switch to the stored lock flag, so each
 * toggle is saved at once.
 */
package com.ellarex.ntpl.Security;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ellarex.ntpl.R;

/**
 * Shared toggle/title/description behavior for App Lock UI.
 */
public final class AppLockToggleHelper {
    private static final String TAG = "APP_LOCK_DEBUG";

    private AppLockToggleHelper() {}

    public static void bindProfileSwitch(
            Context context,
            TextView titleView,
            TextView descriptionView,
            MaterialSwitch appLockSwitch
    ) {
        titleView.setText(R.string.app_lock_title);
        descriptionView.setText(R.string.app_lock_description);

        boolean enabled = AppLockPreferences.isAppLockEnabled(context);
        // The old listener is removed before setChecked, so setting the switch from storage fires
        // no listener and does not write the value back.
        appLockSwitch.setOnCheckedChangeListener(null);
        appLockSwitch.setChecked(enabled);
        Log.d(TAG, "toggle state (bind): " + enabled);

        appLockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each user toggle is written straight to preferences; other screens see it only when
            // they next read the flag.
            AppLockPreferences.setAppLockEnabled(context, isChecked);
        });
    }
}
