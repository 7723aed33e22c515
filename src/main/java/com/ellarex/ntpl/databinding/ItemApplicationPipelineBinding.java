/*
 * Binds a card layout built from R.layout.item_application_pipeline, rooted at a MaterialCardView,
 * to one ImageView and seven TextViews. inflate hands the inflated card to bind. bind checks each
 * required ID in declaration order and either returns a binding over the found views or throws
 * with the first missing ID's resource name.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemApplicationPipelineBinding implements ViewBinding {
  /**
   * The card root, which getRoot returns for use as the item's view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvAppliedAt;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvProductCategory;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVendorCommission;

  /**
   * Invoked only after all eight lookups in bind have returned non-null views.
   */
  private ItemApplicationPipelineBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivProductImage, @NonNull TextView tvAppliedAt,
      @NonNull TextView tvCustomerName, @NonNull TextView tvCustomerPhone,
      @NonNull TextView tvProductCategory, @NonNull TextView tvProductTitle,
      @NonNull TextView tvStatus, @NonNull TextView tvVendorCommission) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvAppliedAt = tvAppliedAt;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvProductCategory = tvProductCategory;
    this.tvProductTitle = tvProductTitle;
    this.tvStatus = tvStatus;
    this.tvVendorCommission = tvVendorCommission;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationPipelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it shapes the root's layout params even if attachToParent is false; the
   * card is added only when the flag is true, and then parent must not be null.
   */
  @NonNull
  public static ItemApplicationPipelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_application_pipeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats every lookup and returns a new binding, so binding the same tree twice
   * yields two objects pointing at the same views.
   */
  @NonNull
  public static ItemApplicationPipelineBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one ends the lookup.
    int id;
    // Example: if tvStatus is the only absent view, the six lookups before it pass, id is left at
    // R.id.tvStatus, and bind throws naming that entry.
    missingId: {
      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvAppliedAt;
      TextView tvAppliedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedAt == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvCustomerPhone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tvProductCategory;
      TextView tvProductCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCategory == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVendorCommission;
      TextView tvVendorCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorCommission == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView; any other root type fails
      // here with ClassCastException even when all the children exist.
      return new ItemApplicationPipelineBinding((MaterialCardView) rootView, ivProductImage,
          tvAppliedAt, tvCustomerName, tvCustomerPhone, tvProductCategory, tvProductTitle,
          tvStatus, tvVendorCommission);
    }
    // Reached only after a break, so id holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
