/*
 * Binds one token-plan card from item_token_plan: the card itself plus five text views for badge,
 * per-unit price, title, price and token count. inflate creates the card and passes it to bind.
 * bind looks up the five text views by id and returns a binding only when all are found; otherwise
 * it throws NullPointerException naming the first missing id. The plan card is not looked up
 * because it is the root, so it can never be reported as missing.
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
 * Row binding for {@code res/layout/item_token_plan.xml}.
 */
public final class ItemTokenPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, so changes made through cardTokenPlan and through
   * getRoot affect one card.
   */
  @NonNull
  public final MaterialCardView cardTokenPlan;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvPerPrice;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTokenCount;

  private ItemTokenPlanBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTokenPlan, @NonNull TextView tvBadge,
      @NonNull TextView tvPerPrice, @NonNull TextView tvPlanTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvTokenCount) {
    this.rootView = rootView;
    this.cardTokenPlan = cardTokenPlan;
    this.tvBadge = tvBadge;
    this.tvPerPrice = tvPerPrice;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPrice = tvPrice;
    this.tvTokenCount = tvTokenCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflating; attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static ItemTokenPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_token_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException at the first cast if the root is not a MaterialCardView, before any
   * child lookup runs.
   */
  @NonNull
  public static ItemTokenPlanBinding bind(@NonNull View rootView) {
    int id;
    // The cast of the root needs no id, so a break can only come from the text view lookups below,
    // each of which sets id first.
    missingId: {
      // The root card itself is the plan card.
      MaterialCardView cardTokenPlan = (MaterialCardView) rootView;

      // The remaining ids are checked in the order tvBadge, tvPerPrice, tvPlanTitle, tvPrice,
      // tvTokenCount, and the search stops at the first one not found.
      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvPerPrice;
      TextView tvPerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPerPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTokenCount;
      TextView tvTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenCount == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root field and cardTokenPlan both receive the
      // same card.
      return new ItemTokenPlanBinding((MaterialCardView) rootView, cardTokenPlan, tvBadge,
          tvPerPrice, tvPlanTitle, tvPrice, tvTokenCount);
    }
    // The reported name comes from the last id assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
