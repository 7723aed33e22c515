/*
 * Holds references to the fifteen named views of one product card from item_product_marketplace:
 * two action buttons, a nested stat card, two linear layouts, nine text views and a ViewPager2
 * gallery. inflate creates the card from the layout and delegates to bind, and bind can also be
 * called on a card inflated elsewhere. bind resolves all fifteen ids in turn and returns a binding
 * only when every one is present, so each public field of a returned instance is non-null.
 * Otherwise it throws NullPointerException naming the first id not found.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

/**
 * Row binding for {@code res/layout/item_product_marketplace.xml}.
 */
public final class ItemProductMarketplaceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApplyNow;

  @NonNull
  public final MaterialButton btnViewDetails;

  /**
   * A second MaterialCardView nested inside the root card; it is a separate object from rootView
   * and is found by its own id.
   */
  @NonNull
  public final MaterialCardView cardStatCibil;

  @NonNull
  public final LinearLayout layoutCommissionBanner;

  /**
   * Only this container is bound; its children, if any, are not held by this binding.
   */
  @NonNull
  public final LinearLayout llGalleryDots;

  @NonNull
  public final TextView tvCommissionSub;

  @NonNull
  public final TextView tvCommissionValue;

  @NonNull
  public final TextView tvEmploymentType;

  @NonNull
  public final TextView tvProductCategory;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvProductTypeChip;

  @NonNull
  public final TextView tvStatAge;

  @NonNull
  public final TextView tvStatCibil;

  @NonNull
  public final TextView tvStatIncome;

  /**
   * Bound by id like the other views; nothing here sets an adapter or page callback on it.
   */
  @NonNull
  public final ViewPager2 vpProductGallery;

  /**
   * Private; the root and the fifteen child views arrive already null-checked by bind, and each is
   * stored once in a final field.
   */
  private ItemProductMarketplaceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApplyNow, @NonNull MaterialButton btnViewDetails,
      @NonNull MaterialCardView cardStatCibil, @NonNull LinearLayout layoutCommissionBanner,
      @NonNull LinearLayout llGalleryDots, @NonNull TextView tvCommissionSub,
      @NonNull TextView tvCommissionValue, @NonNull TextView tvEmploymentType,
      @NonNull TextView tvProductCategory, @NonNull TextView tvProductTitle,
      @NonNull TextView tvProductTypeChip, @NonNull TextView tvStatAge,
      @NonNull TextView tvStatCibil, @NonNull TextView tvStatIncome,
      @NonNull ViewPager2 vpProductGallery) {
    this.rootView = rootView;
    this.btnApplyNow = btnApplyNow;
    this.btnViewDetails = btnViewDetails;
    this.cardStatCibil = cardStatCibil;
    this.layoutCommissionBanner = layoutCommissionBanner;
    this.llGalleryDots = llGalleryDots;
    this.tvCommissionSub = tvCommissionSub;
    this.tvCommissionValue = tvCommissionValue;
    this.tvEmploymentType = tvEmploymentType;
    this.tvProductCategory = tvProductCategory;
    this.tvProductTitle = tvProductTitle;
    this.tvProductTypeChip = tvProductTypeChip;
    this.tvStatAge = tvStatAge;
    this.tvStatCibil = tvStatCibil;
    this.tvStatIncome = tvStatIncome;
    this.vpProductGallery = vpProductGallery;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the card gets no
   * parent and is not attached.
   */
  @NonNull
  public static ItemProductMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching happens afterwards through addView.
   * That call requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemProductMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in alphabetical order of their names, from btnApplyNow to vpProductGallery, and
   * stops at the first missing one. A layout lacking several views therefore reports only the
   * earliest in that order: if both tvStatAge and vpProductGallery are absent, the message names
   * tvStatAge.
   */
  @NonNull
  public static ItemProductMarketplaceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so on a break it holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.btnApplyNow;
      MaterialButton btnApplyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyNow == null) {
        break missingId;
      }

      id = R.id.btnViewDetails;
      MaterialButton btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.cardStatCibil;
      // findChildViewById skips the view it is called on and searches its children, so the nested
      // card must sit below the root rather than be the root itself.
      MaterialCardView cardStatCibil = ViewBindings.findChildViewById(rootView, id);
      if (cardStatCibil == null) {
        break missingId;
      }

      id = R.id.layoutCommissionBanner;
      LinearLayout layoutCommissionBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommissionBanner == null) {
        break missingId;
      }

      id = R.id.llGalleryDots;
      LinearLayout llGalleryDots = ViewBindings.findChildViewById(rootView, id);
      if (llGalleryDots == null) {
        break missingId;
      }

      id = R.id.tvCommissionSub;
      TextView tvCommissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionSub == null) {
        break missingId;
      }

      id = R.id.tvCommissionValue;
      TextView tvCommissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionValue == null) {
        break missingId;
      }

      id = R.id.tvEmploymentType;
      TextView tvEmploymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmploymentType == null) {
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

      id = R.id.tvProductTypeChip;
      TextView tvProductTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypeChip == null) {
        break missingId;
      }

      id = R.id.tvStatAge;
      TextView tvStatAge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatAge == null) {
        break missingId;
      }

      id = R.id.tvStatCibil;
      TextView tvStatCibil = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCibil == null) {
        break missingId;
      }

      id = R.id.tvStatIncome;
      TextView tvStatIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvStatIncome == null) {
        break missingId;
      }

      id = R.id.vpProductGallery;
      ViewPager2 vpProductGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpProductGallery == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a MaterialCardView; a different root type
      // throws ClassCastException instead of the missing-view error.
      return new ItemProductMarketplaceBinding((MaterialCardView) rootView, btnApplyNow,
          btnViewDetails, cardStatCibil, layoutCommissionBanner, llGalleryDots, tvCommissionSub,
          tvCommissionValue, tvEmploymentType, tvProductCategory, tvProductTitle, tvProductTypeChip,
          tvStatAge, tvStatCibil, tvStatIncome, vpProductGallery);
    }
    // Converts the failed integer id to its package:type/entry resource name so the thrown message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
