/*
 * Gives typed access to the children of the item_user_product_row card layout: two buttons, an
 * inner card, an image and three text views. Inflating goes through the three-argument inflate,
 * which then calls bind. bind checks the seven ids one at a time and throws for the first missing
 * one, or builds the binding with the outer card as root. Both the root and cardUserProductReward
 * are MaterialCardView, but the inner card is found by id under the root and is a separate view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemUserProductRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnUserProductApply;

  @NonNull
  public final MaterialButton btnUserProductViewDetails;

  @NonNull
  public final MaterialCardView cardUserProductReward;

  @NonNull
  public final ImageView ivUserProductImage;

  @NonNull
  public final TextView tvUserProductCategory;

  @NonNull
  public final TextView tvUserProductReward;

  @NonNull
  public final TextView tvUserProductTitle;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that no field is
   * null.
   */
  private ItemUserProductRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnUserProductApply, @NonNull MaterialButton btnUserProductViewDetails,
      @NonNull MaterialCardView cardUserProductReward, @NonNull ImageView ivUserProductImage,
      @NonNull TextView tvUserProductCategory, @NonNull TextView tvUserProductReward,
      @NonNull TextView tvUserProductTitle) {
    this.rootView = rootView;
    this.btnUserProductApply = btnUserProductApply;
    this.btnUserProductViewDetails = btnUserProductViewDetails;
    this.cardUserProductReward = cardUserProductReward;
    this.ivUserProductImage = ivUserProductImage;
    this.tvUserProductCategory = tvUserProductCategory;
    this.tvUserProductReward = tvUserProductReward;
    this.tvUserProductTitle = tvUserProductTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot make LayoutParams for the root, so width, height and
    // margins set on it in the XML are lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; the view is added by hand
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_user_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserProductRowBinding bind(@NonNull View rootView) {

      int id;
      // Exiting the labeled block with break leaves id on the failing lookup, so the error always
      // names the first missing view in the order buttons, inner card, image, texts.
      missingId: {
        id = R.id.btnUserProductApply;
        MaterialButton btnUserProductApply = ViewBindings.findChildViewById(rootView, id);
        if (btnUserProductApply == null) {
          break missingId;
        }

        id = R.id.btnUserProductViewDetails;
        MaterialButton btnUserProductViewDetails = ViewBindings.findChildViewById(rootView, id);
        if (btnUserProductViewDetails == null) {
          break missingId;
        }

        id = R.id.cardUserProductReward;
        // This is the nested card, not the root; the lookup searches below the root, so it must be
        // a separate child with this id.
        MaterialCardView cardUserProductReward = ViewBindings.findChildViewById(rootView, id);
        if (cardUserProductReward == null) {
          break missingId;
        }

        id = R.id.ivUserProductImage;
        ImageView ivUserProductImage = ViewBindings.findChildViewById(rootView, id);
        if (ivUserProductImage == null) {
          break missingId;
        }

        id = R.id.tvUserProductCategory;
        TextView tvUserProductCategory = ViewBindings.findChildViewById(rootView, id);
        if (tvUserProductCategory == null) {
          break missingId;
        }

        id = R.id.tvUserProductReward;
        TextView tvUserProductReward = ViewBindings.findChildViewById(rootView, id);
        if (tvUserProductReward == null) {
          break missingId;
        }

        id = R.id.tvUserProductTitle;
        TextView tvUserProductTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvUserProductTitle == null) {
          break missingId;
        }

        // The root is cast to MaterialCardView only here, so a wrong root type is reported only
        // when all seven children exist.
        return new ItemUserProductRowBinding((MaterialCardView) rootView, btnUserProductApply,
            btnUserProductViewDetails, cardUserProductReward, ivUserProductImage,
            tvUserProductCategory, tvUserProductReward, tvUserProductTitle);
      }
      // Reached only when a lookup broke out; getResourceName turns the id into a readable name
      // for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
