/*
 * Gives typed access to one image view and six text views of the item_user_application_row card
 * layout. The inflate overloads create the view tree and hand it to bind. bind walks a fixed list
 * of ids, stops at the first that has no matching child and throws with its resource name, and
 * otherwise wraps the card root and the children in a new instance. Every field is final, so the
 * binding stays tied to the tree it was built from.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemUserApplicationRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivUserAppProduct;

  @NonNull
  public final TextView tvUserAppApplicant;

  @NonNull
  public final TextView tvUserAppApplied;

  @NonNull
  public final TextView tvUserAppCategory;

  @NonNull
  public final TextView tvUserAppCommission;

  @NonNull
  public final TextView tvUserAppProductTitle;

  @NonNull
  public final TextView tvUserAppStatus;

  /**
   * Private constructor; only bind calls it, and only after each of the seven lookups returned a
   * view.
   */
  private ItemUserApplicationRowBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivUserAppProduct, @NonNull TextView tvUserAppApplicant,
      @NonNull TextView tvUserAppApplied, @NonNull TextView tvUserAppCategory,
      @NonNull TextView tvUserAppCommission, @NonNull TextView tvUserAppProductTitle,
      @NonNull TextView tvUserAppStatus) {
    this.rootView = rootView;
    this.ivUserAppProduct = ivUserAppProduct;
    this.tvUserAppApplicant = tvUserAppApplicant;
    this.tvUserAppApplied = tvUserAppApplied;
    this.tvUserAppCategory = tvUserAppCategory;
    this.tvUserAppCommission = tvUserAppCommission;
    this.tvUserAppProductTitle = tvUserAppProductTitle;
    this.tvUserAppStatus = tvUserAppStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserApplicationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams; use the
    // three-argument form inside a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserApplicationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent lends its layout params, and addView runs only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_application_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserApplicationRowBinding bind(@NonNull View rootView) {

      int id;
      // id is written before each lookup, so on a break it names the view that was missing; the
      // image view is checked first, then the six text views in name order.
      missingId: {
        id = R.id.ivUserAppProduct;
        // The result is typed by the variable, so a child with this id that is not an ImageView
        // would fail with a ClassCastException rather than a null.
        ImageView ivUserAppProduct = ViewBindings.findChildViewById(rootView, id);
        if (ivUserAppProduct == null) {
          break missingId;
        }

        id = R.id.tvUserAppApplicant;
        TextView tvUserAppApplicant = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppApplicant == null) {
          break missingId;
        }

        id = R.id.tvUserAppApplied;
        TextView tvUserAppApplied = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppApplied == null) {
          break missingId;
        }

        id = R.id.tvUserAppCategory;
        TextView tvUserAppCategory = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppCategory == null) {
          break missingId;
        }

        id = R.id.tvUserAppCommission;
        TextView tvUserAppCommission = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppCommission == null) {
          break missingId;
        }

        id = R.id.tvUserAppProductTitle;
        TextView tvUserAppProductTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppProductTitle == null) {
          break missingId;
        }

        id = R.id.tvUserAppStatus;
        TextView tvUserAppStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvUserAppStatus == null) {
          break missingId;
        }

        // The root cast happens last, so a non-card root with all children present throws
        // ClassCastException here instead of the missing-view error.
        return new ItemUserApplicationRowBinding((MaterialCardView) rootView, ivUserAppProduct,
            tvUserAppApplicant, tvUserAppApplied, tvUserAppCategory, tvUserAppCommission,
            tvUserAppProductTitle, tvUserAppStatus);
      }
      // Only reached via break; the numeric id becomes its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
