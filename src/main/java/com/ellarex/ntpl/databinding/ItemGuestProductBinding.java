/*
 * Wraps the item_guest_product layout in an object that holds its card root and thirteen child
 * views. The children are two buttons, a banner image, a commission banner container with its
 * value and subtext, and the text views for product title, type chip, category, age, CIBIL,
 * employment and income. Either inflate overload builds the view tree and passes the root to bind.
 * bind looks up each child in a fixed order and only then calls the private constructor, so every
 * field of a returned binding refers to a real view inside the card.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemGuestProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnGuestProductApply;

  @NonNull
  public final MaterialButton btnGuestProductViewDetails;

  @NonNull
  public final ImageView ivProductBanner;

  /**
   * The commission banner container is held separately from its two text views, so it can be
   * handled as a unit while tvCommissionValue and tvCommissionSub carry its text.
   */
  @NonNull
  public final LinearLayout layoutCommissionBanner;

  @NonNull
  public final TextView tvCommissionSub;

  @NonNull
  public final TextView tvCommissionValue;

  @NonNull
  public final TextView tvGuestProductAge;

  @NonNull
  public final TextView tvGuestProductCategory;

  @NonNull
  public final TextView tvGuestProductCibil;

  @NonNull
  public final TextView tvGuestProductEmployment;

  @NonNull
  public final TextView tvGuestProductIncome;

  @NonNull
  public final TextView tvGuestProductTitle;

  @NonNull
  public final TextView tvGuestProductTypeChip;

  private ItemGuestProductBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnGuestProductApply,
      @NonNull MaterialButton btnGuestProductViewDetails, @NonNull ImageView ivProductBanner,
      @NonNull LinearLayout layoutCommissionBanner, @NonNull TextView tvCommissionSub,
      @NonNull TextView tvCommissionValue, @NonNull TextView tvGuestProductAge,
      @NonNull TextView tvGuestProductCategory, @NonNull TextView tvGuestProductCibil,
      @NonNull TextView tvGuestProductEmployment, @NonNull TextView tvGuestProductIncome,
      @NonNull TextView tvGuestProductTitle, @NonNull TextView tvGuestProductTypeChip) {
    this.rootView = rootView;
    this.btnGuestProductApply = btnGuestProductApply;
    this.btnGuestProductViewDetails = btnGuestProductViewDetails;
    this.ivProductBanner = ivProductBanner;
    this.layoutCommissionBanner = layoutCommissionBanner;
    this.tvCommissionSub = tvCommissionSub;
    this.tvCommissionValue = tvCommissionValue;
    this.tvGuestProductAge = tvGuestProductAge;
    this.tvGuestProductCategory = tvGuestProductCategory;
    this.tvGuestProductCibil = tvGuestProductCibil;
    this.tvGuestProductEmployment = tvGuestProductEmployment;
    this.tvGuestProductIncome = tvGuestProductIncome;
    this.tvGuestProductTitle = tvGuestProductTitle;
    this.tvGuestProductTypeChip = tvGuestProductTypeChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuestProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card's layout attributes have no
    // parent to resolve against until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card itself for bind. The parent is
    // still passed so layout params come from it. addView then attaches only when requested, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_guest_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being searched, so a break leaves it pointing at the first
    // absent view. For example, if the two buttons are found but ivProductBanner is not, the
    // exception names ivProductBanner and the eleven later lookups never run.
    missingId: {
      id = R.id.btnGuestProductApply;
      MaterialButton btnGuestProductApply = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestProductApply == null) {
        break missingId;
      }

      id = R.id.btnGuestProductViewDetails;
      MaterialButton btnGuestProductViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestProductViewDetails == null) {
        break missingId;
      }

      id = R.id.ivProductBanner;
      // The search covers views nested at any depth under the card, not only its direct children.
      // The found view is cast to ImageView on assignment, so a non-image view with this ID throws
      // ClassCastException.
      ImageView ivProductBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivProductBanner == null) {
        break missingId;
      }

      id = R.id.layoutCommissionBanner;
      LinearLayout layoutCommissionBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommissionBanner == null) {
        break missingId;
      }

      id = R.id.tvCommissionSub;
      TextView tvCommissionSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionSub == null) {
        break missingId;
      }

      id = R.id.tvCommissionValue;
      TextView tvCommissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionValue == null) {
        break missingId;
      }

      id = R.id.tvGuestProductAge;
      TextView tvGuestProductAge = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductAge == null) {
        break missingId;
      }

      id = R.id.tvGuestProductCategory;
      TextView tvGuestProductCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductCategory == null) {
        break missingId;
      }

      id = R.id.tvGuestProductCibil;
      TextView tvGuestProductCibil = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductCibil == null) {
        break missingId;
      }

      id = R.id.tvGuestProductEmployment;
      TextView tvGuestProductEmployment = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductEmployment == null) {
        break missingId;
      }

      id = R.id.tvGuestProductIncome;
      TextView tvGuestProductIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductIncome == null) {
        break missingId;
      }

      id = R.id.tvGuestProductTitle;
      TextView tvGuestProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductTitle == null) {
        break missingId;
      }

      id = R.id.tvGuestProductTypeChip;
      TextView tvGuestProductTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductTypeChip == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so the layout's top element must be that type or a
      // ClassCastException is thrown here.
      return new ItemGuestProductBinding((MaterialCardView) rootView, btnGuestProductApply,
          btnGuestProductViewDetails, ivProductBanner, layoutCommissionBanner, tvCommissionSub,
          tvCommissionValue, tvGuestProductAge, tvGuestProductCategory, tvGuestProductCibil,
          tvGuestProductEmployment, tvGuestProductIncome, tvGuestProductTitle,
          tvGuestProductTypeChip);
    }
    // getResourceName converts the numeric ID into its full resource name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
