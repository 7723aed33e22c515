/*
 * Binds a layout whose root is a ConstraintLayout and whose only exposed view is that root. The
 * inflate overloads follow the same inflate-then-attach path as the other bindings. bind performs
 * no child lookups; it rejects a null root and casts the root into both stored fields.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellarex.ntpl.R;

public final class ActivityUserCreditChcekProBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityUserCreditChcekProBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserCreditChcekProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserCreditChcekProBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_credit_chcek_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserCreditChcekProBinding bind(@NonNull View rootView) {
        // No child lookup here would touch rootView, so without this check a null root would pass
        // through the casts and give a binding with null fields. The check makes it fail
        // immediately instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // main and the private root field hold the same cast instance. A root of any other type
        // throws ClassCastException here.
        ConstraintLayout main = (ConstraintLayout) rootView;

        return new ActivityUserCreditChcekProBinding((ConstraintLayout) rootView, main);
    }
}
