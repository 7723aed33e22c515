/*
 * Holds typed references to the views of the activity_wallet layout, so callers can reach them
 * without doing their own lookups. A caller gets an instance either from inflate, which builds the
 * layout and then hands the tree to bind, or by passing an already inflated tree straight to bind.
 * bind resolves every child ID under the root and constructs the object only when all of them are
 * found, so each public field is non-null for the instance's lifetime. The root itself must be a
 * SwipeRefreshLayout, and it also serves as swipeRefreshWallet.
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
import com.ellarex.ntpl.R;

/**
 * Instances come only from bind through the private constructor, so every field is assigned once
 * from a lookup that already succeeded.
 */
public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is kept private and exposed through getRoot with its concrete
   * SwipeRefreshLayout type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as LinearLayout, so only View and ViewGroup methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final MaterialButton btnFilterWalletLedger;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout layoutShowEntries;

  @NonNull
  public final LinearLayout layoutWalletLedgerEmpty;

  /**
   * A child found under the root by the ID main, not the root itself.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final RecyclerView rvWalletLedger;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshWallet;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvShowEntries;

  @NonNull
  public final TextView tvTotalCredits;

  @NonNull
  public final TextView tvTotalDebits;

  @NonNull
  public final TextView tvTotalEntries;

  @NonNull
  public final TextView tvWalletLedgerEmptySubtitle;

  @NonNull
  public final TextView tvWalletLedgerEmptyTitle;

  /**
   * Only stores references; all null checks have already happened in bind before this runs.
   */
  private ActivityWalletBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull MaterialButton btnFilterWalletLedger, @NonNull ImageView ivBackArrow,
      @NonNull LinearLayout layoutShowEntries, @NonNull LinearLayout layoutWalletLedgerEmpty,
      @NonNull NestedScrollView main, @NonNull RecyclerView rvWalletLedger,
      @NonNull SwipeRefreshLayout swipeRefreshWallet, @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvShowEntries, @NonNull TextView tvTotalCredits,
      @NonNull TextView tvTotalDebits, @NonNull TextView tvTotalEntries,
      @NonNull TextView tvWalletLedgerEmptySubtitle, @NonNull TextView tvWalletLedgerEmptyTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilterWalletLedger = btnFilterWalletLedger;
    this.ivBackArrow = ivBackArrow;
    this.layoutShowEntries = layoutShowEntries;
    this.layoutWalletLedgerEmpty = layoutWalletLedgerEmpty;
    this.main = main;
    this.rvWalletLedger = rvWalletLedger;
    this.swipeRefreshWallet = swipeRefreshWallet;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvShowEntries = tvShowEntries;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalDebits = tvTotalDebits;
    this.tvTotalEntries = tvTotalEntries;
    this.tvWalletLedgerEmptySubtitle = tvWalletLedgerEmptySubtitle;
    this.tvWalletLedgerEmptyTitle = tvWalletLedgerEmptyTitle;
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
   * Passes a null parent, so the root is not attached and its layout_ attributes have no parent to
   * build layout params from.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false for attaching lets it build layout params
    // from the parent and leaves attaching to the step below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind, so a layout that lacks a required ID fails here with
    // a NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // was not found.
    int id;
    // Each lookup either continues or breaks out of this labeled block at the first null, in this
    // fixed order. If both ivBackArrow and main are missing, only ivBackArrow is reported.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById is generic, so a view of another class under this ID would throw
      // ClassCastException on this assignment instead of reaching the missing-view error.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilterWalletLedger;
      MaterialButton btnFilterWalletLedger = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterWalletLedger == null) {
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

      id = R.id.layoutWalletLedgerEmpty;
      LinearLayout layoutWalletLedgerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletLedgerEmpty == null) {
        break missingId;
      }

      id = R.id.main;
      NestedScrollView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvWalletLedger;
      RecyclerView rvWalletLedger = ViewBindings.findChildViewById(rootView, id);
      if (rvWalletLedger == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of any other type throws
      // ClassCastException here, after the earlier lookups have passed.
      SwipeRefreshLayout swipeRefreshWallet = (SwipeRefreshLayout) rootView;

      id = R.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tvShowEntries;
      TextView tvShowEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvShowEntries == null) {
        break missingId;
      }

      id = R.id.tvTotalCredits;
      TextView tvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCredits == null) {
        break missingId;
      }

      id = R.id.tvTotalDebits;
      TextView tvTotalDebits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDebits == null) {
        break missingId;
      }

      id = R.id.tvTotalEntries;
      TextView tvTotalEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEntries == null) {
        break missingId;
      }

      id = R.id.tvWalletLedgerEmptySubtitle;
      TextView tvWalletLedgerEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletLedgerEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvWalletLedgerEmptyTitle;
      TextView tvWalletLedgerEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletLedgerEmptyTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups returned non-null views.
      return new ActivityWalletBinding((SwipeRefreshLayout) rootView, btnBack,
          btnFilterWalletLedger, ivBackArrow, layoutShowEntries, layoutWalletLedgerEmpty, main,
          rvWalletLedger, swipeRefreshWallet, tvCurrentBalance, tvShowEntries, tvTotalCredits,
          tvTotalDebits, tvTotalEntries, tvWalletLedgerEmptySubtitle, tvWalletLedgerEmptyTitle);
    }
    // Converts the failed numeric ID into its resource name, in the form package:id/entry, so the
    // message shows, for example, id/tvTotalDebits instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
