/*
 * Shows a modal loading overlay: a full-screen translucent black FrameLayout with a centred 100dp
 * CardView holding an indeterminate spinner, added to the activity's content view. The state is
 * static, so one overlay at most is tracked across all activities, and show does nothing while one
 * is marked showing. hide removes the overlay, and a detach listener also clears the state if the
 * overlay leaves the window without hide, for example when its activity is torn down, so the next
 * show is not blocked. The calls touch views, so they belong on the main thread.
 */
package com.ellarex.ntpl.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.ellarex.ntpl.R;

public class SimpleProgressBar {

    /**
     * Static, so this reference outlives any one call and points into the activity that last
     * called show.
     */
    private static FrameLayout overlayLayout;
    private static boolean isShowing = false;


    public static void show(Activity activity) {
        if (isShowing) return;
        try {

            ViewGroup rootView = activity.findViewById(android.R.id.content);
            overlayLayout = new FrameLayout(activity);
            // The v == overlayLayout check keeps a late detach of an older overlay from clearing
            // the state of a newer one.
            overlayLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v == overlayLayout) {
                        overlayLayout = null;
                        isShowing = false;
                    }
                }
            });


            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            overlayLayout.setLayoutParams(layoutParams);
            // ARGB colour with alpha 0x99 (153 of 255), about 60% opaque black.
            overlayLayout.setBackgroundColor(0x99000000);
            // Being clickable and focusable lets the overlay take touches, so the screen beneath
            // cannot be used while it shows.
            overlayLayout.setClickable(true);
            overlayLayout.setFocusable(true);

            int boxSize = dpToPx(activity, 100);
            CardView card = new CardView(activity);
            FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(boxSize, boxSize);
            cardParams.setMargins(0,0,0,0);
            cardParams.gravity = android.view.Gravity.CENTER;
            card.setLayoutParams(cardParams);
            card.setRadius(dpToPx(activity, 20));
            card.setCardBackgroundColor(activity.getColor(R.color.background));
            card.setCardElevation(dpToPx(activity, 10));


            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            int pbSize = dpToPx(activity, 48);
            FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(pbSize, pbSize);
            pbParams.gravity = android.view.Gravity.CENTER;
            progressBar.setLayoutParams(pbParams);

            card.addView(progressBar);
            overlayLayout.addView(card);
            rootView.addView(overlayLayout);
            // Set only after the view is added; if anything above throws, the flag stays false and
            // a later show can retry.
            isShowing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide(Activity activity) {
        if (!isShowing) return;
        try {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            if (overlayLayout != null && overlayLayout.getParent() != null) {
                rootView.removeView(overlayLayout);
            }
            // Removing the view also fires the detach listener; resetting here covers an overlay
            // that was never attached or was already detached.
            overlayLayout = null;
            isShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rounds dp times screen density, for example 100dp at density 2.75 gives 275px.
     */
    private static int dpToPx(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
