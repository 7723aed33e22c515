/*
 * Stores the app-lock on/off flag in a private preferences file and offers static calls to read
 * and write it.
 */
package com.ellarex.ntpl.Security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Persists app-lock toggle and provides central read/write helpers for lock checks.
 */
public final class AppLockPreferences {

    private static final String PREFS_NAME = "com.ellarex.ntpl.app_lock_prefs";
    public static final String KEY_APP_LOCK_ENABLED = "app_lock_enabled";
    private static final String TAG_DEBUG = "APP_LOCK_DEBUG";

    private AppLockPreferences() {}

    /**
     * Always opens the same file through the application context, so callers holding any context
     * read the same flag.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Central single source of truth for all app-lock checks. */
    public static boolean isAppLockEnabled(Context context) {
        // A flag that was never written reads as false, so app lock starts off.
        return prefs(context).getBoolean(KEY_APP_LOCK_ENABLED, false);
    }

    public static void setAppLockEnabled(Context context, boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(KEY_APP_LOCK_ENABLED, enabled).apply();
        Log.d(TAG_DEBUG, "toggle state saved: " + KEY_APP_LOCK_ENABLED + "=" + enabled);
    }
}
