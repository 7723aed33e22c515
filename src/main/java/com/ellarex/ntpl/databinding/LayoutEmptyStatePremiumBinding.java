/*
 * Wraps the empty-state view tree in a holder of typed references to its two buttons, icon, title
 * and subtitle. Both inflate overloads end in bind, which looks up each required child by ID and
 * builds the holder only when all are found. The root LinearLayout is held twice, privately as
 * rootView for getRoot and publicly as emptyRoot.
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

public final class LayoutEmptyStatePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEmptyPrimary;

  @NonNull
  public final MaterialButton btnEmptySecondary;

  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private LayoutEmptyStatePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEmptyPrimary, @NonNull MaterialButton btnEmptySecondary,
      @NonNull LinearLayout emptyRoot, @NonNull ImageView ivEmptyIcon,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnEmptyPrimary = btnEmptyPrimary;
    this.btnEmptySecondary = btnEmptySecondary;
    this.emptyRoot = emptyRoot;
    this.ivEmptyIcon = ivEmptyIcon;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStatePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStatePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterward with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_empty_state_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStatePremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first child not found; with btnEmptyPrimary present but
    // btnEmptySecondary absent, the error names btnEmptySecondary.
    missingId: {
      id = R.id.btnEmptyPrimary;
      MaterialButton btnEmptyPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyPrimary == null) {
        break missingId;
      }

      id = R.id.btnEmptySecondary;
      MaterialButton btnEmptySecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptySecondary == null) {
        break missingId;
      }

      // Taken from the root rather than searched for; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout emptyRoot = (LinearLayout) rootView;

      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new LayoutEmptyStatePremiumBinding((LinearLayout) rootView, btnEmptyPrimary,
          btnEmptySecondary, emptyRoot, ivEmptyIcon, tvEmptySubtitle, tvEmptyTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
