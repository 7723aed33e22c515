/*
 * Gives an earnings screen typed, non-null access to the views of R.layout.activity_earnings, so
 * callers use fields instead of repeated lookups by ID. Either inflate method builds the view tree
 * and hands its root to bind, which searches the root for each required view by ID and throws at
 * the first absent one; otherwise bind passes every reference to the private constructor. All
 * fields are final and set once, and getRoot returns the same SwipeRefreshLayout that is also
 * exposed as swipeRefreshEarnings.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.ellarex.ntpl.R;

/**
 * Only bind calls the private constructor, and both inflate overloads end in bind, so every
 * instance has passed the same lookups and holds a non-null view in every field.
 */
public final class ActivityEarningsBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to SwipeRefreshLayout; swipeRefreshEarnings holds this
   * same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final MaterialCardView cardCredited;

  @NonNull
  public final MaterialCardView cardPending;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipPaid;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutShowEntries;

  /**
   * Found by ID under the root like most fields, so it is a descendant and not the root itself.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final RecyclerView rvCommissions;

  /**
   * Filled by casting the root rather than by an ID lookup, so it always refers to the object
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshEarnings;

  @NonNull
  public final TextView tvCreditedAmount;

  @NonNull
  public final TextView tvCreditedCount;

  @NonNull
  public final TextView tvCurrentWallet;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvPaginationInfo;

  @NonNull
  public final TextView tvPendingAmount;

  @NonNull
  public final TextView tvPendingCount;

  @NonNull
  public final TextView tvShowAllCommissions;

  @NonNull
  public final TextView tvShowEntries;

  @NonNull
  public final TextView tvTotalCommission;

  /**
   * Arguments are positional and eleven of them are TextView, so the order in bind's call must
   * match this list exactly; swapping two TextView arguments still compiles but wires each field
   * to the other's view.
   */
  private ActivityEarningsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull MaterialCardView cardCredited, @NonNull MaterialCardView cardPending,
      @NonNull Chip chipAll, @NonNull Chip chipPaid, @NonNull Chip chipPending,
      @NonNull ImageView ivBackArrow, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutShowEntries, @NonNull NestedScrollView main,
      @NonNull RecyclerView rvCommissions, @NonNull SwipeRefreshLayout swipeRefreshEarnings,
      @NonNull TextView tvCreditedAmount, @NonNull TextView tvCreditedCount,
      @NonNull TextView tvCurrentWallet, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvPaginationInfo,
      @NonNull TextView tvPendingAmount, @NonNull TextView tvPendingCount,
      @NonNull TextView tvShowAllCommissions, @NonNull TextView tvShowEntries,
      @NonNull TextView tvTotalCommission) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardCredited = cardCredited;
    this.cardPending = cardPending;
    this.chipAll = chipAll;
    this.chipPaid = chipPaid;
    this.chipPending = chipPending;
    this.ivBackArrow = ivBackArrow;
    this.layoutEmpty = layoutEmpty;
    this.layoutShowEntries = layoutShowEntries;
    this.main = main;
    this.rvCommissions = rvCommissions;
    this.swipeRefreshEarnings = swipeRefreshEarnings;
    this.tvCreditedAmount = tvCreditedAmount;
    this.tvCreditedCount = tvCreditedCount;
    this.tvCurrentWallet = tvCurrentWallet;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvPaginationInfo = tvPaginationInfo;
    this.tvPendingAmount = tvPendingAmount;
    this.tvPendingCount = tvPendingCount;
    this.tvShowAllCommissions = tvShowAllCommissions;
    this.tvShowEntries = tvShowEntries;
    this.tvTotalCommission = tvTotalCommission;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the stored reference without searching again, so every call yields the same view
    // that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's own layout attributes take effect only once something later adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies the root's layout params; the
    // inflater then returns the layout's own root instead of the parent, which is what bind needs
    // to search and cast.
    View root = inflater.inflate(R.layout.activity_earnings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added above stays in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEarningsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Because id is reassigned before each lookup, it names the failed view at the moment of a
    // break, and no later view is searched; if chipPaid and tvEmptyTitle were both absent, only
    // chipPaid would be reported.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardCredited;
      MaterialCardView cardCredited = ViewBindings.findChildViewById(rootView, id);
      if (cardCredited == null) {
        break missingId;
      }

      id = R.id.cardPending;
      MaterialCardView cardPending = ViewBindings.findChildViewById(rootView, id);
      if (cardPending == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipPaid;
      Chip chipPaid = ViewBindings.findChildViewById(rootView, id);
      if (chipPaid == null) {
        break missingId;
      }

      id = R.id.chipPending;
      Chip chipPending = ViewBindings.findChildViewById(rootView, id);
      if (chipPending == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutShowEntries;
      LinearLayout layoutShowEntries = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowEntries == null) {
        break missingId;
      }

      id = R.id.main;
      NestedScrollView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvCommissions;
      RecyclerView rvCommissions = ViewBindings.findChildViewById(rootView, id);
      if (rvCommissions == null) {
        break missingId;
      }

      // No ID is set or checked at this step, so it cannot break out of the block; a root of
      // another type fails here with ClassCastException rather than the NullPointerException
      // below.
      SwipeRefreshLayout swipeRefreshEarnings = (SwipeRefreshLayout) rootView;

      id = R.id.tvCreditedAmount;
      TextView tvCreditedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditedAmount == null) {
        break missingId;
      }

      id = R.id.tvCreditedCount;
      TextView tvCreditedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditedCount == null) {
        break missingId;
      }

      id = R.id.tvCurrentWallet;
      TextView tvCurrentWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWallet == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvPaginationInfo;
      TextView tvPaginationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaginationInfo == null) {
        break missingId;
      }

      id = R.id.tvPendingAmount;
      TextView tvPendingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingAmount == null) {
        break missingId;
      }

      id = R.id.tvPendingCount;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      id = R.id.tvShowAllCommissions;
      TextView tvShowAllCommissions = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllCommissions == null) {
        break missingId;
      }

      id = R.id.tvShowEntries;
      TextView tvShowEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvShowEntries == null) {
        break missingId;
      }

      id = R.id.tvTotalCommission;
      TextView tvTotalCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCommission == null) {
        break missingId;
      }

      // Reached only after all 22 ID lookups have found their views; the root is cast again for
      // the rootView argument, giving the same object as swipeRefreshEarnings.
      return new ActivityEarningsBinding((SwipeRefreshLayout) rootView, btnBack, cardCredited,
          cardPending, chipAll, chipPaid, chipPending, ivBackArrow, layoutEmpty, layoutShowEntries,
          main, rvCommissions, swipeRefreshEarnings, tvCreditedAmount, tvCreditedCount,
          tvCurrentWallet, tvEmptyDesc, tvEmptyTitle, tvPaginationInfo, tvPendingAmount,
          tvPendingCount, tvShowAllCommissions, tvShowEntries, tvTotalCommission);
    }
    // Turns the numeric ID into its resource name, e.g. "com.ellarex.ntpl:id/rvCommissions", so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this point, so id always holds a real view ID at the time the exception
    // is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
