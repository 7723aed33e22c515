/*
 * Runs a staged sign-in in which the trimmed phone number or email goes to the credentials check,
 * and a registered account of known type moves the screen to the password card. From there the
 * user logs in by password or asks for a phone or email OTP and verifies it. showStep keeps
 * exactly one of four cards visible, and every request passes through setLoading, whose shared
 * isLoading flag makes further taps return early until the answer lands. The account and
 * credential saved after the check decide the request shape, whether vendor or user endpoints are
 * called, and where OTPs are sent. Login answers are routed by handleUserLogin or
 * handleVendorLogin, which store a session and replace the whole task with the next screen.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditCheckSendOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyOtpRequest;
import com.ellarex.ntpl.RequestM.CredentialsCheckRequest;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.LoginRequest;
import com.ellarex.ntpl.ResponseM.CredentialsCheckResponse;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.UserLoginResponse;
import com.ellarex.ntpl.ResponseM.Vendor;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.databinding.ActivityLoginPageBinding;

import org.json.JSONObject;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login: the phone number or email identifies the account (user or vendor), then it signs in by
 * password, phone OTP or email OTP, and the answer decides where the app goes.
 */
public class LoginPage extends BaseActivity {

    private static final String TAG = "LoginPage";
    /** Same email rule as RegPage. */
    static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$");
    /**
     * Exactly ten digits and nothing else, so a leading plus sign, country code or inner space
     * fails; text() trims only the ends.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\d{10}$");
    /**
     * Only the length is checked against this, so "12a456" passes checkOtp and is left for the
     * server to reject.
     */
    private static final int OTP_LENGTH = 6;
    /**
     * Thirty seconds, ticked once per second by startTimer; the "00:%02d" label format only fits
     * counts under a minute.
     */
    private static final int TIMER_DURATION = 30000;

