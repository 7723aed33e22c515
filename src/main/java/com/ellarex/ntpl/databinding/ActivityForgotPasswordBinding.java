/*
 * Gives the forgot-password screen typed, non-null access to every view in
 * R.layout.activity_forgot_password. The inflate overloads build the tree and pass its root to
 * bind, which looks up each required descendant by ID in a fixed sequence, throws
 * NullPointerException naming the first absent one, and otherwise creates the binding through the
 * private constructor. The root must be a NestedScrollView; it is stored both as the root and in
 * the main field, so getRoot and main return one object. Every field is final, so the references
 * never change after construction.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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

/**
 * Instances come only from bind, directly or through inflate, so every instance has passed the
 * same 29 ID lookups and has no null field.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts whatever view it is given; main refers to the
   * same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnForgotBack;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final MaterialCardView btnResetPasswordCard;

  @NonNull
  public final MaterialButton btnSendResetOtp;

  @NonNull
  public final MaterialCardView btnSendResetOtpCard;

  @NonNull
  public final MaterialCardView cardForgotEmailStep;

  @NonNull
  public final MaterialCardView cardForgotResetStep;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etForgotEmail;

  @NonNull
  public final TextInputEditText etForgotOtp;

  @NonNull
  public final TextInputEditText etNewPassword;

  /**
   * Not found by ID: bind assigns the cast root here, so this is the same reference as getRoot()
   * and not a child inside it.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final ProgressBar progResetPassword;

  @NonNull
  public final ProgressBar progSendResetOtp;

  @NonNull
  public final ProgressBar progressBarForgot;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilForgotEmail;

  @NonNull
  public final TextInputLayout tilForgotOtp;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextView tvConfirmPasswordError;

  @NonNull
  public final TextView tvForgotEmailError;

  @NonNull
  public final TextView tvForgotEmailSuccess;

  @NonNull
  public final TextView tvForgotOtpError;

  @NonNull
  public final TextView tvForgotResendOtp;

  @NonNull
  public final TextView tvForgotResetError;

  @NonNull
  public final TextView tvForgotTimer;

  @NonNull
  public final TextView tvNewPasswordError;

  @NonNull
  public final TextView tvOtpSentHint;

  @NonNull
  public final TextView tvResetPasswordLabel;

  @NonNull
  public final TextView tvSendResetOtpLabel;

  /**
   * Takes 31 positional arguments, including eleven TextView, four TextInputEditText and four
   * TextInputLayout, so same-typed neighbours in bind's call can be swapped without a compile
   * error; the argument order in bind must follow this parameter list exactly, or fields end up
   * pointing at the wrong views.
   */
  private ActivityForgotPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnForgotBack, @NonNull MaterialButton btnResetPassword,
      @NonNull MaterialCardView btnResetPasswordCard, @NonNull MaterialButton btnSendResetOtp,
      @NonNull MaterialCardView btnSendResetOtpCard, @NonNull MaterialCardView cardForgotEmailStep,
      @NonNull MaterialCardView cardForgotResetStep,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etForgotEmail,
      @NonNull TextInputEditText etForgotOtp, @NonNull TextInputEditText etNewPassword,
      @NonNull NestedScrollView main, @NonNull ProgressBar progResetPassword,
      @NonNull ProgressBar progSendResetOtp, @NonNull ProgressBar progressBarForgot,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilForgotEmail,
      @NonNull TextInputLayout tilForgotOtp, @NonNull TextInputLayout tilNewPassword,
      @NonNull TextView tvConfirmPasswordError, @NonNull TextView tvForgotEmailError,
      @NonNull TextView tvForgotEmailSuccess, @NonNull TextView tvForgotOtpError,
      @NonNull TextView tvForgotResendOtp, @NonNull TextView tvForgotResetError,
      @NonNull TextView tvForgotTimer, @NonNull TextView tvNewPasswordError,
      @NonNull TextView tvOtpSentHint, @NonNull TextView tvResetPasswordLabel,
      @NonNull TextView tvSendResetOtpLabel) {
    this.rootView = rootView;
    this.btnForgotBack = btnForgotBack;
    this.btnResetPassword = btnResetPassword;
    this.btnResetPasswordCard = btnResetPasswordCard;
    this.btnSendResetOtp = btnSendResetOtp;
    this.btnSendResetOtpCard = btnSendResetOtpCard;
    this.cardForgotEmailStep = cardForgotEmailStep;
    this.cardForgotResetStep = cardForgotResetStep;
    this.etConfirmPassword = etConfirmPassword;
    this.etForgotEmail = etForgotEmail;
    this.etForgotOtp = etForgotOtp;
    this.etNewPassword = etNewPassword;
    this.main = main;
    this.progResetPassword = progResetPassword;
    this.progSendResetOtp = progSendResetOtp;
    this.progressBarForgot = progressBarForgot;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilForgotEmail = tilForgotEmail;
    this.tilForgotOtp = tilForgotOtp;
    this.tilNewPassword = tilNewPassword;
    this.tvConfirmPasswordError = tvConfirmPasswordError;
    this.tvForgotEmailError = tvForgotEmailError;
    this.tvForgotEmailSuccess = tvForgotEmailSuccess;
    this.tvForgotOtpError = tvForgotOtpError;
    this.tvForgotResendOtp = tvForgotResendOtp;
    this.tvForgotResetError = tvForgotResetError;
    this.tvForgotTimer = tvForgotTimer;
    this.tvNewPasswordError = tvNewPasswordError;
    this.tvOtpSentHint = tvOtpSentHint;
    this.tvResetPasswordLabel = tvResetPasswordLabel;
    this.tvSendResetOtpLabel = tvSendResetOtpLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the stored reference, so repeated calls give the same NestedScrollView that bind was
    // given rather than a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the root then has no container to build its
    // layout params from until it is added somewhere, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent, and the parent serves only to build that root's layout params; attaching is done
    // separately below so both paths give bind the same view.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is absent the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // id is overwritten before every lookup, so at a break it names the view that failed. For
    // example, if etForgotOtp is absent, the sequence stops at the tenth lookup with id equal to
    // R.id.etForgotOtp, and none of the later progress bar, TextInputLayout or TextView lookups
    // run.
    missingId: {
      id = R.id.btnForgotBack;
      ImageButton btnForgotBack = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotBack == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btnResetPasswordCard;
      MaterialCardView btnResetPasswordCard = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPasswordCard == null) {
        break missingId;
      }

      id = R.id.btnSendResetOtp;
      MaterialButton btnSendResetOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendResetOtp == null) {
        break missingId;
      }

      id = R.id.btnSendResetOtpCard;
      MaterialCardView btnSendResetOtpCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSendResetOtpCard == null) {
        break missingId;
      }

      id = R.id.cardForgotEmailStep;
      MaterialCardView cardForgotEmailStep = ViewBindings.findChildViewById(rootView, id);
      if (cardForgotEmailStep == null) {
        break missingId;
      }

      id = R.id.cardForgotResetStep;
      MaterialCardView cardForgotResetStep = ViewBindings.findChildViewById(rootView, id);
      if (cardForgotResetStep == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etForgotEmail;
      TextInputEditText etForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgotEmail == null) {
        break missingId;
      }

      id = R.id.etForgotOtp;
      TextInputEditText etForgotOtp = ViewBindings.findChildViewById(rootView, id);
      if (etForgotOtp == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // This step leaves id at R.id.etNewPassword and cannot break, so it never affects the error
      // message; a root that is not a NestedScrollView fails here with ClassCastException instead
      // of the missing-view exception.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.progResetPassword;
      ProgressBar progResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (progResetPassword == null) {
        break missingId;
      }

      id = R.id.progSendResetOtp;
      ProgressBar progSendResetOtp = ViewBindings.findChildViewById(rootView, id);
      if (progSendResetOtp == null) {
        break missingId;
      }

      id = R.id.progressBarForgot;
      ProgressBar progressBarForgot = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForgot == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilForgotEmail;
      TextInputLayout tilForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilForgotEmail == null) {
        break missingId;
      }

      id = R.id.tilForgotOtp;
      TextInputLayout tilForgotOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilForgotOtp == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordError;
      TextView tvConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.tvForgotEmailError;
      TextView tvForgotEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotEmailError == null) {
        break missingId;
      }

      id = R.id.tvForgotEmailSuccess;
      TextView tvForgotEmailSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotEmailSuccess == null) {
        break missingId;
      }

      id = R.id.tvForgotOtpError;
      TextView tvForgotOtpError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotOtpError == null) {
        break missingId;
      }

      id = R.id.tvForgotResendOtp;
      TextView tvForgotResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotResendOtp == null) {
        break missingId;
      }

      id = R.id.tvForgotResetError;
      TextView tvForgotResetError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotResetError == null) {
        break missingId;
      }

      id = R.id.tvForgotTimer;
      TextView tvForgotTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotTimer == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordError;
      TextView tvNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordError == null) {
        break missingId;
      }

      id = R.id.tvOtpSentHint;
      TextView tvOtpSentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentHint == null) {
        break missingId;
      }

      id = R.id.tvResetPasswordLabel;
      TextView tvResetPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tvSendResetOtpLabel;
      TextView tvSendResetOtpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSendResetOtpLabel == null) {
        break missingId;
      }

      // Reached only after all 29 ID lookups have succeeded; the root is cast a second time for
      // the rootView argument, and main holds that same object.
      return new ActivityForgotPasswordBinding((NestedScrollView) rootView, btnForgotBack,
          btnResetPassword, btnResetPasswordCard, btnSendResetOtp, btnSendResetOtpCard,
          cardForgotEmailStep, cardForgotResetStep, etConfirmPassword, etForgotEmail, etForgotOtp,
          etNewPassword, main, progResetPassword, progSendResetOtp, progressBarForgot,
          tilConfirmPassword, tilForgotEmail, tilForgotOtp, tilNewPassword, tvConfirmPasswordError,
          tvForgotEmailError, tvForgotEmailSuccess, tvForgotOtpError, tvForgotResendOtp,
          tvForgotResetError, tvForgotTimer, tvNewPasswordError, tvOtpSentHint, tvResetPasswordLabel,
          tvSendResetOtpLabel);
    }
    // Turns the numeric ID into its resource name, e.g. "com.ellarex.ntpl:id/tvForgotTimer", so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Control arrives here only through a break, so id holds the ID of the first missing view, and
    // the resource name built from it goes into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
