/*
 * Holds typed references to the views of the activity_user_kyc layout, whose root is a
 * NestedScrollView. The two inflate overloads build that tree and pass it to bind. bind looks up
 * twenty-nine children by id in a fixed order and fills main by casting the root. It passes
 * everything to the private constructor, which only assigns fields. If any child is missing, bind
 * throws with that child's resource name instead of returning, so a binding object only exists
 * when every field refers to a real view in the tree.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

public final class ActivityUserKycBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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
  public final LinearLayout layoutUPI;

  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressKyc;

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
   * Private so that every instance comes from bind, which has verified all thirty view arguments
   * other than the root before calling it.
   */
  private ActivityUserKycBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull CardView btnEditKyc, @NonNull MaterialButton btnSubmitKyc,
      @NonNull MaterialCardView cardAadharUpload, @NonNull MaterialCardView cardChequeUpload,
      @NonNull MaterialCardView cardKycForm, @NonNull MaterialCardView cardKycStatus,
      @NonNull MaterialCardView cardPanUpload, @NonNull TextInputEditText etAadharNumber,
      @NonNull TextInputEditText etBankAccountNumber, @NonNull TextInputEditText etBankIfsc,
      @NonNull TextInputEditText etPanNumber, @NonNull TextInputEditText etUpiId,
      @NonNull ImageView ivAadharPreview, @NonNull ImageView ivChequePreview,
      @NonNull ImageView ivPanPreview, @NonNull LinearLayout layoutBank,
      @NonNull LinearLayout layoutUPI, @NonNull NestedScrollView main,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressKyc,
      @NonNull TextView tvAadharError, @NonNull TextView tvAadharStatus,
      @NonNull TextView tvBankError, @NonNull TextView tvChequeStatus,
      @NonNull TextView tvKycMessage, @NonNull TextView tvKycStatus, @NonNull TextView tvPanError,
      @NonNull TextView tvPanStatus, @NonNull TextView tvUpiError) {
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
    this.layoutUPI = layoutUPI;
    this.main = main;
    this.progressBar = progressBar;
    this.progressKyc = progressKyc;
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
  public NestedScrollView getRoot() {
    // Returns the view that was passed to bind, the same object as main.
    return rootView;
  }

  @NonNull
  public static ActivityUserKycBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; false is passed so parent only provides
    // layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_user_kyc, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here; a null parent then fails with NullPointerException.
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityUserKycBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its id is reported.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.btnBack;
      // btnBack is checked first, so if both btnBack and tvUpiError were missing, the exception
      // would name btnBack and tvUpiError would never be tried.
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
      // findChildViewById searches beneath the root and returns null when no descendant has the
      // id, which is what triggers the break.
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

      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutUPI;
      LinearLayout layoutUPI = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPI == null) {
        break missingId;
      }

      // Cast rather than looked up because this is the root itself. A root that is not a
      // NestedScrollView throws ClassCastException here, but only after the eighteen lookups above
      // it have passed, so a missing earlier child is reported first.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressKyc;
      ProgressBar progressKyc = ViewBindings.findChildViewById(rootView, id);
      if (progressKyc == null) {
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
      // The last of the twenty-nine lookups; passing it means every required child was found.
      TextView tvUpiError = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiError == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and main is passed as well, so both
      // constructor slots receive the same object.
      return new ActivityUserKycBinding((NestedScrollView) rootView, btnBack, btnEditKyc,
          btnSubmitKyc, cardAadharUpload, cardChequeUpload, cardKycForm, cardKycStatus,
          cardPanUpload, etAadharNumber, etBankAccountNumber, etBankIfsc, etPanNumber, etUpiId,
          ivAadharPreview, ivChequePreview, ivPanPreview, layoutBank, layoutUPI, main, progressBar,
          progressKyc, tvAadharError, tvAadharStatus, tvBankError, tvChequeStatus, tvKycMessage,
          tvKycStatus, tvPanError, tvPanStatus, tvUpiError);
    }
    // getResourceName gives the package, type and entry of the id, for example
    // com.ellarex.ntpl:id/tvUpiError when only tvUpiError is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller holding an ActivityUserKycBinding never finds
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
