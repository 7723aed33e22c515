/*
 * Keeps two one-shot flags in private preferences: one for an apply flow and one for a vendor
 * apply flow. A mark call sets a flag. The matching consume call returns the flag and clears it,
 * so a second consume returns false until the next mark. The two flags never affect each other.
 */
package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class ApplyFlowStore {
    private static final String PREF = "apply_flow_store";
    private static final String KEY_APPLY_STARTED = "apply_started";
    private static final String KEY_VENDOR_APPLY_STARTED = "vendor_apply_started";

    private ApplyFlowStore() {
    }

    public static void markApplyStarted(@NonNull Context context) {
        prefs(context).edit().putBoolean(KEY_APPLY_STARTED, true).apply();
    }

    public static boolean consumeApplyStarted(@NonNull Context context) {
        SharedPreferences p = prefs(context);
        boolean value = p.getBoolean(KEY_APPLY_STARTED, false);
        // Only a set flag is removed, so consuming an unset flag writes nothing.
        if (value) {
            p.edit().remove(KEY_APPLY_STARTED).apply();
        }
        return value;
    }

    public static void markVendorApplyStarted(@NonNull Context context) {
        prefs(context).edit().putBoolean(KEY_VENDOR_APPLY_STARTED, true).apply();
    }

    public static boolean consumeVendorApplyStarted(@NonNull Context context) {
        SharedPreferences p = prefs(context);
        boolean value = p.getBoolean(KEY_VENDOR_APPLY_STARTED, false);
        if (value) {
            p.edit().remove(KEY_VENDOR_APPLY_STARTED).apply();
        }
        return value;
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
