/*
 * Binds the product listing screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_product_listing and hands it to bind, which finds each required child by id
 * and passes them all to the private constructor. bind either returns a fully populated binding or
 * throws, so every public field is non-null once an instance exists. The root view is held twice,
 * as getRoot's result and as productListingRoot. Each call to bind builds a new, independent
 * binding over the tree it is given.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ActivityProductListingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; productListingRoot refers to the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnProductListingFilter;

  @NonNull
  public final ImageButton btnProductListingViewModeToggle;

  @NonNull
  public final MaterialButton btnVendorProductFilterAll;

  @NonNull
  public final MaterialButton btnVendorProductFilterAutoLoan;

  @NonNull
  public final MaterialButton btnVendorProductFilterCreditCard;

  @NonNull
  public final MaterialButton btnVendorProductFilterHomeLoan;

  @NonNull
  public final MaterialButton btnVendorProductFilterLoan;

  @NonNull
  public final MaterialCardView cardGoDashboardCta;

  @NonNull
  public final LinearLayout layoutProductsEmpty;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nestedScrollProducts;

  @NonNull
  public final LinearLayout productListingRoot;

  @NonNull
  public final RecyclerView rvProductListingBanners;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final ShimmerFrameLayout shimmerProductListingBanner;

  @NonNull
  public final ShimmerFrameLayout shimmerVendorProductsBig;

  @NonNull
  public final ShimmerFrameLayout shimmerVendorProductsCompact;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshProducts;

  @NonNull
  public final LinearLayout toolbarProductListing;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvProductsEmptySubtitle;

  @NonNull
  public final TextView tvProductsEmptyTitle;

  private ActivityProductListingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnProductListingFilter,
      @NonNull ImageButton btnProductListingViewModeToggle,
      @NonNull MaterialButton btnVendorProductFilterAll,
      @NonNull MaterialButton btnVendorProductFilterAutoLoan,
      @NonNull MaterialButton btnVendorProductFilterCreditCard,
      @NonNull MaterialButton btnVendorProductFilterHomeLoan,
      @NonNull MaterialButton btnVendorProductFilterLoan,
      @NonNull MaterialCardView cardGoDashboardCta, @NonNull LinearLayout layoutProductsEmpty,
      @NonNull LinearLayout main, @NonNull NestedScrollView nestedScrollProducts,
      @NonNull LinearLayout productListingRoot, @NonNull RecyclerView rvProductListingBanners,
      @NonNull RecyclerView rvProducts,
      @NonNull ShimmerFrameLayout shimmerProductListingBanner,
      @NonNull ShimmerFrameLayout shimmerVendorProductsBig,
      @NonNull ShimmerFrameLayout shimmerVendorProductsCompact,
      @NonNull SwipeRefreshLayout swipeRefreshProducts, @NonNull LinearLayout toolbarProductListing,
      @NonNull TextView tvProductCount, @NonNull TextView tvProductsEmptySubtitle,
      @NonNull TextView tvProductsEmptyTitle) {
    // Every field is final and assigned once here. Because the constructor is private, bind is the
    // only way in, and bind checks each view for null before calling it.
    this.rootView = rootView;
    this.btnProductListingFilter = btnProductListingFilter;
    this.btnProductListingViewModeToggle = btnProductListingViewModeToggle;
    this.btnVendorProductFilterAll = btnVendorProductFilterAll;
    this.btnVendorProductFilterAutoLoan = btnVendorProductFilterAutoLoan;
    this.btnVendorProductFilterCreditCard = btnVendorProductFilterCreditCard;
    this.btnVendorProductFilterHomeLoan = btnVendorProductFilterHomeLoan;
    this.btnVendorProductFilterLoan = btnVendorProductFilterLoan;
    this.cardGoDashboardCta = cardGoDashboardCta;
    this.layoutProductsEmpty = layoutProductsEmpty;
    this.main = main;
    this.nestedScrollProducts = nestedScrollProducts;
    this.productListingRoot = productListingRoot;
    this.rvProductListingBanners = rvProductListingBanners;
    this.rvProducts = rvProducts;
    this.shimmerProductListingBanner = shimmerProductListingBanner;
    this.shimmerVendorProductsBig = shimmerVendorProductsBig;
    this.shimmerVendorProductsCompact = shimmerVendorProductsCompact;
    this.swipeRefreshProducts = swipeRefreshProducts;
    this.toolbarProductListing = toolbarProductListing;
    this.tvProductCount = tvProductCount;
    this.tvProductsEmptySubtitle = tvProductsEmptySubtitle;
    this.tvProductsEmptyTitle = tvProductsEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout of the inflated tree. It is the same object as
    // productListingRoot, not the child view found under R.id.main.
    return rootView;
  }

  @NonNull
  public static ActivityProductListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is created detached and the caller must add getRoot
    // to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachment is always false here. Attaching is done separately below, because LayoutInflater
    // would otherwise return the parent instead of the inflated layout.
    View root = inflater.inflate(R.layout.activity_product_listing, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. A null parent with true fails here, before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and null checks happen in bind, so inflating and binding an existing view report
    // a missing view the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityProductListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id first and then looks it up. Breaking out of the labeled block leaves id
    // holding the lookup that failed, which the code after the block turns into an error message.
    // Only the first missing view is reported, in the order the lookups appear here.
    missingId: {
      id = R.id.btnProductListingFilter;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment rather than counting as missing.
      ImageButton btnProductListingFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnProductListingFilter == null) {
        break missingId;
      }

      id = R.id.btnProductListingViewModeToggle;
      ImageButton btnProductListingViewModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnProductListingViewModeToggle == null) {
        break missingId;
      }

      id = R.id.btnVendorProductFilterAll;
      MaterialButton btnVendorProductFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (btnVendorProductFilterAll == null) {
        break missingId;
      }

      id = R.id.btnVendorProductFilterAutoLoan;
      MaterialButton btnVendorProductFilterAutoLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnVendorProductFilterAutoLoan == null) {
        break missingId;
      }

      id = R.id.btnVendorProductFilterCreditCard;
      MaterialButton btnVendorProductFilterCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnVendorProductFilterCreditCard == null) {
        break missingId;
      }

      id = R.id.btnVendorProductFilterHomeLoan;
      MaterialButton btnVendorProductFilterHomeLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnVendorProductFilterHomeLoan == null) {
        break missingId;
      }

      id = R.id.btnVendorProductFilterLoan;
      MaterialButton btnVendorProductFilterLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnVendorProductFilterLoan == null) {
        break missingId;
      }

      id = R.id.cardGoDashboardCta;
      MaterialCardView cardGoDashboardCta = ViewBindings.findChildViewById(rootView, id);
      if (cardGoDashboardCta == null) {
        break missingId;
      }

      id = R.id.layoutProductsEmpty;
      LinearLayout layoutProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductsEmpty == null) {
        break missingId;
      }

      // R.id.main names a child LinearLayout found by lookup, distinct from the root, and it is
      // required like the others.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nestedScrollProducts;
      NestedScrollView nestedScrollProducts = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollProducts == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id, so this step can never break out. A
      // root that is not a LinearLayout throws ClassCastException instead of the missing-view
      // error.
      LinearLayout productListingRoot = (LinearLayout) rootView;

      id = R.id.rvProductListingBanners;
      RecyclerView rvProductListingBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvProductListingBanners == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.shimmerProductListingBanner;
      ShimmerFrameLayout shimmerProductListingBanner = ViewBindings.findChildViewById(rootView, id);
      if (shimmerProductListingBanner == null) {
        break missingId;
      }

      id = R.id.shimmerVendorProductsBig;
      ShimmerFrameLayout shimmerVendorProductsBig = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVendorProductsBig == null) {
        break missingId;
      }

      id = R.id.shimmerVendorProductsCompact;
      ShimmerFrameLayout shimmerVendorProductsCompact = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVendorProductsCompact == null) {
        break missingId;
      }

      id = R.id.swipeRefreshProducts;
      SwipeRefreshLayout swipeRefreshProducts = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshProducts == null) {
        break missingId;
      }

      id = R.id.toolbarProductListing;
      LinearLayout toolbarProductListing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProductListing == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvProductsEmptySubtitle;
      TextView tvProductsEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvProductsEmptyTitle;
      TextView tvProductsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsEmptyTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null. rootView is cast again for the private
      // root field, so that field and productListingRoot hold the same reference.
      return new ActivityProductListingBinding((LinearLayout) rootView, btnProductListingFilter,
          btnProductListingViewModeToggle, btnVendorProductFilterAll, btnVendorProductFilterAutoLoan,
          btnVendorProductFilterCreditCard, btnVendorProductFilterHomeLoan,
          btnVendorProductFilterLoan, cardGoDashboardCta, layoutProductsEmpty, main,
          nestedScrollProducts, productListingRoot, rvProductListingBanners, rvProducts,
          shimmerProductListingBanner, shimmerVendorProductsBig, shimmerVendorProductsCompact,
          swipeRefreshProducts, toolbarProductListing, tvProductCount, tvProductsEmptySubtitle,
          tvProductsEmptyTitle);
    }
    // getResourceName gives package:type/entry. For example, a missing rvProducts would produce
    // the message "Missing required view with ID: com.ellarex.ntpl:id/rvProducts".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a layout
    // mismatch must catch that type; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
