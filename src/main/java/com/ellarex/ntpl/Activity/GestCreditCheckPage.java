/*
 * Runs a guest credit check as three steps on one screen: a details form, an OTP step that also
 * takes payment, and a result view. showStep switches between them and sets the shared step field,
 * and the single action button acts on that field. submitDetails validates the form, posts the
 * Aadhaar pre-check, keeps its token and chains to sendOtp. submitOtpAndPay either reuses an
 * unused payment id or creates an order and opens checkout, whose success callback calls runCheck.
 * The pro flag picks one of two paired endpoints for every call, and selectType clears the token
 * and payment whenever the type changes. onCheckDone stores the result, may switch the session to
 * a user and fills the result views.
 */
package com.ellarex.ntpl.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.Fragment.UserCreditFragment;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditCheckSendOtpRequest;
import com.ellarex.ntpl.RequestM.EmptyJsonRequest;
import com.ellarex.ntpl.RequestM.GuestCreditAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.GuestCreditVerifyAndCheckRequest;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckSendOtpResponse;
import com.ellarex.ntpl.ResponseM.GuestCreditVerifyAndCheckResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.GuestCreditScoreStore;
import com.ellarex.ntpl.Utils.HostStatusBarTheme;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Credit check for a guest, normal (CIBIL) or Pro (CRIF): details, Aadhaar pre-check, OTP, payment
 * through the Razorpay checkout, then verify-and-check, which also signs the guest in as a user.
 * The result is kept in GuestCreditScoreStore for the guest home.
 */
public class GestCreditCheckPage extends BaseActivity implements PaymentResultWithDataListener {

