/*
 * Keeps references to the six text views of one token-purchase history card: amount, creation
 * time, payment id, status, token type and tokens bought. A card is created through inflate from
 * item_token_history or supplied directly to bind. bind resolves the six ids one after another and
 * returns a binding only when all are present, so no public field of a returned instance is null.
 * The first absent id ends the search with a NullPointerException carrying its resource name.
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

/**
 * Row binding for {@code res/layout/item_token_history.xml}.
 */
public final class ItemTokenHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvAmountPaid;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvPaymentId;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTokenType;

  @NonNull
  public final TextView tvTokensBought;

  /**
   * Private constructor; bind is its only caller and passes views it has already checked for null.
   */
  private ItemTokenHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvAmountPaid, @NonNull TextView tvCreatedAt, @NonNull TextView tvPaymentId,
      @NonNull TextView tvStatus, @NonNull TextView tvTokenType, @NonNull TextView tvTokensBought) {
    this.rootView = rootView;
    this.tvAmountPaid = tvAmountPaid;
    this.tvCreatedAt = tvCreatedAt;
    this.tvPaymentId = tvPaymentId;
    this.tvStatus = tvStatus;
    this.tvTokenType = tvTokenType;
    this.tvTokensBought = tvTokensBought;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attaching.
   */
  @NonNull
  public static ItemTokenHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, and addView does it afterwards, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ItemTokenHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_token_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order tvAmountPaid, tvCreatedAt, tvPaymentId, tvStatus, tvTokenType,
   * tvTokensBought, and only the first missing one is reported.
   */
  @NonNull
  public static ItemTokenHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after this block know which view was missing.
    missingId: {
      id = R.id.tvAmountPaid;
      TextView tvAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPaid == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvPaymentId;
      TextView tvPaymentId = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentId == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTokenType;
      TextView tvTokenType = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenType == null) {
        break missingId;
      }

      id = R.id.tvTokensBought;
      TextView tvTokensBought = ViewBindings.findChildViewById(rootView, id);
      if (tvTokensBought == null) {
        break missingId;
      }

      // Assumes the root is a MaterialCardView; any other root type throws ClassCastException
      // here.
      return new ItemTokenHistoryBinding((MaterialCardView) rootView, tvAmountPaid, tvCreatedAt,
          tvPaymentId, tvStatus, tvTokenType, tvTokensBought);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
