/*
 * Holds typed references to the views of the activity_login_page layout, whose root is a
 * NestedScrollView. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by ID and hands them all to the private constructor. The result exposes each child as a
 * public final field and the root through getRoot, so a binding can only be built once the layout
 * exists, and its references never change afterwards. If a child is missing, bind throws rather
 * than returning a partial binding.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Implements the ViewBinding contract through getRoot. Every field, including rootView, is final
 * and set once in the constructor, so one instance always refers to one inflated view tree.
 */
public final class ActivityLoginPageBinding implements ViewBinding {
  /**
   * Private root that getRoot returns. bind fills it with the same object it also stores in main,
   * so the two fields are the same NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnCheckUser;

  /**
   * Typed as MaterialCardView although named like a button. It is bound from ID btn_Continue, so
   * the XML ID carries an underscore that the field name drops.
   */
  @NonNull
  public final MaterialCardView btnContinue;

  @NonNull
  public final MaterialCardView btnEmailVerifyOTP;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * Bound from ID btn_Login and typed as MaterialCardView. It is distinct from btnLogin, which is
   * the MaterialButton with ID btnLogin; the two IDs differ only by the underscore, so check which
   * one a listener is meant for.
   */
  @NonNull
  public final MaterialCardView btnLogin1;

  @NonNull
  public final MaterialButton btnVerifyEmailOtp;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  /**
   * Bound from ID btn_VerifyOtp as a MaterialCardView. It pairs with btnVerifyOtp, the
   * MaterialButton with ID btnVerifyOtp, in the same way btnLogin1 pairs with btnLogin.
   */
  @NonNull
  public final MaterialCardView btnVerifyOtp1;

  @NonNull
  public final MaterialCardView cardEmailOtpLogin;

  @NonNull
  public final MaterialCardView cardMobileInput;

  @NonNull
  public final MaterialCardView cardOtpLogin;

  @NonNull
  public final MaterialCardView cardPasswordLogin;

  @NonNull
  public final TextView edErrorText;

  @NonNull
  public final TextView edErrorTextEmailOtp;

  /**
   * The lowercase "phone" in the middle is kept exactly as in R.id.edErrorTextphoneOtp, because
   * bind looks the view up by that ID.
   */
  @NonNull
  public final TextView edErrorTextphoneOtp;

  @NonNull
  public final TextInputEditText etEmailOtp;

  @NonNull
  public final TextInputEditText etMobileNumber;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout layoutLoginExtras;

  @NonNull
  public final LinearLayout layoutPasswordOtpOptions;

  /**
   * The layout root itself rather than a child: bind casts rootView instead of searching for it.
   * It is the same reference that getRoot returns.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final ProgressBar progEmailVerifyOTP;

  @NonNull
  public final ProgressBar progVerifyOtp;

  /**
   * The name matches R.id.progcontinue, all lowercase after the prefix. It is a separate view from
   * progcontinueLogin.
   */
  @NonNull
  public final ProgressBar progcontinue;

  @NonNull
  public final ProgressBar progcontinueLogin;

  @NonNull
  public final TextInputLayout tilCredential;

  @NonNull
  public final TextView tvBackToEmailPassword;

  @NonNull
  public final TextView tvBackToPassword;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvEmailResendOtp;

  @NonNull
  public final TextView tvEmailTimer;

  @NonNull
  public final TextView tvEmailVerifyOTP;

  @NonNull
  public final TextView tvForgotPasswordPhone;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginAccountType;

  @NonNull
  public final TextView tvOtpEmail;

  @NonNull
  public final TextView tvOtpMobile;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvSendEmailOtp;

  @NonNull
  public final TextView tvSendOtp;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVerifyOtp;

  @NonNull
  public final TextView tvWelcomeMobile;

