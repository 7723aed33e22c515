/*
 * Wraps the view tree inflated from R.layout.fragment_token in an object whose public final fields
 * point at its buttons, card, lists, refresh layout and text views, plus one nested binding for
 * the empty-history block. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so an instance exists only once every required view was found. bind
 * resolves each ID under the given root in a fixed order and keeps the ID it is looking up in a
 * shared local. On the first miss it turns that ID into a resource name for a
 * NullPointerException. getRoot hands back the LinearLayout the lookups started from.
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

/**
 * Every field is final and set once by the private constructor, so code holding an instance can
 * read any view without null checks.
 */
public final class FragmentTokenBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout; getRoot returns it so callers can place
   * it in a view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuyProTokens;

  @NonNull
  public final MaterialButton btnBuyTokens;

  @NonNull
  public final TextView btnLifetime;

  @NonNull
  public final TextView btnMonthly;

  @NonNull
  public final MaterialButton btnPurchaseHistory;

  @NonNull
  public final MaterialButton btnUsageHistory;

  @NonNull
  public final MaterialCardView cardProTokens;

  /**
   * This field is not a View but the nested binding built from the view found under
   * R.id.layoutTokenHistoryEmpty; that binding's own fields reach the views inside the block.
   */
  @NonNull
  public final LayoutEmptyStatePremiumBinding layoutTokenHistoryEmpty;

  @NonNull
  public final RecyclerView rvCommissionHistory;

  @NonNull
  public final RecyclerView rvTokenHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshToken;

  @NonNull
  public final TextView tvChecksPeriod;

  @NonNull
  public final TextView tvChecksUsed;

  @NonNull
  public final TextView tvCommissionEarned;

  @NonNull
  public final TextView tvCommissionPeriodLabel;

  @NonNull
  public final TextView tvCurrentPrefillTokens;

  @NonNull
  public final TextView tvCurrentProTokens;

  @NonNull
  public final TextView tvCurrentProTokensLegacy;

  @NonNull
  public final TextView tvCurrentTokens;

  @NonNull
  public final TextView tvHistorySectionTitle;

  @NonNull
  public final TextView tvLifetimePurchased;

  @NonNull
  public final TextView tvPerCheckCredit;

  @NonNull
  public final TextView tvProBureauBadge;

  @NonNull
  public final TextView tvProChecksUsed;

  @NonNull
  public final TextView tvProLifetimePurchased;

  @NonNull
  public final TextView tvProPerCheckCredit;

  @NonNull
  public final TextView tvRegularChecksUsed;

  @NonNull
  public final TextView tvRegularLifetimePurchased;

  @NonNull
  public final TextView tvRegularPerCheckCredit;

  @NonNull
  public final TextView tvTokenHistoryFilterLabel;

  private FragmentTokenBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBuyProTokens, @NonNull MaterialButton btnBuyTokens,
      @NonNull TextView btnLifetime, @NonNull TextView btnMonthly,
      @NonNull MaterialButton btnPurchaseHistory, @NonNull MaterialButton btnUsageHistory,
      @NonNull MaterialCardView cardProTokens,
      @NonNull LayoutEmptyStatePremiumBinding layoutTokenHistoryEmpty,
      @NonNull RecyclerView rvCommissionHistory, @NonNull RecyclerView rvTokenHistory,
      @NonNull SwipeRefreshLayout swipeRefreshToken, @NonNull TextView tvChecksPeriod,
      @NonNull TextView tvChecksUsed, @NonNull TextView tvCommissionEarned,
      @NonNull TextView tvCommissionPeriodLabel, @NonNull TextView tvCurrentPrefillTokens,
      @NonNull TextView tvCurrentProTokens, @NonNull TextView tvCurrentProTokensLegacy,
      @NonNull TextView tvCurrentTokens, @NonNull TextView tvHistorySectionTitle,
      @NonNull TextView tvLifetimePurchased, @NonNull TextView tvPerCheckCredit,
      @NonNull TextView tvProBureauBadge, @NonNull TextView tvProChecksUsed,
      @NonNull TextView tvProLifetimePurchased, @NonNull TextView tvProPerCheckCredit,
      @NonNull TextView tvRegularChecksUsed, @NonNull TextView tvRegularLifetimePurchased,
      @NonNull TextView tvRegularPerCheckCredit, @NonNull TextView tvTokenHistoryFilterLabel) {
    this.rootView = rootView;
    this.btnBuyProTokens = btnBuyProTokens;
    this.btnBuyTokens = btnBuyTokens;
    this.btnLifetime = btnLifetime;
    this.btnMonthly = btnMonthly;
    this.btnPurchaseHistory = btnPurchaseHistory;
    this.btnUsageHistory = btnUsageHistory;
    this.cardProTokens = cardProTokens;
    this.layoutTokenHistoryEmpty = layoutTokenHistoryEmpty;
    this.rvCommissionHistory = rvCommissionHistory;
    this.rvTokenHistory = rvTokenHistory;
    this.swipeRefreshToken = swipeRefreshToken;
    this.tvChecksPeriod = tvChecksPeriod;
    this.tvChecksUsed = tvChecksUsed;
    this.tvCommissionEarned = tvCommissionEarned;
    this.tvCommissionPeriodLabel = tvCommissionPeriodLabel;
    this.tvCurrentPrefillTokens = tvCurrentPrefillTokens;
    this.tvCurrentProTokens = tvCurrentProTokens;
    this.tvCurrentProTokensLegacy = tvCurrentProTokensLegacy;
    this.tvCurrentTokens = tvCurrentTokens;
    this.tvHistorySectionTitle = tvHistorySectionTitle;
    this.tvLifetimePurchased = tvLifetimePurchased;
    this.tvPerCheckCredit = tvPerCheckCredit;
    this.tvProBureauBadge = tvProBureauBadge;
    this.tvProChecksUsed = tvProChecksUsed;
    this.tvProLifetimePurchased = tvProLifetimePurchased;
    this.tvProPerCheckCredit = tvProPerCheckCredit;
    this.tvRegularChecksUsed = tvRegularChecksUsed;
    this.tvRegularLifetimePurchased = tvRegularLifetimePurchased;
    this.tvRegularPerCheckCredit = tvRegularPerCheckCredit;
    this.tvTokenHistoryFilterLabel = tvTokenHistoryFilterLabel;
  }

  /**
   * Returns the same stored root on every call; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must add it to one itself.
   */
  @NonNull
  public static FragmentTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds; a missing required view
   * surfaces as the NullPointerException thrown by bind.
   */
  @NonNull
  public static FragmentTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while still returning the inflated root rather than parent, and bind needs that
    // root as its starting point.
    View root = inflater.inflate(R.layout.fragment_token, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree that has the expected IDs, so it can wrap a view inflated
   * elsewhere; the root must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentTokenBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one ends the lookup.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with break,
    // skipping the constructor. id is assigned before each lookup, so after a break it names the
    // view that was not found. Example: if btnBuyProTokens and btnBuyTokens are found but
    // btnLifetime is not, the block exits with id equal to R.id.btnLifetime and the later lookups
    // never run.
    missingId: {
      id = R.id.btnBuyProTokens;
      MaterialButton btnBuyProTokens = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyProTokens == null) {
        break missingId;
      }

      id = R.id.btnBuyTokens;
      MaterialButton btnBuyTokens = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTokens == null) {
        break missingId;
      }

      id = R.id.btnLifetime;
      TextView btnLifetime = ViewBindings.findChildViewById(rootView, id);
      if (btnLifetime == null) {
        break missingId;
      }

      id = R.id.btnMonthly;
      TextView btnMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btnPurchaseHistory;
      MaterialButton btnPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseHistory == null) {
        break missingId;
      }

      id = R.id.btnUsageHistory;
      MaterialButton btnUsageHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnUsageHistory == null) {
        break missingId;
      }

      id = R.id.cardProTokens;
      MaterialCardView cardProTokens = ViewBindings.findChildViewById(rootView, id);
      if (cardProTokens == null) {
        break missingId;
      }

      id = R.id.layoutTokenHistoryEmpty;
      // Looked up as a plain View because only the wrapper binding built from it is stored, not
      // the view itself.
      View layoutTokenHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutTokenHistoryEmpty == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested bind always receives a non-null
      // view; how a missing inner view is handled is decided in that class, not here.
      LayoutEmptyStatePremiumBinding binding_layoutTokenHistoryEmpty = LayoutEmptyStatePremiumBinding.bind(layoutTokenHistoryEmpty);

      id = R.id.rvCommissionHistory;
      RecyclerView rvCommissionHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvCommissionHistory == null) {
        break missingId;
      }

      id = R.id.rvTokenHistory;
      RecyclerView rvTokenHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvTokenHistory == null) {
        break missingId;
      }

      id = R.id.swipeRefreshToken;
      SwipeRefreshLayout swipeRefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshToken == null) {
        break missingId;
      }

      id = R.id.tvChecksPeriod;
      TextView tvChecksPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvChecksPeriod == null) {
        break missingId;
      }

      id = R.id.tvChecksUsed;
      TextView tvChecksUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvChecksUsed == null) {
        break missingId;
      }

      id = R.id.tvCommissionEarned;
      TextView tvCommissionEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionEarned == null) {
        break missingId;
      }

      id = R.id.tvCommissionPeriodLabel;
      TextView tvCommissionPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionPeriodLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrefillTokens;
      TextView tvCurrentPrefillTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrefillTokens == null) {
        break missingId;
      }

      id = R.id.tvCurrentProTokens;
      TextView tvCurrentProTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProTokens == null) {
        break missingId;
      }

      id = R.id.tvCurrentProTokensLegacy;
      TextView tvCurrentProTokensLegacy = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProTokensLegacy == null) {
        break missingId;
      }

      id = R.id.tvCurrentTokens;
      TextView tvCurrentTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTokens == null) {
        break missingId;
      }

      id = R.id.tvHistorySectionTitle;
      TextView tvHistorySectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistorySectionTitle == null) {
        break missingId;
      }

      id = R.id.tvLifetimePurchased;
      TextView tvLifetimePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetimePurchased == null) {
        break missingId;
      }

      id = R.id.tvPerCheckCredit;
      TextView tvPerCheckCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvPerCheckCredit == null) {
        break missingId;
      }

      id = R.id.tvProBureauBadge;
      TextView tvProBureauBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProBureauBadge == null) {
        break missingId;
      }

      id = R.id.tvProChecksUsed;
      TextView tvProChecksUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvProChecksUsed == null) {
        break missingId;
      }

      id = R.id.tvProLifetimePurchased;
      TextView tvProLifetimePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvProLifetimePurchased == null) {
        break missingId;
      }

      id = R.id.tvProPerCheckCredit;
      TextView tvProPerCheckCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvProPerCheckCredit == null) {
        break missingId;
      }

      id = R.id.tvRegularChecksUsed;
      TextView tvRegularChecksUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularChecksUsed == null) {
        break missingId;
      }

      id = R.id.tvRegularLifetimePurchased;
      TextView tvRegularLifetimePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularLifetimePurchased == null) {
        break missingId;
      }

      id = R.id.tvRegularPerCheckCredit;
      TextView tvRegularPerCheckCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularPerCheckCredit == null) {
        break missingId;
      }

      id = R.id.tvTokenHistoryFilterLabel;
      TextView tvTokenHistoryFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenHistoryFilterLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the root is a LinearLayout,
      // matching the rootView field type.
      return new FragmentTokenBinding((LinearLayout) rootView, btnBuyProTokens, btnBuyTokens,
          btnLifetime, btnMonthly, btnPurchaseHistory, btnUsageHistory, cardProTokens,
          binding_layoutTokenHistoryEmpty, rvCommissionHistory, rvTokenHistory,
          swipeRefreshToken, tvChecksPeriod, tvChecksUsed, tvCommissionEarned,
          tvCommissionPeriodLabel, tvCurrentPrefillTokens, tvCurrentProTokens,
          tvCurrentProTokensLegacy, tvCurrentTokens, tvHistorySectionTitle, tvLifetimePurchased,
          tvPerCheckCredit, tvProBureauBadge, tvProChecksUsed, tvProLifetimePurchased,
          tvProPerCheckCredit, tvRegularChecksUsed, tvRegularLifetimePurchased,
          tvRegularPerCheckCredit, tvTokenHistoryFilterLabel);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name so the message
    // points at the absent view; if id is not a known resource, getResourceName itself throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception, so callers of inflate or bind never receive a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
