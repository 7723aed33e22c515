/*
 * Configures the shared top bar of a screen. The title depends on the session type, the
 * notifications button opens NotificationActivity, and the marketplace link, shown only for vendor
 * sessions, opens ProductListing. The bar's padding, and its height when that is fixed, grow by
 * the status-bar inset, working from an original snapshot stored in a view tag so repeated inset
 * passes or binds do not stack. The badge shows the unread count from DownloadNotificationStore
 * and is refreshed by a SharedPreferences listener that is registered once per badge and
 * unregistered when the content root detaches.
 */
package com.ellarex.ntpl.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ellarex.ntpl.Activity.NotificationActivity;
import com.ellarex.ntpl.Activity.ProductListing;
import com.ellarex.ntpl.R;

/**
 * Binds the top bar ({@code R.id.topBarRoot}): title, notifications button and badge, and the
 * marketplace link that opens the product listing.
 */
public final class TopBarUiHelper {

    private TopBarUiHelper() {
    }

    /**
     * Repeated calls reuse the stored inset snapshot and the existing preference listener, and
     * they replace the click listeners.
     */
    public static void bind(@NonNull View contentRoot, boolean isUserSession) {
        Context ctx = contentRoot.getContext();
        if (ctx == null) {
            return;
        }
        applyStatusBarInsets(contentRoot);
        TextView tvTitle = contentRoot.findViewById(R.id.tvTopBarTitle);
        if (tvTitle != null) {
            tvTitle.setText(ctx.getString(isUserSession ? R.string.top_bar_title_user : R.string.top_bar_title_vendor));
        }
        View ivNotifications = contentRoot.findViewById(R.id.btnTopBarNotifications);
        if (ivNotifications != null) {
            ivNotifications.setOnClickListener(v -> {
                Context c = v.getContext();
                c.startActivity(new Intent(c, NotificationActivity.class));
            });
        }
        TextView tvMarketplace = contentRoot.findViewById(R.id.tvTopBarMarketplace);
        if (tvMarketplace != null) {
            if (isUserSession) {
                tvMarketplace.setVisibility(View.GONE);
                tvMarketplace.setOnClickListener(null);
            } else {
                tvMarketplace.setVisibility(View.VISIBLE);
                tvMarketplace.setOnClickListener(v -> {
                    Context c = v.getContext();
                    c.startActivity(new Intent(c, ProductListing.class));
                });
            }
        }
        refreshNotificationBadge(contentRoot);
        attachPrefsListenerIfNeeded(contentRoot);
    }

    private static void applyStatusBarInsets(@NonNull View contentRoot) {
        final View topBar = contentRoot.findViewById(R.id.topBarRoot);
        if (topBar == null) {
            return;
        }
        // The snapshot is taken before any inset is applied, so each dispatch works from the
        // original values. Example: a base height of 160px with a 72px status bar gives 232px, and
        // a second dispatch with the same inset changes nothing.
        final TopBarInsetState state = getOrCreateInsetState(topBar);
        ViewCompat.setOnApplyWindowInsetsListener(topBar, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed height is adjusted; WRAP_CONTENT and MATCH_PARENT are negative and fail
            // the > 0 test, so those bars grow through padding alone.
            if (lp != null && state.baseHeight > 0) {
                int expectedHeight = state.baseHeight + bars.top;
                if (lp.height != expectedHeight) {
                    lp.height = expectedHeight;
                    view.setLayoutParams(lp);
                }
            }
            view.setPaddingRelative(
                    state.paddingStart,
                    state.paddingTop + bars.top,
                    state.paddingEnd,
                    state.paddingBottom);
            // Returning the insets unconsumed lets other views still receive them.
            return windowInsets;
        });
        // Asks for a fresh inset dispatch so the listener runs even if insets were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(topBar);
    }

    @NonNull
    private static TopBarInsetState getOrCreateInsetState(@NonNull View topBar) {
        // The keyed tag uses the topBarRoot id as its key, which leaves the view's plain tag free.
        Object tag = topBar.getTag(R.id.topBarRoot);
        if (tag instanceof TopBarInsetState) {
            return (TopBarInsetState) tag;
        }
        ViewGroup.LayoutParams lp = topBar.getLayoutParams();
        // With no layout params, WRAP_CONTENT is stored, so the height is never adjusted for this
        // bar.
        TopBarInsetState state = new TopBarInsetState(
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                topBar.getPaddingStart(),
                topBar.getPaddingTop(),
                topBar.getPaddingEnd(),
                topBar.getPaddingBottom());
        topBar.setTag(R.id.topBarRoot, state);
        return state;
    }

    /**
     * Immutable snapshot of the bar's original height and padding.
     */
    private static final class TopBarInsetState {
        final int baseHeight;
        final int paddingStart;
        final int paddingTop;
        final int paddingEnd;
        final int paddingBottom;

        TopBarInsetState(int baseHeight, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
            this.baseHeight = baseHeight;
            this.paddingStart = paddingStart;
            this.paddingTop = paddingTop;
            this.paddingEnd = paddingEnd;
            this.paddingBottom = paddingBottom;
        }
    }

    /** Shows/hides the unread count badge on the notification icon. */
    public static void refreshNotificationBadge(@NonNull View contentRoot) {
        Context ctx = contentRoot.getContext();
        if (ctx == null) {
            return;
        }
        TextView badge = contentRoot.findViewById(R.id.tvTopBarNotificationBadge);
        if (badge == null) {
            return;
        }
        int n = DownloadNotificationStore.getUnreadCount(ctx);
        badge.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        // The text is capped, so 150 unread shows "99"; it is set even while the badge is hidden.
        badge.setText(String.valueOf(Math.min(n, 99)));
        Log.d("NOTIFICATION_DEBUG", "unread count=" + n);
    }

    private static void attachPrefsListenerIfNeeded(@NonNull View contentRoot) {
        TextView badge = contentRoot.findViewById(R.id.tvTopBarNotificationBadge);
        // The badge's plain tag holding a listener marks that one is already registered, which
        // stops repeated binds from adding duplicates.
        if (badge == null || badge.getTag() instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
            return;
        }
        final Context app = contentRoot.getContext();
        if (app == null) {
            return;
        }
        final SharedPreferences prefs = DownloadNotificationStore.prefs(app);
        // The badge tag also keeps a strong reference to this listener, which matters because
        // SharedPreferences does not hold its listeners strongly.
        final SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> {
            // Changes to any other preference key are ignored.
            if (DownloadNotificationStore.notificationListStorageKey(app).equals(key)) {
                TopBarUiHelper.refreshNotificationBadge(contentRoot);
            }
        };
        badge.setTag(listener);
        prefs.registerOnSharedPreferenceChangeListener(listener);
        // On detach the listener is unregistered and the tag cleared, so a later bind after
        // reattachment registers again; this listener then removes itself.
        contentRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                try {
                    prefs.unregisterOnSharedPreferenceChangeListener(listener);
                } catch (Exception ignored) {
                }
                badge.setTag(null);
                contentRoot.removeOnAttachStateChangeListener(this);
            }
        });
    }
}
