/*
 * Gives typed access to every view in the activity_user_credit_check_pro layout, so callers never
 * make their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each id under the root and hands the results to the private constructor. bind throws before
 * construction if any lookup fails, so every public field of a returned instance is non-null. The
 * root must be a FrameLayout, and it is exposed both through getRoot and through the main field.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. All fields are
 * final and set once in the constructor, so a binding always points at the same view objects.
 * Those views stay reachable for as long as the binding itself is referenced.
 */
public final class ActivityUserCreditCheckProBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot. The main field holds the same object, because
   * bind passes rootView and its cast to the constructor as separate arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the root and declared as ImageButton, while most neighbouring buttons are
   * MaterialButton. The layout element must have a matching type, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ImageButton btnCreditProBack;

  @NonNull
  public final MaterialButton btnCreditProDownload;

  @NonNull
  public final ImageButton btnCreditProRefresh;

  @NonNull
  public final MaterialButton btnCreditProViewReport;

  @NonNull
  public final MaterialButton btnDetailsBack;

  @NonNull
  public final MaterialButton btnDetailsContinue;

  @NonNull
  public final MaterialButton btnOtpBack;

  @NonNull
  public final MaterialButton btnOtpVerify;

  @NonNull
  public final MaterialButton btnSelectionContinue;

  /**
   * The three card fields are separate lookups with their own ids, so each one must exist in the
   * layout independently.
   */
  @NonNull
  public final MaterialCardView cardCreditProReportDetails;

  @NonNull
  public final MaterialCardView cardNormalCredit;

  @NonNull
  public final MaterialCardView cardProCredit;

  /**
   * A second FrameLayout, found by id below the root, so it is a different object from rootView
   * and main.
   */
  @NonNull
  public final FrameLayout creditProContent;

  /**
   * Typed as the app's CreditScoreGaugeView, so the layout must declare that view class or a
   * subclass for the lookup result to be assignable.
   */
  @NonNull
  public final CreditScoreGaugeView creditProGauge;

  /**
   * Despite its name, this is a descendant found by id, not the object returned by getRoot.
   */
  @NonNull
  public final LinearLayout creditProRoot;

  @NonNull
  public final NestedScrollView creditProScroll;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * Each TextInputEditText field has a TextInputLayout field with the same suffix and a til
   * prefix. Both are looked up by their own ids; neither is derived from the other.
   */
  @NonNull
  public final TextInputEditText etCreditProAadhaarMobile;

  @NonNull
  public final TextInputEditText etCreditProEmail;

  @NonNull
  public final TextInputEditText etCreditProFullName;

  @NonNull
  public final TextInputEditText etCreditProOtp;

  @NonNull
  public final TextInputEditText etCreditProOtpMobile;

  @NonNull
  public final TextInputEditText etCreditProPan;

  @NonNull
  public final LinearLayout layoutCreditProRawSections;

  /**
   * Not looked up by id. bind casts the root itself into this field, so main and getRoot() are the
   * same object in every instance.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout otpContainer;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final LinearLayout selectionContainer;

  @NonNull
  public final TextInputLayout tilCreditProAadhaarMobile;

  @NonNull
  public final TextInputLayout tilCreditProEmail;

  @NonNull
  public final TextInputLayout tilCreditProFullName;

  @NonNull
  public final TextInputLayout tilCreditProOtp;

  @NonNull
  public final TextInputLayout tilCreditProOtpMobile;

  @NonNull
  public final TextInputLayout tilCreditProPan;

  /**
   * TextView lookups accept any TextView subclass in the layout, since the assignment in bind only
   * needs that type.
   */
  @NonNull
  public final TextView tvCreditProLastUpdated;

  @NonNull
  public final TextView tvCreditProOtpMobileDisplay;

  @NonNull
  public final TextView tvCreditProOtpTimer;

  @NonNull
  public final TextView tvCreditProRawResponse;

  @NonNull
  public final TextView tvCreditProReportDetails;

  @NonNull
  public final TextView tvCreditProResend;

  @NonNull
  public final TextView tvCreditProScoreLabel;

  @NonNull
  public final TextView tvCreditProScoreValue;

  @NonNull
  public final TextView tvCreditProStep;

  @NonNull
  public final TextView tvCreditProSubtitle;

  @NonNull
  public final TextView tvCreditProTitle;

  @NonNull
  public final TextView tvNormalSelected;

  @NonNull
  public final TextView tvProSelected;

  /**
   * Private, so that instances come only from bind, which supplies only non-null views. The
   * constructor just stores its arguments, which follow the order of the field declarations.
   */
  private ActivityUserCreditCheckProBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnCreditProBack, @NonNull MaterialButton btnCreditProDownload,
      @NonNull ImageButton btnCreditProRefresh, @NonNull MaterialButton btnCreditProViewReport,
      @NonNull MaterialButton btnDetailsBack, @NonNull MaterialButton btnDetailsContinue,
      @NonNull MaterialButton btnOtpBack, @NonNull MaterialButton btnOtpVerify,
      @NonNull MaterialButton btnSelectionContinue,
      @NonNull MaterialCardView cardCreditProReportDetails,
      @NonNull MaterialCardView cardNormalCredit, @NonNull MaterialCardView cardProCredit,
      @NonNull FrameLayout creditProContent, @NonNull CreditScoreGaugeView creditProGauge,
      @NonNull LinearLayout creditProRoot, @NonNull NestedScrollView creditProScroll,
      @NonNull LinearLayout detailsContainer, @NonNull TextInputEditText etCreditProAadhaarMobile,
      @NonNull TextInputEditText etCreditProEmail, @NonNull TextInputEditText etCreditProFullName,
      @NonNull TextInputEditText etCreditProOtp, @NonNull TextInputEditText etCreditProOtpMobile,
      @NonNull TextInputEditText etCreditProPan,
      @NonNull LinearLayout layoutCreditProRawSections, @NonNull FrameLayout main,
      @NonNull LinearLayout otpContainer, @NonNull LinearLayout resultContainer,
      @NonNull LinearLayout selectionContainer,
      @NonNull TextInputLayout tilCreditProAadhaarMobile,
      @NonNull TextInputLayout tilCreditProEmail, @NonNull TextInputLayout tilCreditProFullName,
      @NonNull TextInputLayout tilCreditProOtp, @NonNull TextInputLayout tilCreditProOtpMobile,
      @NonNull TextInputLayout tilCreditProPan, @NonNull TextView tvCreditProLastUpdated,
      @NonNull TextView tvCreditProOtpMobileDisplay, @NonNull TextView tvCreditProOtpTimer,
      @NonNull TextView tvCreditProRawResponse, @NonNull TextView tvCreditProReportDetails,
      @NonNull TextView tvCreditProResend, @NonNull TextView tvCreditProScoreLabel,
      @NonNull TextView tvCreditProScoreValue, @NonNull TextView tvCreditProStep,
      @NonNull TextView tvCreditProSubtitle, @NonNull TextView tvCreditProTitle,
      @NonNull TextView tvNormalSelected, @NonNull TextView tvProSelected) {
    this.rootView = rootView;
    this.btnCreditProBack = btnCreditProBack;
    this.btnCreditProDownload = btnCreditProDownload;
    this.btnCreditProRefresh = btnCreditProRefresh;
    this.btnCreditProViewReport = btnCreditProViewReport;
    this.btnDetailsBack = btnDetailsBack;
    this.btnDetailsContinue = btnDetailsContinue;
    this.btnOtpBack = btnOtpBack;
    this.btnOtpVerify = btnOtpVerify;
    this.btnSelectionContinue = btnSelectionContinue;
    this.cardCreditProReportDetails = cardCreditProReportDetails;
    this.cardNormalCredit = cardNormalCredit;
    this.cardProCredit = cardProCredit;
    this.creditProContent = creditProContent;
    this.creditProGauge = creditProGauge;
    this.creditProRoot = creditProRoot;
    this.creditProScroll = creditProScroll;
    this.detailsContainer = detailsContainer;
    this.etCreditProAadhaarMobile = etCreditProAadhaarMobile;
    this.etCreditProEmail = etCreditProEmail;
    this.etCreditProFullName = etCreditProFullName;
    this.etCreditProOtp = etCreditProOtp;
    this.etCreditProOtpMobile = etCreditProOtpMobile;
    this.etCreditProPan = etCreditProPan;
    this.layoutCreditProRawSections = layoutCreditProRawSections;
    this.main = main;
    this.otpContainer = otpContainer;
    this.resultContainer = resultContainer;
    this.selectionContainer = selectionContainer;
    this.tilCreditProAadhaarMobile = tilCreditProAadhaarMobile;
    this.tilCreditProEmail = tilCreditProEmail;
    this.tilCreditProFullName = tilCreditProFullName;
    this.tilCreditProOtp = tilCreditProOtp;
    this.tilCreditProOtpMobile = tilCreditProOtpMobile;
    this.tilCreditProPan = tilCreditProPan;
    this.tvCreditProLastUpdated = tvCreditProLastUpdated;
    this.tvCreditProOtpMobileDisplay = tvCreditProOtpMobileDisplay;
    this.tvCreditProOtpTimer = tvCreditProOtpTimer;
    this.tvCreditProRawResponse = tvCreditProRawResponse;
    this.tvCreditProReportDetails = tvCreditProReportDetails;
    this.tvCreditProResend = tvCreditProResend;
    this.tvCreditProScoreLabel = tvCreditProScoreLabel;
    this.tvCreditProScoreValue = tvCreditProScoreValue;
    this.tvCreditProStep = tvCreditProStep;
    this.tvCreditProSubtitle = tvCreditProSubtitle;
    this.tvCreditProTitle = tvCreditProTitle;
    this.tvNormalSelected = tvNormalSelected;
    this.tvProSelected = tvProSelected;
  }

  /**
   * Returns the FrameLayout that was passed to bind. When an inflate overload was used, this is
   * the newly inflated layout root, never the parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no addView call happens and no
   * parent is dereferenced. Without a parent, LayoutInflater does not build LayoutParams for the
   * root from its XML layout attributes.
   */
  @NonNull
  public static ActivityUserCreditCheckProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCreditCheckProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the new root rather than
    // parent, which is what bind needs. A non-null parent still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.activity_user_credit_check_pro, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if bind throws, the inflated root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means. Lookups run in field declaration order, so when several
   * views are missing, the exception names the first in that order. For example, with both
   * btnOtpBack and tvProSelected absent, only btnOtpBack is reported.
   */
  @NonNull
  public static ActivityUserCreditCheckProBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in `id` for the error message.
    int id;
    // break missingId jumps to the statement after this block. The only normal exit is the return
    // at its end.
    missingId: {
      id = R.id.btnCreditProBack;
      // findChildViewById searches the views below the root, not the root itself, and yields null
      // when no view has the id. Its generic result is cast to the declared type at this
      // assignment.
      ImageButton btnCreditProBack = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditProBack == null) {
        break missingId;
      }

      id = R.id.btnCreditProDownload;
      // Needs a MaterialButton or subclass in the layout; a plain Button with this id would fail
      // the cast rather than produce null.
      MaterialButton btnCreditProDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditProDownload == null) {
        break missingId;
      }

      id = R.id.btnCreditProRefresh;
      ImageButton btnCreditProRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditProRefresh == null) {
        break missingId;
      }

      id = R.id.btnCreditProViewReport;
      MaterialButton btnCreditProViewReport = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditProViewReport == null) {
        break missingId;
      }

      id = R.id.btnDetailsBack;
      MaterialButton btnDetailsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailsBack == null) {
        break missingId;
      }

      id = R.id.btnDetailsContinue;
      MaterialButton btnDetailsContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailsContinue == null) {
        break missingId;
      }

      id = R.id.btnOtpBack;
      MaterialButton btnOtpBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOtpBack == null) {
        break missingId;
      }

      id = R.id.btnOtpVerify;
      MaterialButton btnOtpVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnOtpVerify == null) {
        break missingId;
      }

      id = R.id.btnSelectionContinue;
      MaterialButton btnSelectionContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectionContinue == null) {
        break missingId;
      }

      id = R.id.cardCreditProReportDetails;
      MaterialCardView cardCreditProReportDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditProReportDetails == null) {
        break missingId;
      }

      id = R.id.cardNormalCredit;
      MaterialCardView cardNormalCredit = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalCredit == null) {
        break missingId;
      }

      id = R.id.cardProCredit;
      MaterialCardView cardProCredit = ViewBindings.findChildViewById(rootView, id);
      if (cardProCredit == null) {
        break missingId;
      }

      id = R.id.creditProContent;
      FrameLayout creditProContent = ViewBindings.findChildViewById(rootView, id);
      if (creditProContent == null) {
        break missingId;
      }

      id = R.id.creditProGauge;
      // A lookup of a custom view class works like the built-in ones. A null result breaks out,
      // while a wrong class throws ClassCastException instead of reaching the missing-view
      // message.
      CreditScoreGaugeView creditProGauge = ViewBindings.findChildViewById(rootView, id);
      if (creditProGauge == null) {
        break missingId;
      }

      id = R.id.creditProRoot;
      LinearLayout creditProRoot = ViewBindings.findChildViewById(rootView, id);
      if (creditProRoot == null) {
        break missingId;
      }

      id = R.id.creditProScroll;
      NestedScrollView creditProScroll = ViewBindings.findChildViewById(rootView, id);
      if (creditProScroll == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.etCreditProAadhaarMobile;
      // The text fields are checked before their til wrappers. Because break stops at the first
      // null, a layout missing both a field and its wrapper reports only the field.
      TextInputEditText etCreditProAadhaarMobile = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProAadhaarMobile == null) {
        break missingId;
      }

      id = R.id.etCreditProEmail;
      TextInputEditText etCreditProEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProEmail == null) {
        break missingId;
      }

      id = R.id.etCreditProFullName;
      TextInputEditText etCreditProFullName = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProFullName == null) {
        break missingId;
      }

      id = R.id.etCreditProOtp;
      TextInputEditText etCreditProOtp = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProOtp == null) {
        break missingId;
      }

      id = R.id.etCreditProOtpMobile;
      TextInputEditText etCreditProOtpMobile = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProOtpMobile == null) {
        break missingId;
      }

      id = R.id.etCreditProPan;
      TextInputEditText etCreditProPan = ViewBindings.findChildViewById(rootView, id);
      if (etCreditProPan == null) {
        break missingId;
      }

      id = R.id.layoutCreditProRawSections;
      LinearLayout layoutCreditProRawSections = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditProRawSections == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is the main view and is cast directly. A
      // root that is not a FrameLayout throws ClassCastException at this point, after the lookups
      // above have succeeded.
      FrameLayout main = (FrameLayout) rootView;

      // Lookups resume after main. id still holds the layoutCreditProRawSections value until this
      // assignment, which does no harm because no break can happen in between.
      id = R.id.otpContainer;
      LinearLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      id = R.id.resultContainer;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.tilCreditProAadhaarMobile;
      TextInputLayout tilCreditProAadhaarMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProAadhaarMobile == null) {
        break missingId;
      }

      id = R.id.tilCreditProEmail;
      TextInputLayout tilCreditProEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProEmail == null) {
        break missingId;
      }

      id = R.id.tilCreditProFullName;
      TextInputLayout tilCreditProFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProFullName == null) {
        break missingId;
      }

      id = R.id.tilCreditProOtp;
      TextInputLayout tilCreditProOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProOtp == null) {
        break missingId;
      }

      id = R.id.tilCreditProOtpMobile;
      TextInputLayout tilCreditProOtpMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProOtpMobile == null) {
        break missingId;
      }

      id = R.id.tilCreditProPan;
      TextInputLayout tilCreditProPan = ViewBindings.findChildViewById(rootView, id);
      if (tilCreditProPan == null) {
        break missingId;
      }

      id = R.id.tvCreditProLastUpdated;
      TextView tvCreditProLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvCreditProOtpMobileDisplay;
      TextView tvCreditProOtpMobileDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProOtpMobileDisplay == null) {
        break missingId;
      }

      id = R.id.tvCreditProOtpTimer;
      TextView tvCreditProOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProOtpTimer == null) {
        break missingId;
      }

      id = R.id.tvCreditProRawResponse;
      TextView tvCreditProRawResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProRawResponse == null) {
        break missingId;
      }

      id = R.id.tvCreditProReportDetails;
      TextView tvCreditProReportDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProReportDetails == null) {
        break missingId;
      }

      id = R.id.tvCreditProResend;
      TextView tvCreditProResend = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProResend == null) {
        break missingId;
      }

      id = R.id.tvCreditProScoreLabel;
      TextView tvCreditProScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProScoreLabel == null) {
        break missingId;
      }

      id = R.id.tvCreditProScoreValue;
      TextView tvCreditProScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProScoreValue == null) {
        break missingId;
      }

      id = R.id.tvCreditProStep;
      TextView tvCreditProStep = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProStep == null) {
        break missingId;
      }

      id = R.id.tvCreditProSubtitle;
      TextView tvCreditProSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCreditProTitle;
      TextView tvCreditProTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditProTitle == null) {
        break missingId;
      }

      id = R.id.tvNormalSelected;
      TextView tvNormalSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSelected == null) {
        break missingId;
      }

      // The final lookup; passing this check is the only way to reach the return below.
      id = R.id.tvProSelected;
      TextView tvProSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvProSelected == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to FrameLayout again for the
      // rootView argument, so rootView and main receive the same object.
      return new ActivityUserCreditCheckProBinding((FrameLayout) rootView, btnCreditProBack,
          btnCreditProDownload, btnCreditProRefresh, btnCreditProViewReport, btnDetailsBack,
          btnDetailsContinue, btnOtpBack, btnOtpVerify, btnSelectionContinue,
          cardCreditProReportDetails, cardNormalCredit, cardProCredit, creditProContent,
          creditProGauge, creditProRoot, creditProScroll, detailsContainer,
          etCreditProAadhaarMobile, etCreditProEmail, etCreditProFullName, etCreditProOtp,
          etCreditProOtpMobile, etCreditProPan, layoutCreditProRawSections, main, otpContainer,
          resultContainer, selectionContainer, tilCreditProAadhaarMobile, tilCreditProEmail,
          tilCreditProFullName, tilCreditProOtp, tilCreditProOtpMobile, tilCreditProPan,
          tvCreditProLastUpdated, tvCreditProOtpMobileDisplay, tvCreditProOtpTimer,
          tvCreditProRawResponse, tvCreditProReportDetails, tvCreditProResend, tvCreditProScoreLabel,
          tvCreditProScoreValue, tvCreditProStep, tvCreditProSubtitle, tvCreditProTitle,
          tvNormalSelected, tvProSelected);
    }
    // Runs only after a break, with id set to the view that was missing. getResourceName returns
    // the full package:type/entry form. For example, a missing btnOtpVerify is reported as
    // com.ellarex.ntpl:id/btnOtpVerify.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers of bind and both
    // inflate overloads receive either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