  /**
   * Private, so instances come only from bind. bind must pass arguments in exactly this order,
   * because many parameters share a type: swapping two TextView arguments would still compile but
   * put the wrong views into the fields.
   */
  private ActivityLoginPageBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnCheckUser, @NonNull MaterialCardView btnContinue,
      @NonNull MaterialCardView btnEmailVerifyOTP, @NonNull MaterialButton btnLogin,
      @NonNull MaterialCardView btnLogin1, @NonNull MaterialButton btnVerifyEmailOtp,
      @NonNull MaterialButton btnVerifyOtp, @NonNull MaterialCardView btnVerifyOtp1,
      @NonNull MaterialCardView cardEmailOtpLogin, @NonNull MaterialCardView cardMobileInput,
      @NonNull MaterialCardView cardOtpLogin, @NonNull MaterialCardView cardPasswordLogin,
      @NonNull TextView edErrorText, @NonNull TextView edErrorTextEmailOtp,
      @NonNull TextView edErrorTextphoneOtp, @NonNull TextInputEditText etEmailOtp,
      @NonNull TextInputEditText etMobileNumber, @NonNull TextInputEditText etOtp,
      @NonNull TextInputEditText etPassword, @NonNull LinearLayout layoutLoginExtras,
      @NonNull LinearLayout layoutPasswordOtpOptions, @NonNull NestedScrollView main,
      @NonNull ProgressBar progEmailVerifyOTP, @NonNull ProgressBar progVerifyOtp,
      @NonNull ProgressBar progcontinue, @NonNull ProgressBar progcontinueLogin,
      @NonNull TextInputLayout tilCredential, @NonNull TextView tvBackToEmailPassword,
      @NonNull TextView tvBackToPassword, @NonNull TextView tvContinue,
      @NonNull TextView tvEmailResendOtp, @NonNull TextView tvEmailTimer,
      @NonNull TextView tvEmailVerifyOTP, @NonNull TextView tvForgotPasswordPhone,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginAccountType, @NonNull TextView tvOtpEmail,
      @NonNull TextView tvOtpMobile, @NonNull TextView tvRegister, @NonNull TextView tvResendOtp,
      @NonNull TextView tvSendEmailOtp, @NonNull TextView tvSendOtp, @NonNull TextView tvTimer,
      @NonNull TextView tvVerifyOtp, @NonNull TextView tvWelcomeMobile) {
    this.rootView = rootView;
    this.btnCheckUser = btnCheckUser;
    this.btnContinue = btnContinue;
    this.btnEmailVerifyOTP = btnEmailVerifyOTP;
    this.btnLogin = btnLogin;
    this.btnLogin1 = btnLogin1;
    this.btnVerifyEmailOtp = btnVerifyEmailOtp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.btnVerifyOtp1 = btnVerifyOtp1;
    this.cardEmailOtpLogin = cardEmailOtpLogin;
    this.cardMobileInput = cardMobileInput;
    this.cardOtpLogin = cardOtpLogin;
    this.cardPasswordLogin = cardPasswordLogin;
    this.edErrorText = edErrorText;
    this.edErrorTextEmailOtp = edErrorTextEmailOtp;
    this.edErrorTextphoneOtp = edErrorTextphoneOtp;
    this.etEmailOtp = etEmailOtp;
    this.etMobileNumber = etMobileNumber;
    this.etOtp = etOtp;
    this.etPassword = etPassword;
    this.layoutLoginExtras = layoutLoginExtras;
    this.layoutPasswordOtpOptions = layoutPasswordOtpOptions;
    this.main = main;
    this.progEmailVerifyOTP = progEmailVerifyOTP;
    this.progVerifyOtp = progVerifyOtp;
    this.progcontinue = progcontinue;
    this.progcontinueLogin = progcontinueLogin;
    this.tilCredential = tilCredential;
    this.tvBackToEmailPassword = tvBackToEmailPassword;
    this.tvBackToPassword = tvBackToPassword;
    this.tvContinue = tvContinue;
    this.tvEmailResendOtp = tvEmailResendOtp;
    this.tvEmailTimer = tvEmailTimer;
    this.tvEmailVerifyOTP = tvEmailVerifyOTP;
    this.tvForgotPasswordPhone = tvForgotPasswordPhone;
    this.tvLogin = tvLogin;
    this.tvLoginAccountType = tvLoginAccountType;
    this.tvOtpEmail = tvOtpEmail;
    this.tvOtpMobile = tvOtpMobile;
    this.tvRegister = tvRegister;
    this.tvResendOtp = tvResendOtp;
    this.tvSendEmailOtp = tvSendEmailOtp;
    this.tvSendOtp = tvSendOtp;
    this.tvTimer = tvTimer;
    this.tvVerifyOtp = tvVerifyOtp;
    this.tvWelcomeMobile = tvWelcomeMobile;
  }

  /**
   * Returns the NestedScrollView stored at construction, the same object as main, so code that
   * attaches or removes the page works on the whole inflated tree.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the layout is inflated detached. Because no parent is given, the
   * root's XML layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_login_page and binds it in one step. When attachToParent is true, parent
   * must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the new root rather than the
    // parent. Passing the parent still lets the root's layout_ attributes become LayoutParams for
    // that parent type.
    View root = inflater.inflate(R.layout.activity_login_page, parent, false);
    // Attaching is done by hand after inflation. A null parent with attachToParent true would
    // throw NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown while the
    // root is already added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing root. If rootView is not a ViewGroup, findChildViewById
   * returns null on the first lookup and the error names btnCheckUser. If it is a ViewGroup but
   * not a NestedScrollView, the cast below throws ClassCastException instead.
   */
  @NonNull
  public static ActivityLoginPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup skip the return and reach the throw below while id
    // still holds the failing ID. For example, if tvTimer is absent, every earlier lookup
    // succeeds, id equals R.id.tvTimer at the break, and the message names that ID.
    missingId: {
      // id is assigned before each lookup so that, at a break, it names the view that was just
      // searched for.
      id = R.id.btnCheckUser;
      // findChildViewById searches the root's descendants and returns null when the ID is absent.
      // Its generic result is cast at this assignment, so a view of another class under this ID
      // throws ClassCastException rather than yielding null.
      MaterialButton btnCheckUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUser == null) {
        break missingId;
      }

      // ID btn_Continue fills field btnContinue; to find this view in the layout XML, search for
      // the underscored form.
      id = R.id.btn_Continue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_EmailVerifyOTP;
      MaterialCardView btnEmailVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailVerifyOTP == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // This lookup uses btn_Login and must not be confused with the btnLogin lookup just above.
      // Each ID gets its own field, so both can coexist in the layout.
      id = R.id.btn_Login;
      MaterialCardView btnLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin1 == null) {
        break missingId;
      }

      id = R.id.btnVerifyEmailOtp;
      MaterialButton btnVerifyEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyEmailOtp == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      // btn_VerifyOtp fills btnVerifyOtp1, while the lookup just above, for btnVerifyOtp, fills
      // the MaterialButton field of that name.
      id = R.id.btn_VerifyOtp;
      MaterialCardView btnVerifyOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp1 == null) {
        break missingId;
      }

      id = R.id.cardEmailOtpLogin;
      MaterialCardView cardEmailOtpLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardEmailOtpLogin == null) {
        break missingId;
      }

      id = R.id.cardMobileInput;
      MaterialCardView cardMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (cardMobileInput == null) {
        break missingId;
      }

      id = R.id.cardOtpLogin;
      MaterialCardView cardOtpLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardOtpLogin == null) {
        break missingId;
      }

      id = R.id.cardPasswordLogin;
      MaterialCardView cardPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardPasswordLogin == null) {
        break missingId;
      }

      id = R.id.edErrorText;
      TextView edErrorText = ViewBindings.findChildViewById(rootView, id);
      if (edErrorText == null) {
        break missingId;
      }

      id = R.id.edErrorTextEmailOtp;
      TextView edErrorTextEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (edErrorTextEmailOtp == null) {
        break missingId;
      }

      id = R.id.edErrorTextphoneOtp;
      TextView edErrorTextphoneOtp = ViewBindings.findChildViewById(rootView, id);
      if (edErrorTextphoneOtp == null) {
        break missingId;
      }

      id = R.id.etEmailOtp;
      TextInputEditText etEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (etEmailOtp == null) {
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

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layoutLoginExtras;
      LinearLayout layoutLoginExtras = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginExtras == null) {
        break missingId;
      }

      id = R.id.layoutPasswordOtpOptions;
      LinearLayout layoutPasswordOtpOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordOtpOptions == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // among descendants. This cast throws ClassCastException before the remaining lookups run if
      // the root is another class.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.progEmailVerifyOTP;
      ProgressBar progEmailVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (progEmailVerifyOTP == null) {
        break missingId;
      }

      id = R.id.progVerifyOtp;
      ProgressBar progVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (progVerifyOtp == null) {
        break missingId;
      }

      id = R.id.progcontinue;
      ProgressBar progcontinue = ViewBindings.findChildViewById(rootView, id);
      if (progcontinue == null) {
        break missingId;
      }

      id = R.id.progcontinueLogin;
      ProgressBar progcontinueLogin = ViewBindings.findChildViewById(rootView, id);
      if (progcontinueLogin == null) {
        break missingId;
      }

      id = R.id.tilCredential;
      TextInputLayout tilCredential = ViewBindings.findChildViewById(rootView, id);
      if (tilCredential == null) {
        break missingId;
      }

      id = R.id.tvBackToEmailPassword;
      TextView tvBackToEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToEmailPassword == null) {
        break missingId;
      }

      id = R.id.tvBackToPassword;
      TextView tvBackToPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToPassword == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvEmailResendOtp;
      TextView tvEmailResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailResendOtp == null) {
        break missingId;
      }

      id = R.id.tvEmailTimer;
      TextView tvEmailTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTimer == null) {
        break missingId;
      }

      id = R.id.tvEmailVerifyOTP;
      TextView tvEmailVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerifyOTP == null) {
        break missingId;
      }

      id = R.id.tvForgotPasswordPhone;
      TextView tvForgotPasswordPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordPhone == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginAccountType;
      TextView tvLoginAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccountType == null) {
        break missingId;
      }

      id = R.id.tvOtpEmail;
      TextView tvOtpEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpEmail == null) {
        break missingId;
      }

      id = R.id.tvOtpMobile;
      TextView tvOtpMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMobile == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tvSendEmailOtp;
      TextView tvSendEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmailOtp == null) {
        break missingId;
      }

      id = R.id.tvSendOtp;
      TextView tvSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvSendOtp == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvVerifyOtp;
      TextView tvVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyOtp == null) {
        break missingId;
      }

      id = R.id.tvWelcomeMobile;
      TextView tvWelcomeMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeMobile == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the rootView
      // field, so rootView and main end up as the same object, and the argument order here must
      // match the constructor's parameter list.
      return new ActivityLoginPageBinding((NestedScrollView) rootView, btnCheckUser, btnContinue,
          btnEmailVerifyOTP, btnLogin, btnLogin1, btnVerifyEmailOtp, btnVerifyOtp, btnVerifyOtp1,
          cardEmailOtpLogin, cardMobileInput, cardOtpLogin, cardPasswordLogin, edErrorText,
          edErrorTextEmailOtp, edErrorTextphoneOtp, etEmailOtp, etMobileNumber, etOtp, etPassword,
          layoutLoginExtras, layoutPasswordOtpOptions, main, progEmailVerifyOTP, progVerifyOtp,
          progcontinue, progcontinueLogin, tilCredential, tvBackToEmailPassword, tvBackToPassword,
          tvContinue, tvEmailResendOtp, tvEmailTimer, tvEmailVerifyOTP, tvForgotPasswordPhone,
          tvLogin, tvLoginAccountType, tvOtpEmail, tvOtpMobile, tvRegister, tvResendOtp,
          tvSendEmailOtp, tvSendOtp, tvTimer, tvVerifyOtp, tvWelcomeMobile);
    }
    // Reached only through a break. getResourceName turns the int into the "package:type/entry"
    // form, for example "com.ellarex.ntpl:id/tvTimer". An ID with no resource entry would make this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException from bind and from both inflate overloads,
    // so no partly filled binding is ever returned to a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
