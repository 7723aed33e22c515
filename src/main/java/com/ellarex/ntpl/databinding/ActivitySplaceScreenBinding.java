/*
 * Binds the splash screen layout, whose root is a RelativeLayout, to one object holding a typed,
 * final reference to each of its required views. Both inflate overloads inflate without attaching,
 * attach by hand if asked, and pass the root to bind. bind looks up each ID in order, casts the
 * root for main, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

public final class ActivitySplaceScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same instance as the public main field, because bind passes
     * one cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout framelay;

    /**
     * Declared as a plain View, so the lookup accepts any widget class with this ID. innerGlow and
     * outerRing are the only lookups typed this broadly.
     */
    @NonNull
    public final View innerGlow;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final View outerRing;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout splashTopBadge;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvTagline;

    private ActivitySplaceScreenBinding(@NonNull RelativeLayout rootView,
                                        @NonNull FrameLayout framelay, @NonNull View innerGlow,
                                        @NonNull ImageView ivLogo, @NonNull RelativeLayout main,
                                        @NonNull View outerRing, @NonNull ProgressBar progressBar,
                                        @NonNull LinearLayout splashTopBadge, @NonNull TextView tvAppName,
                                        @NonNull TextView tvLoading, @NonNull TextView tvTagline) {
        this.rootView = rootView;
        this.framelay = framelay;
        this.innerGlow = innerGlow;
        this.ivLogo = ivLogo;
        this.main = main;
        this.outerRing = outerRing;
        this.progressBar = progressBar;
        this.splashTopBadge = splashTopBadge;
        this.tvAppName = tvAppName;
        this.tvLoading = tvLoading;
        this.tvTagline = tvTagline;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplaceScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplaceScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so that the inflater returns the inflated root rather than the parent.
        // The parent still shapes the root's layout parameters, and the addView below attaches the
        // root when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_splace_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplaceScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup breaks out of this block to the error path. The id variable, set
        // before each lookup, names the view that was missing.
        missingId: {
            id = R.id.framelay;
            FrameLayout framelay = ViewBindings.findChildViewById(rootView, id);
            if (framelay == null) {
                break missingId;
            }

            id = R.id.innerGlow;
            View innerGlow = ViewBindings.findChildViewById(rootView, id);
            if (innerGlow == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // Taken from the root by a cast, so this line has no null check. A root that is not a
            // RelativeLayout would throw ClassCastException, and only once ivLogo and the lookups
            // before it had been found.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.outerRing;
            View outerRing = ViewBindings.findChildViewById(rootView, id);
            if (outerRing == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.splashTopBadge;
            LinearLayout splashTopBadge = ViewBindings.findChildViewById(rootView, id);
            if (splashTopBadge == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tvTagline;
            TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
            if (tvTagline == null) {
                break missingId;
            }

            return new ActivitySplaceScreenBinding((RelativeLayout) rootView, framelay, innerGlow,
                    ivLogo, main, outerRing, progressBar, splashTopBadge, tvAppName, tvLoading,
                    tvTagline);
        }
        // For example, if tvLoading were missing, id would still be R.id.tvLoading. The exception
        // message would end with its resource name, such as com.ellarex.ntpl:id/tvLoading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
