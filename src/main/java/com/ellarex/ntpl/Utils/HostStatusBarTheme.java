/*
 * Sets the activity window's status bar to the become_vendor_color resource and switches it to
 * light icons; a null activity is ignored.
 */
package com.ellarex.ntpl.Utils;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.ellarex.ntpl.R;

public final class HostStatusBarTheme {

    private HostStatusBarTheme() {
    }

    /** Colors the status bar like the top app bar, with light icons. */
    public static void applyTopBarStatusBar(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(
                ContextCompat.getColor(activity, R.color.become_vendor_color));
        // Passing false marks the bar as not light, so the system draws light icons over the
        // colored bar.
        WindowCompat.getInsetsController(
                activity.getWindow(),
                activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }
}
