/*
 * Gives typed access to eight views in the item_wallet_ledger_row card layout: seven text views
 * and one plain view. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks each child up by id in a fixed order. When all are present it returns a binding around the
 * card root. Otherwise it throws for the first one not found. Fields are final and non-null once
 * built, so a binding always reflects one complete row.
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

public final class ItemWalletLedgerRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvLedgerAmount;

  @NonNull
  public final TextView tvLedgerDate;

  @NonNull
  public final TextView tvLedgerParticular;

  @NonNull
  public final TextView tvLedgerReference;

  @NonNull
  public final TextView tvLedgerSource;

  @NonNull
  public final TextView tvLedgerStatus;

  @NonNull
  public final TextView tvLedgerType;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, unlike the TextView
   * fields where the type must match.
   */
  @NonNull
  public final View viewLedgerStatusDot;

  /**
   * Private; bind is the only caller and passes it only non-null views.
   */
  private ItemWalletLedgerRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvLedgerAmount, @NonNull TextView tvLedgerDate,
      @NonNull TextView tvLedgerParticular, @NonNull TextView tvLedgerReference,
      @NonNull TextView tvLedgerSource, @NonNull TextView tvLedgerStatus,
      @NonNull TextView tvLedgerType, @NonNull View viewLedgerStatusDot) {
    this.rootView = rootView;
    this.tvLedgerAmount = tvLedgerAmount;
    this.tvLedgerDate = tvLedgerDate;
    this.tvLedgerParticular = tvLedgerParticular;
    this.tvLedgerReference = tvLedgerReference;
    this.tvLedgerSource = tvLedgerSource;
    this.tvLedgerStatus = tvLedgerStatus;
    this.tvLedgerType = tvLedgerType;
    this.viewLedgerStatusDot = viewLedgerStatusDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletLedgerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_ attributes have no parent to turn them into LayoutParams and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletLedgerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent only supplying layout params; adding to the parent follows
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_ledger_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletLedgerRowBinding bind(@NonNull View rootView) {

      int id;
      // Every step assigns id before looking up, so breaking out keeps id on the missing view;
      // with both tvLedgerAmount and viewLedgerStatusDot absent, tvLedgerAmount is reported
      // because it is checked first.
      missingId: {
        id = R.id.tvLedgerAmount;
        TextView tvLedgerAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerAmount == null) {
          break missingId;
        }

        id = R.id.tvLedgerDate;
        TextView tvLedgerDate = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerDate == null) {
          break missingId;
        }

        id = R.id.tvLedgerParticular;
        TextView tvLedgerParticular = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerParticular == null) {
          break missingId;
        }

        id = R.id.tvLedgerReference;
        TextView tvLedgerReference = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerReference == null) {
          break missingId;
        }

        id = R.id.tvLedgerSource;
        TextView tvLedgerSource = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerSource == null) {
          break missingId;
        }

        id = R.id.tvLedgerStatus;
        TextView tvLedgerStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerStatus == null) {
          break missingId;
        }

        id = R.id.tvLedgerType;
        TextView tvLedgerType = ViewBindings.findChildViewById(rootView, id);
        if (tvLedgerType == null) {
          break missingId;
        }

        id = R.id.viewLedgerStatusDot;
        // The last of the eight checks; reaching it means all seven text views were found.
        View viewLedgerStatusDot = ViewBindings.findChildViewById(rootView, id);
        if (viewLedgerStatusDot == null) {
          break missingId;
        }

        // The cast of the root comes after all lookups, so a non-card root throws
        // ClassCastException only when no child is missing.
        return new ItemWalletLedgerRowBinding((MaterialCardView) rootView, tvLedgerAmount,
            tvLedgerDate, tvLedgerParticular, tvLedgerReference, tvLedgerSource, tvLedgerStatus,
            tvLedgerType, viewLedgerStatusDot);
      }
      // Turns the numeric id into its resource name, e.g. "com.ellarex.ntpl:id/tvLedgerAmount", for
      // the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      // Raised instead of returning a binding with a null field, which would break the @NonNull
      // promise on every field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
