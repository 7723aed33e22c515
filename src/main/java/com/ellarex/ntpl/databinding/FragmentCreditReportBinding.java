/*
 * Holds typed references to the views of the fragment_credit_report layout, so the screen's code
 * reaches them through fields instead of looking them up by id each time. The two inflate
 * overloads build the view tree, optionally add it to a parent and pass its root to bind. bind
 * resolves each required child by id, stopping at the first one that is absent, and only then
 * calls the private constructor, which stores every view in a final field. getRoot hands back the
 * same root view that bind received, so one binding instance always describes exactly one inflated
 * tree.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * Binding for a single inflated tree: a fresh inflate or bind call produces a new instance, and
 * two instances never share view references unless bind is given the same root twice.
 */
public final class FragmentCreditReportBinding implements ViewBinding {
  /**
   * The top element of the layout. bind casts whatever view it is given to LinearLayout, so
   * changing the root element of fragment_credit_report to another type makes bind fail with a
   * ClassCastException after all child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and bind throws before
   * construction if any lookup returns null, so a caller holding a binding can use each field
   * without a null check.
   */
  @NonNull
  public final MaterialButton btnCreditEmptyCheckNow;

  @NonNull
  public final MaterialButton btnCreditRetry;

  @NonNull
  public final MaterialButton btnCreditScoreDownload;

  @NonNull
  public final ImageButton btnCreditScoreRefresh;

  @NonNull
  public final MaterialButton btnCreditScoreShare;

  @NonNull
  public final MaterialButton btnCreditScoreView;

  /**
   * Declared as TextView although its name starts with btn, and resolved from the id
   * btn_newChcekCredit, whose underscore form differs from the field name; renaming either the id
   * or the XML element's type must be matched here and in bind.
   */
  @NonNull
  public final TextView btnNewChcekCredit;

  @NonNull
  public final MaterialButton btnUserFilterAll;

  @NonNull
  public final MaterialButton btnUserFilterCreditCard;

  @NonNull
  public final MaterialButton btnUserFilterLoan;

  @NonNull
  public final MaterialCardView cardCreditEmptyState;

  @NonNull
  public final MaterialCardView cardCreditErrorState;

  @NonNull
  public final MaterialCardView cardCreditFilterLoading;

  @NonNull
  public final MaterialCardView cardCreditFilteredEmpty;

  /**
   * Unlike the other card fields this is a ShimmerFrameLayout, so MaterialCardView methods are not
   * available on it without changing the layout element and this type together.
   */
  @NonNull
  public final ShimmerFrameLayout cardCreditLoading;

  @NonNull
  public final MaterialCardView cardCreditQuickSummary;

  @NonNull
  public final MaterialCardView cardCreditRefresh;

  /**
   * A custom view class from the app's Utils package; the layout element with id creditGauge must
   * be that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CreditScoreGaugeView creditGauge;

  @NonNull
  public final HorizontalScrollView layoutCreditAccountFilters;

  @NonNull
  public final LinearLayout layoutCreditDashboard;

  /**
   * Only the reference is held; no adapter or layout manager is set anywhere in this binding, so
   * the calling code must supply them.
   */
  @NonNull
  public final RecyclerView rvCreditDashboardSections;

  @NonNull
  public final TextView tvCreditErrorMessage;

  @NonNull
  public final TextView tvCreditFilteredEmpty;

  @NonNull
  public final TextView tvCreditOverviewAccounts;

  @NonNull
  public final TextView tvCreditOverviewActive;

  @NonNull
  public final TextView tvCreditOverviewAge;

  @NonNull
  public final TextView tvCreditOverviewClosed;

  @NonNull
  public final TextView tvCreditOverviewEnquiry;

  @NonNull
  public final TextView tvCreditOverviewOutstanding;

  @NonNull
  public final TextView tvCreditOverviewUtilization;

  @NonNull
  public final TextView tvCreditQuickSummaryTitle;

  @NonNull
  public final TextView tvCreditScoreLastUpdated;

  @NonNull
  public final TextView tvCreditScoreStatus;

  @NonNull
  public final TextView tvProBureauBadge;

