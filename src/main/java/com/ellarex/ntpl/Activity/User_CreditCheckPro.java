/*
 * Runs the signed-in user's paid credit check as one screen with four steps. The flow is validate
 * and precheck, send an OTP to the account phone, verify it, create an order, pay in Razorpay
 * checkout, verify the payment, then run verify-and-check and show the result with an optional
 * report PDF. isPro picks the normal or Pro endpoint at every call. The entered details, precheck
 * token, order id and OTP flag carry the flow between callbacks and survive recreation.
 * Verify-and-check only runs for the payment id that verify-payment confirmed.
 */
package com.ellarex.ntpl.Activity;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditCheckSendOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyOtpRequest;
import com.ellarex.ntpl.RequestM.EmptyJsonRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckVerifyPaymentRequest;
import com.ellarex.ntpl.RequestM.UserCreditProAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditProVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditProVerifyPaymentRequest;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckSendOtpResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckStatusResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProStatusResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.Utils.UserCreditRefreshHelper;
import com.ellarex.ntpl.databinding.ActivityUserCreditCheckProBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own credit check, normal or Pro, in four steps: choose the report, enter the PAN
 * details (Aadhaar precheck), verify the OTP sent to the account phone and pay, then the result
 * with the report PDF. Every call goes to the Pro endpoints when Pro is chosen. The activity takes
 * the Razorpay result itself and finishes with RESULT_OK once a report was made, so the credit tabs
 * reload.
 */
public class User_CreditCheckPro extends BaseActivity implements PaymentResultWithDataListener {