    /**
     * Also used as the saved-state key for the pro flag in onSaveInstanceState.
     */
    public static final String EXTRA_PRO = "is_pro";
    private static final String TAG = "GestCreditCheckPage";
    /**
     * The step values double as the number shown in "Step n of 3" by showStep.
     */
    private static final int STEP_DETAILS = 1;
    private static final int STEP_OTP = 2;
    private static final int STEP_RESULT = 3;
    /**
     * Five letters, four digits, one letter; String.matches needs the whole input to match, and
     * the PAN is uppercased before the check.
     */
    private static final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]";

    private AuthApiInterface api;
    private boolean pro;
    /**
     * Read by the action button, the back handler, the payment callback and selectType to decide
     * what happens next.
     */
    private int step = STEP_DETAILS;
    /**
     * Token from a successful pre-check, sent with verify-and-check; null until then and cleared
     * by selectType.
     */
    private String precheckToken;
    /** A payment made for this check and not yet used; a failed check can be retried with it. */
    private String paidPaymentId;
    /**
     * True from runCheck until its callback returns; it blocks a second check and any type switch
     * while one is running.
     */
    private boolean checkInFlight;
    /**
     * Captured by submitDetails and reused for the OTP, the checkout prefill and verify-and-check;
     * saved across recreation.
     */
    private String fullName, pan, email, phone, aadhaarPhone;

    private MaterialCardView cardCredit, cardCreditPro;
    private View sectionDetails, sectionOtp, sectionResult, sectionFullReport;
    private TextInputEditText etFullName, etPan, etEmail, etPhone, etAadhaarPhone, etOtp;
    private TextView tvFullNameError, tvPanError, tvEmailError, tvPhoneError, tvAadhaarPhoneError, tvOtpError;
    private TextView tvStep, tvOtpSubtitle;
    private MaterialButton btnAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gest_credit_check_page);
        HostStatusBarTheme.applyTopBarStatusBar(this);
        View header = findViewById(R.id.layoutGuestCreditHeader);
        // Read once so that each insets pass adds the bar height to the original padding instead
        // of stacking on the last result.
        int headerTop = header.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.guestCreditRoot), (v, insets) -> {
            // The IME is included so the bottom padding lifts the form above the keyboard.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            header.setPadding(header.getPaddingLeft(), headerTop + bars.top, header.getPaddingRight(),
                    header.getPaddingBottom());
            // Top padding is zero because the header already absorbs the status bar height.
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });

        api = AuthApiClient.getClient().create(AuthApiInterface.class);
        // A missing intent or extra means the normal report.
        pro = getIntent() != null && getIntent().getBooleanExtra(EXTRA_PRO, false);

        cardCredit = findViewById(R.id.cardGuestCredit);
        cardCreditPro = findViewById(R.id.cardGuestCreditPro);
        sectionDetails = findViewById(R.id.sectionGuestDetails);
        sectionOtp = findViewById(R.id.sectionGuestOtp);
        sectionResult = findViewById(R.id.sectionGuestResult);
        sectionFullReport = findViewById(R.id.sectionGuestFullReport);
        etFullName = findViewById(R.id.etGuestFullName);
        etPan = findViewById(R.id.etGuestPan);
        etEmail = findViewById(R.id.etGuestEmail);
        etPhone = findViewById(R.id.etGuestPhone);
        etAadhaarPhone = findViewById(R.id.etGuestAadhaarPhone);
        etOtp = findViewById(R.id.etGuestOtp);
        tvFullNameError = findViewById(R.id.tvGuestFullNameError);
        tvPanError = findViewById(R.id.tvGuestPanError);
        tvEmailError = findViewById(R.id.tvGuestEmailError);
        tvPhoneError = findViewById(R.id.tvGuestPhoneError);
        tvAadhaarPhoneError = findViewById(R.id.tvGuestAadhaarPhoneError);
        tvOtpError = findViewById(R.id.tvGuestOtpError);
        tvStep = findViewById(R.id.tvGuestCreditStep);
        tvOtpSubtitle = findViewById(R.id.tvGuestOtpSubtitle);
        btnAction = findViewById(R.id.btnGuestVerifyOtp);

        findViewById(R.id.btnGuestCreditBack).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        cardCredit.setOnClickListener(v -> selectType(false));
        cardCreditPro.setOnClickListener(v -> selectType(true));
        // One button serves both steps; in the result step it is hidden and the listener has no
        // branch for it.
        btnAction.setOnClickListener(v -> {
            if (step == STEP_DETAILS) {
                submitDetails();
            } else if (step == STEP_OTP) {
                submitOtpAndPay();
            }
        });
        // Resend only needs the phone, so it reuses sendOtp without a new pre-check.
        findViewById(R.id.tvGuestResendOtp).setOnClickListener(v -> sendOtp());
        findViewById(R.id.btnGuestPreviewResult).setOnClickListener(
                v -> ProductsForGestOnly.fetchReportPdf(this, api, pro, false));
        findViewById(R.id.btnGuestViewFullReport).setOnClickListener(v -> openFullReport());
        findViewById(R.id.cardGuestQuickAction).setOnClickListener(v -> finish());

        // The callback is always enabled, so it handles every back press: OTP returns to details,
        // any other step closes the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // From the OTP step back goes to the details, to correct them.
                if (step == STEP_OTP) {
                    showStep(STEP_DETAILS);
                } else {
                    finish();
                }
            }
        });

        // selectType resets the step to details and clears the token and payment, so it must run
        // before the restore below or it would wipe the restored values.
        selectType(savedInstanceState != null ? savedInstanceState.getBoolean(EXTRA_PRO, pro) : pro);
        // A screen recreated while the checkout is open goes back to the OTP step with its details,
        // so the payment result still runs the check.
        if (savedInstanceState != null && savedInstanceState.getInt("step") == STEP_OTP) {
            // Indices must match the array order written in onSaveInstanceState.
            String[] details = savedInstanceState.getStringArray("details");
            fullName = details[0];
            pan = details[1];
            email = details[2];
            phone = details[3];
            aadhaarPhone = details[4];
            precheckToken = details[5];
            paidPaymentId = details[6];
            // substring(6) of the ten-digit phone leaves its last four digits.
            tvOtpSubtitle.setText("Enter the OTP sent to ******" + phone.substring(6));
            showStep(STEP_OTP);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_PRO, pro);
        outState.putInt("step", step);
        // Written at every step but read back only for the OTP step; a screen recreated at the
        // result step starts again at details.
        outState.putStringArray("details", new String[] {fullName, pan, email, phone, aadhaarPhone, precheckToken,
                paidPaymentId});
    }

    private void selectType(boolean selectPro) {
        // After a result, or while a check runs, the type is locked so the result and the request
        // in flight keep the type they were made for.
        if (step == STEP_RESULT || checkInFlight) {
            return;
        }
        pro = selectPro;
        // The selected card gets the accent stroke and a light background, the other the outline
        // colour and white.
        int accent = ContextCompat.getColor(this, R.color.accent);
        int outline = ContextCompat.getColor(this, R.color.text_disabled);
        cardCredit.setStrokeColor(pro ? outline : accent);
        cardCreditPro.setStrokeColor(pro ? accent : outline);
        cardCredit.setCardBackgroundColor(ContextCompat.getColor(this, pro ? R.color.white : R.color.accent_light));
        cardCreditPro.setCardBackgroundColor(ContextCompat.getColor(this, pro ? R.color.accent_light : R.color.white));
        ((TextView) findViewById(R.id.tvGuestCreditTitle)).setText(pro ? "Check your Credit Pro score" : "Check your credit score");
        // A pre-check, OTP and payment belong to one report type; a switch starts again.
        precheckToken = null;
        paidPaymentId = null;
        // Always returns to details, even from the OTP step, because the old pre-check was for the
        // other type.
        showStep(STEP_DETAILS);
    }

    private void showStep(int newStep) {
        step = newStep;
        tvStep.setText(String.format(Locale.getDefault(), "Step %d of 3", newStep));
        // Details stay visible during the OTP step, with the fields disabled below, so the user
        // sees which details the OTP is for.
        sectionDetails.setVisibility(newStep == STEP_RESULT ? View.GONE : View.VISIBLE);
        sectionOtp.setVisibility(newStep == STEP_OTP ? View.VISIBLE : View.GONE);
        sectionResult.setVisibility(newStep == STEP_RESULT ? View.VISIBLE : View.GONE);
        sectionFullReport.setVisibility(newStep == STEP_RESULT ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(newStep == STEP_RESULT ? View.GONE : View.VISIBLE);
        // Only the label changes; the click listener decides the action by step.
        btnAction.setText(newStep == STEP_OTP ? "Verify & pay" : "Send OTP");
        for (View field : new View[] {etFullName, etPan, etEmail, etPhone, etAadhaarPhone}) {
            field.setEnabled(newStep == STEP_DETAILS);
        }
        // Clearing the OTP on return to details keeps an old code from being sent with a new
        // pre-check.
        if (newStep == STEP_DETAILS) {
            etOtp.setText("");
            tvOtpError.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------ step 1: details

    private void submitDetails() {
        fullName = text(etFullName);
        pan = text(etPan).toUpperCase(Locale.ROOT);
        email = text(etEmail);
        // digits10 keeps the last ten digits, so "+91 98765 43210" becomes "9876543210"; shorter
        // input stays short and fails the length check.
        phone = digits10(text(etPhone));
        aadhaarPhone = digits10(text(etAadhaarPhone));
        // Every field is checked, so all errors show at once.
        boolean ok = showError(tvFullNameError, fullName.isEmpty() ? "Enter your full name" : null);
        // For example, "abcde1234f" is uppercased to "ABCDE1234F" and passes; "ABCD1234F" fails.
        ok &= showError(tvPanError, !pan.matches(PAN_PATTERN) ? "Enter a valid PAN, e.g. ABCDE1234F" : null);
        // E-mail is optional; when given it must be valid.
        ok &= showError(tvEmailError, !email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()
                ? "Enter a valid email" : null);
        ok &= showError(tvPhoneError, phone.length() != 10 ? "Enter a valid 10-digit mobile number" : null);
        ok &= showError(tvAadhaarPhoneError, aadhaarPhone.length() != 10
                ? "Enter a valid 10-digit mobile number" : null);
        // The network check runs only once every field is valid, so an offline user still sees
        // field errors first.
        if (!ok || !online()) {
            return;
        }
        GuestCreditAadhaarPrecheckRequest request = new GuestCreditAadhaarPrecheckRequest(fullName, pan, phone,
                aadhaarPhone, email.isEmpty() ? null : email);
        // Shows the loader and disables the button, so a second tap cannot send a duplicate
        // pre-check.
        busy(true);
        (pro ? api.guestCreditProAadhaarPrecheck(request) : api.guestCreditAadhaarPrecheck(request))
                .enqueue(new Callback<CreditCheckAadhaarPrecheckResponse>() {
                    @Override
                    public void onResponse(Call<CreditCheckAadhaarPrecheckResponse> call,
                                           Response<CreditCheckAadhaarPrecheckResponse> response) {
                        busy(false);
                        CreditCheckAadhaarPrecheckResponse body = response.body();
                        // A 2xx response is not enough; the body status must also read success or
                        // ok.
                        if (response.isSuccessful() && body != null && isSuccess(body.getStatus())) {
                            precheckToken = body.getPrecheckToken();
                            // The OTP is requested straight away; the screen moves to the OTP step
                            // only once that send succeeds.
                            sendOtp();
                        } else {
                            showServerError(response, "Unable to verify your details");
                        }
                    }

                    @Override
                    public void onFailure(Call<CreditCheckAadhaarPrecheckResponse> call, Throwable t) {
                        failed(t);
                    }
                });
    }

    private void sendOtp() {
        // Before details are submitted the phone is empty, so the resend link does nothing.
        if (TextUtils.isEmpty(phone) || !online()) {
            return;
        }
        CreditCheckSendOtpRequest request = new CreditCheckSendOtpRequest(phone);
        busy(true);
        (pro ? api.guestCreditProSendOtp(request) : api.guestCreditSendOtp(request))
                .enqueue(new Callback<CreditCheckSendOtpResponse>() {
                    @Override
                    public void onResponse(Call<CreditCheckSendOtpResponse> call, Response<CreditCheckSendOtpResponse> response) {
                        busy(false);
                        if (response.isSuccessful() && response.body() != null && isSuccess(response.body().getStatus())) {
                            // Shows only the last four digits of the number the OTP went to.
                            tvOtpSubtitle.setText("Enter the OTP sent to ******" + phone.substring(6));
                            showStep(STEP_OTP);
                            Toast.makeText(GestCreditCheckPage.this, "OTP sent", Toast.LENGTH_SHORT).show();
                        } else {
                            showServerError(response, "Unable to send OTP");
                        }
                    }

                    @Override
                    public void onFailure(Call<CreditCheckSendOtpResponse> call, Throwable t) {
                        failed(t);
                    }
                });
    }

    // ------------------------------------------------------------------ step 2: OTP and payment

    private void submitOtpAndPay() {
        // The OTP must be exactly six digits; showError returns false for an error, which stops
        // here before any network call.
        if (!showError(tvOtpError, !text(etOtp).matches("[0-9]{6}") ? "Enter the 6-digit OTP" : null) || !online()) {
            return;
        }
        // The OTP is checked by verify-and-check itself; a payment already made is used again.
        if (paidPaymentId != null) {
            // A payment kept from an earlier failed check is used again, so no new order or
            // checkout is made.
            runCheck();
            return;
        }
        busy(true);
        (pro ? api.guestCreditProCreateRazorpayOrder(new EmptyJsonRequest())
                : api.guestCreditCreateRazorpayOrder(new EmptyJsonRequest()))
                .enqueue(new Callback<CreateTokenOrderResponse>() {
                    @Override
                    public void onResponse(Call<CreateTokenOrderResponse> call, Response<CreateTokenOrderResponse> response) {
                        busy(false);
                        CreateTokenOrderResponse order = response.body();
                        // An order id is required here; the key id is checked separately in
                        // openCheckout.
                        if (response.isSuccessful() && order != null && isSuccess(order.getStatus())
                                && !TextUtils.isEmpty(order.getOrderId())) {
                            openCheckout(order);
                        } else {
                            showServerError(response, "Unable to create order");
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateTokenOrderResponse> call, Throwable t) {
                        failed(t);
                    }
                });
    }

    private void openCheckout(CreateTokenOrderResponse order) {
        // Without a key the checkout cannot open; busy was already cleared, so the user can simply
        // try again.
        if (TextUtils.isEmpty(order.getKeyId())) {
            Toast.makeText(this, "Payment configuration missing", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(order.getKeyId());
            JSONObject options = new JSONObject();
            options.put("name", "Credit Desk");
            options.put("description", pro ? "Credit Pro report" : "Credit report");
            options.put("order_id", order.getOrderId());
            // Falls back to INR when the server sends no currency.
            options.put("currency", TextUtils.isEmpty(order.getCurrency()) ? "INR" : order.getCurrency());
            // The amount is passed on exactly as the server returned it, with no conversion here.
            options.put("amount", order.getAmount());
            JSONObject prefill = new JSONObject();
            prefill.put("name", fullName);
            prefill.put("email", email);
            prefill.put("contact", phone);
            options.put("prefill", prefill);
            // The outcome arrives later through onPaymentSuccess or onPaymentError, since this
            // activity is the result listener.
            checkout.open(this, options);
        } catch (Exception e) {
            Log.e(TAG, "Razorpay checkout: " + e.getMessage());
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Prefers the id carried in PaymentData and falls back to the plain argument when that is
        // missing or empty.
        String paymentId = paymentData != null && !TextUtils.isEmpty(paymentData.getPaymentId())
                ? paymentData.getPaymentId() : razorpayPaymentId;
        // A result that arrives when the screen is no longer at the OTP step is not used for a
        // check.
        if (TextUtils.isEmpty(paymentId) || step != STEP_OTP) {
            return;
        }
        // Stored before the check runs, so a failed check can be retried with this payment and no
        // new charge.
        paidPaymentId = paymentId;
        runCheck();
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        Log.e(TAG, "Payment error " + errorCode + ": " + response);
        // Any response text containing "cancel", in any case, counts as a cancellation; either way
        // paidPaymentId is left as it was.
        Toast.makeText(this, response != null && response.toLowerCase(Locale.ROOT).contains("cancel")
                ? "Payment canceled" : "Payment failed", Toast.LENGTH_SHORT).show();
    }

    private void runCheck() {
        // Prevents two checks at once; when offline the stored payment stays, and pressing Verify
        // & pay again retries.
        if (checkInFlight || !online()) {
            return;
        }
        checkInFlight = true;
        GuestCreditVerifyAndCheckRequest request = new GuestCreditVerifyAndCheckRequest(fullName, pan,
                email.isEmpty() ? null : email, phone, aadhaarPhone, text(etOtp), precheckToken, paidPaymentId);
        busy(true);
        // checkCallback is generic, so the same handling code fits each endpoint's response type.
        if (pro) {
            api.guestCreditProVerifyAndCheck(request).enqueue(checkCallback());
        } else {
            api.guestCreditVerifyAndCheck(request).enqueue(checkCallback());
        }
    }

    private <T extends GuestCreditVerifyAndCheckResponse> Callback<T> checkCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The flag is cleared first so that any outcome allows another attempt.
                checkInFlight = false;
                busy(false);
                T body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccessStatus()) {
                    onCheckDone(body);
                    return;
                }
                // A payment that was refused or already used cannot be offered again.
                if (response.code() == 402 || response.code() == 409) {
                    paidPaymentId = null;
                }
                showServerError(response, "Unable to fetch your credit report");
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A network failure keeps paidPaymentId, so the retry reuses the same payment.
                checkInFlight = false;
                failed(t);
            }
        };
    }

    // ------------------------------------------------------------------ step 3: result

    private void onCheckDone(GuestCreditVerifyAndCheckResponse result) {
        // The payment has now been used and must not be sent again.
        paidPaymentId = null;
        // The result is stored before any session change, for both guest and signed-in paths.
        GuestCreditScoreStore.saveResponse(this, pro, result);
        // With a token and a user the guest is now signed in as that user.
        if (!TextUtils.isEmpty(result.getAccessToken()) && result.getUser() != null) {
            // The guest session is ended before the user session is saved from the response, so
            // the two are never active together.
            SessionManager.getInstance(this).logout();
            UserSessionManager.getInstance(this).saveFromGuestCreditResponse(result);
            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(result.getGuestUserCreated())) {
                // Leaves a flag and the phone for the credit screen, which can then show its
                // linked-account dialog.
                getSharedPreferences(UserCreditFragment.PREF_GUEST_CREDIT, Context.MODE_PRIVATE).edit()
                        .putBoolean(UserCreditFragment.KEY_SHOW_LINKED_DIALOG, true)
                        .putString(UserCreditFragment.KEY_DIALOG_PHONE, phone)
                        .apply();
            }
        }
        // A null score becomes 0, which shows "Score not found" and an empty bar.
        int score = result.getScore() != null ? result.getScore() : 0;
        int color = CreditScoreGaugeView.colorForScoreValue(score);
        ((CreditScoreGaugeView) findViewById(R.id.guestResultGauge)).setScore(score);
        TextView label = findViewById(R.id.tvGuestScoreLabel);
        label.setText(score > 0 ? score + " · " + CreditScoreGaugeView.labelForScore(score) : "Score not found");
        label.setTextColor(color);
        View progress = findViewById(R.id.viewGuestScoreProgress);
        // Full width with the pivot at the left edge lets the scale below grow the bar from the
        // left.
        progress.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        progress.setPivotX(0f);
        // Maps 300–900 onto 0–1: a score of 750 gives (750 − 300) / 600 = 0.75; scores above 900
        // cap at 1, those below 300 give 0.
        progress.setScaleX(score > 0 ? Math.min(600, Math.max(0, score - 300)) / 600f : 0f);
        progress.setBackgroundColor(color);
        ((TextView) findViewById(R.id.tvGuestResultName)).setText(orDash(result.getName()));
        ((TextView) findViewById(R.id.tvGuestResultPan)).setText("PAN: " + orDash(result.getPan()));
        ((TextView) findViewById(R.id.tvGuestResultPhone)).setText("Mobile: " + orDash(result.getPhone()));
        ((TextView) findViewById(R.id.tvGuestResultEmail)).setText("Email: " + orDash(result.getEmail()));
        ((TextView) findViewById(R.id.tvGuestResultMode)).setText(pro ? "Credit Report Pro (CRIF)" : "Credit Report (CIBIL)");
        ((TextView) findViewById(R.id.tvGuestResultSummary)).setText(orDash(result.getMessage()));
        // The result step hides the details and the button, and selectType then ignores type taps.
        showStep(STEP_RESULT);
    }

    /** The full report is in the user's credit tab once signed in; otherwise its PDF opens. */
    private void openFullReport() {
        // With no user session, for example when the result carried no token, the report PDF is
        // fetched instead.
        if (!UserSessionManager.getInstance(this).isLoggedIn()) {
            ProductsForGestOnly.fetchReportPdf(this, api, pro, false);
            return;
        }
        Intent intent = new Intent(this, UserHomePage.class);
        intent.putExtra(UserHomePage.EXTRA_OPEN_CREDIT, true);
        // Tab index 1 is used for pro and 0 for the normal report.
        intent.putExtra(UserHomePage.EXTRA_CREDIT_INITIAL_TAB, pro ? 1 : 0);
        // Clearing the task means back from the user home does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // ------------------------------------------------------------------ helpers

    private boolean online() {
        // Shows the toast itself, so callers only need to return on false.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void busy(boolean busy) {
        if (busy) {
            GlobalLoader.show(this);
        } else {
            GlobalLoader.hide(this);
        }
        // The button is disabled for the whole request, which blocks double taps on every step.
        btnAction.setEnabled(!busy);
    }

    /**
     * Clears busy but leaves checkInFlight to its caller, which resets it itself.
     */
    private void failed(Throwable t) {
        busy(false);
        Log.e(TAG, "request failed: " + t.getMessage());
        Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's field errors under their fields and its message as a toast. The body is
     * {message, errors: {field: [text]}}.
     */
    private void showServerError(Response<?> response, String fallback) {
        String message = fallback;
        try {
            // A missing error body parses as an empty object, which leaves the fallback message in
            // place.
            JSONObject root = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "{}");
            // An empty or missing message keeps the caller's fallback text.
            message = root.optString("message", "").isEmpty() ? fallback : root.optString("message");
            JSONObject errors = root.optJSONObject("errors");
            JSONArray fields = errors != null ? errors.names() : null;
            // The null check in the loop condition covers a body with no errors object.
            for (int i = 0; fields != null && i < fields.length(); i++) {
                TextView target = errorViewFor(fields.getString(i));
                JSONArray texts = errors.optJSONArray(fields.getString(i));
                if (target != null && texts != null && texts.length() > 0) {
                    // Only the first message in each field's list is shown.
                    showError(target, texts.getString(0));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error body: " + e.getMessage());
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Nullable
    private TextView errorViewFor(String field) {
        // Maps the server's field names to their error views; unknown names return null and are
        // skipped by the caller.
        switch (field) {
            case "full_name":
                return tvFullNameError;
            case "pan_number":
                return tvPanError;
            case "email":
                return tvEmailError;
            case "phone":
                return tvPhoneError;
            case "aadhaar_phone":
                return tvAadhaarPhoneError;
            case "otp":
                return tvOtpError;
            default:
                return null;
        }
    }

    /** Shows the error under its field, or hides it for null; true when there is no error. */
    private static boolean showError(TextView errorView, @Nullable String error) {
        // Hides the view for null and shows it otherwise, so stale errors clear on the next check.
        errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null) {
            errorView.setText(error);
        }
        return error == null;
    }

    private static boolean isSuccess(String status) {
        // Trimmed and case-insensitive, so " OK " counts as success; null does not.
        return status != null && ("success".equalsIgnoreCase(status.trim()) || "ok".equalsIgnoreCase(status.trim()));
    }

    private static String text(TextInputEditText field) {
        // Trimmed text, or an empty string when the field has no text.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    /** Digits only, the last ten, so "+91 98765 43210" becomes "9876543210". */
    private static String digits10(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        // Keeps the last ten digits when there are more; fewer digits are returned unchanged.
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String orDash(String value) {
        // Null or empty values show as a dash.
        return TextUtils.isEmpty(value) ? "—" : value;
    }
}
