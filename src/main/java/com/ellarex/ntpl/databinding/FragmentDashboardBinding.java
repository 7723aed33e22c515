/*
 * Holds typed references to the root LinearLayout and 23 child views of the fragment_dashboard
 * layout, each looked up once by ID so callers can read and update them directly. Both inflate
 * overloads end in bind. bind resolves every required view in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first ID it cannot find. The private
 * constructor is reached only from bind, so every instance holds non-null views taken from a
 * single view tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root element must be that
   * type or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuyTokens;

  /**
   * Despite its prefix this is a LinearLayout, so only View and LinearLayout methods are available
   * on it. Changing the element type in the layout means changing both this field's type and the
   * matching local in bind.
   */
  @NonNull
  public final LinearLayout btnCreditChecks;

  /**
   * Also not a button class: a MaterialCardView, the same type as the card fields that follow.
   */
  @NonNull
  public final MaterialCardView btnWithdrawals;

  @NonNull
  public final MaterialCardView cardApplicationPipeline;

  @NonNull
  public final MaterialCardView cardEarnings;

  /**
   * A LinearLayout, not a MaterialCardView like the other card fields, so card-specific methods do
   * not apply to it.
   */
  @NonNull
  public final LinearLayout cardPrefillQuickCheck;

  @NonNull
  public final MaterialCardView cardWallet;

  @NonNull
  public final LinearLayout layoutBaseScoreContent;

  @NonNull
  public final RecyclerView rvRecentActivity;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshDashboard;

  @NonNull
  public final TextView tvApprovalStatus;

  @NonNull
  public final TextView tvCrifTokenBalance;

  @NonNull
  public final TextView tvCustomerCount;

  @NonNull
  public final TextView tvEarnings;

  @NonNull
  public final TextView tvHomeCreditBaseBureau;

  @NonNull
  public final TextView tvHomeCreditProBureau;

  @NonNull
  public final TextView tvPrefillTokenBalance;

  @NonNull
  public final TextView tvProBureauBadge;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvTokenBalance;

  @NonNull
  public final TextView tvTotalReferrals;

  @NonNull
  public final TextView tvWalletBalance;

  @NonNull
  public final TextView txtVenderType;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. Many
   * adjacent parameters share the TextView type, so swapping two arguments in bind would compile
   * and silently bind the wrong view.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBuyTokens, @NonNull LinearLayout btnCreditChecks,
      @NonNull MaterialCardView btnWithdrawals, @NonNull MaterialCardView cardApplicationPipeline,
      @NonNull MaterialCardView cardEarnings, @NonNull LinearLayout cardPrefillQuickCheck,
      @NonNull MaterialCardView cardWallet, @NonNull LinearLayout layoutBaseScoreContent,
      @NonNull RecyclerView rvRecentActivity,
      @NonNull SwipeRefreshLayout swipeRefreshDashboard, @NonNull TextView tvApprovalStatus,
      @NonNull TextView tvCrifTokenBalance, @NonNull TextView tvCustomerCount,
      @NonNull TextView tvEarnings, @NonNull TextView tvHomeCreditBaseBureau,
      @NonNull TextView tvHomeCreditProBureau, @NonNull TextView tvPrefillTokenBalance,
      @NonNull TextView tvProBureauBadge, @NonNull TextView tvReferralCode,
      @NonNull TextView tvTokenBalance, @NonNull TextView tvTotalReferrals,
      @NonNull TextView tvWalletBalance, @NonNull TextView txtVenderType) {
    this.rootView = rootView;
    this.btnBuyTokens = btnBuyTokens;
    this.btnCreditChecks = btnCreditChecks;
    this.btnWithdrawals = btnWithdrawals;
    this.cardApplicationPipeline = cardApplicationPipeline;
    this.cardEarnings = cardEarnings;
    this.cardPrefillQuickCheck = cardPrefillQuickCheck;
    this.cardWallet = cardWallet;
    this.layoutBaseScoreContent = layoutBaseScoreContent;
    this.rvRecentActivity = rvRecentActivity;
    this.swipeRefreshDashboard = swipeRefreshDashboard;
    this.tvApprovalStatus = tvApprovalStatus;
    this.tvCrifTokenBalance = tvCrifTokenBalance;
    this.tvCustomerCount = tvCustomerCount;
    this.tvEarnings = tvEarnings;
    this.tvHomeCreditBaseBureau = tvHomeCreditBaseBureau;
    this.tvHomeCreditProBureau = tvHomeCreditProBureau;
    this.tvPrefillTokenBalance = tvPrefillTokenBalance;
    this.tvProBureauBadge = tvProBureauBadge;
    this.tvReferralCode = tvReferralCode;
    this.tvTokenBalance = tvTokenBalance;
    this.tvTotalReferrals = tvTotalReferrals;
    this.tvWalletBalance = tvWalletBalance;
    this.txtVenderType = txtVenderType;
  }

  /**
   * Returns the exact view that bind received, which is the object to insert into a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. The root's layout attributes from XML are then
   * not turned into LayoutParams until something adds the view to a parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params for the root
    // from the parent's type. The add itself is left to the explicit step below, so the view is
    // never added twice.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a lookup in bind fails, the view is still left
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold all the required IDs, not only one produced by
   * inflate. findChildViewById searches the children of rootView, so the root itself is never
   * matched against these IDs.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup sets id before searching and breaks on null, so control reaches the throw only
    // with id naming the first absent view; later views are not searched. The label and the String
    // local below share a name, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.btnBuyTokens;
      // The generic return value is cast to MaterialButton on assignment. A view with this ID but
      // of another type therefore throws ClassCastException instead of taking the missing-ID path.
      MaterialButton btnBuyTokens = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTokens == null) {
        break missingId;
      }

      id = R.id.btnCreditChecks;
      LinearLayout btnCreditChecks = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditChecks == null) {
        break missingId;
      }

      id = R.id.btnWithdrawals;
      MaterialCardView btnWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawals == null) {
        break missingId;
      }

      id = R.id.cardApplicationPipeline;
      MaterialCardView cardApplicationPipeline = ViewBindings.findChildViewById(rootView, id);
      if (cardApplicationPipeline == null) {
        break missingId;
      }

      id = R.id.cardEarnings;
      MaterialCardView cardEarnings = ViewBindings.findChildViewById(rootView, id);
      if (cardEarnings == null) {
        break missingId;
      }

      id = R.id.cardPrefillQuickCheck;
      LinearLayout cardPrefillQuickCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardPrefillQuickCheck == null) {
        break missingId;
      }

      id = R.id.cardWallet;
      MaterialCardView cardWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardWallet == null) {
        break missingId;
      }

      id = R.id.layoutBaseScoreContent;
      LinearLayout layoutBaseScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseScoreContent == null) {
        break missingId;
      }

      id = R.id.rvRecentActivity;
      RecyclerView rvRecentActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentActivity == null) {
        break missingId;
      }

      id = R.id.swipeRefreshDashboard;
      SwipeRefreshLayout swipeRefreshDashboard = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshDashboard == null) {
        break missingId;
      }

      id = R.id.tvApprovalStatus;
      TextView tvApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalStatus == null) {
        break missingId;
      }

      id = R.id.tvCrifTokenBalance;
      TextView tvCrifTokenBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCrifTokenBalance == null) {
        break missingId;
      }

      id = R.id.tvCustomerCount;
      TextView tvCustomerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCount == null) {
        break missingId;
      }

      id = R.id.tvEarnings;
      TextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditBaseBureau;
      TextView tvHomeCreditBaseBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditBaseBureau == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBureau;
      TextView tvHomeCreditProBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBureau == null) {
        break missingId;
      }

      id = R.id.tvPrefillTokenBalance;
      TextView tvPrefillTokenBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefillTokenBalance == null) {
        break missingId;
      }

      id = R.id.tvProBureauBadge;
      TextView tvProBureauBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProBureauBadge == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tvTokenBalance;
      TextView tvTokenBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenBalance == null) {
        break missingId;
      }

      id = R.id.tvTotalReferrals;
      TextView tvTotalReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReferrals == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      id = R.id.txtVenderType;
      TextView txtVenderType = ViewBindings.findChildViewById(rootView, id);
      if (txtVenderType == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast still throws ClassCastException if
      // rootView is not a LinearLayout, even though every child was found.
      return new FragmentDashboardBinding((LinearLayout) rootView, btnBuyTokens, btnCreditChecks,
          btnWithdrawals, cardApplicationPipeline, cardEarnings, cardPrefillQuickCheck, cardWallet,
          layoutBaseScoreContent, rvRecentActivity, swipeRefreshDashboard, tvApprovalStatus,
          tvCrifTokenBalance, tvCustomerCount, tvEarnings, tvHomeCreditBaseBureau,
          tvHomeCreditProBureau, tvPrefillTokenBalance, tvProBureauBadge, tvReferralCode,
          tvTokenBalance, tvTotalReferrals, tvWalletBalance, txtVenderType);
    }
    // Example: if the layout lacks tvEarnings, the break leaves id equal to R.id.tvEarnings, and
    // getResourceName turns it into text of the form package:id/tvEarnings for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The views found before the failing ID are discarded. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
