/*
 * Gives typed access to the activity_pending_approval layout, whose root is a NestedScrollView
 * holding two MaterialButtons, two LinearLayouts and two TextViews. Both inflate overloads inflate
 * that layout and pass the root to bind. bind finds each child by id, in a fixed order, and builds
 * the binding only when all are present. If one is missing, it throws NullPointerException naming
 * the first missing id. The root is reachable through both getRoot and main.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;

public final class ActivityPendingApprovalBinding implements ViewBinding {
  /**
   * The same object as main; the root type is NestedScrollView, so callers reach the scrolling
   * container directly.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnBackToLogin;

  @NonNull
  public final MaterialButton btnCheckStatus;

  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final LinearLayout rowWhatsappSupport;

  @NonNull
  public final LinearLayout stepProgress;

  @NonNull
  public final TextView tvHelpLink;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so instances exist only after bind has found every child; the arguments are stored
   * without further checks.
   */
  private ActivityPendingApprovalBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnBackToLogin, @NonNull MaterialButton btnCheckStatus,
      @NonNull NestedScrollView main, @NonNull LinearLayout rowWhatsappSupport,
      @NonNull LinearLayout stepProgress, @NonNull TextView tvHelpLink, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnBackToLogin = btnBackToLogin;
    this.btnCheckStatus = btnCheckStatus;
    this.main = main;
    this.rowWhatsappSupport = rowWhatsappSupport;
    this.stepProgress = stepProgress;
    this.tvHelpLink = tvHelpLink;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so bind sees the layout root and not the parent;
   * when attachToParent is true the root is added by hand, and a null parent then throws
   * NullPointerException from addView.
   */
  @NonNull
  public static ActivityPendingApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null result ends the search, so only one missing
   * view is ever reported.
   */
  @NonNull
  public static ActivityPendingApprovalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBackToLogin;
      MaterialButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnCheckStatus;
      MaterialButton btnCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckStatus == null) {
        break missingId;
      }

      // Cast only after both buttons are found; a root that is not a NestedScrollView throws
      // ClassCastException here rather than the missing-id exception.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.rowWhatsappSupport;
      LinearLayout rowWhatsappSupport = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsappSupport == null) {
        break missingId;
      }

      id = R.id.stepProgress;
      LinearLayout stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.tvHelpLink;
      TextView tvHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpLink == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and main hold the
      // same object.
      return new ActivityPendingApprovalBinding((NestedScrollView) rootView, btnBackToLogin,
          btnCheckStatus, main, rowWhatsappSupport, stepProgress, tvHelpLink, tvMessage);
    }
    // id is the last id assigned before the break; if only tvMessage is absent, every earlier
    // lookup succeeds and the message names tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
