/*
 * Holds typed references to the views of the activity_withdrawal layout, so the screen code can
 * reach them directly. Callers either inflate the layout, after which bind runs on the new tree,
 * or pass an existing tree to bind themselves. bind looks up twenty-four child IDs in a fixed
 * order and builds the object only if every lookup succeeds; otherwise it throws, naming the first
 * missing ID. The root must be a SwipeRefreshLayout, and the same object is exposed both through
 * getRoot and as swipeRefreshWithdrawals.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

/**
 * Construction goes only through bind, so a caller holding an instance can use every public field
 * without null checks.
 */
public final class ActivityWithdrawalBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and returned with its concrete SwipeRefreshLayout
   * type by getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as LinearLayout, so only View and ViewGroup methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final MaterialButton btnFilterWithdrawals;

  @NonNull
  public final MaterialButton btnNewWithdrawal;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  /**
   * Typed as MaterialCardView. Because findChildViewById is generic, a view of another class under
   * this ID throws ClassCastException at its assignment in bind rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final MaterialCardView cardInProcess;

  @NonNull
  public final MaterialCardView cardRejected;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout layoutShowEntries;

  @NonNull
  public final LinearLayout layoutWithdrawalsEmpty;

  @NonNull
  public final LinearLayout layoutWithdrawalsListSection;

  /**
   * A child found by the ID main, distinct from the root.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final RecyclerView rvWithdrawals;

  /**
   * The root itself under a second name; bind assigns it by casting rootView, not by a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshWithdrawals;

  @NonNull
  public final TextView tvEmptyWithdrawalsSubtitle;

  @NonNull
  public final TextView tvEmptyWithdrawalsTitle;

  @NonNull
  public final TextView tvInProcessAmount;

  @NonNull
  public final TextView tvInProcessCount;

  @NonNull
  public final TextView tvPaginationInfo;

  @NonNull
  public final TextView tvPaidOutTotal;

  @NonNull
  public final TextView tvRejectedAmount;

  @NonNull
  public final TextView tvRejectedCount;

  @NonNull
  public final TextView tvShowEntries;

  @NonNull
  public final TextView tvTotalClaims;

  @NonNull
  public final TextView tvWalletNow;

  /**
   * Only stores references; every argument has already been checked for null in bind.
   */
  private ActivityWithdrawalBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull MaterialButton btnFilterWithdrawals,
      @NonNull MaterialButton btnNewWithdrawal, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious, @NonNull MaterialCardView cardInProcess,
      @NonNull MaterialCardView cardRejected, @NonNull ImageView ivBackArrow,
      @NonNull LinearLayout layoutShowEntries, @NonNull LinearLayout layoutWithdrawalsEmpty,
      @NonNull LinearLayout layoutWithdrawalsListSection, @NonNull NestedScrollView main,
      @NonNull RecyclerView rvWithdrawals, @NonNull SwipeRefreshLayout swipeRefreshWithdrawals,
      @NonNull TextView tvEmptyWithdrawalsSubtitle, @NonNull TextView tvEmptyWithdrawalsTitle,
      @NonNull TextView tvInProcessAmount, @NonNull TextView tvInProcessCount,
      @NonNull TextView tvPaginationInfo, @NonNull TextView tvPaidOutTotal,
      @NonNull TextView tvRejectedAmount, @NonNull TextView tvRejectedCount,
      @NonNull TextView tvShowEntries, @NonNull TextView tvTotalClaims,
      @NonNull TextView tvWalletNow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilterWithdrawals = btnFilterWithdrawals;
    this.btnNewWithdrawal = btnNewWithdrawal;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.cardInProcess = cardInProcess;
    this.cardRejected = cardRejected;
    this.ivBackArrow = ivBackArrow;
    this.layoutShowEntries = layoutShowEntries;
    this.layoutWithdrawalsEmpty = layoutWithdrawalsEmpty;
    this.layoutWithdrawalsListSection = layoutWithdrawalsListSection;
    this.main = main;
    this.rvWithdrawals = rvWithdrawals;
    this.swipeRefreshWithdrawals = swipeRefreshWithdrawals;
    this.tvEmptyWithdrawalsSubtitle = tvEmptyWithdrawalsSubtitle;
    this.tvEmptyWithdrawalsTitle = tvEmptyWithdrawalsTitle;
    this.tvInProcessAmount = tvInProcessAmount;
    this.tvInProcessCount = tvInProcessCount;
    this.tvPaginationInfo = tvPaginationInfo;
    this.tvPaidOutTotal = tvPaidOutTotal;
    this.tvRejectedAmount = tvRejectedAmount;
    this.tvRejectedCount = tvRejectedCount;
    this.tvShowEntries = tvShowEntries;
    this.tvTotalClaims = tvTotalClaims;
    this.tvWalletNow = tvWalletNow;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers can use SwipeRefreshLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and has no parent to build layout
   * params from.
   */
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params for the
    // root, while the attach happens below only on request. attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen in bind, so a layout without one of the required IDs fails here with a
    // NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the ID that returned null.
    int id;
    // The labeled block gives all twenty-four checks one shared exit: the first null breaks out,
    // and the rest are skipped. If btnNext and tvWalletNow are both missing, only btnNext is
    // reported, because it is looked up earlier.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilterWithdrawals;
      MaterialButton btnFilterWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWithdrawals == null) {
        break missingId;
      }

      id = R.id.btnNewWithdrawal;
      MaterialButton btnNewWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (btnNewWithdrawal == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.cardInProcess;
      MaterialCardView cardInProcess = ViewBindings.findChildViewById(rootView, id);
      if (cardInProcess == null) {
        break missingId;
      }

      id = R.id.cardRejected;
      MaterialCardView cardRejected = ViewBindings.findChildViewById(rootView, id);
      if (cardRejected == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.layoutShowEntries;
      LinearLayout layoutShowEntries = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowEntries == null) {
        break missingId;
      }

      id = R.id.layoutWithdrawalsEmpty;
      LinearLayout layoutWithdrawalsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawalsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutWithdrawalsListSection;
      LinearLayout layoutWithdrawalsListSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawalsListSection == null) {
        break missingId;
      }

      id = R.id.main;
      NestedScrollView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvWithdrawals;
      RecyclerView rvWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (rvWithdrawals == null) {
        break missingId;
      }

      // Cast rather than found, so no lookup can fail for it; a root of another type throws
      // ClassCastException here instead of a missing-view error.
      SwipeRefreshLayout swipeRefreshWithdrawals = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmptyWithdrawalsSubtitle;
      TextView tvEmptyWithdrawalsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWithdrawalsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyWithdrawalsTitle;
      TextView tvEmptyWithdrawalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWithdrawalsTitle == null) {
        break missingId;
      }

      id = R.id.tvInProcessAmount;
      TextView tvInProcessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInProcessAmount == null) {
        break missingId;
      }

      id = R.id.tvInProcessCount;
      TextView tvInProcessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInProcessCount == null) {
        break missingId;
      }

      id = R.id.tvPaginationInfo;
      TextView tvPaginationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaginationInfo == null) {
        break missingId;
      }

      id = R.id.tvPaidOutTotal;
      TextView tvPaidOutTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidOutTotal == null) {
        break missingId;
      }

      id = R.id.tvRejectedAmount;
      TextView tvRejectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectedAmount == null) {
        break missingId;
      }

      id = R.id.tvRejectedCount;
      TextView tvRejectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectedCount == null) {
        break missingId;
      }

      id = R.id.tvShowEntries;
      TextView tvShowEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvShowEntries == null) {
        break missingId;
      }

      id = R.id.tvTotalClaims;
      TextView tvTotalClaims = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClaims == null) {
        break missingId;
      }

      id = R.id.tvWalletNow;
      TextView tvWalletNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletNow == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded. rootView is cast a second time for the private
      // root field, which makes rootView and swipeRefreshWithdrawals the same object.
      return new ActivityWithdrawalBinding((SwipeRefreshLayout) rootView, btnBack,
          btnFilterWithdrawals, btnNewWithdrawal, btnNext, btnPrevious, cardInProcess, cardRejected,
          ivBackArrow, layoutShowEntries, layoutWithdrawalsEmpty, layoutWithdrawalsListSection, main,
          rvWithdrawals, swipeRefreshWithdrawals, tvEmptyWithdrawalsSubtitle,
          tvEmptyWithdrawalsTitle, tvInProcessAmount, tvInProcessCount, tvPaginationInfo,
          tvPaidOutTotal, tvRejectedAmount, tvRejectedCount, tvShowEntries, tvTotalClaims,
          tvWalletNow);
    }
    // Resolves the numeric ID to its package:id/entry resource name, so the exception message
    // names the layout entry, for example id/tvPaginationInfo, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
