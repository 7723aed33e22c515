package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the given message on the first back within {@link #RESET_MS}; a second back within that window
 * returns {@code true} so the caller can complete the activity exit.
 */
public final class DoubleBackPressExitHelper {

    private static final long RESET_MS = 2000L;

    /**
     * Runs the reset on the main looper. The flag is not synchronized, so calls must come from the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable resetFlag = () -> isBackPressedOnce = false;
    private boolean isBackPressedOnce;

    public boolean shouldExitOnSecondBackPress(Context context, CharSequence exitToastMessage) {
        if (isBackPressedOnce) {
            isBackPressedOnce = false;
            handler.removeCallbacks(resetFlag);
            return true;
        }
        isBackPressedOnce = true;
        Toast.makeText(context, exitToastMessage, Toast.LENGTH_SHORT).show();
        // Drops any earlier pending reset so each first press gets a full two-second window.
        handler.removeCallbacks(resetFlag);
        handler.postDelayed(resetFlag, RESET_MS);
        return false;
    }

    /** Cancels the pending reset and clears the first-press state. */
    public void clear() {
        handler.removeCallbacks(resetFlag);
        isBackPressedOnce = false;
    }
}
