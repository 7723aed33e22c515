/*
 * Shows a full-screen loading overlay over an activity's content and, on Android 12 and later,
 * blurs that content while the overlay is visible. All state is static (the overlay, the first
 * content child and the activity they belong to), so only one activity is bound at a time. show
 * goes through ensureBound, which calls init when the bound activity or overlay context differs;
 * init first detaches the overlay from the previously bound activity's root. hide only acts for
 * the bound activity, or when none is recorded, and show ignores activities whose class names are
 * not in a fixed list.
 */
package com.ellarex.ntpl.Utils;

import android.app.Activity;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellarex.ntpl.R;

public class GlobalLoader {
    /**
     * First child of the content root when init ran; the blur is applied to this view, never to
     * the overlay itself.
     */
    private static View contentView;
    private static FrameLayout loadingOverlay;
    /**
     * Compared by identity to decide whether a new activity needs the overlay moved onto its root.
     */
    private static Activity boundActivity;
    public static void init(Activity activity) {
        try {
            // Detaching runs only when a different activity was bound, so calling init again with
            // the same activity adds another overlay view.
            if (boundActivity != null && boundActivity != activity) {
                detachFromOldRoot();
            }
            ViewGroup root = activity.findViewById(android.R.id.content);
            if (root.getChildCount() > 0) {
                contentView = root.getChildAt(0);
            }
            // Inflated with attachToRoot false and added explicitly afterwards, as the last child,
            // so it draws above the existing content.
            View overlay = activity.getLayoutInflater().inflate(R.layout.view_global_loader, root, false);
            // The stored view is a child inside the inflated layout, not the layout root;
            // detachFromOldRoot relies on this by removing its parent.
            loadingOverlay = overlay.findViewById(R.id.loadingOverlay);
            root.addView(overlay);
            boundActivity = activity;

        } catch (Exception e) {
            // Failures are printed and swallowed, so fields set before the failing step stay as
            // they are.
            e.printStackTrace();
        }
    }

    public static void show(Activity activity) {
        if (!isAllowedContext(activity)) {
            return;
        }
        // All view work is posted to the UI thread, so show may be called from a background
        // callback.
        activity.runOnUiThread(() -> {
            ensureBound(activity);
            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.VISIBLE);
                applyBlur(true);
            }
        });
    }

    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        if (loadingOverlay != null && (boundActivity == null || boundActivity == activity)) {
            activity.runOnUiThread(() -> {
                    loadingOverlay.setVisibility(View.GONE);
                applyBlur(false);
            });
        }
    }

    /**
     * Matches on the end of the fully qualified class name, so the package does not matter.
     */
    private static boolean isAllowedContext(Activity activity) {
        if (activity == null) {
            return false;
        }
        String className = activity.getClass().getName();
        return className.endsWith(".CreditScoreActivity")
                || className.endsWith(".UserHomePage")
                || className.endsWith(".GestCreditCheckPage")
                || className.endsWith(".User_CreditCheckPro")
                || className.endsWith(".User_CreditChcekPro")
                || className.endsWith(".FrefillPage");
    }

    private static void ensureBound(Activity activity) {
        if (activity == null) {
            return;
        }
        // Rebinds when there is no overlay, a different activity is bound, or the overlay was
        // inflated from another context.
        if (loadingOverlay != null && boundActivity == activity && loadingOverlay.getContext() == activity) {
            return;
        }
        init(activity);
    }

    private static void detachFromOldRoot() {
        try {
            if (loadingOverlay != null) {
                // The overlay's parent is the inflated layout root, and that root's parent is the
                // old activity's content view.
                View overlayRoot = (View) loadingOverlay.getParent();
                if (overlayRoot != null) {
                    ViewGroup oldRoot = (ViewGroup) overlayRoot.getParent();
                    if (oldRoot != null) {
                        oldRoot.removeView(overlayRoot);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Cleared even when removal threw, so the next init always starts unbound.
        loadingOverlay = null;
        contentView = null;
        boundActivity = null;
    }

    private static void applyBlur(boolean enable) {
        // RenderEffect exists only from API 31 (S); older devices get the overlay without blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && contentView != null) {
            if (enable) {
                RenderEffect blurEffect =
                        RenderEffect.createBlurEffect(15f, 15f, Shader.TileMode.CLAMP);
                contentView.setRenderEffect(blurEffect);
            } else {
                contentView.setRenderEffect(null);
            }
        }
    }

    /**
     * Reflects only the overlay of the currently bound activity.
     */
    public static boolean isShowing() {
        return loadingOverlay != null && loadingOverlay.getVisibility() == View.VISIBLE;
    }
}
