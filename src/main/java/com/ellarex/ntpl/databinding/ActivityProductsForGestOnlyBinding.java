/*
 * Holds typed references to the views of the activity_products_for_gest_only layout so callers can
 * reach them without their own id lookups. Both inflate overloads create the view tree and hand
 * its root to bind, which looks up each required id beneath that root and builds the binding only
 * if every lookup succeeds. The first id it cannot find stops the lookups and ends in a
 * NullPointerException naming that id. Once built, the binding never changes which view each field
 * points to, because every field is final and the only constructor is private.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * One instance belongs to one inflated view tree; inflating the layout again yields a new tree and
 * so needs a new binding, since these fields keep pointing at the old views.
 */
public final class ActivityProductsForGestOnlyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as guestProductsRoot, since
   * bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons are split across two types, ImageButton and MaterialButton, and each field is declared
   * with the exact type bind casts the found view to.
   */
  @NonNull
  public final ImageButton btnGuestFilter;

  @NonNull
  public final MaterialButton btnGuestHomeBannerApply;

  @NonNull
  public final MaterialButton btnGuestPromptLogin;

  @NonNull
  public final MaterialButton btnGuestResetEmptyFilters;

  @NonNull
  public final ImageButton btnGuestViewModeToggle;

  @NonNull
  public final ImageButton btnHomeCreditBaseInfo;

  @NonNull
  public final MaterialButton btnHomeCreditDownloadProReport;

  @NonNull
  public final MaterialButton btnHomeCreditDownloadReport;

  @NonNull
  public final ImageButton btnHomeCreditProInfo;

  @NonNull
  public final MaterialButton btnHomeCreditViewProReport;

  @NonNull
  public final MaterialButton btnHomeCreditViewReport;

  @NonNull
  public final MaterialCardView cardGuestHomeBannerApply;

  @NonNull
  public final MaterialCardView cardGuestLoginPrompt;

  @NonNull
  public final MaterialCardView cardHomeCreditScores;

  /**
   * Declared as MaterialButton, not Chip, so only MaterialButton and Button methods are available
   * on these five fields.
   */
  @NonNull
  public final MaterialButton chipAll;

  @NonNull
  public final MaterialButton chipAutoLoan;

  @NonNull
  public final MaterialButton chipCreditCard;

  @NonNull
  public final MaterialButton chipHomeLoan;

  @NonNull
  public final MaterialButton chipLoan;

  /**
   * Both gauges are the project's own view type, so a layout holding a different class under
   * either id fails bind with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final CreditScoreGaugeView creditGauge;

  @NonNull
  public final CreditScoreGaugeView creditGaugePro;

  /**
   * Not looked up by id: bind takes the root view itself and casts it, so this always equals the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout guestProductsRoot;

  @NonNull
  public final LinearLayout layoutBaseScoreContent;

  @NonNull
  public final LinearLayout layoutGuestFilters;

  @NonNull
  public final LinearLayout layoutGuestProductsEmpty;

  @NonNull
  public final LinearLayout layoutHomeCreditBaseActions;

  @NonNull
  public final LinearLayout layoutHomeCreditProActions;

  @NonNull
  public final LinearLayout layoutHomeCreditScoreCard;

  @NonNull
  public final LinearLayout layoutHomeCreditScoresContent;

  @NonNull
  public final LinearLayout layoutHomeCreditScoresLoading;

  @NonNull
  public final LinearLayout layoutProScoreContent;

  /**
   * Unlike guestProductsRoot, this one comes from a child lookup, so the id it carries must sit on
   * a view beneath the root, not on the root itself.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * The scroll container and the list inside it are separate fields; a maintainer changing
   * scrolling behaviour must deal with both views.
   */
  @NonNull
  public final NestedScrollView nestedGuestProducts;

  @NonNull
  public final RecyclerView rvGuestProducts;

  /**
   * Two separate shimmer containers are bound; nothing in this binding picks between them, so any
   * choice of which to show is left to the code that uses the binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerGuestProductsBig;

  @NonNull
  public final ShimmerFrameLayout shimmerGuestProductsCompact;

  /**
   * Bound like every other view; the binding adds no refresh listener, so the caller must attach
   * one.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshGuestProducts;

  /**
   * The last group of fields is all TextView, so a TextView subclass in the layout binds as well,
   * but a view of another class under one of these ids fails bind with a ClassCastException.
   */
  @NonNull
  public final TextView tvCreditScoreLastUpdated;

  @NonNull
  public final TextView tvCreditScoreLastUpdatedPro;

  @NonNull
  public final TextView tvCreditScoreStatus;

  @NonNull
  public final TextView tvCreditScoreStatusPro;

  @NonNull
  public final TextView tvGuestProductsEmptySubtitle;

  @NonNull
  public final TextView tvGuestProductsEmptyTitle;

  @NonNull
  public final TextView tvHomeCreditBaseBureau;

  @NonNull
  public final TextView tvHomeCreditBaseDelta;

  @NonNull
  public final TextView tvHomeCreditProBadge;

  @NonNull
  public final TextView tvHomeCreditProBureau;

  @NonNull
  public final TextView tvHomeCreditProDelta;

  @NonNull
  public final TextView tvProductCount;

  /**
   * Private, so bind is its only caller, and the order of its 50 parameters must match bind's
   * argument list exactly; many neighbouring parameters share a type, so a swap still compiles but
   * binds the wrong view.
   */
  private ActivityProductsForGestOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnGuestFilter, @NonNull MaterialButton btnGuestHomeBannerApply,
      @NonNull MaterialButton btnGuestPromptLogin,
      @NonNull MaterialButton btnGuestResetEmptyFilters,
      @NonNull ImageButton btnGuestViewModeToggle, @NonNull ImageButton btnHomeCreditBaseInfo,
      @NonNull MaterialButton btnHomeCreditDownloadProReport,
      @NonNull MaterialButton btnHomeCreditDownloadReport, @NonNull ImageButton btnHomeCreditProInfo,
      @NonNull MaterialButton btnHomeCreditViewProReport,
      @NonNull MaterialButton btnHomeCreditViewReport,
      @NonNull MaterialCardView cardGuestHomeBannerApply,
      @NonNull MaterialCardView cardGuestLoginPrompt,
      @NonNull MaterialCardView cardHomeCreditScores, @NonNull MaterialButton chipAll,
      @NonNull MaterialButton chipAutoLoan, @NonNull MaterialButton chipCreditCard,
      @NonNull MaterialButton chipHomeLoan, @NonNull MaterialButton chipLoan,
      @NonNull CreditScoreGaugeView creditGauge, @NonNull CreditScoreGaugeView creditGaugePro,
      @NonNull LinearLayout guestProductsRoot, @NonNull LinearLayout layoutBaseScoreContent,
      @NonNull LinearLayout layoutGuestFilters, @NonNull LinearLayout layoutGuestProductsEmpty,
      @NonNull LinearLayout layoutHomeCreditBaseActions,
      @NonNull LinearLayout layoutHomeCreditProActions,
      @NonNull LinearLayout layoutHomeCreditScoreCard,
      @NonNull LinearLayout layoutHomeCreditScoresContent,
      @NonNull LinearLayout layoutHomeCreditScoresLoading,
      @NonNull LinearLayout layoutProScoreContent, @NonNull LinearLayout main,
      @NonNull NestedScrollView nestedGuestProducts, @NonNull RecyclerView rvGuestProducts,
      @NonNull ShimmerFrameLayout shimmerGuestProductsBig,
      @NonNull ShimmerFrameLayout shimmerGuestProductsCompact,
      @NonNull SwipeRefreshLayout swipeRefreshGuestProducts,
      @NonNull TextView tvCreditScoreLastUpdated,
      @NonNull TextView tvCreditScoreLastUpdatedPro, @NonNull TextView tvCreditScoreStatus,
      @NonNull TextView tvCreditScoreStatusPro,
      @NonNull TextView tvGuestProductsEmptySubtitle,
      @NonNull TextView tvGuestProductsEmptyTitle, @NonNull TextView tvHomeCreditBaseBureau,
      @NonNull TextView tvHomeCreditBaseDelta, @NonNull TextView tvHomeCreditProBadge,
      @NonNull TextView tvHomeCreditProBureau, @NonNull TextView tvHomeCreditProDelta,
      @NonNull TextView tvProductCount) {
    // Plain field stores with no checks: the non-null guarantee comes wholly from bind having
    // refused to reach the constructor with any lookup that returned null.
    this.rootView = rootView;
    this.btnGuestFilter = btnGuestFilter;
    this.btnGuestHomeBannerApply = btnGuestHomeBannerApply;
    this.btnGuestPromptLogin = btnGuestPromptLogin;
    this.btnGuestResetEmptyFilters = btnGuestResetEmptyFilters;
    this.btnGuestViewModeToggle = btnGuestViewModeToggle;
    this.btnHomeCreditBaseInfo = btnHomeCreditBaseInfo;
    this.btnHomeCreditDownloadProReport = btnHomeCreditDownloadProReport;
    this.btnHomeCreditDownloadReport = btnHomeCreditDownloadReport;
    this.btnHomeCreditProInfo = btnHomeCreditProInfo;
    this.btnHomeCreditViewProReport = btnHomeCreditViewProReport;
    this.btnHomeCreditViewReport = btnHomeCreditViewReport;
    this.cardGuestHomeBannerApply = cardGuestHomeBannerApply;
    this.cardGuestLoginPrompt = cardGuestLoginPrompt;
    this.cardHomeCreditScores = cardHomeCreditScores;
    this.chipAll = chipAll;
    this.chipAutoLoan = chipAutoLoan;
    this.chipCreditCard = chipCreditCard;
    this.chipHomeLoan = chipHomeLoan;
    this.chipLoan = chipLoan;
    this.creditGauge = creditGauge;
    this.creditGaugePro = creditGaugePro;
    this.guestProductsRoot = guestProductsRoot;
    this.layoutBaseScoreContent = layoutBaseScoreContent;
    this.layoutGuestFilters = layoutGuestFilters;
    this.layoutGuestProductsEmpty = layoutGuestProductsEmpty;
    this.layoutHomeCreditBaseActions = layoutHomeCreditBaseActions;
    this.layoutHomeCreditProActions = layoutHomeCreditProActions;
    this.layoutHomeCreditScoreCard = layoutHomeCreditScoreCard;
    this.layoutHomeCreditScoresContent = layoutHomeCreditScoresContent;
    this.layoutHomeCreditScoresLoading = layoutHomeCreditScoresLoading;
    this.layoutProScoreContent = layoutProScoreContent;
    this.main = main;
    this.nestedGuestProducts = nestedGuestProducts;
    this.rvGuestProducts = rvGuestProducts;
    this.shimmerGuestProductsBig = shimmerGuestProductsBig;
    this.shimmerGuestProductsCompact = shimmerGuestProductsCompact;
    this.swipeRefreshGuestProducts = swipeRefreshGuestProducts;
    this.tvCreditScoreLastUpdated = tvCreditScoreLastUpdated;
    this.tvCreditScoreLastUpdatedPro = tvCreditScoreLastUpdatedPro;
    this.tvCreditScoreStatus = tvCreditScoreStatus;
    this.tvCreditScoreStatusPro = tvCreditScoreStatusPro;
    this.tvGuestProductsEmptySubtitle = tvGuestProductsEmptySubtitle;
    this.tvGuestProductsEmptyTitle = tvGuestProductsEmptyTitle;
    this.tvHomeCreditBaseBureau = tvHomeCreditBaseBureau;
    this.tvHomeCreditBaseDelta = tvHomeCreditBaseDelta;
    this.tvHomeCreditProBadge = tvHomeCreditProBadge;
    this.tvHomeCreditProBureau = tvHomeCreditProBureau;
    this.tvHomeCreditProDelta = tvHomeCreditProDelta;
    this.tvProductCount = tvProductCount;
  }

  /**
   * Returns the inflated or bound root, typed as LinearLayout so callers can pass it straight to
   * code that wants that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root then gets no layout params from a parent and
   * is not added anywhere, so the caller must attach it, for example by setting it as the content
   * view.
   */
  @NonNull
  public static ActivityProductsForGestOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root; passing true for
   * attachToParent needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityProductsForGestOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot so the inflater returns the new layout root, not the
    // parent; with true it would return the parent, and bind would then search the parent's whole
    // tree and cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.activity_products_for_gest_only, parent, false);
    // Attaching after inflation keeps the returned root pointing at the layout's own root while
    // still giving the caller an attached view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split so bind can also be used on a root that was inflated
    // elsewhere.
    return bind(root);
  }

  /**
   * Works on a root view of this layout created by any means; the root must be a LinearLayout, or
   * the casts at the root step and in the final constructor call throw ClassCastException.
   */
  @NonNull
  public static ActivityProductsForGestOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Each lookup either falls through to the next one or breaks here, so reaching the return
    // means all 48 lookups found a view; for example, if only tvProductCount is missing, the first
    // 47 succeed and the break at the last check leaves id equal to R.id.tvProductCount.
    missingId: {
      // Lookups run in a fixed alphabetical order by id name, so when several views are missing
      // only the first in this order is reported; fixing one can expose the next.
      id = R.id.btnGuestFilter;
      // findChildViewById searches the descendants of the root but skips the root itself, and it
      // returns null when the root is not a ViewGroup, which would make this first id the one
      // reported.
      ImageButton btnGuestFilter = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id, because the layout lacks it or bind was
      // given a different root; it is not a type mismatch, which throws at the assignment instead.
      if (btnGuestFilter == null) {
        break missingId;
      }

      id = R.id.btnGuestHomeBannerApply;
      MaterialButton btnGuestHomeBannerApply = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestHomeBannerApply == null) {
        break missingId;
      }

      id = R.id.btnGuestPromptLogin;
      MaterialButton btnGuestPromptLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestPromptLogin == null) {
        break missingId;
      }

      id = R.id.btnGuestResetEmptyFilters;
      MaterialButton btnGuestResetEmptyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestResetEmptyFilters == null) {
        break missingId;
      }

      id = R.id.btnGuestViewModeToggle;
      ImageButton btnGuestViewModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestViewModeToggle == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditBaseInfo;
      ImageButton btnHomeCreditBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditBaseInfo == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditDownloadProReport;
      MaterialButton btnHomeCreditDownloadProReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditDownloadProReport == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditDownloadReport;
      MaterialButton btnHomeCreditDownloadReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditDownloadReport == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditProInfo;
      ImageButton btnHomeCreditProInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditProInfo == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditViewProReport;
      MaterialButton btnHomeCreditViewProReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditViewProReport == null) {
        break missingId;
      }

      id = R.id.btnHomeCreditViewReport;
      MaterialButton btnHomeCreditViewReport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCreditViewReport == null) {
        break missingId;
      }

      id = R.id.cardGuestHomeBannerApply;
      MaterialCardView cardGuestHomeBannerApply = ViewBindings.findChildViewById(rootView, id);
      if (cardGuestHomeBannerApply == null) {
        break missingId;
      }

      id = R.id.cardGuestLoginPrompt;
      MaterialCardView cardGuestLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (cardGuestLoginPrompt == null) {
        break missingId;
      }

      id = R.id.cardHomeCreditScores;
      MaterialCardView cardHomeCreditScores = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeCreditScores == null) {
        break missingId;
      }

      id = R.id.chipAll;
      MaterialButton chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipAutoLoan;
      MaterialButton chipAutoLoan = ViewBindings.findChildViewById(rootView, id);
      if (chipAutoLoan == null) {
        break missingId;
      }

      id = R.id.chipCreditCard;
      MaterialButton chipCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (chipCreditCard == null) {
        break missingId;
      }

      id = R.id.chipHomeLoan;
      MaterialButton chipHomeLoan = ViewBindings.findChildViewById(rootView, id);
      if (chipHomeLoan == null) {
        break missingId;
      }

      id = R.id.chipLoan;
      MaterialButton chipLoan = ViewBindings.findChildViewById(rootView, id);
      if (chipLoan == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type at this assignment, which is where
      // a mismatched view class would fail.
      id = R.id.creditGauge;
      CreditScoreGaugeView creditGauge = ViewBindings.findChildViewById(rootView, id);
      if (creditGauge == null) {
        break missingId;
      }

      id = R.id.creditGaugePro;
      CreditScoreGaugeView creditGaugePro = ViewBindings.findChildViewById(rootView, id);
      if (creditGaugePro == null) {
        break missingId;
      }

      // The root step sits between the gauge and layout lookups, matching the alphabetical order
      // of the field names; a root that is not a LinearLayout fails here only after the earlier
      // lookups have all found their views.
      LinearLayout guestProductsRoot = (LinearLayout) rootView;

      // id is set again before each lookup, so after a break it always holds the id that just
      // failed, never a leftover from an earlier step.
      id = R.id.layoutBaseScoreContent;
      LinearLayout layoutBaseScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseScoreContent == null) {
        break missingId;
      }

      id = R.id.layoutGuestFilters;
      LinearLayout layoutGuestFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestFilters == null) {
        break missingId;
      }

      id = R.id.layoutGuestProductsEmpty;
      LinearLayout layoutGuestProductsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestProductsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditBaseActions;
      LinearLayout layoutHomeCreditBaseActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditBaseActions == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditProActions;
      LinearLayout layoutHomeCreditProActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditProActions == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoreCard;
      LinearLayout layoutHomeCreditScoreCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoreCard == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoresContent;
      LinearLayout layoutHomeCreditScoresContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoresContent == null) {
        break missingId;
      }

      id = R.id.layoutHomeCreditScoresLoading;
      LinearLayout layoutHomeCreditScoresLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCreditScoresLoading == null) {
        break missingId;
      }

      id = R.id.layoutProScoreContent;
      LinearLayout layoutProScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutProScoreContent == null) {
        break missingId;
      }

      // Found by a descendant search, so an id of main on the root view alone would not satisfy
      // this lookup and would end bind with the missing-view exception.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nestedGuestProducts;
      NestedScrollView nestedGuestProducts = ViewBindings.findChildViewById(rootView, id);
      if (nestedGuestProducts == null) {
        break missingId;
      }

      id = R.id.rvGuestProducts;
      RecyclerView rvGuestProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestProducts == null) {
        break missingId;
      }

      id = R.id.shimmerGuestProductsBig;
      ShimmerFrameLayout shimmerGuestProductsBig = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGuestProductsBig == null) {
        break missingId;
      }

      id = R.id.shimmerGuestProductsCompact;
      ShimmerFrameLayout shimmerGuestProductsCompact = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGuestProductsCompact == null) {
        break missingId;
      }

      id = R.id.swipeRefreshGuestProducts;
      SwipeRefreshLayout swipeRefreshGuestProducts = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshGuestProducts == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreLastUpdated;
      TextView tvCreditScoreLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreLastUpdatedPro;
      TextView tvCreditScoreLastUpdatedPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreLastUpdatedPro == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreStatus;
      TextView tvCreditScoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreStatus == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreStatusPro;
      TextView tvCreditScoreStatusPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreStatusPro == null) {
        break missingId;
      }

      id = R.id.tvGuestProductsEmptySubtitle;
      TextView tvGuestProductsEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductsEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvGuestProductsEmptyTitle;
      TextView tvGuestProductsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestProductsEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditBaseBureau;
      TextView tvHomeCreditBaseBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditBaseBureau == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditBaseDelta;
      TextView tvHomeCreditBaseDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditBaseDelta == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBadge;
      TextView tvHomeCreditProBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBadge == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBureau;
      TextView tvHomeCreditProBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBureau == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProDelta;
      TextView tvHomeCreditProDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProDelta == null) {
        break missingId;
      }

      // Final required lookup; a layout change that drops any of these ids, this one included,
      // makes bind throw for every caller instead of yielding a binding with a null field.
      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument here is non-null; the root is
      // cast again, and since guestProductsRoot came from the same cast, the two match.
      return new ActivityProductsForGestOnlyBinding((LinearLayout) rootView, btnGuestFilter,
          btnGuestHomeBannerApply, btnGuestPromptLogin, btnGuestResetEmptyFilters,
          btnGuestViewModeToggle, btnHomeCreditBaseInfo, btnHomeCreditDownloadProReport,
          btnHomeCreditDownloadReport, btnHomeCreditProInfo, btnHomeCreditViewProReport,
          btnHomeCreditViewReport, cardGuestHomeBannerApply, cardGuestLoginPrompt,
          cardHomeCreditScores, chipAll, chipAutoLoan, chipCreditCard, chipHomeLoan, chipLoan,
          creditGauge, creditGaugePro, guestProductsRoot, layoutBaseScoreContent,
          layoutGuestFilters, layoutGuestProductsEmpty, layoutHomeCreditBaseActions,
          layoutHomeCreditProActions, layoutHomeCreditScoreCard, layoutHomeCreditScoresContent,
          layoutHomeCreditScoresLoading, layoutProScoreContent, main, nestedGuestProducts,
          rvGuestProducts, shimmerGuestProductsBig, shimmerGuestProductsCompact,
          swipeRefreshGuestProducts, tvCreditScoreLastUpdated, tvCreditScoreLastUpdatedPro,
          tvCreditScoreStatus, tvCreditScoreStatusPro, tvGuestProductsEmptySubtitle,
          tvGuestProductsEmptyTitle, tvHomeCreditBaseBureau, tvHomeCreditBaseDelta,
          tvHomeCreditProBadge, tvHomeCreditProBureau, tvHomeCreditProDelta, tvProductCount);
    }
    // Only reached through a break, so id names the first missing view; getResourceName turns that
    // number into a readable name of the form package:id/entry, giving a message that names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers see a failure at binding time rather than a later
    // null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