    private static final String TAG = "User_CreditCheckPro";
    /**
     * Five letters, four digits, one letter. Input is upper-cased before the match, so
     * "abcde1234f" passes and "ABCD1234F" fails.
     */
    private static final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]";
    /**
     * Static and single-threaded, so all PDF writes from every instance of this screen run one at
     * a time, off the main thread.
     */
    private static final ExecutorService PDF_IO = Executors.newSingleThreadExecutor();

    /**
     * Only equality is used: showStep shows the container whose constant matches. STEP_OTP is the
     * only step onCreate restores after recreation.
     */
    private static final int STEP_SELECTION = 0;
    private static final int STEP_DETAILS = 1;
    private static final int STEP_OTP = 2;
    private static final int STEP_RESULT = 3;

    private ActivityUserCreditCheckProBinding binding;
    private UserSessionManager userSessionManager;
    private AuthApiInterface authApiInterface;
    private String accessToken;

    /**
     * Saved as "step". handleBack and the refresh button branch on it.
     */
    private int step = STEP_SELECTION;
    /**
     * Decides the endpoint family for precheck, send-otp, verify-otp, order, verify-payment and
     * verify-and-check. Restored from "is_pro".
     */
    private boolean isPro;
    /**
     * The cards' original texts, captured once before any selection, so styleCard can append the
     * check mark to them without stacking marks.
     */
    private CharSequence normalCardText, proCardText, selectionStepText;

    /**
     * Captured at validation and reused by every later call. Edits to the fields after precheck
     * therefore reach no request until Continue is pressed again.
     */
    private String fullName = "", panNumber = "", email = "", aadhaarPhone = "", accountPhone = "";
    /**
     * Set from a successful precheck. Cleared on each new validation and on a new check, so a
     * stale token is never sent.
     */
    private String precheckToken;
    /**
     * True once the OTP is verified. The verify button then creates an order instead of verifying
     * again. A fresh send-otp sets it back to false.
     */
    private boolean otpVerified;
    private CountDownTimer countDownTimer;

    /**
     * Order id from the last created order. It is the fallback when the gateway's payment data has
     * no order id, and it is saved across recreation.
     */
    private String pendingOrderId = "";
    /**
     * paymentProcessing and currentPaymentId together drop repeated success callbacks for the same
     * payment id.
     */
    private boolean paymentProcessing;
    private String currentPaymentId = "";
    /**
     * Set only when verify-payment succeeds. runVerifyAndCheck compares against it.
     */
    private String paymentIdConfirmedByVerifyPayment;

    /**
     * Copied from the shown result, so the PDF buttons fetch from the endpoint family of the check
     * that made the report.
     */
    private boolean reportIsPro;
    private int reportPdfId;
    /**
     * The PDF request in flight. Responses from any other call are dropped.
     */
    private Call<ResponseBody> activePdfCall;

    /**
     * Wires the steps, restores the Pro choice, starts the profile prefill, and rebuilds the OTP
     * step when the screen was recreated mid-payment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCreditCheckProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdge.enable(this);
        KeyboardScrollHelper.setupWindowInsets(binding.creditProScroll);
        KeyboardScrollHelper.attach(binding.creditProScroll, binding.etCreditProFullName, binding.etCreditProPan,
                binding.etCreditProEmail, binding.etCreditProAadhaarMobile, binding.etCreditProOtp);

        userSessionManager = UserSessionManager.getInstance(this);
        // Read once here. When it is empty, ensureNetworkAndToken stops every networked action
        // with a login toast.
        accessToken = userSessionManager.getAccessToken();
        // Digits only. The validation requires exactly 10, and it is refreshed after the profile
        // loads.
        accountPhone = UserCreditRefreshHelper.normalizePhoneDigits(userSessionManager.getUserPhone());
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // Captured before selectType runs, because selectType rewrites these labels with a check
        // mark.
        normalCardText = binding.tvNormalSelected.getText();
        proCardText = binding.tvProSelected.getText();
        selectionStepText = binding.tvCreditProStep.getText();

        binding.cardNormalCredit.setOnClickListener(v -> selectType(false));
        binding.cardProCredit.setOnClickListener(v -> selectType(true));
        // Nothing is checked here; the type is already set by the card taps.
        binding.btnSelectionContinue.setOnClickListener(v -> showStep(STEP_DETAILS));
        binding.btnDetailsBack.setOnClickListener(v -> showStep(STEP_SELECTION));
        binding.btnDetailsContinue.setOnClickListener(v -> validateAndPrecheck());
        binding.btnOtpBack.setOnClickListener(v -> showStep(STEP_DETAILS));
        // One button, two roles. When the OTP is already verified, a press retries order creation
        // without a new OTP, for example after a cancelled payment.
        binding.btnOtpVerify.setOnClickListener(v -> {
            if (otpVerified) {
                createOrder();
            } else {
                verifyOtp();
            }
        });
        // Passes false so the resend does its own network and token check and shows the loader
        // itself.
        binding.tvCreditProResend.setOnClickListener(v -> sendOtp(false));
        binding.btnCreditProBack.setOnClickListener(v -> handleBack());
        // On the result step refresh starts a new check. Elsewhere it refetches the profile and
        // overwrites the fields.
        binding.btnCreditProRefresh.setOnClickListener(v -> {
            if (step == STEP_RESULT) {
                startNewCheck();
            } else {
                loadProfilePrefill(true);
            }
        });
        binding.btnCreditProViewReport.setOnClickListener(v -> fetchReportPdf(false));
        binding.btnCreditProDownload.setOnClickListener(v -> fetchReportPdf(true));
        // System back goes through the same confirmation as the toolbar back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        // The account phone is the one the OTP goes to and the one sent as phone in every call.
        binding.etCreditProOtpMobile.setEnabled(false);
        // Without saved state this is false, so the normal card is selected.
        selectType(savedInstanceState != null && savedInstanceState.getBoolean("is_pro"));
        showStep(STEP_SELECTION);
        // Passes false so text restored into the fields is not replaced by profile values.
        loadProfilePrefill(false);
        // A screen recreated while the checkout is open goes back to the OTP step with its details,
        // so the payment result still runs the check.
        if (savedInstanceState != null && savedInstanceState.getInt("step") == STEP_OTP) {
            // The array order matches onSaveInstanceState: name, PAN, email, Aadhaar phone,
            // precheck token, order id.
            String[] details = savedInstanceState.getStringArray("details");
            fullName = details[0];
            panNumber = details[1];
            email = details[2];
            aadhaarPhone = details[3];
            precheckToken = details[4];
            pendingOrderId = details[5];
            otpVerified = savedInstanceState.getBoolean("otp_verified");
            // The button label is not saved, so it is set again from the restored flag.
            if (otpVerified) {
                binding.btnOtpVerify.setText(R.string.user_fragment_credit_proceed_payment);
            }
            // The countdown is not restarted. The earlier showStep(STEP_SELECTION) stopped it,
            // which leaves the resend link visible.
            showStep(STEP_OTP);
        }
    }

    /**
     * Saves all flow fields on every step, though onCreate only uses them when the saved step is
     * STEP_OTP.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
        outState.putBoolean("is_pro", isPro);
        outState.putBoolean("otp_verified", otpVerified);
        outState.putStringArray("details", new String[] {fullName, panNumber, email, aadhaarPhone, precheckToken,
                pendingOrderId});
    }

    // ==================== STEPS ====================

    private void selectType(boolean pro) {
        isPro = pro;
        int accent = ContextCompat.getColor(this, R.color.accent);
        int warning = ContextCompat.getColor(this, R.color.warning);
        styleCard(binding.cardNormalCredit, binding.tvNormalSelected, normalCardText, !pro, accent);
        styleCard(binding.cardProCredit, binding.tvProSelected, proCardText, pro, warning);
        binding.tvCreditProTitle.setText(pro ? proCardText : normalCardText);
    }

    /**
     * A selected card gets a 2dp stroke, the light accent background and a check mark. An
     * unselected card gets 1dp and white.
     */
    private void styleCard(MaterialCardView card, TextView label, CharSequence text, boolean selected, int color) {
        card.setStrokeColor(ColorStateList.valueOf(color));
        card.setStrokeWidth(dpToPx(selected ? 2 : 1));
        card.setCardBackgroundColor(ContextCompat.getColor(this, selected ? R.color.accent_light : R.color.white));
        // The mark is appended to the stored original text, so tapping the same card again never
        // adds a second mark.
        label.setText(selected ? text + "  ✓" : text);
    }

    /**
     * Leaving the OTP step stops the countdown. Entering STEP_OTP keeps whatever timer is running.
     */
    private void showStep(int newStep) {
        if (newStep != STEP_OTP) {
            stopTimer();
        }
        step = newStep;
        binding.selectionContainer.setVisibility(newStep == STEP_SELECTION ? View.VISIBLE : View.GONE);
        binding.detailsContainer.setVisibility(newStep == STEP_DETAILS ? View.VISIBLE : View.GONE);
        binding.otpContainer.setVisibility(newStep == STEP_OTP ? View.VISIBLE : View.GONE);
        binding.resultContainer.setVisibility(newStep == STEP_RESULT ? View.VISIBLE : View.GONE);
        // Refresh is hidden only on selection. It means re-prefill on details and OTP, and new
        // check on the result step.
        binding.btnCreditProRefresh.setVisibility(newStep == STEP_SELECTION ? View.GONE : View.VISIBLE);
        if (newStep == STEP_SELECTION) {
            binding.tvCreditProStep.setText(selectionStepText);
            binding.tvCreditProSubtitle.setText(R.string.user_fragment_credit_subtitle);
        } else if (newStep == STEP_DETAILS) {
            binding.tvCreditProStep.setText(R.string.user_credit_step_details);
            binding.tvCreditProSubtitle.setText(R.string.user_fragment_credit_subtitle_step1);
        } else if (newStep == STEP_OTP) {
            binding.tvCreditProStep.setText(R.string.user_credit_step_otp);
            binding.tvCreditProSubtitle.setText(R.string.user_fragment_credit_subtitle_step2);
        } else {
            binding.tvCreditProStep.setText(R.string.user_credit_step_result);
            binding.tvCreditProSubtitle.setText(R.string.user_fragment_credit_subtitle_step3);
        }
        // Each step starts at the top of the scroll view.
        binding.creditProScroll.scrollTo(0, 0);
    }

    /** A new check from the result: details stay, everything of the finished check is cleared. */
    private void startNewCheck() {
        // Clears the duplicate-payment guard, so the next payment's success callback is not
        // mistaken for a repeat.
        resetPaymentState();
        pendingOrderId = "";
        precheckToken = null;
        otpVerified = false;
        // With a zero id, fetchReportPdf refuses until a new result arrives.
        reportPdfId = 0;
        binding.etCreditProOtp.setText("");
        showStep(STEP_SELECTION);
    }

    /** Leaving mid-flow asks first; the selection and result steps leave at once. */
    private void handleBack() {
        // On these two steps nothing is in progress, so the screen closes without asking.
        if (step == STEP_SELECTION || step == STEP_RESULT) {
            finish();
            return;
        }
        // Skips the dialog when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.credit_check_exit_title)
                .setMessage(R.string.credit_check_exit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.credit_check_exit_confirm, (dialog, which) -> finish())
                .show();
    }

    // ==================== PREFILL ====================

    /** Fills empty fields (all fields when overwrite) from the user's profile. */
    private void loadProfilePrefill(boolean overwrite) {
        // Skips quietly, with no toast, because the fields can still be filled by hand.
        if (TextUtils.isEmpty(accessToken) || !NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        authApiInterface.getUserMobileProfile("Bearer " + accessToken).enqueue(new Callback<UserMobileProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserMobileProfileResponse> call,
                                   @NonNull Response<UserMobileProfileResponse> response) {
                // A finishing screen or any failed or empty response is ignored silently.
                if (isFinishing() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                UserMobileProfileResponse.Profile p = response.body().resolveProfileForUi();
                if (p == null) {
                    return;
                }
                // The session is updated first and the account phone is re-read from it, so the
                // OTP goes to the profile's current number.
                userSessionManager.applyMobileProfileFromApi(p);
                accountPhone = UserCreditRefreshHelper.normalizePhoneDigits(userSessionManager.getUserPhone());
                prefill(binding.etCreditProFullName, p.getPanName(), overwrite);
                prefill(binding.etCreditProPan, p.getPanNumber(), overwrite);
                prefill(binding.etCreditProEmail, p.getEmail(), overwrite);
                prefill(binding.etCreditProAadhaarMobile,
                        UserCreditRefreshHelper.normalizePhoneDigits(p.getAadharPhone()), overwrite);
            }

            @Override
            public void onFailure(@NonNull Call<UserMobileProfileResponse> call, @NonNull Throwable t) {
                // A failed prefill only logs; the user types the details instead.
                Log.e(TAG, "profile prefill: " + t.getMessage());
            }
        });
    }

    /**
     * An empty value never clears a field. Without overwrite, only blank fields are filled. For
     * example, with a typed PAN and overwrite false, the profile PAN is ignored.
     */
    private static void prefill(TextInputEditText field, @Nullable String value, boolean overwrite) {
        if (!TextUtils.isEmpty(value) && (overwrite || TextUtils.isEmpty(textOf(field)))) {
            field.setText(value.trim());
        }
    }

    // ==================== DETAILS → PRECHECK → SEND OTP ====================

    private void validateAndPrecheck() {
        fullName = textOf(binding.etCreditProFullName);
        // Upper-cased before matching PAN_PATTERN, and it is stored that way for every later
        // request.
        panNumber = textOf(binding.etCreditProPan).toUpperCase(Locale.ROOT);
        email = textOf(binding.etCreditProEmail);
        aadhaarPhone = UserCreditRefreshHelper.normalizePhoneDigits(textOf(binding.etCreditProAadhaarMobile));
        binding.tilCreditProFullName.setError(null);
        binding.tilCreditProPan.setError(null);
        binding.tilCreditProEmail.setError(null);
        binding.tilCreditProAadhaarMobile.setError(null);
        // A token from earlier details never reaches verify-and-check.
        precheckToken = null;
        // A new precheck also restarts OTP verification, so payment always needs a fresh OTP.
        otpVerified = false;

        if (TextUtils.isEmpty(fullName)) {
            binding.tilCreditProFullName.setError("Please enter your full name as on PAN");
            return;
        }
        if (!panNumber.matches(PAN_PATTERN)) {
            binding.tilCreditProPan.setError("Enter a valid PAN (e.g. ABCDE1234F)");
            return;
        }
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.tilCreditProEmail.setError("Please enter a valid email address");
            return;
        }
        // Exactly 10 digits after normalisation.
        if (aadhaarPhone.length() != 10) {
            binding.tilCreditProAadhaarMobile.setError("Aadhaar-linked mobile must be 10 digits");
            return;
        }
        // Checked as well because the OTP goes to this phone. It gets a toast, not a field error,
        // because the OTP phone field is disabled.
        if (accountPhone.length() != 10) {
            Toast.makeText(this, R.string.user_credit_account_phone_missing, Toast.LENGTH_LONG).show();
            return;
        }
        // Runs after the local checks, so field errors still show when offline.
        if (!ensureNetworkAndToken()) {
            return;
        }

        GlobalLoader.show(this);
        // Blocks a second precheck while one runs. Every precheck and send-otp outcome enables it
        // again.
        binding.btnDetailsContinue.setEnabled(false);
        String auth = "Bearer " + accessToken;
        // Both branches send the same four values and pass the status, message and token to the
        // same handlers.
        if (isPro) {
            authApiInterface.userCreditProAadhaarPrecheck(auth,
                    new UserCreditProAadhaarPrecheckRequest(fullName, panNumber, aadhaarPhone, email))
                    .enqueue(new Callback<UserCreditProAadhaarPrecheckResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditProAadhaarPrecheckResponse> call,
                                               @NonNull Response<UserCreditProAadhaarPrecheckResponse> response) {
                            UserCreditProAadhaarPrecheckResponse body = response.body();
                            onPrecheckResult(response, body != null ? body.getStatus() : null,
                                    body != null ? body.getMessage() : null, body != null ? body.getPrecheckToken() : null);
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditProAadhaarPrecheckResponse> call, @NonNull Throwable t) {
                            onPrecheckFailure(t);
                        }
                    });
        } else {
            authApiInterface.userCreditCheckAadhaarPrecheck(auth,
                    new UserCreditCheckAadhaarPrecheckRequest(fullName, panNumber, aadhaarPhone, email))
                    .enqueue(new Callback<UserCreditCheckAadhaarPrecheckResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditCheckAadhaarPrecheckResponse> call,
                                               @NonNull Response<UserCreditCheckAadhaarPrecheckResponse> response) {
                            UserCreditCheckAadhaarPrecheckResponse body = response.body();
                            onPrecheckResult(response, body != null ? body.getStatus() : null,
                                    body != null ? body.getMessage() : null, body != null ? body.getPrecheckToken() : null);
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditCheckAadhaarPrecheckResponse> call, @NonNull Throwable t) {
                            onPrecheckFailure(t);
                        }
                    });
        }
    }

    /**
     * Success needs both an HTTP success and a status of success or ok. The token is stored as
     * returned, even when it is null.
     */
    private void onPrecheckResult(Response<?> response, String status, String message, String token) {
        if (response.isSuccessful() && isSuccess(status)) {
            // The loader stays up: precheck and send-otp act as one step.
            precheckToken = token;
            sendOtp(true);
            return;
        }
        GlobalLoader.hide(this);
        binding.btnDetailsContinue.setEnabled(true);
        // With a body, its message is used, even when empty. Without one, the JSON error body is
        // parsed. An empty result falls back to the default text.
        String msg = response.body() != null ? message : readErrorMessage(response);
        binding.tilCreditProAadhaarMobile.setError(
                TextUtils.isEmpty(msg) ? "Aadhaar-linked mobile validation failed" : msg);
    }

    /**
     * A transport failure shows the exception message in a toast. The precheck token stays
     * cleared.
     */
    private void onPrecheckFailure(Throwable t) {
        GlobalLoader.hide(this);
        binding.btnDetailsContinue.setEnabled(true);
        Toast.makeText(this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /** Sends the OTP to the account phone; afterPrecheck moves on to the OTP step on success. */
    private void sendOtp(boolean afterPrecheck) {
        // After a precheck, the loader is already up and the network and token checks have passed.
        if (!afterPrecheck) {
            if (!ensureNetworkAndToken()) {
                return;
            }
            GlobalLoader.show(this);
        }
        String auth = "Bearer " + accessToken;
        // Only the account phone is sent; the Aadhaar phone is used in precheck and
        // verify-and-check.
        CreditCheckSendOtpRequest body = new CreditCheckSendOtpRequest(accountPhone);
        Call<CreditCheckSendOtpResponse> call = isPro
                ? authApiInterface.userCreditProSendOtp(auth, body)
                : authApiInterface.userCreditCheckSendOtp(auth, body);
        call.enqueue(new Callback<CreditCheckSendOtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<CreditCheckSendOtpResponse> call,
                                   @NonNull Response<CreditCheckSendOtpResponse> response) {
                GlobalLoader.hide(User_CreditCheckPro.this);
                binding.btnDetailsContinue.setEnabled(true);
                CreditCheckSendOtpResponse result = response.body();
                String status = result != null ? result.getStatus() : null;
                // Accepts success, ok, or a "bypass" status. Any other status, or an HTTP error,
                // toasts and stays on the current step.
                if (!response.isSuccessful() || !(isSuccess(status) || "bypass".equals(status))) {
                    String msg = result != null ? result.getMessage() : readErrorMessage(response);
                    Toast.makeText(User_CreditCheckPro.this,
                            TextUtils.isEmpty(msg) ? "Could not send OTP" : msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new OTP invalidates any earlier verification, and the button label goes back
                // to verify.
                otpVerified = false;
                binding.btnOtpVerify.setText(R.string.user_fragment_credit_verify_otp);
                // With "bypass" and an OTP in the body, the field is pre-filled with it. Otherwise
                // the field is cleared.
                binding.etCreditProOtp.setText("bypass".equals(status) && !TextUtils.isEmpty(result.getOtp())
                        ? result.getOtp() : "");
                binding.etCreditProOtpMobile.setText(accountPhone);
                binding.tvCreditProOtpMobileDisplay.setText(getString(R.string.user_credit_otp_sent_to,
                        "+91 XXXXX" + accountPhone.substring(accountPhone.length() - 4)));
                // A resend stays on the OTP step, so the view is not reset or scrolled.
                if (step != STEP_OTP) {
                    showStep(STEP_OTP);
                }
                startTimer();
                Toast.makeText(User_CreditCheckPro.this,
                        getSafeText(result.getMessage(), "OTP sent"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<CreditCheckSendOtpResponse> call, @NonNull Throwable t) {
                GlobalLoader.hide(User_CreditCheckPro.this);
                binding.btnDetailsContinue.setEnabled(true);
                Toast.makeText(User_CreditCheckPro.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ==================== OTP → ORDER → CHECKOUT ====================

    private void verifyOtp() {
        String otp = textOf(binding.etCreditProOtp);
        binding.tilCreditProOtp.setError(null);
        // Only the length is checked; whether it is all digits is left to the server.
        if (otp.length() != 6) {
            binding.tilCreditProOtp.setError("OTP must be 6 digits");
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }
        // The loader stays up after a success, through order creation.
        GlobalLoader.show(this);
        binding.btnOtpVerify.setEnabled(false);
        String auth = "Bearer " + accessToken;
        CreditCheckVerifyOtpRequest body = new CreditCheckVerifyOtpRequest(accountPhone, otp);
        if (isPro) {
            authApiInterface.userCreditProVerifyOtp(auth, body).enqueue(new Callback<UserCreditProStatusResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserCreditProStatusResponse> call,
                                       @NonNull Response<UserCreditProStatusResponse> response) {
                    UserCreditProStatusResponse r = response.body();
                    onOtpVerified(response, r != null && r.isOutcomeSuccess(), r != null ? r.resolveMessage() : null);
                }

                @Override
                public void onFailure(@NonNull Call<UserCreditProStatusResponse> call, @NonNull Throwable t) {
                    // A null response marks a transport failure, so the exception message is shown
                    // as is.
                    onOtpVerified(null, false, t.getMessage());
                }
            });
        } else {
            authApiInterface.userCreditCheckVerifyOtp(auth, body).enqueue(new Callback<UserCreditCheckStatusResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserCreditCheckStatusResponse> call,
                                       @NonNull Response<UserCreditCheckStatusResponse> response) {
                    UserCreditCheckStatusResponse r = response.body();
                    onOtpVerified(response, r != null && r.isOutcomeSuccess(), r != null ? r.resolveMessage() : null);
                }

                @Override
                public void onFailure(@NonNull Call<UserCreditCheckStatusResponse> call, @NonNull Throwable t) {
                    onOtpVerified(null, false, t.getMessage());
                }
            });
        }
    }

    /**
     * Success needs an HTTP success and a successful outcome. On success it goes straight on to
     * createOrder without hiding the loader.
     */
    private void onOtpVerified(@Nullable Response<?> response, boolean ok, @Nullable String message) {
        binding.btnOtpVerify.setEnabled(true);
        if (response != null && response.isSuccessful() && ok) {
            otpVerified = true;
            stopTimer();
            binding.btnOtpVerify.setText(R.string.user_fragment_credit_proceed_payment);
            createOrder();
            return;
        }
        GlobalLoader.hide(this);
        // With no body, the message comes from the JSON error body instead.
        if (response != null && response.body() == null) {
            message = readErrorMessage(response);
        }
        // The wrong OTP is cleared so the user types it again.
        binding.etCreditProOtp.setText("");
        binding.tilCreditProOtp.setError(getSafeText(message, "Invalid OTP"));
    }

    /**
     * Reached right after verification or from the verify button once verified. In both cases the
     * loader may already be up.
     */
    private void createOrder() {
        if (!ensureNetworkAndToken()) {
            // Hides a loader that verification may have left up.
            GlobalLoader.hide(this);
            return;
        }
        GlobalLoader.show(this);
        String auth = "Bearer " + accessToken;
        Call<CreateTokenOrderResponse> call = isPro
                ? authApiInterface.userCreditProCreateRazorpayOrder(auth, new EmptyJsonRequest())
                : authApiInterface.userCreditCheckCreateRazorpayOrder(auth, new EmptyJsonRequest());
        call.enqueue(new Callback<CreateTokenOrderResponse>() {
            @Override
            public void onResponse(@NonNull Call<CreateTokenOrderResponse> call,
                                   @NonNull Response<CreateTokenOrderResponse> response) {
                GlobalLoader.hide(User_CreditCheckPro.this);
                CreateTokenOrderResponse order = response.body();
                // Needs a success status and a non-empty order id. Without an order id the
                // checkout could not be tied to an order.
                if (response.isSuccessful() && order != null && isSuccess(order.getStatus())
                        && !TextUtils.isEmpty(order.getOrderId())) {
                    // Saved before checkout opens, so a recreated screen still has it as a
                    // fallback.
                    pendingOrderId = order.getOrderId();
                    openCheckout(order);
                    return;
                }
                String msg = order != null ? order.getMessage() : readErrorMessage(response);
                Toast.makeText(User_CreditCheckPro.this, getSafeText(msg, "Unable to create order"),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<CreateTokenOrderResponse> call, @NonNull Throwable t) {
                GlobalLoader.hide(User_CreditCheckPro.this);
                Toast.makeText(User_CreditCheckPro.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openCheckout(CreateTokenOrderResponse order) {
        // Without a key id the checkout is never opened; the order stays unpaid.
        if (TextUtils.isEmpty(order.getKeyId())) {
            Toast.makeText(this, "Payment configuration missing", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(order.getKeyId());
            JSONObject options = new JSONObject();
            // The amount is passed as the order returned it, and currency falls back to INR.
            options.put("name", "Credit Desk");
            options.put("description", isPro ? "Credit Pro report" : "Credit report");
            options.put("order_id", order.getOrderId());
            options.put("currency", getSafeText(order.getCurrency(), "INR"));
            options.put("amount", order.getAmount());
            JSONObject prefill = new JSONObject();
            prefill.put("name", fullName);
            prefill.put("email", email);
            // The contact is the account phone with +91, the same number that received the OTP.
            prefill.put("contact", "+91" + accountPhone);
            options.put("prefill", prefill);
            // The result comes back through onPaymentSuccess / onPaymentError.
            checkout.open(this, options);
        } catch (Exception e) {
            Log.e(TAG, "checkout: " + e.getMessage());
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the payment id from PaymentData, not from the first parameter. When it is missing, the
     * callback is rejected.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        if (paymentData == null || TextUtils.isEmpty(paymentData.getPaymentId())) {
            Toast.makeText(this, "Payment data not found", Toast.LENGTH_SHORT).show();
            return;
        }
        String paymentId = paymentData.getPaymentId();
        // Gateway callbacks can repeat for one payment; only the first one is verified.
        if (paymentProcessing && paymentId.equals(currentPaymentId)) {
            return;
        }
        // The guard is set before verifying, so a repeated callback for this id returns early.
        paymentProcessing = true;
        currentPaymentId = paymentId;
        // The gateway's order id is preferred; pendingOrderId covers payment data that has none.
        verifyPayment(getSafeText(paymentData.getOrderId(), pendingOrderId), paymentId, paymentData.getSignature());
    }

    /**
     * Clears the guard so a later attempt is verified. For example, a response containing
     * "Cancelled" shows "Payment canceled".
     */
    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        resetPaymentState();
        Toast.makeText(this, getSafeText(response, "").toLowerCase(Locale.ROOT).contains("cancel")
                ? "Payment canceled" : getString(R.string.user_fragment_credit_payment_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears any earlier confirmation first. A missing order id or signature, or no network or
     * token, resets the guard and stops.
     */
    private void verifyPayment(String orderId, String paymentId, @Nullable String signature) {
        paymentIdConfirmedByVerifyPayment = null;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(signature)) {
            resetPaymentState();
            Toast.makeText(this, "Missing payment details", Toast.LENGTH_LONG).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            resetPaymentState();
            return;
        }
        GlobalLoader.show(this);
        String auth = "Bearer " + accessToken;
        if (isPro) {
            // Sends order id, payment id and signature for the gateway payment to be confirmed.
            authApiInterface.userCreditProVerifyPayment(auth, new UserCreditProVerifyPaymentRequest(orderId, paymentId, signature))
                    .enqueue(new Callback<UserCreditProStatusResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditProStatusResponse> call,
                                               @NonNull Response<UserCreditProStatusResponse> response) {
                            UserCreditProStatusResponse r = response.body();
                            onPaymentVerified(response, paymentId, r != null && r.isOutcomeSuccess(),
                                    r != null ? r.resolveMessage() : null);
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditProStatusResponse> call, @NonNull Throwable t) {
                            onPaymentVerified(null, paymentId, false, t.getMessage());
                        }
                    });
        } else {
            authApiInterface.userCreditCheckVerifyPayment(auth, new UserCreditCheckVerifyPaymentRequest(orderId, paymentId, signature))
                    .enqueue(new Callback<UserCreditCheckStatusResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditCheckStatusResponse> call,
                                               @NonNull Response<UserCreditCheckStatusResponse> response) {
                            UserCreditCheckStatusResponse r = response.body();
                            onPaymentVerified(response, paymentId, r != null && r.isOutcomeSuccess(),
                                    r != null ? r.resolveMessage() : null);
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditCheckStatusResponse> call, @NonNull Throwable t) {
                            onPaymentVerified(null, paymentId, false, t.getMessage());
                        }
                    });
        }
    }

    /**
     * On success it records the confirmed id and runs the check with the loader still up. On
     * failure it hides the loader and resets the guard, so the same payment id can be verified
     * again.
     */
    private void onPaymentVerified(@Nullable Response<?> response, String paymentId, boolean ok, @Nullable String message) {
        if (response != null && response.isSuccessful() && ok) {
            paymentIdConfirmedByVerifyPayment = paymentId;
            runVerifyAndCheck(paymentId);
            return;
        }
        GlobalLoader.hide(this);
        resetPaymentState();
        if (response != null && response.body() == null) {
            message = readErrorMessage(response);
        }
        Toast.makeText(this, getSafeText(message, "Payment verification failed"), Toast.LENGTH_LONG).show();
    }

    // ==================== VERIFY AND CHECK → RESULT ====================

    private void runVerifyAndCheck(String paymentId) {
        // Only the payment that verify-payment confirmed may run the check.
        if (!paymentId.equals(paymentIdConfirmedByVerifyPayment)) {
            GlobalLoader.hide(this);
            resetPaymentState();
            return;
        }
        String auth = "Bearer " + accessToken;
        // An empty token is sent as null, not as an empty string.
        String token = TextUtils.isEmpty(precheckToken) ? null : precheckToken;
        if (isPro) {
            // Field order: name, PAN, account phone, Aadhaar phone, email, payment id, token.
            authApiInterface.userCreditProVerifyAndCheck(auth, new UserCreditProVerifyAndCheckRequest(
                    fullName, panNumber, accountPhone, aadhaarPhone, email, paymentId, token))
                    .enqueue(new Callback<UserCreditProVerifyAndCheckResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditProVerifyAndCheckResponse> call,
                                               @NonNull Response<UserCreditProVerifyAndCheckResponse> response) {
                            UserCreditProVerifyAndCheckResponse r = response.body();
                            // A missing check payload gives id 0, which hides the PDF buttons.
                            if (response.isSuccessful() && r != null && r.isOutcomeSuccess()) {
                                UserCreditProVerifyAndCheckResponse.CheckPayload check = r.resolveCheck();
                                // The Pro summary has three lines, and only Pro passes the raw
                                // JSON for the raw sections.
                                showResult(true, r.resolveScore(), r.resolveName(), r.resolvePan(), r.resolvePhone(),
                                        r.resolveReferenceId(), check != null ? check.getId() : 0,
                                        "Credit age: " + getSafeText(r.resolveCreditAge(), "—")
                                                + "\nActive accounts: " + textOrDash(r.resolveActiveAccounts())
                                                + "\nEnquiries (6 months): " + textOrDash(r.resolveEnquiries()),
                                        r.resolveRawJson(), r.resolveMessage());
                            } else {
                                onCheckFailed(response, r != null ? r.resolveMessage() : null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditProVerifyAndCheckResponse> call, @NonNull Throwable t) {
                            onCheckFailed(null, t.getMessage());
                        }
                    });
        } else {
            authApiInterface.userCreditCheckVerifyAndCheck(auth, new UserCreditCheckVerifyAndCheckRequest(
                    fullName, panNumber, accountPhone, aadhaarPhone, email, paymentId, token))
                    .enqueue(new Callback<UserCreditCheckVerifyAndCheckResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UserCreditCheckVerifyAndCheckResponse> call,
                                               @NonNull Response<UserCreditCheckVerifyAndCheckResponse> response) {
                            UserCreditCheckVerifyAndCheckResponse r = response.body();
                            if (response.isSuccessful() && r != null && r.isOutcomeSuccess()) {
                                UserCreditCheckVerifyAndCheckResponse.CheckPayload check = r.resolveCheck();
                                // The normal summary adds payment history and passes no raw JSON.
                                showResult(false, r.resolveScore(), r.resolveName(), r.resolvePan(), r.resolvePhone(),
                                        r.resolveReferenceId(), check != null ? check.getId() : 0,
                                        "Credit age: " + getSafeText(r.resolveCreditAge(), "—")
                                                + "\nActive accounts: " + textOrDash(r.resolveActiveAccounts())
                                                + "\nEnquiries (6 months): " + textOrDash(r.resolveEnquiries())
                                                + "\nPayment history: " + getSafeText(r.resolvePaymentHistory(), "—"),
                                        null, r.resolveMessage());
                            } else {
                                onCheckFailed(response, r != null ? r.resolveMessage() : null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserCreditCheckVerifyAndCheckResponse> call, @NonNull Throwable t) {
                            onCheckFailed(null, t.getMessage());
                        }
                    });
        }
    }

    /**
     * Hides the loader and resets the guard. The message comes from the body, else the error body,
     * else a default.
     */
    private void onCheckFailed(@Nullable Response<?> response, @Nullable String message) {
        GlobalLoader.hide(this);
        resetPaymentState();
        if (response != null && response.body() == null) {
            message = readErrorMessage(response);
        }
        Toast.makeText(this, getSafeText(message, "Credit check failed"), Toast.LENGTH_LONG).show();
    }

    /**
     * Ends the payment (guard, order id and confirmation cleared), stores the report type and PDF
     * id, and fills the result views before switching step.
     */
    private void showResult(boolean pro, @Nullable Integer score, @Nullable String name, @Nullable String pan,
                            @Nullable String phone, @Nullable String reference, int pdfId, String summary,
                            @Nullable JsonElement rawJson, @Nullable String message) {
        GlobalLoader.hide(this);
        paymentProcessing = false;
        pendingOrderId = "";
        paymentIdConfirmedByVerifyPayment = null;
        reportIsPro = pro;
        reportPdfId = pdfId;
        // The credit tabs that started this screen reload on any result.
        setResult(RESULT_OK);

        // A null score draws the gauge at 0 but shows "—" as the number.
        int value = score != null ? score : 0;
        binding.creditProGauge.setScore(value);
        binding.tvCreditProScoreValue.setText(score != null ? String.valueOf(score) : "—");
        binding.tvCreditProScoreLabel.setText(CreditScoreGaugeView.labelForScore(value));
        binding.tvCreditProScoreLabel.setTextColor(CreditScoreGaugeView.colorForScoreValue(value));
        // The date shown is the device's current date in the default locale, not a date from the
        // response.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        binding.tvCreditProLastUpdated.setText("Updated on " + today);
        // Each missing field falls back to what the user entered, and reference falls back to "—".
        binding.tvCreditProReportDetails.setText(getString(R.string.user_credit_label_name) + ": " + getSafeText(name, fullName)
                + "\n" + getString(R.string.user_credit_label_pan) + ": " + getSafeText(pan, panNumber)
                + "\n" + getString(R.string.user_credit_label_phone) + ": " + getSafeText(phone, accountPhone)
                + "\n" + getString(R.string.user_credit_label_reference) + ": " + getSafeText(reference, "—")
                + "\n" + getString(R.string.user_credit_label_report_date) + ": " + today
                + "\n" + summary);
        // The raw section shows only for a non-null element that is not JSON null, pretty-printed
        // by Gson.
        boolean hasRaw = rawJson != null && !rawJson.isJsonNull();
        binding.layoutCreditProRawSections.setVisibility(hasRaw ? View.VISIBLE : View.GONE);
        binding.tvCreditProRawResponse.setText(hasRaw
                ? new GsonBuilder().setPrettyPrinting().create().toJson(rawJson) : "");
        // The PDF buttons show only for a positive id.
        boolean pdf = pdfId > 0;
        binding.btnCreditProViewReport.setVisibility(pdf ? View.VISIBLE : View.GONE);
        binding.btnCreditProDownload.setVisibility(pdf ? View.VISIBLE : View.GONE);
        showStep(STEP_RESULT);
        Toast.makeText(this, getSafeText(message, "Credit check completed"), Toast.LENGTH_SHORT).show();
    }

    // ==================== REPORT PDF ====================

    /** Fetches the report PDF; download saves it to Downloads and notes it, otherwise it opens. */
    private void fetchReportPdf(boolean download) {
        // A zero id, from no result yet or after a new check, stops here.
        if (reportPdfId <= 0) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }
        // Cancels the previous fetch, so only the latest tap's response is used.
        if (activePdfCall != null) {
            activePdfCall.cancel();
        }
        // Copied into finals, so a new check that clears reportPdfId does not affect the fetch in
        // flight.
        final int pdfId = reportPdfId;
        final boolean pro = reportIsPro;
        // The timestamp makes each cache file unique, so two fetches of the same report do not
        // share a file.
        final File cacheFile = new File(getCacheDir(), "user_credit_report_" + pdfId + "_" + System.currentTimeMillis() + ".pdf");
        // Resolved on the main thread before the work moves to PDF_IO.
        final File externalDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String auth = "Bearer " + accessToken;
        GlobalLoader.show(this);
        if (download) {
            Toast.makeText(this, "Downloading PDF…", Toast.LENGTH_SHORT).show();
        }
        final Call<ResponseBody> call = pro
                ? authApiInterface.downloadUserCreditProReportPdf(auth, pdfId)
                : authApiInterface.downloadUserCreditCheckReportPdf(auth, pdfId);
        activePdfCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> c, @NonNull Response<ResponseBody> response) {
                // A response from a superseded call is closed and dropped.
                if (c != activePdfCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                // A download failure shows the HTTP code, e.g. "Download failed: 404". Viewing
                // shows the generic view error.
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    pdfDone(download ? "Download failed: " + response.code() : getString(R.string.user_credit_pdf_view_failed));
                    return;
                }
                ResponseBody body = response.body();
                // The body is written on PDF_IO, and the outcome goes back to the UI thread.
                PDF_IO.execute(() -> {
                    String saved = null;
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, cacheFile);
                        // Only a non-empty file is copied to Downloads. An IOException leaves
                        // saved null, which is reported as a failed save.
                        if (download && cacheFile.length() > 0) {
                            saved = saveToDownloads(cacheFile, pro, pdfId, externalDir);
                        }
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("user credit PDF write", e);
                    }
                    final String savedLocation = saved;
                    runOnUiThread(() -> {
                        // A closing screen drops the outcome without a toast.
                        if (isFinishing()) {
                            return;
                        }
                        if (download) {
                            // Only a saved file is noted in DownloadNotificationStore under the
                            // report's type name.
                            if (savedLocation != null) {
                                PdfReportTransferHelper.logDownloadPath(savedLocation);
                                DownloadNotificationStore.addDownloadedPdfNotification(User_CreditCheckPro.this,
                                        pro ? "Credit Report Pro" : "Credit Report", savedLocation);
                            }
                            pdfDone(savedLocation != null ? "PDF saved. Check Downloads or Files." : "Could not save PDF.");
                        } else {
                            // Opens only a non-empty file. A null toast means no message after a
                            // successful open.
                            boolean opened = cacheFile.length() > 0
                                    && PdfReportTransferHelper.openPdfViewer(User_CreditCheckPro.this, cacheFile, true);
                            PdfReportTransferHelper.logIntentResult(opened);
                            pdfDone(opened ? null : getString(R.string.user_credit_pdf_view_failed));
                        }
                    });
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> c, @NonNull Throwable t) {
                // Cancelled or superseded calls fail silently; only the current call reports.
                if (c.isCanceled() || c != activePdfCall) {
                    return;
                }
                PdfReportTransferHelper.logError("user credit PDF onFailure", t);
                pdfDone(download ? "Download failed: " + t.getMessage() : getString(R.string.user_credit_pdf_view_failed));
            }
        });
    }

    /**
     * Clears the active call and hides the loader, for every outcome.
     */
    private void pdfDone(@Nullable String toast) {
        activePdfCall = null;
        GlobalLoader.hide(this);
        if (toast != null) {
            Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public Downloads through MediaStore from Android 10, else the app's own Downloads folder.
     * Returns the saved location (uri or path), or null.
     */
    @Nullable
    private String saveToDownloads(File source, boolean pro, int pdfId, @Nullable File externalDir) {
        // Each save gets a unique name from type, report id and current time.
        String name = (pro ? "UserCreditPro_" : "UserCredit_") + pdfId + "_" + System.currentTimeMillis() + ".pdf";
        // MediaStore Downloads is used only from Android 10. Any failure there falls through to
        // the app folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                Uri uri = getContentResolver().insert(MediaStore.Downloads.getContentUri("external_primary"), values);
                if (uri != null) {
                    try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                        if (out != null) {
                            copy(source, out);
                            return uri.toString();
                        }
                    } catch (Exception e) {
                        // A failed copy removes the half-written entry, then rethrows into the
                        // outer catch, which falls back to the file copy.
                        getContentResolver().delete(uri, null, null);
                        throw e;
                    }
                    // A null output stream also removes the empty entry before the fallback.
                    getContentResolver().delete(uri, null, null);
                }
            } catch (Exception e) {
                Log.e(TAG, "MediaStore save: " + e.getMessage());
            }
        }
        // With no external Downloads directory the file goes to the cache directory, and that path
        // is still returned as saved.
        File target = new File(externalDir != null ? externalDir : getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(target)) {
            copy(source, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "file save: " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 at end of file, then flushes. The caller closes
     * out.
     */
    private static void copy(File source, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    // ==================== HELPERS ====================

    private boolean ensureNetworkAndToken() {
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Please login again", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * pendingOrderId is left as is; callers clear it where needed.
     */
    private void resetPaymentState() {
        paymentProcessing = false;
        currentPaymentId = "";
        paymentIdConfirmedByVerifyPayment = null;
    }

    /**
     * Counts 30 seconds in 1-second ticks with the resend link hidden. Millis are truncated, so
     * 29500 ms shows "00:29". The fixed "00:" only fits because the count stays under a minute.
     */
    private void startTimer() {
        stopTimer();
        binding.tvCreditProResend.setVisibility(View.GONE);
        binding.tvCreditProOtpTimer.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvCreditProOtpTimer.setText(String.format(Locale.getDefault(),
                        "Resend OTP in 00:%02d", (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                binding.tvCreditProOtpTimer.setVisibility(View.GONE);
                binding.tvCreditProResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Also used when no timer runs, so the resend link is always shown afterwards.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.tvCreditProOtpTimer.setVisibility(View.GONE);
        binding.tvCreditProResend.setVisibility(View.VISIBLE);
    }

    /**
     * Trimmed and case-insensitive, so " OK " counts and null never does.
     */
    private static boolean isSuccess(@Nullable String status) {
        String s = status == null ? "" : status.trim().toLowerCase(Locale.ROOT);
        return "success".equals(s) || "ok".equals(s);
    }

    /** The "message" of a JSON error body, else the first field error, else "". */
    private static String readErrorMessage(@NonNull Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            // An empty or non-JSON error body throws, which gives "".
            JSONObject root = new JSONObject(errorBody != null ? errorBody.string() : "");
            String message = root.optString("message", "");
            JSONObject errors = root.optJSONObject("errors");
            if (message.isEmpty() && errors != null && errors.names() != null) {
                // Takes the first key that names() returns and the first entry of its array.
                JSONArray first = errors.optJSONArray(errors.names().optString(0));
                message = first != null ? first.optString(0) : "";
            }
            return message;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Trimmed, and never null.
     */
    private static String textOf(TextInputEditText field) {
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    private static String textOrDash(@Nullable Integer value) {
        return value != null ? String.valueOf(value) : "—";
    }

    private static String getSafeText(@Nullable String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * At least 1 px. For example, 2 dp at density 2.75 gives 5.5, which rounds to 6.
     */
    private int dpToPx(int dp) {
        return Math.max(1, Math.round(dp * getResources().getDisplayMetrics().density));
    }

    /**
     * Cancels the countdown and any PDF call so no callback touches a destroyed screen, and hides
     * a loader still showing.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (activePdfCall != null) {
            activePdfCall.cancel();
            activePdfCall = null;
        }
        GlobalLoader.hide(this);
        super.onDestroy();
    }
}