    private ActivityLoginPageBinding binding;
    private AuthApiInterface api;
    /**
     * Kept so a resend can cancel the running countdown before starting a new one, and so
     * onDestroy can stop both.
     */
    private CountDownTimer phoneTimer;
    private CountDownTimer emailTimer;
    /** The checked account; null until step 1 has found a registered one. */
    private CredentialsCheckResponse account;
    /**
     * The exact value that passed the check, reused as the login identifier and as the fallback
     * phone or email.
     */
    private String credential = "";
    /**
     * One flag for every step, so while any request is in flight all guarded actions return
     * without doing anything.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built once here; every step below calls this same instance.
        api = AuthApiClient.getClient().create(AuthApiInterface.class);

        binding.tilCredential.setHint(R.string.login_phone_or_email_hint);
        KeyboardScrollHelper.attach(binding.main, binding.etMobileNumber, binding.etPassword,
                binding.etOtp, binding.etEmailOtp);

        // Each action has two views bound to one handler, so both go through the same flow and the
        // same isLoading guard.
        binding.btnContinue.setOnClickListener(v -> checkCredential());
        binding.btnCheckUser.setOnClickListener(v -> checkCredential());
        binding.btnLogin1.setOnClickListener(v -> loginWithPassword());
        binding.btnLogin.setOnClickListener(v -> loginWithPassword());
        binding.tvSendOtp.setOnClickListener(v -> sendPhoneOtp());
        binding.tvResendOtp.setOnClickListener(v -> sendPhoneOtp());
        binding.btnVerifyOtp1.setOnClickListener(v -> verifyPhoneOtp());
        binding.btnVerifyOtp.setOnClickListener(v -> verifyPhoneOtp());
        binding.tvSendEmailOtp.setOnClickListener(v -> sendEmailOtp());
        binding.tvEmailResendOtp.setOnClickListener(v -> sendEmailOtp());
        binding.btnEmailVerifyOTP.setOnClickListener(v -> verifyEmailOtp());
        binding.btnVerifyEmailOtp.setOnClickListener(v -> verifyEmailOtp());
        binding.tvBackToPassword.setOnClickListener(v -> showStep(binding.cardPasswordLogin));
        binding.tvBackToEmailPassword.setOnClickListener(v -> showStep(binding.cardPasswordLogin));
        binding.tvForgotPasswordPhone.setOnClickListener(v -> openForgotPassword());
        binding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RegPage.class)));
    }

    @Override
    public void onBackPressed() {
        // Back walks the steps: OTP -> password -> identify -> leave.
        if (binding.cardOtpLogin.getVisibility() == View.VISIBLE
                || binding.cardEmailOtpLogin.getVisibility() == View.VISIBLE) {
            showStep(binding.cardPasswordLogin);
        } else if (binding.cardPasswordLogin.getVisibility() == View.VISIBLE) {
            showStep(binding.cardMobileInput);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers hold views and keep ticking on their own, so they are cancelled when the
        // screen goes.
        if (phoneTimer != null) {
            phoneTimer.cancel();
        }
        if (emailTimer != null) {
            emailTimer.cancel();
        }
    }

    // ==================== STEP 1: IDENTIFY ====================

    private void checkCredential() {
        // Ignores taps while a check or login is still waiting for its answer.
        if (isLoading) {
            return;
        }
        String value = text(binding.etMobileNumber);
        binding.tilCredential.setError(null);
        if (value.isEmpty()) {
            binding.tilCredential.setError(getString(R.string.login_enter_phone_or_email));
            return;
        }
        // Either rule may match; the email rule only wants something before and after an "@", so
        // "a@b" passes.
        if (!PHONE_PATTERN.matcher(value).matches() && !EMAIL_PATTERN.matcher(value).matches()) {
            binding.tilCredential.setError(getString(R.string.login_invalid_credential));
            return;
        }
        // isOnline shows its own toast, so nothing else is reported here.
        if (!isOnline()) {
            return;
        }
        setLoading(binding.progcontinue, binding.tvContinue, getString(R.string.login_checking_email), true);
        api.checkCredentials(new CredentialsCheckRequest(value)).enqueue(new Callback<CredentialsCheckResponse>() {
            @Override
            public void onResponse(Call<CredentialsCheckResponse> call, Response<CredentialsCheckResponse> response) {
                // Loading is cleared first in both outcomes, so the button works again before any
                // error or navigation.
                setLoading(binding.progcontinue, binding.tvContinue, "Continue", false);
                if (response.isSuccessful() && response.body() != null) {
                    // value is the text captured when the request was sent, not whatever the field
                    // holds now.
                    onCredentialChecked(value, response.body());
                } else {
                    // Uses the server's "message" from the error body when it has one, else the
                    // fixed text.
                    binding.tilCredential.setError(errorMessage(response, "Could not check your account. Please try again."));
                }
            }

            @Override
            public void onFailure(Call<CredentialsCheckResponse> call, Throwable t) {
                setLoading(binding.progcontinue, binding.tvContinue, "Continue", false);
                binding.tilCredential.setError("Network error. Please try again.");
            }
        });
    }

    private void onCredentialChecked(String value, CredentialsCheckResponse result) {
        // An unknown credential opens registration prefilled, with the extra key chosen by the
        // channel the server says it checked; this page stays underneath.
        if (!result.isRegistered()) {
            Toast.makeText(this, R.string.login_no_account, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, RegPage.class);
            intent.putExtra(result.isCheckedViaEmail() ? "email" : "mobile_number", value);
            startActivity(intent);
            return;
        }
        // Every later step picks vendor or user endpoints, so an account of unknown type stops
        // here.
        if (!result.hasKnownAccountType()) {
            binding.tilCredential.setError(getString(R.string.login_account_type_unknown));
            return;
        }
        // The only place account and credential are set; the password and OTP steps read them
        // afterwards.
        account = result;
        credential = value;
        Log.d(TAG, "account found: " + result.getAccountType() + " via " + result.getCheckedVia());
        binding.tvWelcomeMobile.setText(value);
        binding.tvLoginAccountType.setText(result.isVendorAccount()
                ? R.string.login_account_type_vendor : R.string.login_account_type_user);
        // An OTP link is shown only when a number or address is known, e.g. an email-checked
        // account whose answer has no phone hides the phone OTP link.
        binding.tvSendOtp.setVisibility(TextUtils.isEmpty(phone()) ? View.GONE : View.VISIBLE);
        binding.tvSendEmailOtp.setVisibility(TextUtils.isEmpty(email()) ? View.GONE : View.VISIBLE);
        // Clears any password typed for an account checked earlier.
        binding.etPassword.setText("");
        showStep(binding.cardPasswordLogin);
    }

    // ==================== STEP 2: PASSWORD ====================

    private void loginWithPassword() {
        if (isLoading) {
            return;
        }
        String password = text(binding.etPassword);
        // Hides the last attempt's error before validating again.
        binding.edErrorText.setVisibility(View.GONE);
        if (password.isEmpty()) {
            showError(binding.edErrorText, "Please enter your password");
            return;
        }
        if (!isOnline()) {
            return;
        }
        setLoading(binding.progcontinueLogin, binding.tvLogin, "Please wait...", true);
        // Handed to the callback, which restores the button in both success and failure.
        Runnable reset = () -> setLoading(binding.progcontinueLogin, binding.tvLogin, "Login", false);
        // The identifier goes in the email slot (first argument) or the phone slot (second) by
        // checked channel, e.g. "9876543210" checked by phone gives LoginRequest(null,
        // "9876543210", password).
        LoginRequest request = account.isCheckedViaEmail()
                ? new LoginRequest(credential, null, password)
                : new LoginRequest(null, credential, password);
        if (account.isVendorAccount()) {
            api.vendorLogin(request).enqueue(vendorCallback(binding.edErrorText, reset));
        } else {
            api.userLogin(request).enqueue(userCallback(binding.edErrorText, reset));
        }
    }

    // ==================== PHONE OTP ====================

    private void sendPhoneOtp() {
        // No field is validated here; the number comes from the checked account, so only the guard
        // and connectivity matter.
        if (isLoading || !isOnline()) {
            return;
        }
        String phone = phone();
        // A first send from the password card reports there; a resend reports on the OTP card on
        // screen.
        TextView errorView = visibleErrorView();
        errorView.setVisibility(View.GONE);
        // Only the progress bar and isLoading change; there is no label to swap.
        setLoading(binding.progcontinueLogin, null, null, true);
        CreditCheckSendOtpRequest request = new CreditCheckSendOtpRequest(phone);
        Call<SendOtpResponse> call = account.isVendorAccount()
                ? api.vendorLoginSendPhoneOtp(request) : api.userLoginSendPhoneOtp(request);
        // Runs only on a successful answer: the OTP card is shown with an empty field and the
        // resend countdown restarts.
        call.enqueue(sendCallback(errorView, () -> {
            // Shows just the last four digits, e.g. "9876543210" becomes "******3210".
            binding.tvOtpMobile.setText("OTP sent to " + maskPhone(phone));
            binding.etOtp.setText("");
            showStep(binding.cardOtpLogin);
            phoneTimer = startTimer(phoneTimer, binding.tvTimer, binding.tvResendOtp);
        }));
    }

    private void verifyPhoneOtp() {
        if (isLoading) {
            return;
        }
        String otp = text(binding.etOtp);
        binding.edErrorTextphoneOtp.setVisibility(View.GONE);
        // The OTP format is checked before connectivity, so a wrong-length code shows its error
        // even offline.
        if (!checkOtp(otp, binding.edErrorTextphoneOtp) || !isOnline()) {
            return;
        }
        setLoading(binding.progVerifyOtp, binding.tvVerifyOtp, "Please wait...", true);
        Runnable reset = () -> setLoading(binding.progVerifyOtp, binding.tvVerifyOtp, "Verify", false);
        // Uses phone() again, so the code is verified against the same number it was sent to.
        CreditCheckVerifyOtpRequest request = new CreditCheckVerifyOtpRequest(phone(), otp);
        if (account.isVendorAccount()) {
            api.vendorLoginVerifyPhoneOtp(request).enqueue(vendorCallback(binding.edErrorTextphoneOtp, reset));
        } else {
            api.userLoginVerifyPhoneOtp(request).enqueue(userCallback(binding.edErrorTextphoneOtp, reset));
        }
    }

    // ==================== EMAIL OTP ====================

    private void sendEmailOtp() {
        if (isLoading || !isOnline()) {
            return;
        }
        // Unlike the phone number, the address is shown in full on the OTP card.
        String email = email();
        TextView errorView = visibleErrorView();
        errorView.setVisibility(View.GONE);
        setLoading(binding.progcontinueLogin, null, null, true);
        EmailRequest request = new EmailRequest(email);
        Call<SendOtpResponse> call = account.isVendorAccount()
                ? api.vendorSendEmailOtp(request) : api.userSendEmailOtp(request);
        call.enqueue(sendCallback(errorView, () -> {
            binding.tvOtpEmail.setText("OTP sent to " + email);
            binding.etEmailOtp.setText("");
            showStep(binding.cardEmailOtpLogin);
            emailTimer = startTimer(emailTimer, binding.tvEmailTimer, binding.tvEmailResendOtp);
        }));
    }

    private void verifyEmailOtp() {
        if (isLoading) {
            return;
        }
        String otp = text(binding.etEmailOtp);
        binding.edErrorTextEmailOtp.setVisibility(View.GONE);
        // Same order as the phone flow: format first, then connectivity.
        if (!checkOtp(otp, binding.edErrorTextEmailOtp) || !isOnline()) {
            return;
        }
        setLoading(binding.progEmailVerifyOTP, binding.tvEmailVerifyOTP, "Please wait...", true);
        Runnable reset = () -> setLoading(binding.progEmailVerifyOTP, binding.tvEmailVerifyOTP, "Verify", false);
        // The two-argument form carries the code; the send step used the address alone.
        EmailRequest request = new EmailRequest(email(), otp);
        if (account.isVendorAccount()) {
            api.vendorVerifyEmailOtp(request).enqueue(vendorCallback(binding.edErrorTextEmailOtp, reset));
        } else {
            api.userVerifyEmailOtp(request).enqueue(userCallback(binding.edErrorTextEmailOtp, reset));
        }
    }

    /**
     * Reports empty input and wrong length with separate messages, and returns true only when both
     * pass.
     */
    private boolean checkOtp(String otp, TextView errorView) {
        if (otp.isEmpty()) {
            showError(errorView, getString(R.string.reg_otp_required));
            return false;
        }
        if (otp.length() != OTP_LENGTH) {
            showError(errorView, "Enter the 6-digit OTP");
            return false;
        }
        return true;
    }

