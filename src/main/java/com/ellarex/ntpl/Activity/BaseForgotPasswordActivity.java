/*
 * Runs a password reset in two steps on one screen. First, the entered email is checked and sent
 * through the subclass's forgot-password call. On a successful response the email is frozen, the
 * OTP and new-password card appears, and a resend countdown starts. The second step checks the OTP
 * length, the password length and the match, then sends the stored email, OTP and both passwords
 * through the subclass's reset call. Success cancels the timer and shows a dialog that can only be
 * closed by finishing. A single isLoading flag guards both steps, so neither request can start
 * while the other is outstanding.
 */
package com.ellarex.ntpl.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.ResetPasswordRequest;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.SimpleStatusResponse;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.databinding.ActivityForgotPasswordBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two-step password reset: the email gets an OTP, then the OTP and a new password reset it.
 * Subclasses pick the log tag and which calls (vendor or user) carry the two requests.
 */
public abstract class BaseForgotPasswordActivity extends BaseActivity {

    /** Optional extra: the email to prefill. */
    public static final String EXTRA_EMAIL = "email";

    /**
     * The resend countdown is 30000 ms with 1000 ms ticks, giving about thirty updates, each
     * showing the whole seconds left.
     */
    private static final int TIMER_DURATION = 30000;
    /**
     * The OTP must be exactly this many characters; passwords must be at least MIN_PASSWORD_LENGTH
     * characters.
     */
    private static final int OTP_LENGTH = 6;
    private static final int MIN_PASSWORD_LENGTH = 6;

    private ActivityForgotPasswordBinding binding;
    private AuthApiInterface apiInterface;
    private CountDownTimer countDownTimer;
    /**
     * Set only after the OTP request succeeds, so the reset request always carries the address the
     * OTP went to. The email field is disabled from then on.
     */
    private String email = "";
    /**
     * Shared by both steps. Set and cleared by setSendLoading and setResetLoading, and checked at
     * the top of sendResetOtp and resetPassword to drop taps while a call is in flight.
     */
    private boolean isLoading;

    protected abstract String getLogTag();

    protected abstract Call<SendOtpResponse> createForgotPasswordCall(AuthApiInterface apiInterface, EmailRequest request);

    protected abstract Call<SimpleStatusResponse> createResetPasswordCall(AuthApiInterface apiInterface,
                                                                         ResetPasswordRequest resetRequest);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        apiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // The extra only prefills the field. The value is still validated like typed input when
        // the OTP is requested.
        String emailExtra = getIntent().getStringExtra(EXTRA_EMAIL);
        if (!TextUtils.isEmpty(emailExtra)) {
            binding.etForgotEmail.setText(emailExtra);
        }

