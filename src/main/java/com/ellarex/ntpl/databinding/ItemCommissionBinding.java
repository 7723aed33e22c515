/*
 * Wraps the item_commission layout in an object that holds its card root and five text views, so
 * callers can set text without looking up IDs themselves. Both inflate overloads build the views
 * and pass the root to bind, and bind is the only caller of the private constructor, so an
 * instance exists only if every child was found.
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

public final class ItemCommissionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvStatus;

  private ItemCommissionBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvClientName,
      @NonNull TextView tvCommission, @NonNull TextView tvDate, @NonNull TextView tvProduct,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvClientName = tvClientName;
    this.tvCommission = tvCommission;
    this.tvDate = tvDate;
    this.tvProduct = tvProduct;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the card's own
    // layout attributes are dropped and the card is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built from it; attachToRoot stays false so
    // the card itself is returned rather than the parent, and attaching happens below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing ID in this
    // order. For example, if tvClientName is found but tvCommission is not, the later lookups are
    // skipped and the exception names tvCommission.
    missingId: {
      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type fails here
      // with a ClassCastException.
      return new ItemCommissionBinding((MaterialCardView) rootView, tvClientName, tvCommission,
          tvDate, tvProduct, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
