/*
 * Gives typed access to every view with an id in the activity_credit_score layout, whose root is a
 * NestedScrollView. The inflate overloads create the view tree and then pass it to bind. bind
 * looks up each child id in a fixed order and builds the holder only when every lookup succeeds.
 * The first id that is missing stops the search and is reported by name in a NullPointerException.
 * Once built, the holder only keeps references; it never looks up views again or changes them.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * Holds one final reference per view, all set once by the private constructor. Instances come only
 * from bind, directly or through inflate, so every public field is non-null whenever a caller can
 * reach one.
 */
public final class ActivityCreditScoreBinding implements ViewBinding {
  /**
   * Returned by getRoot and refers to the same object as main, because bind passes the one root
   * view in for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a LinearLayout, not a button, so click listeners or state changes go on the whole
   * container view.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final MaterialButton btnBackToDetails;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDownloadReportPdf;

  @NonNull
  public final MaterialButton btnNewVerification;

  @NonNull
  public final MaterialButton btnSendOtp;

  @NonNull
  public final MaterialButton btnShareReportPdf;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  @NonNull
  public final MaterialButton btnViewReportPdf;

  @NonNull
  public final MaterialCardView cardNormalCreditCheck;

  @NonNull
  public final MaterialCardView cardProCreditCheck;

  @NonNull
  public final MaterialCardView cardRatingBadge;

  /**
   * Of an application class, not a framework widget. bind only succeeds if the layout declares
   * this exact class, or a subclass, under this id.
   */
  @NonNull
  public final CreditScoreGaugeView creditScoreGaugeResult;

  /**
   * Each of the six edit fields is a TextInputEditText, so the Material text-input methods are
   * reachable without a cast.
   */
  @NonNull
  public final TextInputEditText etAadhaarMobileNumber;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etMobileNumber;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final TextInputEditText etPanNumber;

  @NonNull
  public final ImageView ivBackArrow;

  /**
   * Holds the same NestedScrollView instance as rootView. It is taken by casting the root in bind,
   * not by a child lookup, so main == getRoot() always holds.
   */
  @NonNull
  public final NestedScrollView main;

  /**
   * Typed as plain View, like the other step circles and viewRatingDot, so only View methods such
   * as background or visibility changes are reachable without a cast.
   */
  @NonNull
  public final View step1Circle;

  @NonNull
  public final MaterialCardView step1Container;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final View step2Circle;

  @NonNull
  public final MaterialCardView step2Container;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final View step3Circle;

  @NonNull
  public final MaterialCardView step3Container;

  @NonNull
  public final TextView step3Text;

  @NonNull
  public final TextView tvAadhaarMobileError;

  @NonNull
  public final TextView tvHomeCreditProBadge;

  @NonNull
  public final TextView tvMobileDisplay;

  @NonNull
  public final TextView tvNormalTokenCount;

  @NonNull
  public final TextView tvProBureauBadge;

  @NonNull
  public final TextView tvProTokenCount;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReferenceId;

  @NonNull
  public final TextView tvReportDate;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvResultBureau;

  @NonNull
  public final TextView tvResultName;

  @NonNull
  public final TextView tvResultPan;

  @NonNull
  public final TextView tvResultPhone;

  @NonNull
  public final TextView tvResultStatus;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTokensLeft;

  @NonNull
  public final View viewRatingDot;