        binding.btnForgotBack.setOnClickListener(v -> finish());
        // The card, the button and the resend link all go through sendResetOtp, so a resend gets
        // the same validation, loading guard and timer restart as the first send.
        binding.btnSendResetOtpCard.setOnClickListener(v -> sendResetOtp());
        binding.btnSendResetOtp.setOnClickListener(v -> sendResetOtp());
        binding.tvForgotResendOtp.setOnClickListener(v -> sendResetOtp());
        binding.btnResetPasswordCard.setOnClickListener(v -> resetPassword());
        binding.btnResetPassword.setOnClickListener(v -> resetPassword());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the binding after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void sendResetOtp() {
        if (isLoading) {
            return;
        }
        // text() trims, so an email with stray spaces is sent without them, and an all-space entry
        // counts as empty.
        String entered = text(binding.etForgotEmail);
        hide(binding.tvForgotEmailError);
        hide(binding.tvForgotEmailSuccess);
        if (TextUtils.isEmpty(entered)) {
            show(binding.tvForgotEmailError, "Please enter email address");
            return;
        }
        // Uses the same pattern as the login screen, so an address accepted there is accepted
        // here.
        if (!LoginPage.EMAIL_PATTERN.matcher(entered).matches()) {
            show(binding.tvForgotEmailError, "Enter valid email address");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        setSendLoading(true);
        Log.d(getLogTag(), "forgot password: sending OTP");
        createForgotPasswordCall(apiInterface, new EmailRequest(entered)).enqueue(new Callback<SendOtpResponse>() {
            @Override
            public void onResponse(Call<SendOtpResponse> call, Response<SendOtpResponse> response) {
                setSendLoading(false);
                // Success needs both a 2xx code and a parsed body; the body's message is shown as
                // the success note. Any other response shows LoginPage.errorMessage, falling back
                // to the given text.
                if (response.isSuccessful() && response.body() != null) {
                    // Only the address that actually got an OTP is kept for the reset step.
                    email = entered;
                    show(binding.tvForgotEmailSuccess, response.body().getMessage());
                    // On a resend this runs again. It re-disables the already disabled field and
                    // restarts the countdown from the top.
                    showResetStep();
                } else {
                    show(binding.tvForgotEmailError, LoginPage.errorMessage(response, "Could not send OTP. Please try again."));
                }
            }

            @Override
            public void onFailure(Call<SendOtpResponse> call, Throwable t) {
                setSendLoading(false);
                Log.e(getLogTag(), "forgot password failed", t);
                show(binding.tvForgotEmailError, "Network error. Please try again.");
            }
        });
    }

    /**
     * Switches to the second step: locks the email, hides the send card, reveals the reset card
     * with a hint naming the address, and starts the resend countdown.
     */
    private void showResetStep() {
        binding.etForgotEmail.setEnabled(false);
        binding.btnSendResetOtpCard.setVisibility(View.GONE);
        binding.cardForgotResetStep.setVisibility(View.VISIBLE);
        binding.tvOtpSentHint.setText(getString(R.string.forgot_otp_sent_to, email));
        binding.etForgotOtp.requestFocus();
        startTimer();
    }

    private void resetPassword() {
        if (isLoading) {
            return;
        }
        String otp = text(binding.etForgotOtp);
        String password = text(binding.etNewPassword);
        String confirm = text(binding.etConfirmPassword);
        hide(binding.tvForgotOtpError);
        hide(binding.tvNewPasswordError);
        hide(binding.tvConfirmPasswordError);
        hide(binding.tvForgotResetError);

        // Every check runs before returning, so all field errors show at once. For example, OTP
        // "12345" with passwords "abc" and "abd" marks all three fields.
        boolean valid = true;
        if (otp.length() != OTP_LENGTH) {
            // An empty OTP gets the "required" message; any other wrong length, such as 5 or 7
            // characters, gets "invalid".
            show(binding.tvForgotOtpError, getString(otp.isEmpty() ? R.string.reg_otp_required : R.string.reg_otp_invalid));
            valid = false;
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            show(binding.tvNewPasswordError, "Password must be at least 6 characters");
            valid = false;
        }
        if (!password.equals(confirm)) {
            show(binding.tvConfirmPasswordError, "Passwords do not match");
            valid = false;
        }
        if (!valid) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        setResetLoading(true);
        // Both password and confirm are sent, although by this point they are equal.
        createResetPasswordCall(apiInterface, new ResetPasswordRequest(email, otp, password, confirm))
                .enqueue(new Callback<SimpleStatusResponse>() {
                    @Override
                    public void onResponse(Call<SimpleStatusResponse> call, Response<SimpleStatusResponse> response) {
                        setResetLoading(false);
                        if (response.isSuccessful() && response.body() != null) {
                            Log.d(getLogTag(), "password reset done");
                            showSuccess();
                        } else {
                            show(binding.tvForgotResetError,
                                    LoginPage.errorMessage(response, "Could not reset password. Please try again."));
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleStatusResponse> call, Throwable t) {
                        setResetLoading(false);
                        Log.e(getLogTag(), "reset password failed", t);
                        show(binding.tvForgotResetError, "Network error. Please try again.");
                    }
                });
    }

    private void showSuccess() {
        // Cancelling the timer before the dialog keeps the resend link from reappearing behind it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The login screen that opened this one is underneath; it takes the new password.
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_success_title)
                .setMessage(R.string.forgot_success_message)
                .setCancelable(false)
                .setPositiveButton(R.string.forgot_go_to_login, (dialog, which) -> finish())
                .show();
    }

    private void startTimer() {
        // Any running countdown is cancelled first so two timers never write to the same views,
        // for example after a resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.tvForgotResendOtp.setVisibility(View.GONE);
        binding.tvForgotTimer.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(TIMER_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is cut to whole seconds by integer division; 12800 shows 12.
                binding.tvForgotTimer.setText(getString(R.string.forgot_resend_timer, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer text is swapped for the resend link, which is
                // the only way to request a new OTP from the reset step.
                binding.tvForgotTimer.setVisibility(View.GONE);
                binding.tvForgotResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Both loading setters write isLoading and the shared top progress bar, but each one touches
     * only its own button's spinner and label.
     */
    private void setSendLoading(boolean loading) {
        isLoading = loading;
        binding.progressBarForgot.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.progSendResetOtp.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.tvSendResetOtpLabel.setText(loading ? "Please wait..." : getString(R.string.forgot_send_otp));
    }

    private void setResetLoading(boolean loading) {
        isLoading = loading;
        binding.progressBarForgot.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.progResetPassword.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.tvResetPasswordLabel.setText(loading ? "Please wait..." : getString(R.string.forgot_reset_button));
    }

    private static String text(TextView view) {
        // A null text becomes "" and surrounding whitespace is removed, so length checks count
        // only the trimmed characters.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private static void show(TextView view, String message) {
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    private static void hide(TextView view) {
        view.setVisibility(View.GONE);
    }
}
