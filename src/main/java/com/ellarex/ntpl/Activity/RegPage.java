/*
 * Runs a two-stage sign-up screen: the user fills a form and picks a role, an email OTP is
 * requested, and the entered OTP is then verified to finish registration. validateAndSendOtp
 * validates the form, posts it to the user or vendor send endpoint, keeps the returned
 * registrationToken, and switches to the OTP stage with a resend countdown. verifyAndRegister
 * sends that token with the OTP to the matching verify endpoint. An approved user gets a saved
 * session and the home screen; a vendor has both session stores cleared and is sent to the
 * pending-approval screen. selectedRole, registrationToken, otpSectionVisible and isLoading are
 * shared across these steps, and resetToRegistrationStart returns them to the form stage.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.RegisterSendRequest;
import com.ellarex.ntpl.RequestM.RegisterVerifyRequest;
import com.ellarex.ntpl.RequestM.UserRegisterResendRequest;
import com.ellarex.ntpl.ResponseM.RegisterSendResponse;
import com.ellarex.ntpl.ResponseM.RegisterVerifyResponse;
import com.ellarex.ntpl.ResponseM.User;
import com.ellarex.ntpl.ResponseM.UserRegisterVerifyResponse;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RegPage - Combined registration and send + verify OTP in one screen.
 */
public class RegPage extends BaseActivity {

    private static final String TAG = "RegPage";
    /**
     * Log tags that keep routing decisions and vendor-verify diagnostics in their own logcat
     * streams, apart from TAG.
     */
    private static final String AUTH_FLOW = "AUTH_FLOW";
    private static final String REG_KYC_FLOW = "REG_KYC_FLOW";
    /**
     * Countdown length in milliseconds. With 1000 ms ticks it gives about thirty updates before
     * the resend link reappears.
     */
    private static final int TIMER_DURATION = 30000;
    /**
     * Checked by validateRegistrationForm. The error text there spells out 6, so both must change
     * together.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Only the trimmed length is compared; the characters themselves are not checked here.
     */
    private static final int MOBILE_LENGTH = 10;
    /**
     * Exact length required by validateOtpForm before a verify call is made.
     */
    private static final int OTP_LENGTH = 6;

    /**
     * Allows letters, digits, plus, underscore, dot and hyphen before the at sign, and at least
     * one character of any kind after it. For example "a.b@c" passes, while "a b@c" fails because
     * a space is not allowed before the at sign.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$");
    /**
     * The whole trimmed name must be 3 to 50 letters or whitespace characters. "Ab Cd" passes;
     * "Al" is too short, and digits, hyphens or apostrophes fail.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[A-Za-z\\s]{3,50}$");

    private TextInputEditText etFullName;
    private TextInputEditText etMobileNumber;
    private TextInputEditText etEmail;
    private TextInputEditText etPassword;
    private TextInputEditText etConfirmPassword;
    private TextInputEditText etEmailOtp;

    /**
     * Wrappers that carry each field's error message; setError and clearError toggle them.
     */
    private TextInputLayout tilFullName;
    private TextInputLayout tilMobile;
    private TextInputLayout tilEmail;
    private TextInputLayout tilPassword;
    private TextInputLayout tilConfirmPassword;
    private TextInputLayout tilEmailOtp;

    /**
     * Card views used as buttons; disabling them is how a request in flight is blocked from repeat
     * taps.
     */
    private MaterialCardView btn_SendOtp;
    private MaterialCardView btn_VerifyRegister;

    private TextView tvOtpSentTo;
    private TextView tvRegisterTimer;
    private TextView tvResendRegisterOtp;
    private TextView tvGoToLogin;
    private TextView tvRoleError;
    private TextView tvEditDetails;

    private MaterialCardView cardRegistration;
    private MaterialCardView cardUser;
    private MaterialCardView cardVendor;
    private TextView tvUserRoleTitle;
    private TextView tvUserRoleSub;
    private TextView tvVendorRoleTitle;
    private TextView tvVendorRoleSub;

    /**
     * Containers that validate, showOtpSection and resetToRegistrationStart show, hide or restyle.
     */
    private View layoutOtpSection;
    private View layoutFormFields;
    private View layoutRoleShell;
    private View layoutUserContent;
    private View layoutVendorContent;
    private View layoutUserIconShell;
    private View layoutVendorIconShell;
    private ImageView ivUserIcon;
    private ImageView ivVendorIcon;

    private ProgressBar progressBar;