  /**
   * Performs no checks of its own. It relies on bind to have rejected any missing view first. The
   * arguments are positional and match the field order, so adding a view means updating the
   * fields, this list and the call in bind together.
   */
  private ActivityCreditScoreBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnBack, @NonNull MaterialButton btnBackToDetails,
      @NonNull MaterialButton btnClose, @NonNull MaterialButton btnDownloadReportPdf,
      @NonNull MaterialButton btnNewVerification, @NonNull MaterialButton btnSendOtp,
      @NonNull MaterialButton btnShareReportPdf, @NonNull MaterialButton btnVerifyOtp,
      @NonNull MaterialButton btnViewReportPdf, @NonNull MaterialCardView cardNormalCreditCheck,
      @NonNull MaterialCardView cardProCreditCheck, @NonNull MaterialCardView cardRatingBadge,
      @NonNull CreditScoreGaugeView creditScoreGaugeResult,
      @NonNull TextInputEditText etAadhaarMobileNumber, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etMobileNumber,
      @NonNull TextInputEditText etOtp, @NonNull TextInputEditText etPanNumber,
      @NonNull ImageView ivBackArrow, @NonNull NestedScrollView main, @NonNull View step1Circle,
      @NonNull MaterialCardView step1Container, @NonNull TextView step1Text,
      @NonNull View step2Circle, @NonNull MaterialCardView step2Container,
      @NonNull TextView step2Text, @NonNull View step3Circle,
      @NonNull MaterialCardView step3Container, @NonNull TextView step3Text,
      @NonNull TextView tvAadhaarMobileError, @NonNull TextView tvHomeCreditProBadge,
      @NonNull TextView tvMobileDisplay, @NonNull TextView tvNormalTokenCount,
      @NonNull TextView tvProBureauBadge, @NonNull TextView tvProTokenCount,
      @NonNull TextView tvRating, @NonNull TextView tvReferenceId, @NonNull TextView tvReportDate,
      @NonNull TextView tvResend, @NonNull TextView tvResultBureau, @NonNull TextView tvResultName,
      @NonNull TextView tvResultPan, @NonNull TextView tvResultPhone,
      @NonNull TextView tvResultStatus, @NonNull TextView tvScore, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTimer, @NonNull TextView tvTokensLeft, @NonNull View viewRatingDot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackToDetails = btnBackToDetails;
    this.btnClose = btnClose;
    this.btnDownloadReportPdf = btnDownloadReportPdf;
    this.btnNewVerification = btnNewVerification;
    this.btnSendOtp = btnSendOtp;
    this.btnShareReportPdf = btnShareReportPdf;
    this.btnVerifyOtp = btnVerifyOtp;
    this.btnViewReportPdf = btnViewReportPdf;
    this.cardNormalCreditCheck = cardNormalCreditCheck;
    this.cardProCreditCheck = cardProCreditCheck;
    this.cardRatingBadge = cardRatingBadge;
    this.creditScoreGaugeResult = creditScoreGaugeResult;
    this.etAadhaarMobileNumber = etAadhaarMobileNumber;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etMobileNumber = etMobileNumber;
    this.etOtp = etOtp;
    this.etPanNumber = etPanNumber;
    this.ivBackArrow = ivBackArrow;
    this.main = main;
    this.step1Circle = step1Circle;
    this.step1Container = step1Container;
    this.step1Text = step1Text;
    this.step2Circle = step2Circle;
    this.step2Container = step2Container;
    this.step2Text = step2Text;
    this.step3Circle = step3Circle;
    this.step3Container = step3Container;
    this.step3Text = step3Text;
    this.tvAadhaarMobileError = tvAadhaarMobileError;
    this.tvHomeCreditProBadge = tvHomeCreditProBadge;
    this.tvMobileDisplay = tvMobileDisplay;
    this.tvNormalTokenCount = tvNormalTokenCount;
    this.tvProBureauBadge = tvProBureauBadge;
    this.tvProTokenCount = tvProTokenCount;
    this.tvRating = tvRating;
    this.tvReferenceId = tvReferenceId;
    this.tvReportDate = tvReportDate;
    this.tvResend = tvResend;
    this.tvResultBureau = tvResultBureau;
    this.tvResultName = tvResultName;
    this.tvResultPan = tvResultPan;
    this.tvResultPhone = tvResultPhone;
    this.tvResultStatus = tvResultStatus;
    this.tvScore = tvScore;
    this.tvSubtitle = tvSubtitle;
    this.tvTimer = tvTimer;
    this.tvTokensLeft = tvTokensLeft;
    this.viewRatingDot = viewRatingDot;
  }

  /**
   * Gives the outermost scroll view, which is what an activity passes to setContentView or what a
   * parent adds as the whole screen.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes are therefore not
   * resolved against any container, which suits a view that becomes an activity's content.
   */
  @NonNull
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. The parent is still given so the
    // inflater can build matching LayoutParams for the root. Attaching is done by hand below, so
    // the value returned is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_credit_score, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, but the lookups search only beneath the inflated root, so other
    // children of the parent never match.
    return bind(root);
  }

  /**
   * Accepts any view, but only succeeds when the view is a NestedScrollView whose descendants
   * include every id below with a compatible class. The lookups run in the same order as the
   * fields. A layout missing both tvTimer and viewRatingDot reports only tvTimer, and
   * viewRatingDot shows up once tvTimer is restored.
   */
  @NonNull
  public static ActivityCreditScoreBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A successful run returns from inside this block. The code after the block is reached only
    // through a break, with id still holding the failed lookup's id.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById is generic and infers its type from the variable it is assigned to. If
      // the id exists but belongs to another class, for example a TextView under btnBack, the
      // assignment throws ClassCastException instead of taking the missing-view path.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackToDetails;
      MaterialButton btnBackToDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToDetails == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDownloadReportPdf;
      MaterialButton btnDownloadReportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadReportPdf == null) {
        break missingId;
      }

      id = R.id.btnNewVerification;
      MaterialButton btnNewVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnNewVerification == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      MaterialButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btnShareReportPdf;
      MaterialButton btnShareReportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnShareReportPdf == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.btnViewReportPdf;
      MaterialButton btnViewReportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnViewReportPdf == null) {
        break missingId;
      }

      id = R.id.cardNormalCreditCheck;
      MaterialCardView cardNormalCreditCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalCreditCheck == null) {
        break missingId;
      }

      id = R.id.cardProCreditCheck;
      MaterialCardView cardProCreditCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardProCreditCheck == null) {
        break missingId;
      }

      id = R.id.cardRatingBadge;
      MaterialCardView cardRatingBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardRatingBadge == null) {
        break missingId;
      }

      id = R.id.creditScoreGaugeResult;
      // CreditScoreGaugeView is checked the same way as the framework types, so a layout that
      // declares a different view class under this id fails on this assignment.
      CreditScoreGaugeView creditScoreGaugeResult = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreGaugeResult == null) {
        break missingId;
      }

      id = R.id.etAadhaarMobileNumber;
      TextInputEditText etAadhaarMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarMobileNumber == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      TextInputEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.etOtp;
      TextInputEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.etPanNumber;
      TextInputEditText etPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPanNumber == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches the root's children
      // rather than the root itself. A root of another type throws ClassCastException here, but
      // only after the nineteen lookups above have all succeeded. An earlier missing id is
      // reported first.
      NestedScrollView main = (NestedScrollView) rootView;

      // Views typed as plain View accept any class under their id, so these three step circles and
      // viewRatingDot can only fail by being absent.
      id = R.id.step1Circle;
      View step1Circle = ViewBindings.findChildViewById(rootView, id);
      if (step1Circle == null) {
        break missingId;
      }

      id = R.id.step1Container;
      MaterialCardView step1Container = ViewBindings.findChildViewById(rootView, id);
      if (step1Container == null) {
        break missingId;
      }

      id = R.id.step1Text;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.step2Circle;
      View step2Circle = ViewBindings.findChildViewById(rootView, id);
      if (step2Circle == null) {
        break missingId;
      }

      id = R.id.step2Container;
      MaterialCardView step2Container = ViewBindings.findChildViewById(rootView, id);
      if (step2Container == null) {
        break missingId;
      }

      id = R.id.step2Text;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.step3Circle;
      View step3Circle = ViewBindings.findChildViewById(rootView, id);
      if (step3Circle == null) {
        break missingId;
      }

      id = R.id.step3Container;
      MaterialCardView step3Container = ViewBindings.findChildViewById(rootView, id);
      if (step3Container == null) {
        break missingId;
      }

      id = R.id.step3Text;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      // The remaining lookups are all TextViews apart from the final View. Each follows the same
      // pattern: set id, look up, break on null.
      id = R.id.tvAadhaarMobileError;
      TextView tvAadhaarMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvAadhaarMobileError == null) {
        break missingId;
      }

      id = R.id.tvHomeCreditProBadge;
      TextView tvHomeCreditProBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCreditProBadge == null) {
        break missingId;
      }

      id = R.id.tvMobileDisplay;
      TextView tvMobileDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileDisplay == null) {
        break missingId;
      }

      id = R.id.tvNormalTokenCount;
      TextView tvNormalTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalTokenCount == null) {
        break missingId;
      }

      id = R.id.tvProBureauBadge;
      TextView tvProBureauBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProBureauBadge == null) {
        break missingId;
      }

      id = R.id.tvProTokenCount;
      TextView tvProTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProTokenCount == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvReferenceId;
      TextView tvReferenceId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceId == null) {
        break missingId;
      }

      id = R.id.tvReportDate;
      TextView tvReportDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDate == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvResultBureau;
      TextView tvResultBureau = ViewBindings.findChildViewById(rootView, id);
      if (tvResultBureau == null) {
        break missingId;
      }

      id = R.id.tvResultName;
      TextView tvResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultName == null) {
        break missingId;
      }

      id = R.id.tvResultPan;
      TextView tvResultPan = ViewBindings.findChildViewById(rootView, id);
      if (tvResultPan == null) {
        break missingId;
      }

      id = R.id.tvResultPhone;
      TextView tvResultPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvResultPhone == null) {
        break missingId;
      }

      id = R.id.tvResultStatus;
      TextView tvResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResultStatus == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTokensLeft;
      TextView tvTokensLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTokensLeft == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor call below means all fifty lookups, plus
      // the root cast, have succeeded.
      id = R.id.viewRatingDot;
      View viewRatingDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingDot == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView, alongside the already cast main, so both
      // fields refer to one object. The argument order must match the constructor's parameter list
      // exactly. Two neighbouring views of the same type swapped here would compile but bind to
      // the wrong fields.
      return new ActivityCreditScoreBinding((NestedScrollView) rootView, btnBack, btnBackToDetails,
          btnClose, btnDownloadReportPdf, btnNewVerification, btnSendOtp, btnShareReportPdf,
          btnVerifyOtp, btnViewReportPdf, cardNormalCreditCheck, cardProCreditCheck,
          cardRatingBadge, creditScoreGaugeResult, etAadhaarMobileNumber, etEmail, etFullName,
          etMobileNumber, etOtp, etPanNumber, ivBackArrow, main, step1Circle, step1Container,
          step1Text, step2Circle, step2Container, step2Text, step3Circle, step3Container, step3Text,
          tvAadhaarMobileError, tvHomeCreditProBadge, tvMobileDisplay, tvNormalTokenCount,
          tvProBureauBadge, tvProTokenCount, tvRating, tvReferenceId, tvReportDate, tvResend,
          tvResultBureau, tvResultName, tvResultPan, tvResultPhone, tvResultStatus, tvScore,
          tvSubtitle, tvTimer, tvTokensLeft, viewRatingDot);
    }
    // Reached only on a failed lookup. getResourceName turns the numeric id into the
    // package:type/name form, so a missing tvTimer gives a message ending in
    // com.ellarex.ntpl:id/tvTimer. This works because id always holds one of the R.id values
    // assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so activities that use this holder either get every view
    // or fail at startup. A missing view cannot surface later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
