/*
 * Wraps the inflated KYC screen layout in one object that keeps a typed reference to each of its
 * views, so callers use fields instead of repeated ID searches. Either inflate overload builds the
 * view tree from the layout resource, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required ID in turn, stops at the first one it cannot find and throws, and
 * otherwise passes every view to the private constructor. The finished object only holds
 * references and never changes any view's state.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_kycactivity}.
 * <p>
 * Provides direct references to all relevant views with the IDs.
 */
@SuppressWarnings("javadoc")
public final class ActivityKycactivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and to main, so the two fields
   * always refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final CardView btnEditKyc;

  @NonNull
  public final MaterialButton btnSubmitKyc;

  @NonNull
  public final MaterialCardView cardAadharUpload;

  @NonNull
  public final MaterialCardView cardChequeUpload;

  @NonNull
  public final MaterialCardView cardKycForm;

  @NonNull
  public final MaterialCardView cardKycStatus;

  @NonNull
  public final MaterialCardView cardPanUpload;

  @NonNull
  public final TextInputEditText etAadharNumber;

  @NonNull
  public final TextInputEditText etBankAccountNumber;

  @NonNull
  public final TextInputEditText etBankIfsc;

  @NonNull
  public final TextInputEditText etPanNumber;

  @NonNull
  public final TextInputEditText etUpiId;

  @NonNull
  public final ImageView ivAadharPreview;

  @NonNull
  public final ImageView ivChequePreview;

  @NonNull
  public final ImageView ivPanPreview;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final ShimmerFrameLayout layoutKycSkeleton;

  @NonNull
  public final LinearLayout layoutUPI;

  /**
   * Not found by an ID search like the others: bind casts the root itself, so main == getRoot()
   * for every instance.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar progressKyc;

  @NonNull
  public final NestedScrollView scrollKycContent;

  @NonNull
  public final TextView tvAadharError;

  @NonNull
  public final TextView tvAadharStatus;

  @NonNull
  public final TextView tvBankError;

  @NonNull
  public final TextView tvChequeStatus;

  @NonNull
  public final TextView tvKycMessage;

  @NonNull
  public final TextView tvKycStatus;

  @NonNull
  public final TextView tvPanError;

  @NonNull
  public final TextView tvPanStatus;

  @NonNull
  public final TextView tvUpiError;

  /**
   * Private, so bind is the only way to create an instance and no field can be set from an
   * unchecked lookup. Many parameters share a type (nine TextViews, five MaterialCardViews, five
   * TextInputEditTexts), so a swapped argument in bind's call would still compile and bind the
   * wrong view to a field.
   */
  private ActivityKycactivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull CardView btnEditKyc, @NonNull MaterialButton btnSubmitKyc,
      @NonNull MaterialCardView cardAadharUpload, @NonNull MaterialCardView cardChequeUpload,
      @NonNull MaterialCardView cardKycForm, @NonNull MaterialCardView cardKycStatus,
      @NonNull MaterialCardView cardPanUpload, @NonNull TextInputEditText etAadharNumber,
      @NonNull TextInputEditText etBankAccountNumber, @NonNull TextInputEditText etBankIfsc,
      @NonNull TextInputEditText etPanNumber, @NonNull TextInputEditText etUpiId,
      @NonNull ImageView ivAadharPreview, @NonNull ImageView ivChequePreview,
      @NonNull ImageView ivPanPreview, @NonNull LinearLayout layoutBank,
      @NonNull ShimmerFrameLayout layoutKycSkeleton, @NonNull LinearLayout layoutUPI,
      @NonNull FrameLayout main, @NonNull ProgressBar progressKyc,
      @NonNull NestedScrollView scrollKycContent, @NonNull TextView tvAadharError,
      @NonNull TextView tvAadharStatus, @NonNull TextView tvBankError,
      @NonNull TextView tvChequeStatus, @NonNull TextView tvKycMessage,
      @NonNull TextView tvKycStatus, @NonNull TextView tvPanError, @NonNull TextView tvPanStatus,
      @NonNull TextView tvUpiError) {
    // Assignments follow parameter order one to one; nothing here validates or copies the views.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEditKyc = btnEditKyc;
    this.btnSubmitKyc = btnSubmitKyc;
    this.cardAadharUpload = cardAadharUpload;
    this.cardChequeUpload = cardChequeUpload;
    this.cardKycForm = cardKycForm;
    this.cardKycStatus = cardKycStatus;
    this.cardPanUpload = cardPanUpload;
    this.etAadharNumber = etAadharNumber;
    this.etBankAccountNumber = etBankAccountNumber;
    this.etBankIfsc = etBankIfsc;
    this.etPanNumber = etPanNumber;
    this.etUpiId = etUpiId;
    this.ivAadharPreview = ivAadharPreview;
    this.ivChequePreview = ivChequePreview;
    this.ivPanPreview = ivPanPreview;
    this.layoutBank = layoutBank;
    this.layoutKycSkeleton = layoutKycSkeleton;
    this.layoutUPI = layoutUPI;
    this.main = main;
    this.progressKyc = progressKyc;
    this.scrollKycContent = scrollKycContent;
    this.tvAadharError = tvAadharError;
    this.tvAadharStatus = tvAadharStatus;
    this.tvBankError = tvBankError;
    this.tvChequeStatus = tvChequeStatus;
    this.tvKycMessage = tvKycMessage;
    this.tvKycStatus = tvKycStatus;
    this.tvPanError = tvPanError;
    this.tvPanStatus = tvPanStatus;
    this.tvUpiError = tvUpiError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means nothing is attached and the root's layout parameters are inflated without a
    // parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, because LayoutInflater
    // returns the parent instead of the new root when it attaches; the parent is still passed so
    // the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.activity_kycactivity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an ID is absent the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityKycactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A labelled block: any break skips the return and falls through to the throw below, so only a
    // pass in which all thirty searches succeed builds a binding.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result is cast to the declared type on assignment, so a view with the right ID but another
      // class throws ClassCastException here rather than reaching the null check.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditKyc;
      CardView btnEditKyc = ViewBindings.findChildViewById(rootView, id);
      if (btnEditKyc == null) {
        break missingId;
      }

      id = R.id.btnSubmitKyc;
      MaterialButton btnSubmitKyc = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitKyc == null) {
        break missingId;
      }

      id = R.id.cardAadharUpload;
      MaterialCardView cardAadharUpload = ViewBindings.findChildViewById(rootView, id);
      if (cardAadharUpload == null) {
        break missingId;
      }

      id = R.id.cardChequeUpload;
      MaterialCardView cardChequeUpload = ViewBindings.findChildViewById(rootView, id);
      if (cardChequeUpload == null) {
        break missingId;
      }

      id = R.id.cardKycForm;
      MaterialCardView cardKycForm = ViewBindings.findChildViewById(rootView, id);
      if (cardKycForm == null) {
        break missingId;
      }

      id = R.id.cardKycStatus;
      MaterialCardView cardKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardKycStatus == null) {
        break missingId;
      }

      id = R.id.cardPanUpload;
      MaterialCardView cardPanUpload = ViewBindings.findChildViewById(rootView, id);
      if (cardPanUpload == null) {
        break missingId;
      }

      id = R.id.etAadharNumber;
      TextInputEditText etAadharNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAadharNumber == null) {
        break missingId;
      }

      id = R.id.etBankAccountNumber;
      TextInputEditText etBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.etBankIfsc;
      TextInputEditText etBankIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etBankIfsc == null) {
        break missingId;
      }

      id = R.id.etPanNumber;
      TextInputEditText etPanNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPanNumber == null) {
        break missingId;
      }

      id = R.id.etUpiId;
      TextInputEditText etUpiId = ViewBindings.findChildViewById(rootView, id);
      if (etUpiId == null) {
        break missingId;
      }

      id = R.id.ivAadharPreview;
      ImageView ivAadharPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAadharPreview == null) {
        break missingId;
      }

      id = R.id.ivChequePreview;
      ImageView ivChequePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChequePreview == null) {
        break missingId;
      }

      id = R.id.ivPanPreview;
      ImageView ivPanPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPanPreview == null) {
        break missingId;
      }

      // Example of an early exit: if this search returns null, id keeps R.id.layoutBank and the
      // thirteen later searches never run.
      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutKycSkeleton;
      ShimmerFrameLayout layoutKycSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutKycSkeleton == null) {
        break missingId;
      }

      id = R.id.layoutUPI;
      LinearLayout layoutUPI = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPI == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because the search only covers descendants;
      // a root that is not a FrameLayout throws ClassCastException here, after the nineteen
      // searches above have passed.
      FrameLayout main = (FrameLayout) rootView;

      // Searches resume after main with the same record-then-check pattern, eleven more before the
      // constructor call.
      id = R.id.progressKyc;
      ProgressBar progressKyc = ViewBindings.findChildViewById(rootView, id);
      if (progressKyc == null) {
        break missingId;
      }

      id = R.id.scrollKycContent;
      NestedScrollView scrollKycContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollKycContent == null) {
        break missingId;
      }

      id = R.id.tvAadharError;
      TextView tvAadharError = ViewBindings.findChildViewById(rootView, id);
      if (tvAadharError == null) {
        break missingId;
      }

      id = R.id.tvAadharStatus;
      TextView tvAadharStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAadharStatus == null) {
        break missingId;
      }

      id = R.id.tvBankError;
      TextView tvBankError = ViewBindings.findChildViewById(rootView, id);
      if (tvBankError == null) {
        break missingId;
      }

      id = R.id.tvChequeStatus;
      TextView tvChequeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChequeStatus == null) {
        break missingId;
      }

      id = R.id.tvKycMessage;
      TextView tvKycMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvKycMessage == null) {
        break missingId;
      }

      id = R.id.tvKycStatus;
      TextView tvKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKycStatus == null) {
        break missingId;
      }

      id = R.id.tvPanError;
      TextView tvPanError = ViewBindings.findChildViewById(rootView, id);
      if (tvPanError == null) {
        break missingId;
      }

      id = R.id.tvPanStatus;
      TextView tvPanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPanStatus == null) {
        break missingId;
      }

      id = R.id.tvUpiError;
      TextView tvUpiError = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiError == null) {
        break missingId;
      }

      // The root goes in twice, once cast for rootView and once already cast as main; the argument
      // order has to match the constructor's parameter list exactly.
      return new ActivityKycactivityBinding((FrameLayout) rootView, btnBack, btnEditKyc,
          btnSubmitKyc, cardAadharUpload, cardChequeUpload, cardKycForm, cardKycStatus,
          cardPanUpload, etAadharNumber, etBankAccountNumber, etBankIfsc, etPanNumber, etUpiId,
          ivAadharPreview, ivChequePreview, ivPanPreview, layoutBank, layoutKycSkeleton, layoutUPI,
          main, progressKyc, scrollKycContent, tvAadharError, tvAadharStatus, tvBankError,
          tvChequeStatus, tvKycMessage, tvKycStatus, tvPanError, tvPanStatus, tvUpiError);
    }
    // The id still holds the value of the lookup that failed, so the message names that view's
    // resource, for example "com.ellarex.ntpl:id/btnBack".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name rather than the raw integer,
    // and thrown from bind itself, so both inflate overloads pass it on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
