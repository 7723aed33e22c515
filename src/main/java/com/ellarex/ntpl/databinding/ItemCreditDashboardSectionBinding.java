/*
 * Wraps the item_credit_dashboard_section layout in an object that holds its card root and eight
 * text views for one credit account's amount, label, balance, issued date, lender, number, status
 * and type. The inflate overloads create the views and hand the root to bind. bind searches for
 * each child in a fixed order and builds the object through the private constructor only when all
 * eight exist, so every public field is non-null on a returned instance.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemCreditDashboardSectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvCreditAccountAmount;

  @NonNull
  public final TextView tvCreditAccountAmountLabel;

  @NonNull
  public final TextView tvCreditAccountBalance;

  @NonNull
  public final TextView tvCreditAccountIssuedDate;

  @NonNull
  public final TextView tvCreditAccountLender;

  @NonNull
  public final TextView tvCreditAccountNumber;

  @NonNull
  public final TextView tvCreditAccountStatus;

  @NonNull
  public final TextView tvCreditAccountType;

  private ItemCreditDashboardSectionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvCreditAccountAmount, @NonNull TextView tvCreditAccountAmountLabel,
      @NonNull TextView tvCreditAccountBalance, @NonNull TextView tvCreditAccountIssuedDate,
      @NonNull TextView tvCreditAccountLender, @NonNull TextView tvCreditAccountNumber,
      @NonNull TextView tvCreditAccountStatus, @NonNull TextView tvCreditAccountType) {
    this.rootView = rootView;
    this.tvCreditAccountAmount = tvCreditAccountAmount;
    this.tvCreditAccountAmountLabel = tvCreditAccountAmountLabel;
    this.tvCreditAccountBalance = tvCreditAccountBalance;
    this.tvCreditAccountIssuedDate = tvCreditAccountIssuedDate;
    this.tvCreditAccountLender = tvCreditAccountLender;
    this.tvCreditAccountNumber = tvCreditAccountNumber;
    this.tvCreditAccountStatus = tvCreditAccountStatus;
    this.tvCreditAccountType = tvCreditAccountType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditDashboardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no layout params are generated for the card and it is not
    // attached to anything; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditDashboardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card instead of the parent; the parent
    // still supplies layout params, and addView attaches the card only when asked. With
    // attachToParent true, a null parent causes a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_credit_dashboard_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditDashboardSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups stop at the first miss. For example, if amount, label, balance and issued
    // date are found but tvCreditAccountLender is not, id still holds the lender ID at the break,
    // and number, status and type are never searched.
    missingId: {
      id = R.id.tvCreditAccountAmount;
      // findChildViewById searches under rootView rather than the root itself, so each ID must
      // belong to a view inside the card.
      TextView tvCreditAccountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountAmount == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountAmountLabel;
      TextView tvCreditAccountAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountBalance;
      TextView tvCreditAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountBalance == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountIssuedDate;
      TextView tvCreditAccountIssuedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountIssuedDate == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountLender;
      TextView tvCreditAccountLender = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountLender == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountNumber;
      TextView tvCreditAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountStatus;
      TextView tvCreditAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvCreditAccountType;
      TextView tvCreditAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAccountType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a MaterialCardView; a different root type
      // throws ClassCastException here instead of the missing-view exception.
      return new ItemCreditDashboardSectionBinding((MaterialCardView) rootView,
          tvCreditAccountAmount, tvCreditAccountAmountLabel, tvCreditAccountBalance,
          tvCreditAccountIssuedDate, tvCreditAccountLender, tvCreditAccountNumber,
          tvCreditAccountStatus, tvCreditAccountType);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception tells
    // which required view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