  @NonNull
  public final TextView txtRefresh;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate overloads that
   * call it. All arguments are positional and many adjacent ones share a type, for example
   * fourteen consecutive TextViews, so swapping two in the call from bind would still compile and
   * silently wire the wrong view to a field.
   */
  private FragmentCreditReportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreditEmptyCheckNow, @NonNull MaterialButton btnCreditRetry,
      @NonNull MaterialButton btnCreditScoreDownload, @NonNull ImageButton btnCreditScoreRefresh,
      @NonNull MaterialButton btnCreditScoreShare, @NonNull MaterialButton btnCreditScoreView,
      @NonNull TextView btnNewChcekCredit, @NonNull MaterialButton btnUserFilterAll,
      @NonNull MaterialButton btnUserFilterCreditCard, @NonNull MaterialButton btnUserFilterLoan,
      @NonNull MaterialCardView cardCreditEmptyState, @NonNull MaterialCardView cardCreditErrorState,
      @NonNull MaterialCardView cardCreditFilterLoading, @NonNull MaterialCardView cardCreditFilteredEmpty,
      @NonNull ShimmerFrameLayout cardCreditLoading, @NonNull MaterialCardView cardCreditQuickSummary,
      @NonNull MaterialCardView cardCreditRefresh, @NonNull CreditScoreGaugeView creditGauge,
      @NonNull HorizontalScrollView layoutCreditAccountFilters,
      @NonNull LinearLayout layoutCreditDashboard, @NonNull RecyclerView rvCreditDashboardSections,
      @NonNull TextView tvCreditErrorMessage, @NonNull TextView tvCreditFilteredEmpty,
      @NonNull TextView tvCreditOverviewAccounts, @NonNull TextView tvCreditOverviewActive,
      @NonNull TextView tvCreditOverviewAge, @NonNull TextView tvCreditOverviewClosed,
      @NonNull TextView tvCreditOverviewEnquiry, @NonNull TextView tvCreditOverviewOutstanding,
      @NonNull TextView tvCreditOverviewUtilization, @NonNull TextView tvCreditQuickSummaryTitle,
      @NonNull TextView tvCreditScoreLastUpdated, @NonNull TextView tvCreditScoreStatus,
      @NonNull TextView tvProBureauBadge, @NonNull TextView txtRefresh) {
    this.rootView = rootView;
    this.btnCreditEmptyCheckNow = btnCreditEmptyCheckNow;
    this.btnCreditRetry = btnCreditRetry;
    this.btnCreditScoreDownload = btnCreditScoreDownload;
    this.btnCreditScoreRefresh = btnCreditScoreRefresh;
    this.btnCreditScoreShare = btnCreditScoreShare;
    this.btnCreditScoreView = btnCreditScoreView;
    this.btnNewChcekCredit = btnNewChcekCredit;
    this.btnUserFilterAll = btnUserFilterAll;
    this.btnUserFilterCreditCard = btnUserFilterCreditCard;
    this.btnUserFilterLoan = btnUserFilterLoan;
    this.cardCreditEmptyState = cardCreditEmptyState;
    this.cardCreditErrorState = cardCreditErrorState;
    this.cardCreditFilterLoading = cardCreditFilterLoading;
    this.cardCreditFilteredEmpty = cardCreditFilteredEmpty;
    this.cardCreditLoading = cardCreditLoading;
    this.cardCreditQuickSummary = cardCreditQuickSummary;
    this.cardCreditRefresh = cardCreditRefresh;
    this.creditGauge = creditGauge;
    this.layoutCreditAccountFilters = layoutCreditAccountFilters;
    this.layoutCreditDashboard = layoutCreditDashboard;
    this.rvCreditDashboardSections = rvCreditDashboardSections;
    this.tvCreditErrorMessage = tvCreditErrorMessage;
    this.tvCreditFilteredEmpty = tvCreditFilteredEmpty;
    this.tvCreditOverviewAccounts = tvCreditOverviewAccounts;
    this.tvCreditOverviewActive = tvCreditOverviewActive;
    this.tvCreditOverviewAge = tvCreditOverviewAge;
    this.tvCreditOverviewClosed = tvCreditOverviewClosed;
    this.tvCreditOverviewEnquiry = tvCreditOverviewEnquiry;
    this.tvCreditOverviewOutstanding = tvCreditOverviewOutstanding;
    this.tvCreditOverviewUtilization = tvCreditOverviewUtilization;
    this.tvCreditQuickSummaryTitle = tvCreditQuickSummaryTitle;
    this.tvCreditScoreLastUpdated = tvCreditScoreLastUpdated;
    this.tvCreditScoreStatus = tvCreditScoreStatus;
    this.tvProBureauBadge = tvProBureauBadge;
    this.txtRefresh = txtRefresh;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, letting callers use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. Because no parent is passed, the
   * inflater cannot build layout params for the root, so the root's layout_ attributes from the
   * XML are not applied until some container adds the view.
   */
  @NonNull
  public static FragmentCreditReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params for the root, but with attach false the inflater
    // returns the layout's own root rather than the parent, which is the view bind needs and casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_credit_report, parent, false);
    // Attaching is done by hand after inflation so the returned root is always the layout root;
    // when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child views are resolved only after the optional attach, so a lookup failure in bind happens
    // with the tree already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, for example one created elsewhere, as
   * long as it is the LinearLayout root and contains every required id among its descendants.
   */
  @NonNull
  public static FragmentCreditReportBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup currently being attempted, so when the block is left early the
    // error path can name exactly the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the error code below it, and only a run in
    // which all lookups succeed reaches the return at the end of the block.
    missingId: {
      id = R.id.btnCreditEmptyCheckNow;
      // findChildViewById searches the descendants of rootView, and its generic result is checked
      // against the declared type on assignment, so a view with this id but a different class
      // throws a ClassCastException here instead of returning null.
      MaterialButton btnCreditEmptyCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditEmptyCheckNow == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, and that order decides which id is
      // reported. For example, if both creditGauge and txtRefresh are missing, the loop stops at
      // creditGauge and txtRefresh is never tried.
      id = R.id.btnCreditRetry;
      MaterialButton btnCreditRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditRetry == null) {
        break missingId;
      }

      id = R.id.btnCreditScoreDownload;
      MaterialButton btnCreditScoreDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditScoreDownload == null) {
        break missingId;
      }

      id = R.id.btnCreditScoreRefresh;
      ImageButton btnCreditScoreRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditScoreRefresh == null) {
        break missingId;
      }

      id = R.id.btnCreditScoreShare;
      MaterialButton btnCreditScoreShare = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditScoreShare == null) {
        break missingId;
      }

      id = R.id.btnCreditScoreView;
      MaterialButton btnCreditScoreView = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditScoreView == null) {
        break missingId;
      }

      // The only id written with an underscore; the lookup must use this exact resource name even
      // though the field is btnNewChcekCredit.
      id = R.id.btn_newChcekCredit;
      TextView btnNewChcekCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChcekCredit == null) {
        break missingId;
      }

      id = R.id.btnUserFilterAll;
      MaterialButton btnUserFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterAll == null) {
        break missingId;
      }

      id = R.id.btnUserFilterCreditCard;
      MaterialButton btnUserFilterCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterCreditCard == null) {
        break missingId;
      }

      id = R.id.btnUserFilterLoan;
      MaterialButton btnUserFilterLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFilterLoan == null) {
        break missingId;
      }

      id = R.id.cardCreditEmptyState;
      MaterialCardView cardCreditEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditEmptyState == null) {
        break missingId;
      }

      id = R.id.cardCreditErrorState;
      MaterialCardView cardCreditErrorState = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditErrorState == null) {
        break missingId;
      }

      id = R.id.cardCreditFilterLoading;
      MaterialCardView cardCreditFilterLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditFilterLoading == null) {
        break missingId;
      }

      id = R.id.cardCreditFilteredEmpty;
      MaterialCardView cardCreditFilteredEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditFilteredEmpty == null) {
        break missingId;
      }

      id = R.id.cardCreditLoading;
      // Declared as ShimmerFrameLayout, so the element with this id in the XML must be that class
      // or a subclass of it.
      ShimmerFrameLayout cardCreditLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditLoading == null) {
        break missingId;
      }

      id = R.id.cardCreditQuickSummary;
      MaterialCardView cardCreditQuickSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditQuickSummary == null) {
        break missingId;
      }

      id = R.id.cardCreditRefresh;
      MaterialCardView cardCreditRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditRefresh == null) {
        break missingId;
      }

      id = R.id.creditGauge;
      CreditScoreGaugeView creditGauge = ViewBindings.findChildViewById(rootView, id);
      if (creditGauge == null) {
        break missingId;
      }

      id = R.id.layoutCreditAccountFilters;
      HorizontalScrollView layoutCreditAccountFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditAccountFilters == null) {
        break missingId;
      }

      id = R.id.layoutCreditDashboard;
      LinearLayout layoutCreditDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditDashboard == null) {
        break missingId;
      }

      id = R.id.rvCreditDashboardSections;
      RecyclerView rvCreditDashboardSections = ViewBindings.findChildViewById(rootView, id);
      if (rvCreditDashboardSections == null) {
        break missingId;
      }

      id = R.id.tvCreditErrorMessage;
      TextView tvCreditErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvCreditFilteredEmpty;
      TextView tvCreditFilteredEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditFilteredEmpty == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewAccounts;
      TextView tvCreditOverviewAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewAccounts == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewActive;
      TextView tvCreditOverviewActive = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewActive == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewAge;
      TextView tvCreditOverviewAge = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewAge == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewClosed;
      TextView tvCreditOverviewClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewClosed == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewEnquiry;
      TextView tvCreditOverviewEnquiry = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewEnquiry == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewOutstanding;
      TextView tvCreditOverviewOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewOutstanding == null) {
        break missingId;
      }

      id = R.id.tvCreditOverviewUtilization;
      TextView tvCreditOverviewUtilization = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditOverviewUtilization == null) {
        break missingId;
      }

      id = R.id.tvCreditQuickSummaryTitle;
      TextView tvCreditQuickSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditQuickSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreLastUpdated;
      TextView tvCreditScoreLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvCreditScoreStatus;
      TextView tvCreditScoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditScoreStatus == null) {
        break missingId;
      }

      id = R.id.tvProBureauBadge;
      TextView tvProBureauBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProBureauBadge == null) {
        break missingId;
      }

      id = R.id.txtRefresh;
      TextView txtRefresh = ViewBindings.findChildViewById(rootView, id);
      if (txtRefresh == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView is the last check made, and
      // the argument list must stay in the constructor's parameter order.
      return new FragmentCreditReportBinding((LinearLayout) rootView, btnCreditEmptyCheckNow,
          btnCreditRetry, btnCreditScoreDownload, btnCreditScoreRefresh, btnCreditScoreShare,
          btnCreditScoreView, btnNewChcekCredit, btnUserFilterAll, btnUserFilterCreditCard,
          btnUserFilterLoan, cardCreditEmptyState, cardCreditErrorState, cardCreditFilterLoading,
          cardCreditFilteredEmpty, cardCreditLoading, cardCreditQuickSummary, cardCreditRefresh,
          creditGauge, layoutCreditAccountFilters, layoutCreditDashboard, rvCreditDashboardSections,
          tvCreditErrorMessage, tvCreditFilteredEmpty, tvCreditOverviewAccounts,
          tvCreditOverviewActive, tvCreditOverviewAge, tvCreditOverviewClosed,
          tvCreditOverviewEnquiry, tvCreditOverviewOutstanding, tvCreditOverviewUtilization,
          tvCreditQuickSummaryTitle, tvCreditScoreLastUpdated, tvCreditScoreStatus,
          tvProBureauBadge, txtRefresh);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // "com.ellarex.ntpl:id/creditGauge".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the labelled block, with id holding the failed lookup. For
    // example, a layout without tvProBureauBadge yields "Missing required view with ID: " followed
    // by that id's full resource name, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