    // ==================== OUTCOMES ====================

    private Callback<SendOtpResponse> sendCallback(TextView errorView, Runnable onSent) {
        // Shared by phone and email sends; each passes its own error view and the step to run once
        // the OTP is out.
        return new Callback<SendOtpResponse>() {
            @Override
            public void onResponse(Call<SendOtpResponse> call, Response<SendOtpResponse> response) {
                // Loading is cleared before branching so the user can retry after either outcome.
                setLoading(binding.progcontinueLogin, null, null, false);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(LoginPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    onSent.run();
                } else {
                    showError(errorView, errorMessage(response, "Could not send OTP. Please try again."));
                }
            }

            @Override
            public void onFailure(Call<SendOtpResponse> call, Throwable t) {
                setLoading(binding.progcontinueLogin, null, null, false);
                showError(errorView, "Network error. Please try again.");
            }
        };
    }

    /**
     * reset runs first in both outcomes, so the verify or login button is usable again whatever
     * happens next.
     */
    private Callback<UserLoginResponse> userCallback(TextView errorView, Runnable reset) {
        return new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                reset.run();
                if (response.isSuccessful() && response.body() != null) {
                    handleUserLogin(response.body(), errorView);
                } else {
                    showError(errorView, errorMessage(response, "Login failed. Please try again."));
                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                reset.run();
                showError(errorView, "Network error. Please try again.");
            }
        };
    }

    /**
     * Same shape as userCallback, but typed to the vendor login answer and routed to
     * handleVendorLogin.
     */
    private Callback<LoginResponse> vendorCallback(TextView errorView, Runnable reset) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                reset.run();
                if (response.isSuccessful() && response.body() != null) {
                    handleVendorLogin(response.body(), errorView);
                } else {
                    showError(errorView, errorMessage(response, "Login failed. Please try again."));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                reset.run();
                showError(errorView, "Network error. Please try again.");
            }
        };
    }

    private void handleUserLogin(UserLoginResponse response, TextView errorView) {
        // Pending approval is tested before success, so such an answer opens the waiting screen
        // and saves no session.
        if (response.isPendingApproval()) {
            openRoot(PendingApprovalActivity.class);
        } else if (response.isSuccess()) {
            // Only one login is kept: the vendor store is cleared before the user session is saved.
            SessionManager.getInstance(this).logout();
            UserSessionManager.getInstance(this).saveFromLoginResponse(response);
            openRoot(UserHomePage.class);
        } else {
            // Falls back to a fixed text when the server gives no message.
            showError(errorView, TextUtils.isEmpty(response.getMessage()) ? "Login failed" : response.getMessage());
        }
    }

    private void handleVendorLogin(LoginResponse response, TextView errorView) {
        SessionManager sessionManager = SessionManager.getInstance(this);
        Vendor vendor = response.getVendor();
        // Status is compared trimmed and case-insensitively, e.g. " Approved " counts as approved,
        // while a missing vendor or status does not.
        boolean approved = vendor != null && vendor.getApprovalStatus() != null
                && "approved".equalsIgnoreCase(vendor.getApprovalStatus().trim());
        // Whether the answer is a full approved session is decided by SessionManager; when it is,
        // the user store is cleared before the vendor session is saved, so only one login is kept.
        if (SessionManager.canPersistApprovedVendorSession(response)) {
            UserSessionManager.getInstance(this).logout();
            sessionManager.saveCompleteLoginResponse(response);
            openRoot(MainActivity.class);
        } else if (approved && response.hasKycSuccessField() && !response.isKycSuccess()) {
            // Approved but KYC not done: the login waits in the store until KYC succeeds.
            UserSessionManager.getInstance(this).logout();
            sessionManager.stashVendorLoginForKycCompletion(response);
            openRoot(KYCActivity.class);
        } else if (vendor != null && !approved) {
            openRoot(PendingApprovalActivity.class);
        } else {
            // Reached when nothing above matched, e.g. no vendor in the answer, or approved with
            // KYC done or unreported yet not accepted as a session.
            showError(errorView, TextUtils.isEmpty(response.getMessage()) ? "Login failed" : response.getMessage());
        }
    }

    private void openRoot(Class<?> target) {
        Log.d(TAG, "login routing -> " + target.getSimpleName());
        Intent intent = new Intent(this, target);
        // Clearing the task removes this page and everything under it, so back from the
        // destination cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openForgotPassword() {
        // Before step 1 account is null, so the vendor flow opens; only a checked user account
        // opens the user flow.
        Intent intent = new Intent(this, account != null && account.isUserAccount()
                ? UserForgotPasswordActivity.class : ForgotPasswordActivity.class);
        // The address is passed only once an account is known, since email() reads account.
        if (account != null && !TextUtils.isEmpty(email())) {
            intent.putExtra(BaseForgotPasswordActivity.EXTRA_EMAIL, email());
        }
        startActivity(intent);
    }

    // ==================== HELPERS ====================

    /** The account's phone number: from the check's answer, else the one typed in. */
    private String phone() {
        // Reads account, so this is only meaningful after step 1 has set it; the server's number
        // wins over the typed one.
        if (!TextUtils.isEmpty(account.getPhone())) {
            return account.getPhone();
        }
        // Returns "" when the server gave no number and the account was checked by email.
        return account.isCheckedViaPhone() ? credential : "";
    }

    private String email() {
        // Same order as phone(): the answer's address, then the typed value if checked by email,
        // else "".
        if (!TextUtils.isEmpty(account.getEmail())) {
            return account.getEmail();
        }
        return account.isCheckedViaEmail() ? credential : "";
    }

    private void showStep(View card) {
        // Exactly one card ends up visible, and every error line is hidden on each switch so no
        // old message carries over.
        View[] cards = {binding.cardMobileInput, binding.cardPasswordLogin, binding.cardOtpLogin, binding.cardEmailOtpLogin};
        for (View c : cards) {
            c.setVisibility(c == card ? View.VISIBLE : View.GONE);
        }
        binding.edErrorText.setVisibility(View.GONE);
        binding.edErrorTextphoneOtp.setVisibility(View.GONE);
        binding.edErrorTextEmailOtp.setVisibility(View.GONE);
    }

    /** The error line of the step on screen (a resend reports on its OTP card). */
    private TextView visibleErrorView() {
        if (binding.cardOtpLogin.getVisibility() == View.VISIBLE) {
            return binding.edErrorTextphoneOtp;
        }
        if (binding.cardEmailOtpLogin.getVisibility() == View.VISIBLE) {
            return binding.edErrorTextEmailOtp;
        }
        return binding.edErrorText;
    }

    private CountDownTimer startTimer(CountDownTimer previous, TextView timerView, TextView resendView) {
        // Stops the previous countdown so two timers never write to the same label.
        if (previous != null) {
            previous.cancel();
        }
        // Resend stays hidden until the countdown finishes.
        resendView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        return new CountDownTimer(TIMER_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 12,400 ms shows "Resend OTP in 00:12".
                timerView.setText(String.format("Resend OTP in 00:%02d", (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                timerView.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void setLoading(ProgressBar progress, TextView label, String labelText, boolean loading) {
        // isLoading follows the latest call, so clearing loading on any step frees every guarded
        // action.
        isLoading = loading;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Send OTP calls pass null, changing only the progress bar and the flag.
        if (label != null) {
            label.setText(labelText);
        }
    }

    private boolean isOnline() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static String maskPhone(String phone) {
        // Values of four characters or fewer are shown unchanged.
        return phone.length() > 4 ? "******" + phone.substring(phone.length() - 4) : phone;
    }

    private static String text(TextView view) {
        // A null text reads as "", and surrounding spaces are dropped before any check.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private static void showError(TextView view, String message) {
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    /** The "message" of an error body, else the fallback. */
    static String errorMessage(Response<?> response, String fallback) {
        try {
            // The error body is read once and parsed as JSON, e.g. {"message":"Invalid password"}
            // returns "Invalid password" and {"error":"x"} returns the fallback.
            if (response.errorBody() != null) {
                String message = new JSONObject(response.errorBody().string()).optString("message", "");
                if (!message.isEmpty()) {
                    return message;
                }
            }
        } catch (Exception e) {
            // Non-JSON or unreadable bodies are logged and end in the fallback rather than
            // throwing.
            Log.e(TAG, "errorMessage: unreadable error body", e);
        }
        return fallback;
    }
}
