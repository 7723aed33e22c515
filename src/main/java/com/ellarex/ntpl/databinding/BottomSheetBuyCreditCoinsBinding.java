/*
 * Holds typed references to the views of the bottom_sheet_buy_credit_coins layout, whose root is a
 * LinearLayout. inflate builds the layout and passes it to bind, which looks up the two buttons,
 * the RecyclerView and the TextView by ID. It returns an instance only when all four are found;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;

public final class BottomSheetBuyCreditCoinsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final RecyclerView rvTokenPlans;

  @NonNull
  public final TextView tvBottomSheetCurrentTokens;

  private BottomSheetBuyCreditCoinsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBuyNow, @NonNull MaterialButton btnCancel,
      @NonNull RecyclerView rvTokenPlans, @NonNull TextView tvBottomSheetCurrentTokens) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.btnCancel = btnCancel;
    this.rvTokenPlans = rvTokenPlans;
    this.tvBottomSheetCurrentTokens = tvBottomSheetCurrentTokens;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBuyCreditCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflating against parent first lets the root get layout params built from it.
   */
  @NonNull
  public static BottomSheetBuyCreditCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_buy_credit_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order btnBuyNow, btnCancel, rvTokenPlans, tvBottomSheetCurrentTokens. id
   * keeps the last ID tried, so a missing rvTokenPlans produces a message ending in
   * id/rvTokenPlans, and the later check is never run.
   */
  @NonNull
  public static BottomSheetBuyCreditCoinsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      MaterialButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rvTokenPlans;
      RecyclerView rvTokenPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvTokenPlans == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetCurrentTokens;
      TextView tvBottomSheetCurrentTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetCurrentTokens == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new BottomSheetBuyCreditCoinsBinding((LinearLayout) rootView, btnBuyNow, btnCancel,
          rvTokenPlans, tvBottomSheetCurrentTokens);
    }
    // getResourceName yields the package:id/entry form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
