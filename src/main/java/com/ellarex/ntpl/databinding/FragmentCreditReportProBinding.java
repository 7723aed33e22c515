/*
 * Holds direct, typed references to the views of the fragment_credit_report_pro layout, so callers
 * read fields instead of repeating id lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind finds each required view by id, stops at the first one that is absent,
 * and otherwise passes every view with the root to the private constructor. The root must be a
 * ScrollView because bind casts it. An instance holds nothing but these final references, so its
 * fields point only into the one tree it was bound to.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * Implements ViewBinding, whose only required member is getRoot; every other public member is a
 * view field set once by the constructor.
 */
public final class FragmentCreditReportProBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and is filled only from a successful bind, so it can be read
   * without null checks but cannot be replaced with another view.
   */
  @NonNull
  public final MaterialButton btnProDownload;

  @NonNull
  public final MaterialButton btnProEmptyCheckNow;

  @NonNull
  public final MaterialButton btnProEmptySummaryRefresh;

  /**
   * Declared as a TextView even though it is named like the buttons, so bind looks it up as a
   * TextView and callers get only TextView methods without a cast.
   */
  @NonNull
  public final TextView btnProNewCheck;

  @NonNull
  public final MaterialButton btnProRefresh;

  @NonNull
  public final MaterialButton btnProRetry;

  @NonNull
  public final MaterialButton btnProShare;

  @NonNull
  public final MaterialButton btnProView;

  @NonNull
  public final MaterialCardView cardCreditQuickSummary;

  @NonNull
  public final MaterialCardView cardProEmpty;

  @NonNull
  public final MaterialCardView cardProEmptySummary;

  @NonNull
  public final MaterialCardView cardProError;

  @NonNull
  public final MaterialCardView cardProFilterEmpty;

  /**
   * Typed as the Shimmer library's ShimmerFrameLayout rather than a card, so callers can start and
   * stop its shimmer directly.
   */
  @NonNull
  public final ShimmerFrameLayout cardProLoading;

  /**
   * An MPAndroidChart LineChart; this binding only stores it, and callers supply its data and
   * styling.
   */
  @NonNull
  public final LineChart chartScoreHistory;

  @NonNull
  public final LinearLayout layoutCreditReportSkeleton;

  @NonNull
  public final LinearLayout layoutProAccountFilters;

  @NonNull
  public final LinearLayout layoutProContent;

  @NonNull
  public final LinearLayout layoutProOverviewGrid;

  @NonNull
  public final CreditScoreGaugeView proCreditGauge;

  @NonNull
  public final CreditScoreGaugeView proEmptyCreditGauge;

  @NonNull
  public final RecyclerView rvLoanAccountsPro;

  @NonNull
  public final RecyclerView rvScoreFactors;

  @NonNull
  public final TextView tvProBureauBadge;

  @NonNull
  public final TextView tvProError;

  @NonNull
  public final TextView tvProFilterEmptyMessage;

  @NonNull
  public final TextView tvProFilterEmptyTitle;

  @NonNull
  public final TextView tvProLastUpdated;

  @NonNull
  public final TextView tvProScore;

  @NonNull
  public final TextView tvProScoreLabel;

  @NonNull
  public final TextView tvScoreImprovement;

  /**
   * Private, so instances come only from bind or the inflate overloads, which have already found
   * every argument; the constructor itself does no checking and only copies each reference.
   */
  private FragmentCreditReportProBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnProDownload, @NonNull MaterialButton btnProEmptyCheckNow,
      @NonNull MaterialButton btnProEmptySummaryRefresh, @NonNull TextView btnProNewCheck,
      @NonNull MaterialButton btnProRefresh, @NonNull MaterialButton btnProRetry,
      @NonNull MaterialButton btnProShare, @NonNull MaterialButton btnProView,
      @NonNull MaterialCardView cardCreditQuickSummary, @NonNull MaterialCardView cardProEmpty,
      @NonNull MaterialCardView cardProEmptySummary, @NonNull MaterialCardView cardProError,
      @NonNull MaterialCardView cardProFilterEmpty, @NonNull ShimmerFrameLayout cardProLoading,
      @NonNull LineChart chartScoreHistory, @NonNull LinearLayout layoutCreditReportSkeleton,
      @NonNull LinearLayout layoutProAccountFilters, @NonNull LinearLayout layoutProContent,
      @NonNull LinearLayout layoutProOverviewGrid, @NonNull CreditScoreGaugeView proCreditGauge,
      @NonNull CreditScoreGaugeView proEmptyCreditGauge, @NonNull RecyclerView rvLoanAccountsPro,
      @NonNull RecyclerView rvScoreFactors, @NonNull TextView tvProBureauBadge,
      @NonNull TextView tvProError, @NonNull TextView tvProFilterEmptyMessage,
      @NonNull TextView tvProFilterEmptyTitle, @NonNull TextView tvProLastUpdated,
      @NonNull TextView tvProScore, @NonNull TextView tvProScoreLabel,
      @NonNull TextView tvScoreImprovement) {
    this.rootView = rootView;
    this.btnProDownload = btnProDownload;
    this.btnProEmptyCheckNow = btnProEmptyCheckNow;
    this.btnProEmptySummaryRefresh = btnProEmptySummaryRefresh;
    this.btnProNewCheck = btnProNewCheck;
    this.btnProRefresh = btnProRefresh;
    this.btnProRetry = btnProRetry;
    this.btnProShare = btnProShare;
    this.btnProView = btnProView;
    this.cardCreditQuickSummary = cardCreditQuickSummary;
    this.cardProEmpty = cardProEmpty;
    this.cardProEmptySummary = cardProEmptySummary;
    this.cardProError = cardProError;
    this.cardProFilterEmpty = cardProFilterEmpty;
    this.cardProLoading = cardProLoading;
    this.chartScoreHistory = chartScoreHistory;
    this.layoutCreditReportSkeleton = layoutCreditReportSkeleton;
    this.layoutProAccountFilters = layoutProAccountFilters;
    this.layoutProContent = layoutProContent;
    this.layoutProOverviewGrid = layoutProOverviewGrid;
    this.proCreditGauge = proCreditGauge;
    this.proEmptyCreditGauge = proEmptyCreditGauge;
    this.rvLoanAccountsPro = rvLoanAccountsPro;
    this.rvScoreFactors = rvScoreFactors;
    this.tvProBureauBadge = tvProBureauBadge;
    this.tvProError = tvProError;
    this.tvProFilterEmptyMessage = tvProFilterEmptyMessage;
    this.tvProFilterEmptyTitle = tvProFilterEmptyTitle;
    this.tvProLastUpdated = tvProLastUpdated;
    this.tvProScore = tvProScore;
    this.tvProScoreLabel = tvProScoreLabel;
    this.tvScoreImprovement = tvScoreImprovement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditReportProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditReportProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while
    // returning the inflated root itself rather than parent, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_credit_report_pro, parent, false);
    // Attachment happens after inflation and before binding; when attachToParent is true, parent
    // is dereferenced, so a null parent then throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditReportProBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labelled block lets every failed lookup jump with break past the constructor call to one
    // shared error path.
    missingId: {
      id = R.id.btnProDownload;
      // findChildViewById searches the views under rootView and returns null if none has this id;
      // assigning its generic result to a MaterialButton casts it, so a view of another class
      // under this id throws ClassCastException.
      MaterialButton btnProDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnProDownload == null) {
        break missingId;
      }

      id = R.id.btnProEmptyCheckNow;
      MaterialButton btnProEmptyCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnProEmptyCheckNow == null) {
        break missingId;
      }

      id = R.id.btnProEmptySummaryRefresh;
      MaterialButton btnProEmptySummaryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnProEmptySummaryRefresh == null) {
        break missingId;
      }

      id = R.id.btnProNewCheck;
      TextView btnProNewCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnProNewCheck == null) {
        break missingId;
      }

      id = R.id.btnProRefresh;
      MaterialButton btnProRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnProRefresh == null) {
        break missingId;
      }

      id = R.id.btnProRetry;
      MaterialButton btnProRetry = ViewBindings.findChildViewById(rootView, id);
      // For example, if only btnProRetry were absent, the first five lookups succeed, id becomes
      // R.id.btnProRetry, and this break skips every later lookup.
      if (btnProRetry == null) {
        break missingId;
      }

      id = R.id.btnProShare;
      MaterialButton btnProShare = ViewBindings.findChildViewById(rootView, id);
      if (btnProShare == null) {
        break missingId;
      }

      id = R.id.btnProView;
      MaterialButton btnProView = ViewBindings.findChildViewById(rootView, id);
      if (btnProView == null) {
        break missingId;
      }

      id = R.id.cardCreditQuickSummary;
      MaterialCardView cardCreditQuickSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditQuickSummary == null) {
        break missingId;
      }

      id = R.id.cardProEmpty;
      MaterialCardView cardProEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardProEmpty == null) {
        break missingId;
      }

      id = R.id.cardProEmptySummary;
      MaterialCardView cardProEmptySummary = ViewBindings.findChildViewById(rootView, id);
      if (cardProEmptySummary == null) {
        break missingId;
      }

      id = R.id.cardProError;
      MaterialCardView cardProError = ViewBindings.findChildViewById(rootView, id);
      if (cardProError == null) {
        break missingId;
      }

      id = R.id.cardProFilterEmpty;
      MaterialCardView cardProFilterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardProFilterEmpty == null) {
        break missingId;
      }

      id = R.id.cardProLoading;
      ShimmerFrameLayout cardProLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardProLoading == null) {
        break missingId;
      }

      id = R.id.chartScoreHistory;
      LineChart chartScoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartScoreHistory == null) {
        break missingId;
      }

      id = R.id.layoutCreditReportSkeleton;
      LinearLayout layoutCreditReportSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditReportSkeleton == null) {
        break missingId;
      }

      id = R.id.layoutProAccountFilters;
      LinearLayout layoutProAccountFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutProAccountFilters == null) {
        break missingId;
      }

      id = R.id.layoutProContent;
      LinearLayout layoutProContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutProContent == null) {
        break missingId;
      }

      id = R.id.layoutProOverviewGrid;
      LinearLayout layoutProOverviewGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutProOverviewGrid == null) {
        break missingId;
      }

      id = R.id.proCreditGauge;
      // The view under this id must be a CreditScoreGaugeView or a subclass, or the assignment's
      // cast fails.
      CreditScoreGaugeView proCreditGauge = ViewBindings.findChildViewById(rootView, id);
      if (proCreditGauge == null) {
        break missingId;
      }

      id = R.id.proEmptyCreditGauge;
      CreditScoreGaugeView proEmptyCreditGauge = ViewBindings.findChildViewById(rootView, id);
      if (proEmptyCreditGauge == null) {
        break missingId;
      }

      id = R.id.rvLoanAccountsPro;
      RecyclerView rvLoanAccountsPro = ViewBindings.findChildViewById(rootView, id);
      if (rvLoanAccountsPro == null) {
        break missingId;
      }

      id = R.id.rvScoreFactors;
      RecyclerView rvScoreFactors = ViewBindings.findChildViewById(rootView, id);
      if (rvScoreFactors == null) {
        break missingId;
      }

      id = R.id.tvProBureauBadge;
      TextView tvProBureauBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProBureauBadge == null) {
        break missingId;
      }

      id = R.id.tvProError;
      TextView tvProError = ViewBindings.findChildViewById(rootView, id);
      if (tvProError == null) {
        break missingId;
      }

      id = R.id.tvProFilterEmptyMessage;
      TextView tvProFilterEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProFilterEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvProFilterEmptyTitle;
      TextView tvProFilterEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProFilterEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvProLastUpdated;
      TextView tvProLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvProLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvProScore;
      TextView tvProScore = ViewBindings.findChildViewById(rootView, id);
      if (tvProScore == null) {
        break missingId;
      }

      id = R.id.tvProScoreLabel;
      TextView tvProScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProScoreLabel == null) {
        break missingId;
      }

      id = R.id.tvScoreImprovement;
      TextView tvScoreImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreImprovement == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // ScrollView and throws ClassCastException otherwise.
      return new FragmentCreditReportProBinding((ScrollView) rootView, btnProDownload,
          btnProEmptyCheckNow, btnProEmptySummaryRefresh, btnProNewCheck, btnProRefresh,
          btnProRetry, btnProShare, btnProView, cardCreditQuickSummary, cardProEmpty,
          cardProEmptySummary, cardProError, cardProFilterEmpty, cardProLoading, chartScoreHistory,
          layoutCreditReportSkeleton, layoutProAccountFilters, layoutProContent,
          layoutProOverviewGrid, proCreditGauge, proEmptyCreditGauge, rvLoanAccountsPro,
          rvScoreFactors, tvProBureauBadge, tvProError, tvProFilterEmptyMessage,
          tvProFilterEmptyTitle, tvProLastUpdated, tvProScore, tvProScoreLabel, tvScoreImprovement);
    }
    // Only reached after a break, so id holds the id whose lookup failed. The name has the form
    // package:id/entry, for example com.ellarex.ntpl:id/tvProScore.
    String missingId = rootView.getResources().getResourceName(id);
    // Since lookups stop at the first failure, only that view is reported; other missing views
    // show up one at a time as each earlier one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