    /**
     * Second session store, apart from UserSessionManager. It is logged out on successful
     * registration and read only for token logging.
     */
    private SessionManager sessionManager;
    /**
     * At most one countdown is kept: startTimer cancels the old one before replacing it, and reset
     * and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Holds the "mobile_number" intent extra, which may be null. A non-empty value keeps the
     * mobile field locked for the whole screen.
     */
    private String mobileNumber = "";
    /**
     * Set from a successful send response and sent with verify and resend. Empty means no send has
     * succeeded since the last reset, and resendOtp then does nothing.
     */
    private String registrationToken = "";
    /**
     * Empty until selectRole runs. "user" routes every call to the user endpoints; any other value
     * goes to the vendor endpoints.
     */
    private String selectedRole = "";
    /**
     * Read at the start of send, verify and resend. It changes only through setLoading, which
     * resendOtp uses around its request.
     */
    private boolean isLoading = false;
    /**
     * True between showOtpSection and resetToRegistrationStart. It changes what back does and
     * where resend errors are shown.
     */
    private boolean otpSectionVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found and wired before the logged-in check, so the redirect below happens
        // after setup has already run.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reg_page);
        Log.i("RegPage",
                "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        Log.i("RegPage", "REGISTRATION PAGE OPENED");
        Log.i("RegPage",
                "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

        // Installed on the NestedScrollView root, which must exist in activity_reg_page for this
        // and the keyboard helper to work.
        setupWindowInsets();

        sessionManager = SessionManager.getInstance(this);

        // initViews must run first because every later setup call dereferences the fields it
        // assigns. loadMobileNumber then overwrites field contents from the intent.
        initViews();
        setupAutoScrollOnKeyboard();
        setupClickListeners();
        setupKeyboardActions();
        loadMobileNumber();

        // A user already logged in through UserSessionManager is sent to UserHomePage with the
        // task cleared, and the role preselection is skipped.
        if (UserSessionManager.getInstance(this).isLoggedIn()) {
            Intent i = new Intent(this, UserHomePage.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return;
        }

        // Only "user" or "vendor" preselects a role. Any other value leaves the role empty, so
        // validation later shows the role error.
        String roleExtra = getIntent().getStringExtra("registration_role");
        if (!TextUtils.isEmpty(roleExtra)
                && ("user".equals(roleExtra) || "vendor".equals(roleExtra))) {
            selectRole(roleExtra);
        }
    }

    @Override
    public void onBackPressed() {
        // In the OTP stage, back returns to the editable form and discards the token and timer
        // instead of closing the screen.
        if (otpSectionVisible) {
            resetToRegistrationStart();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the timer views after the activity is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setupAutoScrollOnKeyboard() {
        // Every input, including the OTP field, is registered so the focused one is scrolled into
        // view when the keyboard opens.
        KeyboardScrollHelper.attach(
                (NestedScrollView) findViewById(R.id.main),
                etFullName,
                etMobileNumber,
                etEmail,
                etPassword,
                etConfirmPassword,
                etEmailOtp);
    }

    /**
     * Bottom padding is the larger of the navigation-bar inset and the keyboard height. For
     * example, a 48 px bar with an 800 px keyboard gives 800 px, and 48 px once the keyboard
     * closes, so the form can scroll above the keyboard.
     */
    private void setupWindowInsets() {
        final NestedScrollView scrollRoot = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(scrollRoot, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

            int bottomPadding = Math.max(systemBars.bottom, ime.bottom);
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    bottomPadding);

            // The scroll is posted so it runs after the new padding has been applied, bringing the
            // focused field above the keyboard.
            if (ime.bottom > 0) {
                final android.view.View focused = v.findFocus();
                if (focused != null) {
                    v.post(() -> KeyboardScrollHelper.scrollToView(scrollRoot, focused));
                }
            }
            // The insets are returned unconsumed so child views still receive them.
            return windowInsets;
        });
    }

    /**
     * Caches the views used across methods. The spinner and label inside each button (progSendOTP,
     * tvSendOTP, progVerify, tvVerify) are looked up again where they are used.
     */
    private void initViews() {
        Log.d(TAG, "initViews: Initializing views");

        cardRegistration = findViewById(R.id.cardRegistration);
        cardUser = findViewById(R.id.cardUser);
        cardVendor = findViewById(R.id.cardVendor);

        etFullName = findViewById(R.id.etFullName);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etEmailOtp = findViewById(R.id.etEmailOtp);

        tilFullName = findViewById(R.id.tilFullName);
        tilMobile = findViewById(R.id.tilMobile);
        tilEmail = findViewById(R.id.tilEmail);
        tilPassword = findViewById(R.id.tilPassword);
        tilConfirmPassword = findViewById(R.id.tilConfirmPassword);
        tilEmailOtp = findViewById(R.id.tilEmailOtp);

        btn_SendOtp = findViewById(R.id.btn_SendOtp);
        btn_VerifyRegister = findViewById(R.id.btn_VerifyRegister);

        tvOtpSentTo = findViewById(R.id.tvOtpSentTo);
        tvRegisterTimer = findViewById(R.id.tvRegisterTimer);
        tvResendRegisterOtp = findViewById(R.id.tvResendRegisterOtp);
        tvGoToLogin = findViewById(R.id.tvGoToLogin);
        tvRoleError = findViewById(R.id.tvRoleError);
        tvEditDetails = findViewById(R.id.tvEditDetails);

        tvUserRoleTitle = findViewById(R.id.tvUserRoleTitle);
        tvUserRoleSub = findViewById(R.id.tvUserRoleSub);
        tvVendorRoleTitle = findViewById(R.id.tvVendorRoleTitle);
        tvVendorRoleSub = findViewById(R.id.tvVendorRoleSub);

        layoutOtpSection = findViewById(R.id.layoutOtpSection);
        layoutFormFields = findViewById(R.id.layoutFormFields);
        layoutRoleShell = findViewById(R.id.layoutRoleShell);
        layoutUserContent = findViewById(R.id.layoutUserContent);
        layoutVendorContent = findViewById(R.id.layoutVendorContent);
        layoutUserIconShell = findViewById(R.id.layoutUserIconShell);
        layoutVendorIconShell = findViewById(R.id.layoutVendorIconShell);
        ivUserIcon = findViewById(R.id.ivUserIcon);
        ivVendorIcon = findViewById(R.id.ivVendorIcon);

        progressBar = findViewById(R.id.progressBar);
    }

    private void setupClickListeners() {
        // Both role cards only record the role; nothing is sent until the Send OTP button or the
        // Done action on confirm password.
        btn_SendOtp.setOnClickListener(v -> validateAndSendOtp());
        btn_VerifyRegister.setOnClickListener(v -> verifyAndRegister());
        tvEditDetails.setOnClickListener(v -> resetToRegistrationStart());
        tvGoToLogin.setOnClickListener(v -> navigateToLogin());
        tvResendRegisterOtp.setOnClickListener(v -> resendOtp());

        cardUser.setOnClickListener(v -> selectRole("user"));
        cardVendor.setOnClickListener(v -> selectRole("vendor"));
    }

    private void setupKeyboardActions() {
        // Each Next action moves focus in form order, and returning true marks the action handled
        // so the default focus search does not also run.
        etFullName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etMobileNumber.requestFocus();
                return true;
            }
            return false;
        });

        etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etEmail.requestFocus();
                return true;
            }
            return false;
        });

        etEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etPassword.requestFocus();
                return true;
            }
            return false;
        });

        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etConfirmPassword.requestFocus();
                return true;
            }
            return false;
        });

        etConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the last form field submits exactly as the Send OTP button does.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSendOtp();
                return true;
            }
            return false;
        });
    }

    /**
     * Restyles both segments on every call so the previously chosen card loses its highlight. The
     * role error is hidden at once instead of waiting for the next validation.
     */
    private void selectRole(String role) {
        selectedRole = role;
        tvRoleError.setVisibility(View.GONE);

        styleRoleSegment(
                "user".equals(role),
                layoutUserContent,
                layoutUserIconShell,
                ivUserIcon,
                tvUserRoleTitle,
                tvUserRoleSub);
        styleRoleSegment(
                "vendor".equals(role),
                layoutVendorContent,
                layoutVendorIconShell,
                ivVendorIcon,
                tvVendorRoleTitle,
                tvVendorRoleSub);

        Log.d(TAG, "selectRole: Role selected - " + role);
    }

    /**
     * Applies selected or normal drawables and colours to one role card. Each view is
     * null-checked, so a layout without some of them still works.
     */
    private void styleRoleSegment(
            boolean selected,
            View contentLayout,
            View iconShell,
            ImageView icon,
            TextView title,
            TextView subtitle) {
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(
                    selected
                            ? R.drawable.bg_reg_role_segment_selected
                            : R.drawable.bg_reg_role_segment_normal);
        }
        if (iconShell != null) {
            iconShell.setBackgroundResource(
                    selected
                            ? R.drawable.bg_reg_role_icon_shell_selected
                            : R.drawable.bg_reg_role_icon_shell);
        }
        if (icon != null) {
            icon.setColorFilter(
                    ContextCompat.getColor(this, selected ? R.color.white : R.color.accent));
        }
        int titleColor = ContextCompat.getColor(this, selected ? R.color.white : R.color.text_primary);
        int subColor = ContextCompat.getColor(this, selected ? R.color.white : R.color.text_secondary);
        if (title != null) {
            title.setTextColor(titleColor);
        }
        if (subtitle != null) {
            // A selected subtitle uses a fixed ARGB colour: white with alpha 0xDD, about 87
            // percent opaque. An unselected subtitle uses text_secondary.
            subtitle.setTextColor(selected ? 0xDDFFFFFF : subColor);
        }
    }

    private void loadMobileNumber() {
        // When the extra is missing the field becomes null, not empty. Later checks use
        // null-tolerant tests for this reason.
        mobileNumber = getIntent().getStringExtra("mobile_number");
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            Log.d(TAG, "loadMobileNumber: Loading mobile number - " + mobileNumber);
            etMobileNumber.setText(mobileNumber);
            // Both the field and its layout are disabled so the number passed in cannot be edited.
            // setRegistrationFieldsEnabled keeps it that way.
            etMobileNumber.setEnabled(false);
            if (tilMobile != null) {
                tilMobile.setEnabled(false);
            }
        }

        String emailExtra = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(emailExtra)) {
            etEmail.setText(emailExtra);
            // The email field takes focus only when the mobile number was not supplied.
            if (mobileNumber == null || mobileNumber.isEmpty()) {
                etEmail.requestFocus();
            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear at once.
     * Values are trimmed, so a password with surrounding spaces is compared and sent trimmed.
     */
    private boolean validateRegistrationForm() {
        String fullName = getText(etFullName);
        String mobile = getText(etMobileNumber);
        String email = getText(etEmail);
        String password = getText(etPassword);
        String confirmPassword = getText(etConfirmPassword);

        boolean isValid = true;

        if (TextUtils.isEmpty(selectedRole)) {
            tvRoleError.setVisibility(View.VISIBLE);
            tvRoleError.setText(R.string.reg_select_role);
            isValid = false;
        } else {
            tvRoleError.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(fullName)) {
            setError(tilFullName, "Please enter full name");
            isValid = false;
        } else if (!NAME_PATTERN.matcher(fullName).matches()) {
            setError(tilFullName, "Enter valid name (min 3 characters)");
            isValid = false;
        } else {
            clearError(tilFullName);
        }

        if (TextUtils.isEmpty(mobile)) {
            setError(tilMobile, "Please enter mobile number");
            isValid = false;
        } else if (mobile.length() != MOBILE_LENGTH) {
            setError(tilMobile, "Enter valid 10-digit mobile number");
            isValid = false;
        } else {
            clearError(tilMobile);
        }

        if (TextUtils.isEmpty(email)) {
            setError(tilEmail, "Please enter email address");
            isValid = false;
        } else if (!EMAIL_PATTERN.matcher(email).matches()) {
            setError(tilEmail, "Enter valid email address");
            isValid = false;
        } else {
            clearError(tilEmail);
        }

        if (TextUtils.isEmpty(password)) {
            setError(tilPassword, "Please enter password");
            isValid = false;
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            setError(tilPassword, "Password must be at least 6 characters");
            isValid = false;
        } else {
            clearError(tilPassword);
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            setError(tilConfirmPassword, "Please confirm your password");
            // password can be empty but never null here, because getText returns an empty string
            // rather than null.
            isValid = false;
        } else if (!password.equals(confirmPassword)) {
            setError(tilConfirmPassword, "Passwords do not match");
            isValid = false;
        } else {
            clearError(tilConfirmPassword);
        }

        Log.d(TAG, "validateRegistrationForm: Registration form validation "
                + (isValid ? "successful" : "failed"));
        return isValid;
    }

    /**
     * Clears any earlier OTP error first so a valid entry leaves no stale message. On failure it
     * returns the cursor to the OTP field.
     */
    private boolean validateOtpForm() {
        clearOtpError();
        String otp = getText(etEmailOtp);

        if (TextUtils.isEmpty(otp)) {
            showOtpError(getString(R.string.reg_otp_required));
            if (etEmailOtp != null) {
                etEmailOtp.requestFocus();
            }
            return false;
        }
        if (otp.length() != OTP_LENGTH) {
            showOtpError(getString(R.string.reg_otp_invalid));
            if (etEmailOtp != null) {
                etEmailOtp.requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the trimmed text, or an empty string when the view is missing, so callers can
     * compare without null checks.
     */
    private String getText(TextInputEditText editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * The message is set before the error is enabled. clearError only disables it, which hides the
     * message.
     */
    private void setError(TextInputLayout layout, String message) {
        if (layout != null) {
            layout.setError(message);
            layout.setErrorEnabled(true);
        }
    }

    private void clearError(TextInputLayout layout) {
        if (layout != null) {
            layout.setErrorEnabled(false);
        }
    }

    /**
     * Sends the registration details to request an email OTP. The button stays disabled with a
     * spinner until the callback either resets it or, on success, hides it through showOtpSection.
     */
    private void validateAndSendOtp() {
        if (isLoading)
            return;
        if (!validateRegistrationForm())
            return;

        // Validation has already cleared each field error; this also removes any OTP error left
        // from an earlier attempt.
        clearFieldErrors();
        clearOtpError();

        // Checked before any UI change, so when offline the button stays enabled and untouched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("No internet connection");
            return;
        }

        String fullName = getText(etFullName);
        String mobile = getText(etMobileNumber);
        String email = getText(etEmail);
        String password = getText(etPassword);
        String confirmPassword = getText(etConfirmPassword);
        Log.i("RegPage","📤 SENDING REGISTRATION OTP REQUEST");
        Log.i("RegPage","   Name: " + fullName);
        Log.i("RegPage","   Mobile: " + mobile);
        Log.i("RegPage","   Email: " + email);
        btn_SendOtp.setEnabled(false);

        // The callback below captures these local views to update them when the response arrives.
        ProgressBar progSendOTP = findViewById(R.id.progSendOTP);
        progSendOTP.setVisibility(View.VISIBLE);

        TextView tvSendOTP = findViewById(R.id.tvSendOTP);
        tvSendOTP.setText("Please wait...");

        hideKeyboard();

        RegisterSendRequest request = new RegisterSendRequest(
                fullName,
                mobile,
                email,
                password,
                confirmPassword);

        AuthApiInterface api = AuthApiClient.getClient()
                .create(AuthApiInterface.class);

        // Both send endpoints return RegisterSendResponse, so one callback serves either role.
        Callback<RegisterSendResponse> sendCallback = new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, Response<RegisterSendResponse> response) {
                try {
                    // On success the token is stored before showOtpSection and startTimer, so
                    // verify and resend have it as soon as the OTP stage appears.
                    if (response.isSuccessful() && response.body() != null) {
                        RegisterSendResponse res = response.body();
                        progSendOTP.setVisibility(View.GONE);
                        tvSendOTP.setText("OTP sent");
                        // Stored as returned. resendOtp treats a null or empty value as no token.
                        registrationToken = res.getRegistrationToken();
                        Log.i("RegPage", "OTP SENT SUCCESSFULLY role=" + selectedRole);
                        showToast(res.getMessage());
                        showOtpSection(email);
                        startTimer();
                    } else {
                        handleRegistrationSendError(response);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Send OTP response error", e);
                    handleRegistrationSendError(response);
                }
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                // Reached only when no HTTP response arrived, so there is no error body to parse.
                resetSendOtpUi();
                Log.e("RegPage", "OTP SEND FAILED: " + t.getMessage());
                showToast("Network error. Please try again.");
            }
        };

        // Validation guarantees a role is set here; every role other than "user" goes to the
        // vendor send endpoint.
        if ("user".equals(selectedRole)) {
            api.userRegisterSend(request).enqueue(sendCallback);
        } else {
            api.newRagisterSendOTP(request).enqueue(sendCallback);
        }
    }

    /**
     * Resets the send button and maps the server error to a field. error_code is checked first,
     * with a keyword test on message as a fallback. For example, a body with no code and the
     * message "Email already exists" contains both "email" and "already", so it is shown under the
     * email field.
     */
    private void handleRegistrationSendError(Response<?> response) {
        resetSendOtpUi();
        JSONObject errors = parseErrorBody(response);
        String errorCode = errors.optString("error_code", "");
        String message = errors.optString("message", "Could not send OTP. Please try again.");

        clearFieldErrors();
        // Email is tested before mobile, so a message mentioning email, mobile and "already" is
        // shown on the email field.
        if ("EMAIL_ALREADY_REGISTERED".equalsIgnoreCase(errorCode)
                || (containsIgnoreCase(message, "email") && containsIgnoreCase(message, "already"))) {
            showFieldError(tilEmail, getString(R.string.reg_email_already));
            if (etEmail != null) {
                etEmail.requestFocus();
            }
        } else if ("MOBILE_ALREADY_REGISTERED".equalsIgnoreCase(errorCode)
                || (containsIgnoreCase(message, "mobile") && containsIgnoreCase(message, "already"))) {
            showFieldError(tilMobile, getString(R.string.reg_mobile_already));
            if (etMobileNumber != null) {
                etMobileNumber.requestFocus();
            }
        } else if ("EMAIL_OTP_SEND_FAILED".equalsIgnoreCase(errorCode)) {
            showFieldError(tilEmail, message);
        } else {
            showToast(message);
        }
    }

    /**
     * Resets the verify button first so the user can retry. Recognised invalid-OTP errors show the
     * localised text and all others show the server message, both under the OTP field.
     */
    private void handleVerifyError(Response<?> response) {
        resetVerifyUi();
        JSONObject errors = parseErrorBody(response);
        String errorCode = errors.optString("error_code", "");
        String message = errors.optString("message", "Verification failed. Please try again.");

        if (isInvalidOtpError(errorCode, message)) {
            showOtpError(getString(R.string.reg_otp_invalid));
        } else {
            showOtpError(message);
        }
        if (etEmailOtp != null) {
            etEmailOtp.requestFocus();
        }
    }

    /**
     * Three error codes match case-insensitively. Otherwise the message must contain both
     * "invalid" and "otp". For example, "OTP is invalid or expired" matches, while "OTP expired"
     * does not.
     */
    private static boolean isInvalidOtpError(String errorCode, String message) {
        if ("INVALID_OTP".equalsIgnoreCase(errorCode)
                || "EMAIL_OTP_INVALID".equalsIgnoreCase(errorCode)
                || "OTP_INVALID".equalsIgnoreCase(errorCode)) {
            return true;
        }
        String lower = message.toLowerCase();
        return lower.contains("invalid") && lower.contains("otp");
    }

    /**
     * Returns an empty object when there is no body, the body is empty, reading fails or the text
     * is not JSON, so callers fall back to their optString defaults.
     */
    private JSONObject parseErrorBody(Response<?> response) {
        try {
            if (response.errorBody() == null) {
                return new JSONObject();
            }
            // string() reads the body to the end, so it can be parsed only once per response. This
            // is why the vendor logging path only peeks.
            String raw = response.errorBody().string();
            if (TextUtils.isEmpty(raw)) {
                return new JSONObject();
            }
            return new JSONObject(raw);
        } catch (Exception e) {
            Log.e(TAG, "parseErrorBody failed", e);
            return new JSONObject();
        }
    }

    /**
     * Both sides are lowercased, so the test ignores case. Callers pass a message that optString
     * never returns as null.
     */
    private static boolean containsIgnoreCase(String haystack, String needle) {
        return haystack.toLowerCase().contains(needle.toLowerCase());
    }

    private void showFieldError(TextInputLayout layout, String message) {
        if (layout != null) {
            layout.setError(message);
            layout.setErrorEnabled(true);
        }
    }

    /**
     * Clears the five form fields only; the OTP field has its own clearOtpError.
     */
    private void clearFieldErrors() {
        clearError(tilFullName);
        clearError(tilMobile);
        clearError(tilEmail);
        clearError(tilPassword);
        clearError(tilConfirmPassword);
    }

    private void showOtpError(String message) {
        if (tilEmailOtp != null) {
            tilEmailOtp.setError(message);
            tilEmailOtp.setErrorEnabled(true);
        }
    }

    private void clearOtpError() {
        if (tilEmailOtp != null) {
            tilEmailOtp.setErrorEnabled(false);
        }
    }

    /**
     * Restores the send button to its idle label and enabled state. It runs after any send error
     * or failure, and on return to the form.
     */
    private void resetSendOtpUi() {
        ProgressBar progSendOTP = findViewById(R.id.progSendOTP);
        TextView tvSendOTP = findViewById(R.id.tvSendOTP);
        if (progSendOTP != null) {
            progSendOTP.setVisibility(View.GONE);
        }
        if (tvSendOTP != null) {
            tvSendOTP.setText("Send OTP");
        }
        if (btn_SendOtp != null) {
            btn_SendOtp.setEnabled(true);
        }
    }

    /**
     * Restores the verify button. Every verify callback calls this before deciding the outcome,
     * even when it then navigates away.
     */
    private void resetVerifyUi() {
        ProgressBar progVerify = findViewById(R.id.progVerify);
        TextView tvVerify = findViewById(R.id.tvVerify);
        if (progVerify != null) {
            progVerify.setVisibility(View.GONE);
        }
        if (tvVerify != null) {
            tvVerify.setText("Verify & Register");
        }
        if (btn_VerifyRegister != null) {
            btn_VerifyRegister.setEnabled(true);
        }
    }

    /**
     * Verifies the entered OTP against the token from the last successful send. Users and vendors
     * go to different endpoints with different response types.
     */
    private void verifyAndRegister() {
        if (isLoading)
            return;
        if (!validateOtpForm())
            return;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("No internet connection");
            return;
        }

        String emailOtp = getText(etEmailOtp);
        Log.i("RegPage","VERIFYING REGISTRATION with email OTP");

        ProgressBar progVerify = findViewById(R.id.progVerify);
        TextView tvVerify = findViewById(R.id.tvVerify);

        progVerify.setVisibility(View.VISIBLE);
        tvVerify.setText("Please wait...");
        btn_VerifyRegister.setEnabled(false);
        clearOtpError();
        hideKeyboard();

        AuthApiInterface api = AuthApiClient.getClient()
                .create(AuthApiInterface.class);

        // The fixed "android-mobile-app" string is sent with every verify request.
        RegisterVerifyRequest request = RegisterVerifyRequest.forEmailOtp(
                registrationToken,
                emailOtp,
                "android-mobile-app");

        if ("user".equals(selectedRole)) {
            // The user path decodes UserRegisterVerifyResponse and hands approval and session
            // handling to handleUserRegisterVerifyResponse.
            api.userRegisterVerify(request).enqueue(new Callback<UserRegisterVerifyResponse>() {
                @Override
                public void onResponse(Call<UserRegisterVerifyResponse> call,
                                       Response<UserRegisterVerifyResponse> response) {
                    resetVerifyUi();
                    if (response.isSuccessful() && response.body() != null) {
                        Log.i("RegPage", "USER REGISTRATION COMPLETED status="
                                + response.body().getStatus());
                        handleUserRegisterVerifyResponse(response.body());
                    } else {
                        handleVerifyError(response);
                    }
                }

                @Override
                public void onFailure(Call<UserRegisterVerifyResponse> call, Throwable t) {
                    resetVerifyUi();
                    showOtpError("Network error. Please try again.");
                }
            });
        } else {
            api.newRegisterVerifyOTP(request).enqueue(new Callback<RegisterVerifyResponse>() {
            @Override
            public void onResponse(Call<RegisterVerifyResponse> call,
                    Response<RegisterVerifyResponse> response) {
                resetVerifyUi();
                // Logged before the result is handled. The error body is only peeked, so
                // handleVerifyError can still parse it afterwards.
                logVendorVerifyResponse(response);

                if (response.isSuccessful() && response.body() != null) {
                    // A successful vendor verify stores no session: both stores are cleared so no
                    // earlier login survives, and the user is sent to the approval screen.
                    UserSessionManager.getInstance(RegPage.this).logout();
                    sessionManager.logout();
                    showToast("Registration successful!");
                    navigateToAprovalActivity();
                } else {
                    handleVerifyError(response);
                }
            }

            @Override
            public void onFailure(Call<RegisterVerifyResponse> call, Throwable t) {
                resetVerifyUi();
                showOtpError("Network error. Please try again.");
            }
        });
        }
    }

    /**
     * Requests a fresh OTP for the stored token. GlobalLoader and isLoading block repeat taps
     * until the callback clears them. The resend link itself is visible only after the countdown
     * ends.
     */
    private void resendOtp() {
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "resendOtp: Resending OTP role=" + selectedRole);
        setLoading(true, null);
        hideKeyboard();

        // A resend is only sent while a registration token from a successful send exists;
        // without one the loading state is released again.
        if (!TextUtils.isEmpty(registrationToken)) {
            AuthApiInterface api = AuthApiClient.getClient()
                    .create(AuthApiInterface.class);

            Callback<RegisterSendResponse> resendCallback = new Callback<RegisterSendResponse>() {
                @Override
                public void onResponse(Call<RegisterSendResponse> call,
                        Response<RegisterSendResponse> response) {
                    // On success the countdown restarts, while the stored token stays as it was.
                    setLoading(false, null);
                    if (response.isSuccessful() && response.body() != null) {
                        clearOtpError();
                        showToast(response.body().getMessage());
                        startTimer();
                    } else if (otpSectionVisible) {
                        handleVerifyError(response);
                    } else {
                        handleRegistrationSendError(response);
                    }
                }

                @Override
                public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                    setLoading(false, null);
                    showOtpError("Network error. Please try again.");
                }
            };

            // Both roles send the same request type holding only the token.
            if ("user".equals(selectedRole)) {
                api.userRegisterResendOtp(new UserRegisterResendRequest(registrationToken))
                        .enqueue(resendCallback);
            } else {
                api.vendorRegisterResendOtp(new UserRegisterResendRequest(registrationToken))
                        .enqueue(resendCallback);
            }
        } else {
            setLoading(false, null);
        }
    }

    /**
     * Sets the flag checked by the send, verify and resend entry points, and shows or hides the
     * shared GlobalLoader to match.
     */
    private void setLoading(boolean isLoading, Object progressBar) {
        this.isLoading = isLoading;
        if (isLoading) {
            GlobalLoader.show(this);
        } else {
            GlobalLoader.hide(this);
        }
    }

    /**
     * Locks or unlocks the form while the OTP stage is shown. The role cards stop taking clicks
     * while disabled, so the role cannot change between send and verify.
     */
    private void setRegistrationFieldsEnabled(boolean enabled) {
        if (etFullName != null) {
            etFullName.setEnabled(enabled);
        }
        if (etMobileNumber != null) {
            // The mobile field is enabled only when no number came from the intent, so a supplied
            // number stays locked even when the rest of the form is re-enabled.
            etMobileNumber.setEnabled(enabled && TextUtils.isEmpty(mobileNumber));
        }
        if (etEmail != null) {
            etEmail.setEnabled(enabled);
        }
        if (etPassword != null) {
            etPassword.setEnabled(enabled);
        }
        if (etConfirmPassword != null) {
            etConfirmPassword.setEnabled(enabled);
        }
        if (tilFullName != null) {
            tilFullName.setEnabled(enabled);
        }
        if (tilMobile != null) {
            // Enabling the layout also enables its child field, so the same rule applies here.
            tilMobile.setEnabled(enabled && TextUtils.isEmpty(mobileNumber));
        }
        if (tilEmail != null) {
            tilEmail.setEnabled(enabled);
        }
        if (tilPassword != null) {
            tilPassword.setEnabled(enabled);
        }
        if (tilConfirmPassword != null) {
            tilConfirmPassword.setEnabled(enabled);
        }
        if (cardUser != null) {
            cardUser.setClickable(enabled);
            cardUser.setFocusable(enabled);
        }
        if (cardVendor != null) {
            cardVendor.setClickable(enabled);
            cardVendor.setFocusable(enabled);
        }
        if (layoutRoleShell != null) {
            // Alpha is set to fully opaque in both states, so the role area never dims.
            layoutRoleShell.setAlpha(1f);
        }
    }

    /**
     * Enters the OTP stage: the form is locked, the send button is replaced by the OTP section and
     * edit link, and the masked email is shown.
     */
    private void showOtpSection(String email) {
        otpSectionVisible = true;
        setRegistrationFieldsEnabled(false);

        if (btn_SendOtp != null) {
            btn_SendOtp.setVisibility(View.GONE);
        }
        if (layoutOtpSection != null) {
            layoutOtpSection.setVisibility(View.VISIBLE);
        }
        if (tvEditDetails != null) {
            tvEditDetails.setVisibility(View.VISIBLE);
        }
        if (tvOtpSentTo != null) {
            tvOtpSentTo.setText(getString(R.string.reg_otp_sent_email, maskEmail(email)));
        }

        clearOtpFields();
        if (etEmailOtp != null) {
            // Focus is posted so it is requested after the section, just made visible, has been
            // laid out.
            etEmailOtp.post(() -> etEmailOtp.requestFocus());
        }
    }

    /**
     * Returns to the form stage. Clearing the token means verify and resend need a new successful
     * send. Form values are kept, and only the OTP entry is cleared.
     */
    private void resetToRegistrationStart() {
        Log.d(TAG, "resetToRegistrationStart");
        otpSectionVisible = false;
        registrationToken = "";
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (layoutOtpSection != null) {
            layoutOtpSection.setVisibility(View.GONE);
        }
        if (tvEditDetails != null) {
            tvEditDetails.setVisibility(View.GONE);
        }
        if (btn_SendOtp != null) {
            btn_SendOtp.setVisibility(View.VISIBLE);
        }
        resetSendOtpUi();
        resetVerifyUi();
        setRegistrationFieldsEnabled(true);
        clearOtpFields();
        clearOtpError();
    }

    /**
     * Cancels any running countdown first so two timers never update the same views. The resend
     * link is hidden until this one finishes.
     */
    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        tvResendRegisterOtp.setVisibility(View.GONE);
        tvRegisterTimer.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(TIMER_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder. For example, 29,400 ms gives 29, shown as
                // "Resend OTP in 00:29", and 5,000 ms shows "00:05".
                int seconds = (int) (millisUntilFinished / 1000);
                // The minutes part is fixed at 00, so this format holds only while TIMER_DURATION
                // stays under sixty seconds.
                tvRegisterTimer.setText(String.format("Resend OTP in 00:%02d", seconds));
            }

            @Override
            public void onFinish() {
                tvRegisterTimer.setVisibility(View.GONE);
                tvResendRegisterOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        try {
            int atIndex = email.indexOf("@");
            if (atIndex > 3) {
                return email.substring(0, 3) + "***" + email.substring(atIndex);
            }
            if (atIndex > 0) {
                return email.charAt(0) + "***" + email.substring(atIndex);
            }
        } catch (Exception e) {
            Log.e(TAG, "maskEmail: Error - " + e.getMessage());
        }
        return email;
    }

    private void clearOtpFields() {
        if (etEmailOtp != null) {
            etEmailOtp.setText("");
        }
    }

    /**
     * Uses the focused view's window token. With no focused view the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Logs HTTP status, body fields and a masked access token for a vendor verify. On failure it
     * adds the peeked error body.
     */
    private void logVendorVerifyResponse(@NonNull Response<RegisterVerifyResponse> response) {
        String bodyAccessToken = response.body() != null ? response.body().getAccessToken() : null;
        Log.d(REG_KYC_FLOW, "vendor verify response"
                + " | http=" + response.code()
                + " | isSuccessful=" + response.isSuccessful()
                + " | bodyNull=" + (response.body() == null)
                + " | status=" + (response.body() != null ? response.body().getStatus() : "n/a")
                + " | errorCode=" + (response.body() != null ? response.body().getErrorCode() : "n/a")
                + " | bodyAccessToken=" + maskToken(bodyAccessToken));

        if (!response.isSuccessful()) {
            Log.w(REG_KYC_FLOW, "vendor verify errorBody=" + readErrorBodyForLog(response));
        }
    }

    /**
     * Logs the stored access token in masked form and the login flag. A missing manager logs
     * "EMPTY" and false.
     */
    private void logSessionTokenAfterSave(@NonNull String stage) {
        String sessionToken = sessionManager != null ? sessionManager.getAccessToken() : null;
        Log.d(REG_KYC_FLOW, stage
                + " | session access_token=" + maskToken(sessionToken)
                + " | isLoggedIn=" + (sessionManager != null && sessionManager.isLoggedIn()));
    }

    /**
     * Returns the literal "null" when there is no error body, and "read_failed:" with the
     * exception message when reading fails.
     */
    @NonNull
    private static String readErrorBodyForLog(@NonNull Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return "null";
        }
        try {
            // Peeking reads ahead without consuming, so the body can still be parsed afterwards.
            return errorBody.source().peek().readUtf8();
        } catch (Exception e) {
            return "read_failed:" + e.getMessage();
        }
    }

    /**
     * Never logs a short token: null or empty gives "EMPTY", and up to ten characters gives only
     * the length. A longer token keeps its first and last five characters, so "abcdefghijkl"
     * becomes "len=12,abcde...hijkl".
     */
    @NonNull
    private static String maskToken(@Nullable String token) {
        if (TextUtils.isEmpty(token)) {
            return "EMPTY";
        }
        if (token.length() <= 10) {
            return "len=" + token.length() + ",***";
        }
        return "len=" + token.length() + "," + token.substring(0, 5) + "..." + token.substring(token.length() - 5);
    }

    /**
     * Pending approval is checked before isSuccess, so a pending account always goes to the
     * approval screen. A user session is saved only when the body reports success and carries a
     * user whose status is approved. Otherwise the screen stays in the OTP stage with its button
     * already re-enabled.
     */
    private void handleUserRegisterVerifyResponse(@NonNull UserRegisterVerifyResponse response) {
        if (response.isPendingApproval()) {
            showToast(TextUtils.isEmpty(response.getMessage())
                    ? "Your account is pending approval"
                    : response.getMessage());
            Log.d(AUTH_FLOW, "Approval routing | user registration -> PendingApprovalActivity");
            navigateToAprovalActivity();
            return;
        }

        if (!response.isSuccess()) {
            showOtpError(TextUtils.isEmpty(response.getMessage())
                    ? "Registration failed" : response.getMessage());
            return;
        }

        User user = response.getUser();
        if (user == null || !isApprovedAccountStatus(user.getApprovalStatus())) {
            showToast("Your account is not approved yet");
            return;
        }

        // The other store is cleared before saving, so only the UserSessionManager session from
        // this response remains.
        sessionManager.logout();
        UserSessionManager.getInstance(this).saveFromRegisterVerifyResponse(response);
        showToast(TextUtils.isEmpty(response.getMessage())
                ? "Registration successful!" : response.getMessage());
        navigateToUserHome();
    }

    /**
     * Status is trimmed and compared case-insensitively, so " Approved " counts as approved and
     * null does not.
     */
    private static boolean isApprovedAccountStatus(String status) {
        return status != null && "approved".equalsIgnoreCase(status.trim());
    }

    private void navigateToUserHome() {
        Log.d(AUTH_FLOW, "Dashboard routing | user registration -> UserHomePage");
        Intent intent = new Intent(this, UserHomePage.class);
        // Clearing the task means back from the home screen cannot return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The same cleared-task launch is used for vendors after verify and for users whose
     * registration is pending.
     */
    private void navigateToAprovalActivity() {
        Log.d(REG_KYC_FLOW, "navigateToAprovalActivity | called from RegPage");
        Log.d(TAG, "navigateToMainActivity: Navigating to PendingApprovalActivity");
        Log.d(AUTH_FLOW, "Approval routing | registration -> PendingApprovalActivity");
        Intent intent = new Intent(this, PendingApprovalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Leaves registration for the login screen with the task cleared, so back does not return
     * here.
     */
    private void navigateToLogin() {
        Log.d(REG_KYC_FLOW, "navigateToLogin | called from RegPage");
        Log.d(TAG, "navigateToLogin: Navigating to LoginPage");
        Intent intent = new Intent(this, LoginPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
