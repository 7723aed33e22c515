/*
 * Holds the views of the token-plan page layout. The inflate methods build the layout and pass its
 * root to bind. bind looks up each required child by id and throws if any is absent. The finished
 * object exposes the tab layout, view pager, selected-plan card with its summary text and buy
 * button, and the root LinearLayout, all fixed for the binding's lifetime.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ellarex.ntpl.R;

/**
 * Instances are created only through bind, so every public view field is non-null once an object
 * exists.
 */
public final class ActivityAllTokenButPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuySelectedPlan;

  @NonNull
  public final MaterialCardView cardSelectedPlanBar;

  /**
   * main is not looked up: it is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TabLayout tokenTabLayout;

  @NonNull
  public final ViewPager2 tokenViewPager;

  @NonNull
  public final TextView tvSelectedPlanSummary;

  private ActivityAllTokenButPageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBuySelectedPlan, @NonNull MaterialCardView cardSelectedPlanBar,
      @NonNull LinearLayout main, @NonNull TabLayout tokenTabLayout,
      @NonNull ViewPager2 tokenViewPager, @NonNull TextView tvSelectedPlanSummary) {
    this.rootView = rootView;
    this.btnBuySelectedPlan = btnBuySelectedPlan;
    this.cardSelectedPlanBar = cardSelectedPlanBar;
    this.main = main;
    this.tokenTabLayout = tokenTabLayout;
    this.tokenViewPager = tokenViewPager;
    this.tvSelectedPlanSummary = tvSelectedPlanSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllTokenButPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllTokenButPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added
    // afterwards, so parent must be non-null in that case, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_token_but_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllTokenButPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this labelled block, id
    // names the view that was missing. The error below reports the first missing view in the order
    // checked.
    missingId: {
      id = R.id.btnBuySelectedPlan;
      MaterialButton btnBuySelectedPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySelectedPlan == null) {
        break missingId;
      }

      id = R.id.cardSelectedPlanBar;
      MaterialCardView cardSelectedPlanBar = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedPlanBar == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by casting; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tokenTabLayout;
      TabLayout tokenTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenTabLayout == null) {
        break missingId;
      }

      id = R.id.tokenViewPager;
      ViewPager2 tokenViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tokenViewPager == null) {
        break missingId;
      }

      id = R.id.tvSelectedPlanSummary;
      TextView tvSelectedPlanSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanSummary == null) {
        break missingId;
      }

      return new ActivityAllTokenButPageBinding((LinearLayout) rootView, btnBuySelectedPlan,
          cardSelectedPlanBar, main, tokenTabLayout, tokenViewPager, tvSelectedPlanSummary);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/name, such
    // as one ending in tokenViewPager, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
