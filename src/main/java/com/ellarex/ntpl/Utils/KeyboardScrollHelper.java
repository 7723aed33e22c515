/*
 * Keeps a focused input field, and a nearby action button, visible inside a NestedScrollView when
 * the soft keyboard opens. setupWindowInsets pads the scroll view for the system bars and keyboard
 * and scrolls to the focused view when the keyboard is present, while attach does the same
 * whenever a given view gains focus. Both end in scrollToView, which runs performScroll twice: on
 * the next frame and again after 200 ms, so positions are recomputed once the keyboard and layout
 * have settled. performScroll widens the target to an enclosing TextInputLayout or card and
 * extends it down to the closest button below it in the same CardView.
 */
package com.ellarex.ntpl.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardScrollHelper {

    private static final int BOTTOM_GAP_DP = 16;
    private static final int TOP_GAP_DP = 24;
    private static final int MAX_ACTION_DISTANCE_DP = 220;
    private static final int SCROLL_DELAY_MS = 200;

    private KeyboardScrollHelper() {
    }

    public static void setupWindowInsets(@Nullable NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
            // The larger of navigation bar and keyboard height is used, because the keyboard
            // covers the navigation bar area. Example: 48 px bars and an 800 px keyboard give 800
            // px of bottom padding.
            int bottom = Math.max(systemBars.bottom, ime.bottom);
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, bottom);

            if (ime.bottom > 0) {
                View focused = view.findFocus();
                if (focused != null) {
                    view.post(() -> scrollToView(scrollView, focused));
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    /**
     * Replaces any focus listener each view already had; null entries are skipped.
     */
    public static void attach(@NonNull NestedScrollView scrollView, @NonNull View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    scrollToView(scrollView, v);
                }
            });
        }
    }

    public static void scrollToView(@Nullable NestedScrollView scrollView, @Nullable View view) {
        if (scrollView == null || view == null) {
            return;
        }
        scrollView.post(() -> performScroll(scrollView, view));
        // The delayed second pass repeats the calculation after the relayout caused by the new
        // padding.
        scrollView.postDelayed(() -> performScroll(scrollView, view), SCROLL_DELAY_MS);
    }

    private static void performScroll(@NonNull NestedScrollView scrollView, @NonNull View focusedView) {
        // The scroll view's single child is the content all positions are measured against.
        View content = scrollView.getChildAt(0);
        if (content == null) {
            return;
        }

        View target = getScrollTarget(focusedView);
        if (target.getHeight() <= 0) {
            return;
        }

        float density = scrollView.getResources().getDisplayMetrics().density;
        int topGapPx = (int) (TOP_GAP_DP * density);
        int bottomGapPx = (int) (BOTTOM_GAP_DP * density);

        int relativeTop = getRelativeTop(content, target);
        int relativeBottom = relativeTop + target.getHeight();

        View actionView = findActionViewBelow(content, target);
        if (actionView != null) {
            int actionBottom = getRelativeTop(content, actionView) + actionView.getHeight();
            relativeBottom = Math.max(relativeBottom, actionBottom);
        }

        // The content y that should end up at the bottom edge of the visible area.
        int desiredScrollY = relativeBottom + bottomGapPx;

        // Excludes padding, which includes the keyboard height set by setupWindowInsets.
        int visibleHeight = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        if (visibleHeight <= 0) {
            return;
        }

        int currentScroll = scrollView.getScrollY();
        int targetScroll = currentScroll;

        // Example at density 2 (gaps: top 48 px, bottom 32 px): a target at y 1000, 100 px tall,
        // with no button, gives desiredScrollY 1132; with scrollY 0 and visibleHeight 800, 1132 >
        // 752, so the scroll goes to 1132 - 800 + 48 = 380.
        if (desiredScrollY > currentScroll + visibleHeight - topGapPx) {
            targetScroll = desiredScrollY - visibleHeight + topGapPx;
        } else if (relativeTop < currentScroll + topGapPx) {
            targetScroll = Math.max(0, relativeTop - topGapPx);
        }

        int maxScroll = Math.max(0, content.getHeight() - visibleHeight);
        // Clamped to the range 0 to maxScroll, so a target near the end of the content cannot
        // scroll past it.
        targetScroll = Math.max(0, Math.min(targetScroll, maxScroll));

        if (targetScroll != currentScroll) {
            scrollView.smoothScrollTo(0, targetScroll);
        }
    }

    @Nullable
    private static View findActionViewBelow(@NonNull View content, @NonNull View field) {
        View card = findContainingCard(field);
        if (card == null) {
            return null;
        }

        int fieldBottom = getRelativeTop(content, field) + field.getHeight();
        int maxDistancePx = (int) (MAX_ACTION_DISTANCE_DP * content.getResources().getDisplayMetrics().density);

        List<View> queue = new ArrayList<>();
        queue.add(card);

        View best = null;
        int bestDistance = Integer.MAX_VALUE;

        while (!queue.isEmpty()) {
            // Taking from the front makes the list a first-in, first-out queue, so the card is
            // visited level by level.
            View current = queue.remove(0);
            if (current != card && isActionView(current)) {
                int actionTop = getRelativeTop(content, current);
                int distance = actionTop - fieldBottom;
                if (distance >= -maxDistancePx / 4 && distance <= maxDistancePx && distance < bestDistance) {
                    bestDistance = distance;
                    best = current;
                }
            }
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }

        return best;
    }

    /**
     * A visible MaterialButton counts, as does any visible view whose resource entry name starts
     * with "btn"; only the view's own visibility is checked, not its ancestors'.
     */
    private static boolean isActionView(@NonNull View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof MaterialButton) {
            return true;
        }
        int id = view.getId();
        if (id == View.NO_ID) {
            return false;
        }
        try {
            // Ids with no resource entry, such as generated ones, throw and are treated as not an
            // action.
            String name = view.getResources().getResourceEntryName(id);
            return name.startsWith("btn") || name.startsWith("btn_");
        } catch (Exception ignored) {
            return false;
        }
    }

    @Nullable
    private static View findContainingCard(@NonNull View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof CardView) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Sums getTop up the parent chain until the ancestor is reached or a parent is not a View;
     * scroll offsets and translations of views in between are not included.
     */
    private static int getRelativeTop(@NonNull View ancestor, @NonNull View descendant) {
        int top = 0;
        View current = descendant;
        while (current != null && current != ancestor) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                break;
            }
        }
        return top;
    }

    @NonNull
    private static View getScrollTarget(@NonNull View view) {
        View target = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof TextInputLayout) {
                target = (View) parent;
                break;
            }
            parent = parent.getParent();
        }
        parent = target.getParent();
        if (parent instanceof CardView) {
            return (View) parent;
        }
        return target;
    }
}
