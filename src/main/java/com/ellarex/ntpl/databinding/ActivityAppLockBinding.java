/*
 * Holds the views of the app-lock screen layout. inflate creates the view tree, and bind finds the
 * retry button, logo, headline and body text by id, throwing a NullPointerException that names the
 * first id not found. Callers then change the screen through the public fields and show getRoot().
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;

/**
 * The private constructor is reached only from bind, after all four child lookups have succeeded.
 */
public final class ActivityAppLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAppLockRetry;

  @NonNull
  public final ImageView ivAppLockLogo;

  /**
   * main and rootView refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAppLockBody;

  @NonNull
  public final TextView tvAppLockHeadline;

  private ActivityAppLockBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAppLockRetry, @NonNull ImageView ivAppLockLogo,
      @NonNull LinearLayout main, @NonNull TextView tvAppLockBody,
      @NonNull TextView tvAppLockHeadline) {
    this.rootView = rootView;
    this.btnAppLockRetry = btnAppLockRetry;
    this.ivAppLockLogo = ivAppLockLogo;
    this.main = main;
    this.tvAppLockBody = tvAppLockBody;
    this.tvAppLockHeadline = tvAppLockHeadline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation use the parent's layout params, while false defers attaching
    // until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order retry button, logo, body, headline, so if both text views are
    // missing the exception names tvAppLockBody.
    missingId: {
      id = R.id.btnAppLockRetry;
      MaterialButton btnAppLockRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnAppLockRetry == null) {
        break missingId;
      }

      id = R.id.ivAppLockLogo;
      ImageView ivAppLockLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLockLogo == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below the
      // root.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvAppLockBody;
      TextView tvAppLockBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLockBody == null) {
        break missingId;
      }

      id = R.id.tvAppLockHeadline;
      TextView tvAppLockHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLockHeadline == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main.
      return new ActivityAppLockBinding((LinearLayout) rootView, btnAppLockRetry, ivAppLockLogo,
          main, tvAppLockBody, tvAppLockHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
