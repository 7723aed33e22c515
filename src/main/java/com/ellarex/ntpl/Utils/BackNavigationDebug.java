/*
 * Writes debug log lines for back presses under one tag, either with fragment back-stack details
 * or with free text from an activity.
 */
package com.ellarex.ntpl.Utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Verbose logs for back-press navigation traces (Logcat tag: BACK_NAV_DEBUG). */
public final class BackNavigationDebug {

    public static final String TAG = "BACK_NAV_DEBUG";

    private BackNavigationDebug() {
    }

    public static void logBackPress(
            @Nullable FragmentManager fm,
            @Nullable Fragment currentTop,
            @NonNull String handler
    ) {
        // A missing FragmentManager logs as count -1 and a missing top fragment as "null", so null
        // arguments still produce a log line.
        int count = fm != null ? fm.getBackStackEntryCount() : -1;
        String current = currentTop != null ? currentTop.getClass().getSimpleName() : "null";
        Log.d(TAG, handler + " | back press triggered | current=" + current
                + " | backStackCount=" + count);
    }

    public static void logBackPressActivity(@NonNull String handler, @NonNull String detail) {
        Log.d(TAG, handler + " | back press triggered | " + detail);
    }
}
