/*
 * Runs a three-step credit check screen: customer details, OTP entry, then a result card with
 * report PDF actions. Step 1 validates the form and calls an Aadhaar-mobile precheck, and only if
 * that succeeds does it send an OTP. Step 2 verifies the OTP and opens a bottom sheet where the
 * user either pays through Razorpay Checkout or spends one prepaid token. The paid path runs
 * create-order, checkout, verify-payment and then verify-and-check; the token path goes straight
 * to verify-and-check with a skip flag. Every call in this flow picks the normal or Pro endpoint
 * from isCreditProSelected at the moment it is made, while the shown report and its PDF requests
 * use activeReportIsCreditPro, which is fixed when a check succeeds.
 */
package com.ellarex.ntpl.Activity;

import android.animation.ObjectAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditCheckAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.CreditCheckSendOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyPaymentRequest;
import com.ellarex.ntpl.RequestM.EmptyJsonRequest;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckSendOtpResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckStatusResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.KeyboardScrollHelper;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultWithDataListener so Razorpay Checkout reports back through
 * onPaymentSuccess and onPaymentError. The PaymentData passed to onPaymentSuccess carries the
 * payment id, order id and signature that verify-payment needs.
 */
public class CreditScoreActivity extends BaseActivity implements PaymentResultWithDataListener {

    private static final String TAG = "CreditScoreActivity";

    /**
     * One notification channel serves both the ongoing "Downloading PDF" notification and the
     * "Download complete" notification that replaces it.
     */
    private static final String CHANNEL_PDF_DOWNLOAD = "credit_check_pdf";
    /**
     * Base offset for per-report notification ids; pdfNotificationId adds the report id modulo
     * 7000 to it.
     */
    private static final int NOTIFICATION_ID_PDF_BASE = 24000;
    /**
     * Serializes request and response objects only so they can be written to the debug log through
     * logLong.
     */
    private static final Gson GSON_LOG = new Gson();
    /**
     * Separate log tag for the precheck and send-otp steps, so those entries can be filtered apart
     * from the rest of the flow.
     */
    private static final String TAG_AADHAAR_PRECHECK = "AADHAAR_PRECHECK";

    private LinearLayout btnBack;

    /**
     * Bundle keys for the form snapshot and flow values kept across recreation. Each key is
     * written in onSaveInstanceState and read back in restoreCreditCheckFlowState.
     */
    private static final String BUNDLE_CCF_NAME = "ccf_customerName";
    private static final String BUNDLE_CCF_PAN = "ccf_panNumber";
    private static final String BUNDLE_CCF_MOBILE = "ccf_mobileNumber";
    private static final String BUNDLE_CCF_EMAIL = "ccf_email";
    private static final String BUNDLE_CCF_PENDING_ORDER = "ccf_pendingOrderId";
    private static final String BUNDLE_CCF_AADHAAR_MOBILE = "ccf_aadhaarMobileNumber";
    private static final String BUNDLE_CCF_PRECHECK_TOKEN = "ccf_precheckToken";
    private static final String BUNDLE_CCF_PRO_SELECTED = "ccf_isCreditProSelected";

    /**
     * Log tag for the OTP-verified step and the token (skip-payment) path, so that path can be
     * followed on its own in the log.
     */
    private static final String CREDIT_SKIP_FLOW = "CREDIT_SKIP_FLOW";

    private MaterialButton btnBackToDetails;
    /**
     * Set only after verify-payment confirms a payment. runCreditCheckVerifyAndCheck refuses to
     * run unless the payment id it receives equals this value. The value is cleared at the start
     * of each verification, on any reset, and after a successful check.
     */
    private String paymentIdConfirmedByVerifyPayment;
    private ImageView ivBackArrow;
    private TextView tvSubtitle;

    private View step1Circle, step2Circle, step3Circle;
    private TextView step1Text, step2Text, step3Text;
    private MaterialCardView step1Container, step2Container, step3Container;

    private TextInputEditText etFullName, etPanNumber, etEmail, etAadhaarMobileNumber, etMobileNumber, etOtp;
    private TextView tvAadhaarMobileError;
    private MaterialButton btnSendOtp, btnVerifyOtp;
    private MaterialButton btnNewVerification, btnClose;
    private MaterialCardView cardNormalCreditCheck, cardProCreditCheck;
    private TextView tvNormalTokenCount, tvProTokenCount;

    private TextView tvMobileDisplay, tvTimer, tvResend;

    private TextView tvScore, tvRating, tvResultName, tvResultPan, tvResultPhone;
    private TextView tvReferenceId, tvTokensLeft, tvReportDate, tvResultBureau, tvResultStatus;
    private MaterialButton btnViewReportPdf, btnDownloadReportPdf, btnShareReportPdf;
    private CreditScoreGaugeView creditScoreGaugeResult;
    private MaterialCardView cardRatingBadge;
    private View viewRatingDot;

    private TextView tvAvailableTokens;

    private SessionManager sessionManager;
    private String accessToken;
    private AuthApiInterface authApiInterface;
    /**
     * Form snapshot taken by validateAndSendOtp. Later requests send these fields, not the current
     * EditText contents, so edits made after Send OTP do not reach verify-and-check. precheckToken
     * stays null until a precheck succeeds.
     */
    private String customerName, panNumber, mobileNumber, aadhaarMobileNumber = "", email, precheckToken;

    /**
     * Balances for the normal and Pro checks. They are filled from the overview call or the
     * session cache, and updated from tokens_left after each check. The token path is gated on
     * whichever balance matches the current selection.
     */
    private int tokenBalance = 0;
    private int proTokenBalance = 0;
    /**
     * isCreditProSelected is the live choice in step 1. activeReportIsCreditPro is copied from it
     * when a check succeeds and names the kind of report on screen, so PDF requests still hit the
     * right endpoint if the selection changes later.
     */
    private boolean isCreditProSelected = false;
    private boolean activeReportIsCreditPro = false;

    private CountDownTimer countDownTimer;
    /**
     * Order id returned by create-order. An empty string means no order is pending. verify-payment
     * falls back to this value when the checkout callback has no order id.
     */
    private String pendingCreditCheckOrderId = "";
    /**
     * Duplicate guards for onPaymentSuccess. A second callback with the same payment id is ignored
     * while that payment is processing or once it has completed.
     */
    private boolean isCreditPaymentProcessing = false;
    private boolean isCreditPaymentCompleted = false;
    private String currentCreditPaymentId = "";
    /**
     * The three values parsed from the report's PDF URL. Every PDF request needs all of them, and
     * the PDF buttons are shown only when the id is positive and the other two are non-empty.
     */
    private String reportPdfSignedToken;
    private Integer reportPdfId;
    private String reportPdfVendorId;
    /**
     * In-flight PDF requests. Each callback compares its own call with these fields and drops its
     * result if a newer action has replaced or cleared the call. View and share both use
     * activePdfViewCall.
     */
    private Call<ResponseBody> activePdfDownloadCall;
    private Call<ResponseBody> activePdfViewCall;
    /**
     * Static and single-threaded, so PDF file writes from any instance of this screen run one at a
     * time and off the main thread.
     */
    private static final ExecutorService PDF_IO_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * The credit-method sheet currently on screen, or null. It lets a new sheet or onDestroy
     * dismiss the old one.
     */
    private BottomSheetDialog creditMethodBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score);
        EdgeToEdge.enable(this);

        NestedScrollView mainLayout = findViewById(R.id.main);
        KeyboardScrollHelper.setupWindowInsets(mainLayout);

        sessionManager = SessionManager.getInstance(this);
        accessToken = sessionManager.getAccessToken();

        // Retrofit service for every server call on this screen. Each call sends "Bearer " plus
        // the stored access token as its auth header.
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        initViews();
        setupAutoScrollOnKeyboard(mainLayout);
        // Restores the saved form values before listeners are attached. Name, PAN, both mobiles,
        // email, credit type, precheck token and pending order id survive recreation.
        restoreCreditCheckFlowState(savedInstanceState);
        // setupClickListeners calls setupCreditTypeSelector, which paints the cards from
        // isCreditProSelected. That field must be restored first, or a recreated Pro selection
        // would show as normal.
        setupClickListeners();
        setupBackButton();
        setupBackConfirmation();
        // The overview call is asynchronous when online, so the next line paints whatever balances
        // are held now, and the callback repaints when the server answers.
        loadAvailableTokensFromOverview();
        updateTokenBalance();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The payment flags are not saved and start fresh after recreation.
        outState.putString(BUNDLE_CCF_NAME, customerName);
        outState.putString(BUNDLE_CCF_AADHAAR_MOBILE, aadhaarMobileNumber);
        outState.putString(BUNDLE_CCF_PRECHECK_TOKEN, precheckToken);
        outState.putBoolean(BUNDLE_CCF_PRO_SELECTED, isCreditProSelected);
        outState.putString(BUNDLE_CCF_PAN, panNumber);
        outState.putString(BUNDLE_CCF_MOBILE, mobileNumber);
        outState.putString(BUNDLE_CCF_EMAIL, email);
        // The pending order id survives recreation so verify-payment can still fall back to it
        // after the activity is rebuilt.
        outState.putString(BUNDLE_CCF_PENDING_ORDER, pendingCreditCheckOrderId);
        Log.d(TAG, "onSaveInstanceState: saved flow fields for credit check continuation");
    }

    /**
     * Each getString and getBoolean passes the current field as its default, so a missing key
     * leaves the field unchanged. On first launch the bundle is null and nothing is touched. The
     * log marks fields only as empty or ok, except the order id, which it prints.
     */
    private void restoreCreditCheckFlowState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        customerName = savedInstanceState.getString(BUNDLE_CCF_NAME, customerName);
        panNumber = savedInstanceState.getString(BUNDLE_CCF_PAN, panNumber);
        mobileNumber = savedInstanceState.getString(BUNDLE_CCF_MOBILE, mobileNumber);
        email = savedInstanceState.getString(BUNDLE_CCF_EMAIL, email);
        pendingCreditCheckOrderId = savedInstanceState.getString(BUNDLE_CCF_PENDING_ORDER, pendingCreditCheckOrderId);
        aadhaarMobileNumber = savedInstanceState.getString(BUNDLE_CCF_AADHAAR_MOBILE, aadhaarMobileNumber);
        precheckToken = savedInstanceState.getString(BUNDLE_CCF_PRECHECK_TOKEN, precheckToken);
        isCreditProSelected = savedInstanceState.getBoolean(BUNDLE_CCF_PRO_SELECTED, isCreditProSelected);
        Log.d(TAG, "restoreCreditCheckFlowState: name=" + (TextUtils.isEmpty(customerName) ? "(empty)" : "(ok)")
                + " pan=" + (TextUtils.isEmpty(panNumber) ? "(empty)" : "(ok)")
                + " phone=" + (TextUtils.isEmpty(mobileNumber) ? "(empty)" : "(ok)")
                + " pendingOrder=" + (!TextUtils.isEmpty(pendingCreditCheckOrderId) ? pendingCreditCheckOrderId : "(empty)"));
    }

    /**
     * Trims and lowercases before comparing. For example, " OK " becomes "ok" and passes,
     * "Success" passes, and null or "bypass" fails. Precheck and create-order use this helper,
     * while the OTP and overview handlers compare the status text themselves.
     */
    private static boolean isApiStatusSuccess(String status) {
        if (status == null) {
            return false;
        }
        String s = status.trim().toLowerCase(Locale.ROOT);
        return "success".equals(s) || "ok".equals(s);
    }

    @Nullable
    private static String readRetrofitErrorBody(@NonNull Response<?> response) {
        ResponseBody eb = response.errorBody();
        if (eb == null) {
            return null;
        }
        try {
            return eb.string();
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    private static String extractMessageFromJson(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        try {
            JSONObject root = new JSONObject(raw);
            if (root.has("message")) {
                String m = root.optString("message", "");
                if (!m.isEmpty()) {
                    return m;
                }
            }
            if (root.has("errors")) {
                Object errs = root.get("errors");
                if (errs instanceof JSONObject) {
                    JSONObject o = (JSONObject) errs;
                    JSONArray names = o.names();
                    if (names != null && names.length() > 0) {
                        String key = names.optString(0);
                        JSONArray arr = o.optJSONArray(key);
                        if (arr != null && arr.length() > 0) {
                            return arr.optString(0);
                        }
                        return o.optString(key);
                    }
                }
            }
        } catch (Exception ignored) {
            // not JSON
        }
        return "";
    }

    /**
     * Splits long text so that each Log.d call carries at most 3500 characters. For example, an
     * 8000-character body logs as slices [0-3500], [3500-7000] and [7000-8000], each with the
     * label in front. A null text logs the label followed by "null".
     */
    private static void logLong(String tag, String label, @Nullable String text) {
        if (text == null) {
            Log.d(tag, label + " null");
            return;
        }
        int max = 3500;
        if (text.length() <= max) {
            Log.d(tag, label + text);
            return;
        }
        int i = 0;
        while (i < text.length()) {
            int end = Math.min(text.length(), i + max);
            Log.d(tag, label + "[" + i + "-" + end + "]=" + text.substring(i, end));
            i = end;
        }
    }

    /**
     * Looks up every view once. Later code null-checks the optional views (PDF buttons, badge,
     * dot, token counters, the Aadhaar error text) but uses the step views, core form fields and
     * result texts directly.
     */
    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        tvSubtitle = findViewById(R.id.tvSubtitle);

        // Steps
        step1Circle = findViewById(R.id.step1Circle);
        step2Circle = findViewById(R.id.step2Circle);
        step3Circle = findViewById(R.id.step3Circle);
        step1Text = findViewById(R.id.step1Text);
        step2Text = findViewById(R.id.step2Text);
        step3Text = findViewById(R.id.step3Text);
        step1Container = findViewById(R.id.step1Container);
        step2Container = findViewById(R.id.step2Container);
        step3Container = findViewById(R.id.step3Container);

        etFullName = findViewById(R.id.etFullName);
        etPanNumber = findViewById(R.id.etPanNumber);
        etEmail = findViewById(R.id.etEmail);
        etAadhaarMobileNumber = findViewById(R.id.etAadhaarMobileNumber);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        btnSendOtp = findViewById(R.id.btnSendOtp);
        cardNormalCreditCheck = findViewById(R.id.cardNormalCreditCheck);
        cardProCreditCheck = findViewById(R.id.cardProCreditCheck);
        tvNormalTokenCount = findViewById(R.id.tvNormalTokenCount);
        tvProTokenCount = findViewById(R.id.tvProTokenCount);
        tvAadhaarMobileError = findViewById(R.id.tvAadhaarMobileError);

        etOtp = findViewById(R.id.etOtp);
        btnVerifyOtp = findViewById(R.id.btnVerifyOtp);
        btnBackToDetails = findViewById(R.id.btnBackToDetails);

        tvMobileDisplay = findViewById(R.id.tvMobileDisplay);
        tvTimer = findViewById(R.id.tvTimer);
        tvResend = findViewById(R.id.tvResend);

        tvScore = findViewById(R.id.tvScore);
        tvRating = findViewById(R.id.tvRating);
        tvResultName = findViewById(R.id.tvResultName);
        tvResultPan = findViewById(R.id.tvResultPan);
        tvResultPhone = findViewById(R.id.tvResultPhone);
        tvReferenceId = findViewById(R.id.tvReferenceId);
        tvTokensLeft = findViewById(R.id.tvTokensLeft);
        tvReportDate = findViewById(R.id.tvReportDate);
        tvResultBureau = findViewById(R.id.tvResultBureau);
        tvResultStatus = findViewById(R.id.tvResultStatus);
        cardRatingBadge = findViewById(R.id.cardRatingBadge);
        viewRatingDot = findViewById(R.id.viewRatingDot);
        btnNewVerification = findViewById(R.id.btnNewVerification);
        btnClose = findViewById(R.id.btnClose);
        btnViewReportPdf = findViewById(R.id.btnViewReportPdf);
        btnDownloadReportPdf = findViewById(R.id.btnDownloadReportPdf);
        btnShareReportPdf = findViewById(R.id.btnShareReportPdf);

        creditScoreGaugeResult = findViewById(R.id.creditScoreGaugeResult);
    }

    private void setupAutoScrollOnKeyboard(NestedScrollView scrollView) {
        KeyboardScrollHelper.attach(scrollView,
                etFullName, etPanNumber, etEmail, etAadhaarMobileNumber, etMobileNumber, etOtp);
    }

    /**
     * Both the on-screen back control and the system back action end in the same exit
     * confirmation. The control also fades in over 500 ms after a 200 ms delay.
     */
    private void setupBackButton() {
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> {
                animateBackButton();
                showExitConfirmation();
            });

            btnBack.setAlpha(0f);
            btnBack.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(200)
                    .start();
        }
    }

    private void setupBackConfirmation() {
        // The callback is created enabled and is never disabled, so system back never closes the
        // screen by itself. Only the dialog's confirm button calls finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitConfirmation();
            }
        });
    }

    private void showExitConfirmation() {
        // Skips the dialog once the activity is finishing. The cancel button has a null listener,
        // so it only dismisses the dialog.
        if (isFinishing()) {
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.credit_check_exit_title)
                .setMessage(R.string.credit_check_exit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.credit_check_exit_confirm,
                        (dialog, which) -> finish())
                .show();
    }

    private void animateBackButton() {
        if (ivBackArrow == null) {
            return;
        }

        // Nudges the arrow 10 px left and back over 300 ms, as tap feedback before the dialog
        // opens.
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(ivBackArrow, "translationX",
                0f, -10f, 0f);
        slideAnimation.setDuration(300);
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.start();
    }

    private void setupClickListeners() {
        setupCreditTypeSelector();

        // Step 1: Send OTP
        btnSendOtp.setOnClickListener(v -> validateAndSendOtp());

        // Step 2: Verify OTP
        btnVerifyOtp.setOnClickListener(v -> verifyOtp());

        // Goes back to the details step with the typed fields kept. goToStep1 only clears the OTP
        // and stops the timer.
        btnBackToDetails.setOnClickListener(v -> goToStep1());

        // Starts over: resetToStep1 clears the form, payment state and PDF parameters, then
        // reloads balances.
        btnNewVerification.setOnClickListener(v -> resetToStep1());
        btnClose.setOnClickListener(v -> finish());

        // Resend OTP
        tvResend.setOnClickListener(v -> resendOtp());

        if (btnViewReportPdf != null) {
            btnViewReportPdf.setOnClickListener(v -> viewCreditCheckReportPdf());
        }
        if (btnDownloadReportPdf != null) {
            btnDownloadReportPdf.setOnClickListener(v -> downloadCreditCheckReportPdf());
        }
        if (btnShareReportPdf != null) {
            btnShareReportPdf.setOnClickListener(v -> shareCreditCheckReportPdf());
        }
    }

    private void setupCreditTypeSelector() {
        // Paints the restored selection before the cards become clickable. When Pro was restored,
        // the "Credit Pro selected" toast also appears during onCreate.
        if (isCreditProSelected) {
            selectProCreditCheckUi();
        } else {
            selectNormalCreditCheckUi();
        }

        if (cardNormalCreditCheck != null) {
            cardNormalCreditCheck.setOnClickListener(v -> selectNormalCreditCheckUi());
        }
        if (cardProCreditCheck != null) {
            cardProCreditCheck.setOnClickListener(v -> selectProCreditCheckUi());
        }
    }

    private void selectNormalCreditCheckUi() {
        // The selected card gets a 2 dp stroke and the other card 1 dp. Each card keeps its own
        // stroke colour, accent for normal and warning for Pro; only the width and the normal
        // card's background change with the selection.
        isCreditProSelected = false;
        int accent = ContextCompat.getColor(this, R.color.accent);
        int warning = ContextCompat.getColor(this, R.color.warning);

        if (cardNormalCreditCheck != null) {
            cardNormalCreditCheck.setStrokeColor(ColorStateList.valueOf(accent));
            cardNormalCreditCheck.setStrokeWidth(dpToPx(2));
            cardNormalCreditCheck.setCardBackgroundColor(ContextCompat.getColor(this, R.color.accent_light));
        }
        if (cardProCreditCheck != null) {
            cardProCreditCheck.setStrokeColor(ColorStateList.valueOf(warning));
            cardProCreditCheck.setStrokeWidth(dpToPx(1));
            cardProCreditCheck.setCardBackgroundColor(ContextCompat.getColor(this, R.color.warning_light));
        }
    }

    private void selectProCreditCheckUi() {
        // Mirrors selectNormalCreditCheckUi with the widths swapped. The normal card drops to the
        // plain background colour.
        isCreditProSelected = true;
        int accent = ContextCompat.getColor(this, R.color.accent);
        int warning = ContextCompat.getColor(this, R.color.warning);

        if (cardNormalCreditCheck != null) {
            cardNormalCreditCheck.setStrokeColor(ColorStateList.valueOf(accent));
            cardNormalCreditCheck.setStrokeWidth(dpToPx(1));
            cardNormalCreditCheck.setCardBackgroundColor(ContextCompat.getColor(this, R.color.SR_Background));
        }
        if (cardProCreditCheck != null) {
            cardProCreditCheck.setStrokeColor(ColorStateList.valueOf(warning));
            cardProCreditCheck.setStrokeWidth(dpToPx(2));
            cardProCreditCheck.setCardBackgroundColor(ContextCompat.getColor(this, R.color.warning_light));
        }
        Toast.makeText(this, "Credit Pro selected", Toast.LENGTH_SHORT).show();
    }

    private int dpToPx(int dp) {
        // Rounds dp times screen density, with at least 1 px. For example, 2 dp at density 2.75
        // gives 5.5, which rounds to 6 px, and 0 dp still gives 1 px.
        return Math.max(1, Math.round(dp * getResources().getDisplayMetrics().density));
    }

    private int getSelectedCreditTokenBalance() {
        // The token path checks this value, so a Pro check needs Pro tokens and a normal check
        // needs normal tokens.
        return isCreditProSelected ? proTokenBalance : tokenBalance;
    }

    private void loadAvailableTokensFromOverview() {
        // With no login token, or no network, the balances come from the session cache: the normal
        // balance through getVendorCibilCredits and the Pro balance under "crif_credits".
        // Unreadable cached values count as 0.
        if (TextUtils.isEmpty(accessToken)) {
            tokenBalance = parseIntSafe(sessionManager.getVendorCibilCredits(), 0);
            proTokenBalance = parseIntSafe(sessionManager.getData("crif_credits"), 0);
            updateTokenBalance();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            tokenBalance = parseIntSafe(sessionManager.getVendorCibilCredits(), 0);
            proTokenBalance = parseIntSafe(sessionManager.getData("crif_credits"), 0);
            updateTokenBalance();
            return;
        }

        String authHeader = "Bearer " + accessToken;
        authApiInterface.getVendorOverview(authHeader).enqueue(new Callback<OverviewResponse>() {
            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {
                // The status must equal "success" exactly, unlike isApiStatusSuccess. Any other
                // answer falls back to the session cache.
                if (response.isSuccessful() && response.body() != null
                        && "success".equals(response.body().getStatus())
                        && response.body().getData() != null) {
                    OverviewResponse.OverviewData data = response.body().getData();
                    // Prefers the creditCheck block over the vendor block. If neither is present,
                    // the balances keep their previous values and those values are still written
                    // back to the cache below.
                    if (data.getCreditCheck() != null) {
                        tokenBalance = data.getCreditCheck().getCibilCredits();
                        proTokenBalance = data.getCreditCheck().getCrifCredits();
                    } else if (data.getVendor() != null) {
                        tokenBalance = data.getVendor().getCibilCredits();
                        proTokenBalance = data.getVendor().getCrifCredits();
                    }
                    // Caches both balances so the offline and failure paths above can show them
                    // later.
                    sessionManager.saveData("cibil_credits", String.valueOf(tokenBalance));
                    sessionManager.saveData("crif_credits", String.valueOf(proTokenBalance));
                } else {
                    tokenBalance = parseIntSafe(sessionManager.getVendorCibilCredits(), 0);
                    proTokenBalance = parseIntSafe(sessionManager.getData("crif_credits"), 0);
                }
                updateTokenBalance();
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {
                tokenBalance = parseIntSafe(sessionManager.getVendorCibilCredits(), 0);
                proTokenBalance = parseIntSafe(sessionManager.getData("crif_credits"), 0);
                updateTokenBalance();
            }
        });
    }

    private int parseIntSafe(@Nullable String value, int defaultValue) {
        // For example, " 12 " gives 12, while "12a", null or "" give the default. Overflowing
        // numbers also throw NumberFormatException and give the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String normalizePhoneDigits(String s) {
        // Keeps only the last 10 digits. For example, "+91 98765-43210" becomes "919876543210" and
        // then "9876543210". Input with fewer than 10 digits, such as "12345", stays short, so the
        // length checks in validateAndSendOtp reject it.
        if (s == null) {
            return "";
        }
        String d = s.replaceAll("\\D", "");
        return d.length() >= 10 ? d.substring(d.length() - 10) : d;
    }

    // STEP 1: VALIDATE + SEND OTP (precheck first — no OTP if Aadhaar phone does not match)

    private void validateAndSendOtp() {
        // Snapshots the form into fields. PAN is uppercased before the checks, so "abcde1234f"
        // passes the format test, and both phone numbers are reduced to digits.
        customerName = etFullName.getText() != null ? etFullName.getText().toString().trim() : "";
        panNumber = etPanNumber.getText() != null ? etPanNumber.getText().toString().trim().toUpperCase(Locale.ROOT) : "";
        email = etEmail.getText() != null ? etEmail.getText().toString().trim() : "";
        aadhaarMobileNumber = normalizePhoneDigits(
                etAadhaarMobileNumber.getText() != null ? etAadhaarMobileNumber.getText().toString() : "");
        mobileNumber = normalizePhoneDigits(
                etMobileNumber.getText() != null ? etMobileNumber.getText().toString() : "");
        hideAadhaarMobileError();
        // Cleared before validation, so a token from an earlier attempt can never reach
        // verify-and-check if this attempt fails or stops early.
        precheckToken = null;

        // Checks run in a fixed order and stop at the first failure, so only one field shows an
        // error at a time.
        if (TextUtils.isEmpty(customerName)) {
            etFullName.setError("Please enter full name");
            return;
        }

        if (TextUtils.isEmpty(panNumber) || panNumber.length() != 10) {
            etPanNumber.setError("PAN must be 10 characters");
            return;
        }

        // Five letters, four digits and one letter, for example "ABCDE1234F". The length check
        // above has already ensured exactly ten characters.
        if (!panNumber.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            etPanNumber.setError("Invalid PAN format");
            return;
        }

        // Email is optional; only a non-empty value is checked against the platform email pattern.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Please enter a valid email address");
            return;
        }

        if (mobileNumber.length() != 10) {
            etMobileNumber.setError("Mobile number must be 10 digits");
            return;
        }

        // Both numbers were normalized above, so a pasted number with a country code still counts
        // as 10 digits here.
        if (aadhaarMobileNumber.length() != 10) {
            etAadhaarMobileNumber.setError("Mobile number must be 10 digits");
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Please login again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loader shown here stays up through both precheck and send-otp. It is hidden only in
        // the precheck failure branches or in the send-otp callbacks. The button stays disabled
        // for the same span.
        GlobalLoader.show(this);
        btnSendOtp.setEnabled(false);

        String authHeader = "Bearer " + accessToken;
        CreditCheckAadhaarPrecheckRequest precheckBody = new CreditCheckAadhaarPrecheckRequest(
                customerName, panNumber, aadhaarMobileNumber, email);

        // Logs only lengths and a presence flag, not the customer's values.
        logLong(TAG_AADHAAR_PRECHECK, "precheck: full_name_len=", String.valueOf(customerName.length()));
        logLong(TAG_AADHAAR_PRECHECK, "precheck: pan_len=", String.valueOf(panNumber.length()));
        logLong(TAG_AADHAAR_PRECHECK, "precheck: aadhaar_phone_len=", String.valueOf(aadhaarMobileNumber.length()));
        logLong(TAG_AADHAAR_PRECHECK, "precheck: email_set=", String.valueOf(!TextUtils.isEmpty(email)));
        // Logs the endpoint path chosen by the Pro selection. The callback logs the URL that was
        // actually requested.
        Log.d(TAG_AADHAAR_PRECHECK, "precheck: request_url="
                + "https://app.credit-service.example/"
                + (isCreditProSelected ? "api/mobile/credit-pro/aadhaar-precheck" : "api/mobile/credit-check/aadhaar-precheck"));

        Call<CreditCheckAadhaarPrecheckResponse> call = isCreditProSelected
                ? authApiInterface.creditProAadhaarPrecheck(authHeader, precheckBody)
                : authApiInterface.creditCheckAadhaarPrecheck(authHeader, precheckBody);

        call.enqueue(new Callback<CreditCheckAadhaarPrecheckResponse>() {
            @Override
            public void onResponse(Call<CreditCheckAadhaarPrecheckResponse> call,
                    Response<CreditCheckAadhaarPrecheckResponse> response) {
                int httpCode = response.code();
                CreditCheckAadhaarPrecheckResponse precheck = response.body();
                Log.d(TAG_AADHAAR_PRECHECK, "precheck: request_url=" + call.request().url());
                Log.d(TAG_AADHAAR_PRECHECK, "precheck: HTTP=" + httpCode + " ok=" + response.isSuccessful()
                        + " status=" + (precheck != null ? precheck.getStatus() : "null"));

                // On success the token is stored for verify-and-check, and send-otp is chained
                // with the same auth header while the loader is still showing.
                if (response.isSuccessful() && precheck != null
                        && isApiStatusSuccess(precheck.getStatus())) {
                    precheckToken = precheck.getPrecheckToken();
                    Log.d(TAG_AADHAAR_PRECHECK, "precheck: token_len=" + (precheckToken != null ? precheckToken.length() : 0));
                    Log.d(TAG_AADHAAR_PRECHECK, "precheck: success — starting OTP flow");
                    doSendOtpAfterPrecheckSuccess(authHeader);
                    return;
                }

                GlobalLoader.hide(CreditScoreActivity.this);
                btnSendOtp.setEnabled(true);

                String errBody = readRetrofitErrorBody(response);
                // The message comes from the parsed body if there is one, otherwise from the JSON
                // error body, and otherwise from a default. It is shown under the Aadhaar mobile
                // field, and focus moves there so the user can correct it.
                String msg = precheck != null
                        ? getSafeText(precheck.getMessage(), "")
                        : extractMessageFromJson(errBody);
                if (TextUtils.isEmpty(msg)) {
                    msg = "Aadhaar-linked mobile validation failed";
                }
                Log.d(TAG_AADHAAR_PRECHECK, "precheck: failure msg=" + msg);
                showAadhaarMobileError(msg);
            }

            @Override
            public void onFailure(Call<CreditCheckAadhaarPrecheckResponse> call, Throwable t) {
                // Transport failure: the loader and button are restored and the exception message,
                // or a default, is shown in the same place.
                GlobalLoader.hide(CreditScoreActivity.this);
                btnSendOtp.setEnabled(true);
                Log.e(TAG_AADHAAR_PRECHECK, "precheck onFailure: " + t.getMessage(), t);
                String err = t.getMessage();
                if (TextUtils.isEmpty(err)) {
                    err = "Aadhaar-linked mobile validation failed";
                }
                showAadhaarMobileError(err);
            }
        });
    }

    private void doSendOtpAfterPrecheckSuccess(String authHeader) {
        Log.d(TAG_AADHAAR_PRECHECK, "OTP flow started (send-otp)");
        // The OTP goes to mobileNumber, the customer's contact number, not to the Aadhaar-linked
        // number that was prechecked.
        Call<CreditCheckSendOtpResponse> call = isCreditProSelected
                ? authApiInterface.creditProSendOtp(authHeader, new CreditCheckSendOtpRequest(mobileNumber))
                : authApiInterface.creditCheckSendOtp(authHeader, new CreditCheckSendOtpRequest(mobileNumber));
        call.enqueue(new Callback<CreditCheckSendOtpResponse>() {
            @Override
            public void onResponse(Call<CreditCheckSendOtpResponse> call,
                    Response<CreditCheckSendOtpResponse> response) {
                // Loader and button are restored on every send-otp outcome; this ends the span
                // that began in validateAndSendOtp.
                GlobalLoader.hide(CreditScoreActivity.this);
                btnSendOtp.setEnabled(true);

                if (response.isSuccessful() && response.body() != null) {
                    CreditCheckSendOtpResponse result = response.body();
                    String status = result.getStatus();

                    // Only the exact statuses "success" and "bypass" move to step 2. Both start
                    // the 30-second resend countdown.
                    if ("success".equals(status) || "bypass".equals(status)) {
                        goToStep2();
                        startTimer();

                        // Prefill OTP when the backend returns a bypass OTP
                        if ("bypass".equals(status) && !TextUtils.isEmpty(result.getOtp())) {
                            etOtp.setText(result.getOtp());
                            Toast.makeText(CreditScoreActivity.this,
                                    getSafeText(result.getMessage(), "Using bypass OTP"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(CreditScoreActivity.this,
                                    getSafeText(result.getMessage(), "OTP sent"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CreditScoreActivity.this,
                                getSafeText(result.getMessage(), "Could not send OTP"),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreditScoreActivity.this, "Could not send OTP", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreditCheckSendOtpResponse> call, Throwable t) {
                GlobalLoader.hide(CreditScoreActivity.this);
                btnSendOtp.setEnabled(true);
                Log.e(TAG, "sendOtp: " + t.getMessage());
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideAadhaarMobileError() {
        // Hides the text under the field and clears the field's own error icon.
        if (tvAadhaarMobileError != null) {
            tvAadhaarMobileError.setVisibility(View.GONE);
            tvAadhaarMobileError.setText("");
        }
        if (etAadhaarMobileNumber != null) {
            etAadhaarMobileNumber.setError(null);
        }
    }

    private void showAadhaarMobileError(String message) {
        // Shows the server or default message under the Aadhaar field and moves focus to it.
        if (tvAadhaarMobileError != null) {
            tvAadhaarMobileError.setText(message);
            tvAadhaarMobileError.setVisibility(View.VISIBLE);
        }
        if (etAadhaarMobileNumber != null) {
            etAadhaarMobileNumber.requestFocus();
        }
    }

    private void resendOtp() {
        // Returns silently when there is no 10-digit contact number or no login token. It stays on
        // the current step and leaves the Verify button alone.
        if (mobileNumber.length() != 10 || TextUtils.isEmpty(accessToken)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalLoader.show(this);

        String authHeader = "Bearer " + accessToken;
        Call<CreditCheckSendOtpResponse> call = isCreditProSelected
                ? authApiInterface.creditProSendOtp(authHeader, new CreditCheckSendOtpRequest(mobileNumber))
                : authApiInterface.creditCheckSendOtp(authHeader, new CreditCheckSendOtpRequest(mobileNumber));
        call.enqueue(new Callback<CreditCheckSendOtpResponse>() {
            @Override
            public void onResponse(Call<CreditCheckSendOtpResponse> call,
                    Response<CreditCheckSendOtpResponse> response) {
                GlobalLoader.hide(CreditScoreActivity.this);

                if (response.isSuccessful() && response.body() != null) {
                    CreditCheckSendOtpResponse result = response.body();
                    String status = result.getStatus();

                    if ("success".equals(status) || "bypass".equals(status)) {
                        // A successful resend restarts the 30-second countdown. A bypass OTP is
                        // prefilled, as in the first send.
                        startTimer();

                        if ("bypass".equals(status) && !TextUtils.isEmpty(result.getOtp())) {
                            etOtp.setText(result.getOtp());
                        }

                        Toast.makeText(CreditScoreActivity.this,
                                getSafeText(result.getMessage(), "OTP sent"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CreditScoreActivity.this, "Could not resend OTP", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreditScoreActivity.this, "Could not resend OTP", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreditCheckSendOtpResponse> call, Throwable t) {
                GlobalLoader.hide(CreditScoreActivity.this);
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // STEP 2: VERIFY OTP

    private void verifyOtp() {
        // Only an entry of exactly six characters goes to the server.
        String otp = etOtp.getText() != null ? etOtp.getText().toString().trim() : "";

        if (TextUtils.isEmpty(otp)) {
            etOtp.setError("Please enter OTP");
            return;
        }

        if (otp.length() != 6) {
            etOtp.setError("OTP must be 6 digits");
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Please login again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalLoader.show(this);
        btnVerifyOtp.setEnabled(false);

        String authHeader = "Bearer " + accessToken;
        Call<CreditCheckStatusResponse> call = isCreditProSelected
                ? authApiInterface.creditProVerifyOtp(authHeader, new CreditCheckVerifyOtpRequest(mobileNumber, otp))
                : authApiInterface.creditCheckVerifyOtp(authHeader, new CreditCheckVerifyOtpRequest(mobileNumber, otp));
        call.enqueue(new Callback<CreditCheckStatusResponse>() {
            @Override
            public void onResponse(Call<CreditCheckStatusResponse> call,
                    Response<CreditCheckStatusResponse> response) {
                // Verify is re-enabled on any HTTP response; the loader is hidden separately in
                // each branch.
                btnVerifyOtp.setEnabled(true);

                if (response.isSuccessful() && response.body() != null) {
                    CreditCheckStatusResponse result = response.body();
                    logLong(TAG, "verifyOtp: RESPONSE_JSON=", GSON_LOG.toJson(result));
                    Log.d(TAG, "verifyOtp: HTTP " + response.code()
                            + " resolveStatus=" + result.resolveStatus()
                            + " resolveMessage=" + result.resolveMessage());
                    // The response type decides what counts as success through isOutcomeSuccess,
                    // and the shown text comes from resolveMessage.
                    if (result.isOutcomeSuccess()) {
                        Log.d(TAG, "verifyOtp: success — show credit check method choice");
                        Log.d(CREDIT_SKIP_FLOW, "OTP verified");
                        GlobalLoader.hide(CreditScoreActivity.this);
                        // The countdown is stopped because no further OTP is needed once payment
                        // choice begins.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showCreditCheckMethodBottomSheet();
                    } else {
                        GlobalLoader.hide(CreditScoreActivity.this);
                        // On rejection the countdown is cancelled, Resend is shown and the OTP
                        // field is cleared, so the user can request a fresh code at once.
                        enableResendOtpImmediately(true);
                        Toast.makeText(CreditScoreActivity.this,
                                getSafeText(result.resolveMessage(), "Invalid OTP"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String errBody = readRetrofitErrorBody(response);
                    Log.e(TAG, "verifyOtp: HTTP " + response.code() + " errorBody=" + errBody);
                    GlobalLoader.hide(CreditScoreActivity.this);
                    enableResendOtpImmediately(true);
                    Toast.makeText(CreditScoreActivity.this, "Could not verify OTP", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreditCheckStatusResponse> call, Throwable t) {
                GlobalLoader.hide(CreditScoreActivity.this);
                btnVerifyOtp.setEnabled(true);
                enableResendOtpImmediately(true);
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lets the user choose between paying through Razorpay and spending one token. This is reached
     * only after a successful OTP check.
     */
    private void showCreditCheckMethodBottomSheet() {
        if (isFinishing()) {
            return;
        }
        // At most one sheet exists at a time; any older one is dismissed first.
        dismissCreditMethodBottomSheet();

        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        creditMethodBottomSheet = sheet;

        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_credit_check_method, null);
        MaterialCardView cardProceedPayment = view.findViewById(R.id.cardProceedPayment);
        MaterialCardView cardSkipPayment = view.findViewById(R.id.cardSkipPayment);
        MaterialButton btnCancel = view.findViewById(R.id.btnCreditMethodCancel);

        // A 2 dp accent stroke marks the highlighted card. clearStrokes removes both strokes
        // before one card is marked.
        final int strokePx = Math.max(1, Math.round(2f * getResources().getDisplayMetrics().density));
        final ColorStateList accentStroke = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.accent));
        Runnable clearStrokes = () -> {
            cardProceedPayment.setStrokeWidth(0);
            cardSkipPayment.setStrokeWidth(0);
        };
        Runnable highlightProceed = () -> {
            clearStrokes.run();
            cardProceedPayment.setStrokeWidth(strokePx);
            cardProceedPayment.setStrokeColor(accentStroke);
        };
        Runnable highlightSkip = () -> {
            clearStrokes.run();
            cardSkipPayment.setStrokeWidth(strokePx);
            cardSkipPayment.setStrokeColor(accentStroke);
        };

        // Paying is highlighted by default when the sheet opens.
        highlightProceed.run();

        // Clearing the field after dismiss matches what the dismiss listener does. The order is
        // then created, which opens checkout.
        cardProceedPayment.setOnClickListener(v -> {
            highlightProceed.run();
            Log.d(CREDIT_SKIP_FLOW, "Payment flow selected: proceed_razorpay");
            sheet.dismiss();
            creditMethodBottomSheet = null;
            createCreditCheckRazorpayOrder();
        });

        cardSkipPayment.setOnClickListener(v -> {
            // The token path is blocked below one token of the selected kind. The sheet stays
            // open, so the user can still choose to pay.
            int tokens = getSelectedCreditTokenBalance();
            if (tokens < 1) {
                Log.d(CREDIT_SKIP_FLOW, "Payment flow selected: skip_tokens — blocked, tokenBalance=" + tokens);
                Toast.makeText(CreditScoreActivity.this,
                        R.string.credit_check_insufficient_tokens, Toast.LENGTH_LONG).show();
                return;
            }
            highlightSkip.run();
            // A new random id is made for each accepted tap and sent as the skip request id.
            String skipRequestId = UUID.randomUUID().toString();
            Log.d(CREDIT_SKIP_FLOW, "Payment flow selected: skip_tokens");
            Log.d(CREDIT_SKIP_FLOW, "skip_request_id=" + skipRequestId);
            sheet.dismiss();
            creditMethodBottomSheet = null;
            runCreditCheckVerifyAndCheckSkip(skipRequestId);
        });

        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> sheet.dismiss());
        }
        // Clears the field only if it still points to this sheet, so dismissing an old sheet never
        // forgets a newer one.
        sheet.setOnDismissListener(d -> {
            if (creditMethodBottomSheet == sheet) {
                creditMethodBottomSheet = null;
            }
        });
        sheet.setContentView(view);
        sheet.show();
    }

    private void dismissCreditMethodBottomSheet() {
        // Dismiss errors are ignored and the field is cleared in any case; onDestroy relies on
        // this.
        if (creditMethodBottomSheet != null) {
            try {
                creditMethodBottomSheet.dismiss();
            } catch (Exception ignored) {
                // Ignore dismiss issues while activity is closing.
            }
            creditMethodBottomSheet = null;
        }
    }

    private void createCreditCheckRazorpayOrder() {
        // Every early exit re-enables Resend and clears the OTP, since the verified OTP step has
        // to be repeated for another attempt.
        if (TextUtils.isEmpty(accessToken)) {
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            enableResendOtpImmediately(true);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalLoader.show(this);
        String authHeader = "Bearer " + accessToken;
        // The order is created with an empty JSON body. The server decides the amount and
        // currency, which come back in the response.
        Call<CreateTokenOrderResponse> call = isCreditProSelected
                ? authApiInterface.creditProCreateRazorpayOrder(authHeader, new EmptyJsonRequest())
                : authApiInterface.creditCheckCreateRazorpayOrder(authHeader, new EmptyJsonRequest());
        call.enqueue(new Callback<CreateTokenOrderResponse>() {
            @Override
            public void onResponse(Call<CreateTokenOrderResponse> call,
                    Response<CreateTokenOrderResponse> response) {
                GlobalLoader.hide(CreditScoreActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    CreateTokenOrderResponse order = response.body();
                    // An order counts only with a success status and a non-empty order id. The id
                    // is stored as pending before checkout opens so verify-payment can fall back
                    // to it.
                    if (isApiStatusSuccess(order.getStatus())
                            && !TextUtils.isEmpty(order.getOrderId())) {
                        pendingCreditCheckOrderId = order.getOrderId();
                        Log.d(TAG, "createCreditCheckRazorpayOrder: success order_id=" + pendingCreditCheckOrderId
                                + " amount=" + order.getAmount());
                        openRazorpayCheckout(order);
                        return;
                    } else {
                        Toast.makeText(CreditScoreActivity.this,
                                getSafeText(order.getMessage(), "Unable to create order"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreditScoreActivity.this, "Unable to create order", Toast.LENGTH_SHORT).show();
                }
                // Any path that did not open checkout ends here or in onFailure, re-enabling
                // Resend and clearing the OTP.
                enableResendOtpImmediately(true);
            }

            @Override
            public void onFailure(Call<CreateTokenOrderResponse> call, Throwable t) {
                GlobalLoader.hide(CreditScoreActivity.this);
                Log.e(TAG, "createOrder: " + t.getMessage());
                enableResendOtpImmediately(true);
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openRazorpayCheckout(CreateTokenOrderResponse order) {
        // The Razorpay key id comes from the create-order response, not from app resources.
        String keyId = order.getKeyId();
        if (TextUtils.isEmpty(keyId)) {
            Toast.makeText(this, "Payment configuration missing", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(keyId);

            // The amount and order id are passed exactly as the server returned them. Currency
            // falls back to INR when the response has none.
            JSONObject options = new JSONObject();
            options.put("name", "Credit Desk");
            options.put("description", isCreditProSelected ? "Credit Pro payment" : "Credit check payment");
            options.put("order_id", order.getOrderId());
            options.put("currency", getSafeText(order.getCurrency(), "INR"));
            options.put("amount", order.getAmount());
            options.put("theme.color", "#2A5CAA");

            // Prefills checkout with the logged-in vendor's profile from the session, not the
            // customer being checked. The contact number gets +91 in front through
            // formatContactNumber.
            JSONObject prefill = new JSONObject();
            prefill.put("name", getSafeText(sessionManager.getVendorName(), ""));
            prefill.put("email", getSafeText(sessionManager.getVendorEmail(), ""));
            prefill.put("contact", formatContactNumber(sessionManager.getVendorPhone()));
            options.put("prefill", prefill);

            Log.d(TAG, "openRazorpayCheckout: opening Razorpay order_id=" + order.getOrderId());
            checkout.open(CreditScoreActivity.this, options);
        } catch (Exception e) {
            Log.e(TAG, "Razorpay checkout: " + e.getMessage());
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        Log.d(TAG, "onPaymentSuccess: raw=" + razorpayPaymentId);

        if (paymentData == null) {
            Log.e(TAG, "onPaymentSuccess: paymentData is null");
            Toast.makeText(this, "Payment data not found", Toast.LENGTH_SHORT).show();
            return;
        }

        String paymentId = paymentData.getPaymentId();
        String orderId = paymentData.getOrderId();
        String signature = paymentData.getSignature();

        Log.d(TAG, "onPaymentSuccess: payment_id=" + paymentId
                + " order_id=" + orderId
                + " signature_len=" + (signature != null ? signature.length() : 0));

        if (TextUtils.isEmpty(paymentId)) {
            Log.e(TAG, "onPaymentSuccess: empty payment_id");
            return;
        }

        // Duplicate guard: a repeated callback for a payment that already completed, or one still
        // being verified, is ignored.
        if (isCreditPaymentCompleted && paymentId.equals(currentCreditPaymentId)) {
            Log.d(TAG, "onPaymentSuccess: duplicate after completion, ignoring");
            return;
        }

        if (isCreditPaymentProcessing && paymentId.equals(currentCreditPaymentId)) {
            Log.d(TAG, "onPaymentSuccess: duplicate while processing, ignoring");
            return;
        }

        // Marks this payment as in progress before verification, so a repeated callback during the
        // server call is dropped by the check above.
        isCreditPaymentProcessing = true;
        currentCreditPaymentId = paymentId;
        isCreditPaymentCompleted = false;

        Log.d(TAG, "onPaymentSuccess: form snapshot nameEmpty=" + TextUtils.isEmpty(customerName)
                + " panEmpty=" + TextUtils.isEmpty(panNumber)
                + " phoneEmpty=" + TextUtils.isEmpty(mobileNumber));

        verifyCreditCheckPaymentThenRunCheck(orderId, paymentId, signature);
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        Log.e(TAG, "Payment error: " + response);
        resetCreditPaymentState();
        enableResendOtpImmediately(true);
        Toast.makeText(this, getSafeText(response, "").toLowerCase(Locale.ROOT).contains("cancel")
                ? "Payment canceled"
                : "Payment failed: " + getSafeText(response, "Unknown error"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the gateway result on the client, then asks the server to verify it before any credit
     * check is run. Every early exit clears the payment state and reopens the OTP step.
     */
    private void verifyCreditCheckPaymentThenRunCheck(String orderIdFromGateway,
            String paymentId,
            String signature) {
        // Cleared first, so a confirmation from an earlier payment can never let this one through.
        paymentIdConfirmedByVerifyPayment = null;

        if (TextUtils.isEmpty(accessToken)) {
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // Fall back to the order id created on the server when the callback has none.
        String orderIdForVerify = orderIdFromGateway;
        // Uses the gateway's order id, falling back to the id stored by
        // createCreditCheckRazorpayOrder. If both are empty, the payment cannot be verified.
        if (TextUtils.isEmpty(orderIdForVerify)) {
            orderIdForVerify = pendingCreditCheckOrderId;
        }
        if (TextUtils.isEmpty(orderIdForVerify)) {
            Log.e(TAG, "verify-payment: BLOCKED — empty order_id (Razorpay and pending both empty)");
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Missing order id for payment verification", Toast.LENGTH_LONG).show();
            return;
        }
        // Gateway payment ids are expected to start with "pay_". Anything else is rejected before
        // any server call.
        if (TextUtils.isEmpty(paymentId) || !paymentId.startsWith("pay_")) {
            Log.e(TAG, "verify-payment: BLOCKED — invalid payment_id=" + paymentId);
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Invalid payment reference from Razorpay", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(signature)) {
            Log.e(TAG, "verify-payment: BLOCKED — empty Razorpay signature");
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Missing payment signature", Toast.LENGTH_LONG).show();
            return;
        }
        // A differing pending id is only logged. The gateway's value is the one sent.
        if (!TextUtils.isEmpty(pendingCreditCheckOrderId)
                && !pendingCreditCheckOrderId.equals(orderIdForVerify)) {
            Log.w(TAG, "verify-payment: order_id differs from pending create-order id pending="
                    + pendingCreditCheckOrderId + " using=" + orderIdForVerify
                    + " (using Razorpay callback value)");
        }

        GlobalLoader.show(this);

        String authHeader = "Bearer " + accessToken;
        CreditCheckVerifyPaymentRequest verifyBody = new CreditCheckVerifyPaymentRequest(
                orderIdForVerify, paymentId, signature);

        logLong(TAG, "verify-payment: REQUEST_JSON=", GSON_LOG.toJson(verifyBody));
        Log.d(TAG, "verify-payment: BEFORE API order_id=" + orderIdForVerify
                + " payment_id=" + paymentId
                + " signature_len=" + signature.length());

        Call<CreditCheckStatusResponse> verifyCall = isCreditProSelected
                ? authApiInterface.creditProVerifyPayment(authHeader, verifyBody)
                : authApiInterface.creditCheckVerifyPayment(authHeader, verifyBody);
        verifyCall.enqueue(new Callback<CreditCheckStatusResponse>() {
            @Override
            public void onResponse(Call<CreditCheckStatusResponse> call,
                    Response<CreditCheckStatusResponse> response) {
                Log.d(TAG, "verify-payment: request_url=" + call.request().url());

                int code = response.code();
                boolean ok = response.isSuccessful();
                CreditCheckStatusResponse body = response.body();

                // The error body is read only when there is no usable body, because it can be read
                // only once.
                String errorBody = (ok && body != null) ? null : readRetrofitErrorBody(response);

                if (ok && body != null) {
                    logLong(TAG, "verify-payment: RESPONSE_JSON=", GSON_LOG.toJson(body));
                    Log.d(TAG, "verify-payment: AFTER API HTTP " + code
                            + " resolveStatus=" + body.resolveStatus()
                            + " resolveMessage=" + body.resolveMessage()
                            + " isOutcomeSuccess=" + body.isOutcomeSuccess());

                    // On confirmation the payment id is recorded as verified and verify-and-check
                    // starts at once. The loader stays up through that call.
                    if (body.isOutcomeSuccess()) {
                        paymentIdConfirmedByVerifyPayment = paymentId;
                        Log.d(TAG, "verify-payment: confirmed on server — proceeding to verify-and-check for payment_id=" + paymentId);
                        runCreditCheckVerifyAndCheck(paymentId);
                        return;
                    }

                    Log.e(TAG, "verify-payment: HTTP OK but payment NOT confirmed resolveStatus="
                            + body.resolveStatus());
                } else {
                    logLong(TAG, "verify-payment: ERROR_BODY=", errorBody);
                    Log.e(TAG, "verify-payment: AFTER API HTTP " + code + " bodyNull=" + (body == null));
                    if (body != null) {
                        logLong(TAG, "verify-payment: RESPONSE_JSON(partial)=", GSON_LOG.toJson(body));
                    }
                }

                // Every failure of verify-payment ends here: loader hidden, payment state cleared,
                // OTP step reopened, and a message from the body, the error JSON or a default.
                GlobalLoader.hide(CreditScoreActivity.this);
                resetCreditPaymentState();
                enableResendOtpImmediately(true);
                String msg = body != null
                        ? body.resolveMessage()
                        : extractMessageFromJson(errorBody);
                if (TextUtils.isEmpty(msg)) {
                    msg = "Payment verification failed";
                }
                Toast.makeText(CreditScoreActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<CreditCheckStatusResponse> call, Throwable t) {
                Log.e(TAG, "verify-payment: onFailure " + t.getMessage(), t);
                GlobalLoader.hide(CreditScoreActivity.this);
                resetCreditPaymentState();
                enableResendOtpImmediately(true);
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void runCreditCheckVerifyAndCheck(String paymentId) {
        // Second gate on the paid path: the id must match the one verify-payment confirmed.
        // Calling this method directly with another id stops here.
        if (TextUtils.isEmpty(paymentIdConfirmedByVerifyPayment)
                || !paymentIdConfirmedByVerifyPayment.equals(paymentId)) {
            Log.e(TAG, "verify-and-check: BLOCKED — verify-payment did not confirm this payment_id. confirmed="
                    + paymentIdConfirmedByVerifyPayment + " requested=" + paymentId);
            GlobalLoader.hide(CreditScoreActivity.this);
            resetCreditPaymentState();
            enableResendOtpImmediately(true);
            Toast.makeText(CreditScoreActivity.this, "Payment must be verified before credit check. Please try again.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        GlobalLoader.show(this);

        // An empty email is sent as null, and an empty precheck token is also sent as null.
        String emailForCheck = TextUtils.isEmpty(email) ? null : email;
        CreditCheckVerifyAndCheckRequest checkBody = new CreditCheckVerifyAndCheckRequest(
                customerName,
                panNumber,
                mobileNumber,
                aadhaarMobileNumber,
                emailForCheck,
                paymentId,
                !TextUtils.isEmpty(precheckToken) ? precheckToken : null);

        Log.d(TAG, "verify-and-check: BEFORE API full_name_len=" + (customerName != null ? customerName.length() : -1)
                + " panSet=" + !TextUtils.isEmpty(panNumber) + " phoneSet=" + !TextUtils.isEmpty(mobileNumber)
                + " aadhaarPhoneSet=" + !TextUtils.isEmpty(aadhaarMobileNumber)
                + " emailOmitted=" + (emailForCheck == null)
                + " payment_id=" + paymentId);

        enqueueCreditCheckVerifyAndCheck(checkBody, false);
    }

    /**
     * Token path: no payment id is sent. The request carries the skip flag, the random skip
     * request id and the same form snapshot and precheck token as the paid path.
     */
    private void runCreditCheckVerifyAndCheckSkip(String skipRequestId) {
        if (TextUtils.isEmpty(accessToken)) {
            enableResendOtpImmediately(true);
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            enableResendOtpImmediately(true);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalLoader.show(this);

        String emailForCheck = TextUtils.isEmpty(email) ? null : email;
        CreditCheckVerifyAndCheckRequest checkBody = new CreditCheckVerifyAndCheckRequest(
                customerName,
                panNumber,
                mobileNumber,
                aadhaarMobileNumber,
                emailForCheck,
                true,
                skipRequestId,
                !TextUtils.isEmpty(precheckToken) ? precheckToken : null);

        Log.d(CREDIT_SKIP_FLOW, "verify-and-check: skip_request_id=" + skipRequestId
                + " phoneSet=" + !TextUtils.isEmpty(mobileNumber)
                + " panSet=" + !TextUtils.isEmpty(panNumber)
                + " payment_id_omitted=" + (checkBody.getPaymentId() == null));

        enqueueCreditCheckVerifyAndCheck(checkBody, true);
    }

    private void enqueueCreditCheckVerifyAndCheck(CreditCheckVerifyAndCheckRequest checkBody,
            boolean skipPaymentFlow) {
        String authHeader = "Bearer " + accessToken;
        // Log entries for the token path go under CREDIT_SKIP_FLOW and those for the paid path
        // under TAG.
        String tag = skipPaymentFlow ? CREDIT_SKIP_FLOW : TAG;
        Call<CreditCheckVerifyAndCheckResponse> checkCall = isCreditProSelected
                ? authApiInterface.creditProVerifyAndCheck(authHeader, checkBody)
                : authApiInterface.creditCheckVerifyAndCheck(authHeader, checkBody);
        checkCall.enqueue(new Callback<CreditCheckVerifyAndCheckResponse>() {
            @Override
            public void onResponse(Call<CreditCheckVerifyAndCheckResponse> call,
                    Response<CreditCheckVerifyAndCheckResponse> response) {
                Log.d(tag, "verify-and-check: request_url=" + call.request().url());

                int code = response.code();
                boolean ok = response.isSuccessful();
                CreditCheckVerifyAndCheckResponse body = response.body();
                String errorBody = (ok && body != null) ? null : readRetrofitErrorBody(response);

                if (ok && body != null) {
                    logLong(tag, "verify-and-check: response JSON=", GSON_LOG.toJson(body));
                    if (skipPaymentFlow) {
                        Log.d(CREDIT_SKIP_FLOW, "verify-and-check: AFTER API HTTP " + code
                                + " resolveStatus=" + body.resolveStatus()
                                + " message=" + body.resolveMessage());
                    } else {
                        Log.d(TAG, "verify-and-check: AFTER API HTTP " + code
                                + " rawStatus=" + body.getStatus()
                                + " resolveStatus=" + body.resolveStatus()
                                + " message=" + body.resolveMessage()
                                + " score=" + body.resolveScore()
                                + " hasNestedData=" + (body.getData() != null));
                    }

                    // On success the payment flags and pending order are cleared before the result
                    // is shown, so a late duplicate payment callback is dropped.
                    if (body.isOutcomeSuccess()) {
                        Log.d(skipPaymentFlow ? CREDIT_SKIP_FLOW : TAG,
                                "verify-and-check: success — showing result UI");
                        GlobalLoader.hide(CreditScoreActivity.this);
                        isCreditPaymentCompleted = true;
                        isCreditPaymentProcessing = false;
                        pendingCreditCheckOrderId = "";
                        paymentIdConfirmedByVerifyPayment = null;

                        // Must be set before applyVerifyAndCheckResult and goToStep3, which both
                        // read it for the label, the balance update and the subtitle.
                        activeReportIsCreditPro = isCreditProSelected;
                        applyVerifyAndCheckResult(body);
                        goToStep3();

                        Toast.makeText(CreditScoreActivity.this,
                                getSafeText(body.resolveMessage(), "Credit check completed"),
                                Toast.LENGTH_SHORT).show();

                        // Reloads balances from the server after the check, in addition to the
                        // tokens_left value applied in the result.
                        loadAvailableTokensFromOverview();
                        return;
                    }

                    Log.e(tag, "verify-and-check: HTTP OK but outcome not success resolveStatus="
                            + body.resolveStatus());
                } else {
                    logLong(tag, "verify-and-check: ERROR_BODY=", errorBody);
                    Log.e(tag, "verify-and-check: AFTER API HTTP " + code + " bodyNull=" + (body == null));
                    if (body != null) {
                        logLong(tag, "verify-and-check: RESPONSE_JSON(partial)=", GSON_LOG.toJson(body));
                    }
                }

                // Any outcome other than success, on either path, clears the payment state and
                // reopens the OTP step with a server or default message.
                GlobalLoader.hide(CreditScoreActivity.this);
                resetCreditPaymentState();
                enableResendOtpImmediately(true);
                String msg = body != null
                        ? body.resolveMessage()
                        : extractMessageFromJson(errorBody);
                if (TextUtils.isEmpty(msg)) {
                    msg = "Credit check failed";
                }
                Toast.makeText(CreditScoreActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<CreditCheckVerifyAndCheckResponse> call, Throwable t) {
                Log.e(tag, "verify-and-check: onFailure " + t.getMessage(), t);
                GlobalLoader.hide(CreditScoreActivity.this);
                resetCreditPaymentState();
                enableResendOtpImmediately(true);
                Toast.makeText(CreditScoreActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void applyVerifyAndCheckResult(CreditCheckVerifyAndCheckResponse response) {
        // PDF parameters are bound first so the pdfAvailable check at the end reflects this
        // response and not an earlier report.
        bindReportPdfParams(response != null ? response.resolveCheck() : null);
        Integer score = response.resolveScore();

        if (score != null) {
            tvScore.setText(String.valueOf(score));
            if (creditScoreGaugeResult != null) {
                creditScoreGaugeResult.setScore(score);
            }

            int ratingColor;
            String ratingText;
            // Score bands: 780 is Excellent, 700 Good, 600 Average, and 500 Poor. Excellent and
            // Good share the success colour.
            if (score >= 750) {
                ratingText = "Excellent";
                ratingColor = getResources().getColor(R.color.success);
            } else if (score >= 650) {
                ratingText = "Good";
                ratingColor = getResources().getColor(R.color.success);
            } else if (score >= 550) {
                ratingText = "Average";
                ratingColor = getResources().getColor(R.color.warning);
            } else {
                ratingText = "Poor";
                ratingColor = getResources().getColor(R.color.error_red);
            }
            tvRating.setText(ratingText);
            tvRating.setTextColor(ratingColor);
            applyRatingBadgeStyle(score, ratingColor);
        } else {
            // With no score, the gauge is set to 0, the rating shows N/A and the badge uses
            // neutral colours.
            tvScore.setText("—");
            if (creditScoreGaugeResult != null) {
                creditScoreGaugeResult.setScore(0);
            }
            tvRating.setText("N/A");
            tvRating.setTextColor(getResources().getColor(R.color.text_secondary));
            applyRatingBadgeStyle(null, getResources().getColor(R.color.text_secondary));
        }

        // Server values win, and each falls back to the submitted form value when empty.
        tvResultName.setText(getSafeText(response.resolveName(), customerName));
        tvResultPan.setText(getSafeText(response.resolvePan(), panNumber));
        tvResultPhone.setText(getSafeText(response.resolvePhone(), mobileNumber));
        tvReferenceId.setText(getSafeText(response.resolveReferenceId(), "—"));

        if (tvResultBureau != null) {
            tvResultBureau.setText(activeReportIsCreditPro ? "CRIF / Credit Pro" : "CIBIL / TransUnion");
        }
        if (tvResultStatus != null) {
            tvResultStatus.setText("Verified");
        }
        // tokens_left updates the balance for the kind of report just run, and its cache key, then
        // repaints both counters. Without it the field shows a dash and the balances wait for the
        // overview reload.
        CreditCheckVerifyAndCheckResponse.CheckPayload check = response.resolveCheck();
        if (check != null && check.getTokensLeft() != null) {
            tvTokensLeft.setText(String.valueOf(check.getTokensLeft()));
            if (activeReportIsCreditPro) {
                proTokenBalance = check.getTokensLeft();
                sessionManager.saveData("crif_credits", String.valueOf(check.getTokensLeft()));
            } else {
                tokenBalance = check.getTokensLeft();
                sessionManager.saveData("cibil_credits", String.valueOf(check.getTokensLeft()));
            }
            updateTokenBalance();
        } else {
            tvTokensLeft.setText("—");
        }

        // The date is the device's date when the result is shown, in the device locale, for
        // example "05 Mar 2024".
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        tvReportDate.setText(sdf.format(new Date()));

        // The three PDF buttons appear only when all three PDF parameters are usable. A report id
        // taken from the fallback alone still hides them.
        boolean pdfAvailable = reportPdfId != null
                && reportPdfId > 0
                && !TextUtils.isEmpty(reportPdfVendorId)
                && !TextUtils.isEmpty(reportPdfSignedToken);
        if (btnViewReportPdf != null) {
            btnViewReportPdf.setVisibility(pdfAvailable ? View.VISIBLE : View.GONE);
        }
        if (btnDownloadReportPdf != null) {
            btnDownloadReportPdf.setVisibility(pdfAvailable ? View.VISIBLE : View.GONE);
        }
        if (btnShareReportPdf != null) {
            btnShareReportPdf.setVisibility(pdfAvailable ? View.VISIBLE : View.GONE);
        }
    }

    private void applyRatingBadgeStyle(@Nullable Integer score, int ratingColor) {
        // Badge background bands: 650 and above success, 550 to 649 warning, below 550 error, and
        // neutral for no score. The stroke and dot use the rating colour passed in.
        if (cardRatingBadge != null) {
            int badgeBg;
            if (score == null) {
                badgeBg = ContextCompat.getColor(this, R.color.background_secondary);
            } else if (score >= 650) {
                badgeBg = ContextCompat.getColor(this, R.color.success_light);
            } else if (score >= 550) {
                badgeBg = ContextCompat.getColor(this, R.color.warning_light);
            } else {
                badgeBg = ContextCompat.getColor(this, R.color.error_light);
            }
            cardRatingBadge.setCardBackgroundColor(badgeBg);
            cardRatingBadge.setStrokeColor(ratingColor);
        }
        if (viewRatingDot != null) {
            viewRatingDot.setBackgroundTintList(ColorStateList.valueOf(ratingColor));
        }
    }

    private void bindReportPdfParams(@Nullable CreditCheckVerifyAndCheckResponse.CheckPayload check) {
        // All three are cleared first so values from a previous report never carry over.
        reportPdfId = null;
        reportPdfVendorId = null;
        reportPdfSignedToken = null;
        if (check == null) {
            return;
        }
        ParsedPdfUrl parsed = parsePdfUrl(check.getPdfUrl());
        if (parsed != null) {
            reportPdfId = parsed.reportId;
            reportPdfVendorId = parsed.vendorId;
            reportPdfSignedToken = parsed.token;
        }
        // When the URL cannot be parsed, the report id falls back to the check's own id. The
        // vendor id and token stay null, so the PDF actions remain unavailable.
        if (reportPdfId == null && check.getId() > 0) {
            reportPdfId = check.getId();
        }
    }

    @Nullable
    private ParsedPdfUrl parsePdfUrl(@Nullable String pdfUrl) {
        if (TextUtils.isEmpty(pdfUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(pdfUrl.trim());
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            Pattern pattern = Pattern.compile("report-pdf/(\\d+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(path);
            if (!matcher.find()) {
                return null;
            }
            int reportId = Integer.parseInt(matcher.group(1));
            String vendorId = uri.getQueryParameter("vendor_id");
            String token = uri.getQueryParameter("token");
            if (TextUtils.isEmpty(vendorId) || TextUtils.isEmpty(token)) {
                return null;
            }
            return new ParsedPdfUrl(reportId, vendorId, token);
        } catch (Exception e) {
            Log.e(TAG, "parsePdfUrl: " + e.getMessage());
            return null;
        }
    }

    private void cancelExclusivePdfFetchState() {
        // Every PDF action calls this first, so only one PDF request is in flight. Callbacks of
        // cancelled calls see a mismatched or null field and return. The loader is hidden only if
        // a PDF action had shown it.
        if (activePdfDownloadCall != null && !activePdfDownloadCall.isCanceled()) {
            activePdfDownloadCall.cancel();
        }
        activePdfDownloadCall = null;
        if (activePdfViewCall != null && !activePdfViewCall.isCanceled()) {
            activePdfViewCall.cancel();
        }
        activePdfViewCall = null;
        if (isPdfLoading) {
            GlobalLoader.hide(this);
        }
        isPdfLoading = false;
    }

    /**
     * Downloads the report to a cache file, copies it to a public Downloads location, posts a
     * notification that opens it, and records it in DownloadNotificationStore.
     */
    private void downloadCreditCheckReportPdf() {
        if (reportPdfId == null || reportPdfId <= 0 || TextUtils.isEmpty(reportPdfVendorId)
                || TextUtils.isEmpty(reportPdfSignedToken)) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        Context appCtx = getApplicationContext();
        // The temp name depends only on the report id, so repeated downloads of the same report
        // reuse the same cache file.
        File tempFile = new File(getCacheDir(), "credit_check_report_temp_" + reportPdfId + ".pdf");
        // Captured as a final int because the callbacks and worker run later, when the field may
        // already hold another report or null.
        final int pdfId = reportPdfId;
        PdfReportTransferHelper.logApiUrl(
                activeReportIsCreditPro ? "download vendor credit-pro" : "download vendor credit-check",
                "https://app.credit-service.example/" + (activeReportIsCreditPro
                        ? "api/mobile/credit-pro/report-pdf/{id}"
                        : "api/mobile/credit-check/report-pdf/{id}")
                        .replace("{id}", String.valueOf(pdfId)));
        // Cancels any earlier PDF request before showing the loader and the ongoing download
        // notification.
        cancelExclusivePdfFetchState();
        showPdfLoader();
        showPdfDownloadingNotification(appCtx, pdfId);
        Toast.makeText(this, "Downloading PDF…", Toast.LENGTH_SHORT).show();

        String authHeader = "Bearer " + accessToken;
        activePdfDownloadCall = activeReportIsCreditPro
                ? authApiInterface.downloadCreditProReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken)
                : authApiInterface.downloadCreditCheckReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken);
        activePdfDownloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A stale callback closes its response. If the slot is now empty, the download was
                // cancelled without a replacement, so its notification is removed.
                if (call != activePdfDownloadCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    if (activePdfDownloadCall == null) {
                        dismissPdfDownloadNotification(appCtx, pdfId);
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    dismissPdfDownloadNotification(appCtx, pdfId);
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        Toast.makeText(CreditScoreActivity.this,
                                "Download failed: " + response.code(), Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    dismissPdfDownloadNotification(appCtx, pdfId);
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        Toast.makeText(CreditScoreActivity.this, "Invalid PDF data", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // Writing and copying run on the PDF thread. Each result goes back to the UI
                // through runOnUiThreadSafe.
                PDF_IO_EXECUTOR.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, tempFile);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("vendor credit PDF temp write", e);
                        dismissPdfDownloadNotification(appCtx, pdfId);
                        runOnUiThreadSafe(() -> {
                            hidePdfLoader();
                            Toast.makeText(CreditScoreActivity.this, "Failed to save PDF", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }

                    // A zero-byte file counts as a failed download.
                    if (tempFile.length() == 0) {
                        dismissPdfDownloadNotification(appCtx, pdfId);
                        runOnUiThreadSafe(() -> {
                            hidePdfLoader();
                            Toast.makeText(CreditScoreActivity.this, "Downloaded file is empty", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }

                    Uri contentUri = null;
                    File legacyFile = null;
                    try {
                        // On Android 10 and later the file goes through MediaStore into Downloads;
                        // on older versions it is copied to the public Downloads folder. Errors
                        // from either are logged and handled by the fallback below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentUri = saveToMediaStore(appCtx, tempFile, pdfId);
                        } else {
                            legacyFile = saveToLegacyStorage(appCtx, tempFile, pdfId);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "save public: " + e.getMessage());
                    }

                    // If neither public save produced a usable file, the copy goes into the app's
                    // own external Downloads folder instead. A failed copy leaves nothing saved.
                    if (contentUri == null && (legacyFile == null || !legacyFile.exists() || legacyFile.length() == 0)) {
                        legacyFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                "credit_check_report_" + pdfId + ".pdf");
                        try {
                            copyFile(tempFile, legacyFile);
                        } catch (IOException ignored) {
                            legacyFile = null;
                        }
                    }

                    boolean saved = contentUri != null
                            || (legacyFile != null && legacyFile.exists() && legacyFile.length() > 0);
                    // The recorded path prefers a real file path and otherwise uses the content
                    // URI string.
                    final String pathForPage = legacyFile != null && legacyFile.exists()
                            ? legacyFile.getAbsolutePath()
                            : (contentUri != null ? contentUri.toString() : null);
                    if (legacyFile != null && legacyFile.exists()) {
                        PdfReportTransferHelper.logDownloadPath(legacyFile.getAbsolutePath());
                    } else if (contentUri != null) {
                        PdfReportTransferHelper.logDownloadPath(contentUri.toString());
                    }

                    // The completion notification opens the MediaStore URI when there is one,
                    // otherwise the file through FileProvider.
                    if (saved) {
                        if (contentUri != null) {
                            showPdfDownloadCompleteNotification(appCtx, pdfId, contentUri, null);
                        } else {
                            showPdfDownloadCompleteNotification(appCtx, pdfId, null, legacyFile);
                        }
                    } else {
                        dismissPdfDownloadNotification(appCtx, pdfId);
                    }

                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        if (saved) {
                            if (pathForPage != null) {
                                // The stored entry title is a prefix plus the customer name, for
                                // example "Credit Pro Report: Customer" when the name is blank.
                                String who = customerName != null && !customerName.trim().isEmpty()
                                        ? customerName.trim() : "Customer";
                                String prefix = activeReportIsCreditPro ? "Credit Pro Report: " : "Credit Report: ";
                                DownloadNotificationStore.addDownloadedPdfNotification(CreditScoreActivity.this,
                                        prefix + who, pathForPage);
                            }
                            Toast.makeText(CreditScoreActivity.this,
                                    "PDF downloaded. Check Downloads or the notification.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(CreditScoreActivity.this,
                                    "Could not save PDF.", Toast.LENGTH_LONG).show();
                        }
                        // The cache copy is removed once the public copy is done, whether or not
                        // the save succeeded.
                        if (tempFile.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            tempFile.delete();
                        }
                    });
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled or replaced calls only remove the notification when nothing replaced
                // them; no toast is shown.
                if (call.isCanceled() || call != activePdfDownloadCall) {
                    if (activePdfDownloadCall == null) {
                        dismissPdfDownloadNotification(appCtx, pdfId);
                    }
                    return;
                }
                PdfReportTransferHelper.logError("vendor credit PDF download onFailure", t);
                dismissPdfDownloadNotification(appCtx, pdfId);
                runOnUiThreadSafe(() -> {
                    hidePdfLoader();
                    Toast.makeText(CreditScoreActivity.this,
                            "Download failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Fetches the report into a fresh cache file and opens it in a PDF viewer. Nothing is saved to
     * Downloads.
     */
    private void viewCreditCheckReportPdf() {
        if (reportPdfId == null || reportPdfId <= 0 || TextUtils.isEmpty(reportPdfVendorId)
                || TextUtils.isEmpty(reportPdfSignedToken)) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        final int pdfId = reportPdfId;
        PdfReportTransferHelper.logApiUrl(
                activeReportIsCreditPro ? "view vendor credit-pro" : "view vendor credit-check",
                "https://app.credit-service.example/" + (activeReportIsCreditPro
                        ? "api/mobile/credit-pro/report-pdf/{id}"
                        : "api/mobile/credit-check/report-pdf/{id}")
                        .replace("{id}", String.valueOf(pdfId)));
        cancelExclusivePdfFetchState();
        // A timestamped name gives each view its own cache file.
        final File cachePdf = new File(getCacheDir(),
                "vendor_credit_check_view_" + System.currentTimeMillis() + ".pdf");
        PdfReportTransferHelper.logCachePath(cachePdf);
        showPdfLoader();

        String authHeader = "Bearer " + accessToken;
        activePdfViewCall = activeReportIsCreditPro
                ? authApiInterface.downloadCreditProReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken)
                : authApiInterface.downloadCreditCheckReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken);
        final Call<ResponseBody> viewCall = activePdfViewCall;
        viewCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A stale response is closed and dropped without touching the loader, which
                // belongs to the newer request.
                if (call != activePdfViewCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful()) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    PdfReportTransferHelper.logError("view vendor credit PDF HTTP=" + response.code(), null);
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        Toast.makeText(CreditScoreActivity.this,
                                R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                    });
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        Toast.makeText(CreditScoreActivity.this,
                                R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                PDF_IO_EXECUTOR.execute(() -> {
                    // Checked again on the worker thread, because another PDF action may have
                    // replaced this call while the task was queued.
                    if (call != activePdfViewCall) {
                        PdfReportTransferHelper.closeBodyQuietly(body);
                        return;
                    }
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, cachePdf);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("view vendor credit PDF cache write", e);
                        if (cachePdf.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            cachePdf.delete();
                        }
                        runOnUiThreadSafe(() -> {
                            hidePdfLoader();
                            activePdfViewCall = null;
                            Toast.makeText(CreditScoreActivity.this,
                                    R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                        });
                        return;
                    }

                    if (!cachePdf.exists() || cachePdf.length() == 0) {
                        runOnUiThreadSafe(() -> {
                            hidePdfLoader();
                            activePdfViewCall = null;
                            Toast.makeText(CreditScoreActivity.this,
                                    R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                        });
                        return;
                    }

                    PdfReportTransferHelper.logCachePath(cachePdf);
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        // The viewer is not launched once the activity is finishing. A false
                        // result from openPdfViewer shows the view-failed message.
                        if (!isFinishing()) {
                            boolean launched = PdfReportTransferHelper.openPdfViewer(
                                    CreditScoreActivity.this, cachePdf, true);
                            PdfReportTransferHelper.logIntentResult(launched);
                            if (!launched) {
                                Toast.makeText(CreditScoreActivity.this,
                                        R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled or replaced calls end silently.
                if (call.isCanceled() || call != activePdfViewCall) {
                    return;
                }
                PdfReportTransferHelper.logError("view vendor credit PDF onFailure", t);
                activePdfViewCall = null;
                runOnUiThreadSafe(() -> {
                    hidePdfLoader();
                    Toast.makeText(CreditScoreActivity.this,
                            R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Fetches the report into a timestamped cache file and offers it through the system share
     * sheet.
     */
    private void shareCreditCheckReportPdf() {
        if (reportPdfId == null || reportPdfId <= 0 || TextUtils.isEmpty(reportPdfVendorId)
                || TextUtils.isEmpty(reportPdfSignedToken)) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        final int pdfId = reportPdfId;
        cancelExclusivePdfFetchState();
        final File sharePdf = new File(getCacheDir(), "credit_report_share_" + pdfId + "_"
                + System.currentTimeMillis() + ".pdf");
        showPdfLoader();

        String authHeader = "Bearer " + accessToken;
        // Uses the same slot as view, so a share and a view replace each other.
        activePdfViewCall = activeReportIsCreditPro
                ? authApiInterface.downloadCreditProReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken)
                : authApiInterface.downloadCreditCheckReportPdf(authHeader, pdfId, reportPdfVendorId, reportPdfSignedToken);
        final Call<ResponseBody> shareCall = activePdfViewCall;
        shareCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (call != activePdfViewCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        Toast.makeText(CreditScoreActivity.this,
                                "Unable to prepare PDF", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                final ResponseBody body = response.body();
                PDF_IO_EXECUTOR.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, sharePdf);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("share credit PDF cache write", e);
                        runOnUiThreadSafe(() -> {
                            hidePdfLoader();
                            activePdfViewCall = null;
                            Toast.makeText(CreditScoreActivity.this,
                                    "Unable to prepare PDF", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }

                    runOnUiThreadSafe(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        // An empty or missing file is reported as "PDF not available" instead of
                        // being shared.
                        if (!sharePdf.exists() || sharePdf.length() == 0) {
                            Toast.makeText(CreditScoreActivity.this,
                                    "PDF not available", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The authority is the package name plus ".fileprovider"; FileProvider
                        // throws IllegalArgumentException if no provider with that authority
                        // covers the cache file.
                        Uri contentUri = FileProvider.getUriForFile(
                                CreditScoreActivity.this,
                                getPackageName() + ".fileprovider",
                                sharePdf);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/pdf");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                activeReportIsCreditPro ? "Credit Pro Report" : "Credit Report");
                        // Grants the receiving app read access to the content URI. The share goes
                        // through a chooser.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share credit report"));
                    });
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled() || call != activePdfViewCall) {
                    return;
                }
                activePdfViewCall = null;
                runOnUiThreadSafe(() -> {
                    hidePdfLoader();
                    Toast.makeText(CreditScoreActivity.this,
                            "Unable to share PDF: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Inserts a Downloads row named like "CreditCheck_42_<millis>.pdf", streams the file into it
     * in 8 KB blocks, and returns its URI. On a write failure the row is deleted before the
     * exception is rethrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri saveToMediaStore(Context context, File sourceFile, int reportId) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String fileName = "CreditCheck_" + reportId + "_" + System.currentTimeMillis() + ".pdf";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        Uri uri = resolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (uri == null) {
            throw new IOException("Failed to create MediaStore entry");
        }
        try (InputStream in = new FileInputStream(sourceFile);
                OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                resolver.delete(uri, null, null);
                throw new IOException("Failed to open output stream");
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }

    /**
     * Copies into the public Downloads folder, creating it if needed, under the same naming as the
     * MediaStore path. A media scan is then requested so the file shows up in other apps.
     */
    private File saveToLegacyStorage(Context context, File sourceFile, int reportId) throws IOException {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (downloadsDir == null) {
            throw new IOException("Downloads not accessible");
        }
        if (!downloadsDir.exists() && !downloadsDir.mkdirs()) {
            throw new IOException("Cannot create Downloads");
        }
        String fileName = "CreditCheck_" + reportId + "_" + System.currentTimeMillis() + ".pdf";
        File destFile = new File(downloadsDir, fileName);
        try (InputStream in = new FileInputStream(sourceFile);
                FileOutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
        MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, null, null);
        return destFile;
    }

    private void ensurePdfDownloadChannel(Context context) {
        // Channels exist only from Android 8. Creating one with an existing id leaves it in place,
        // so calling this before every notification is harmless.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_PDF_DOWNLOAD,
                "Credit check PDFs",
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            mgr.createNotificationChannel(channel);
        }
    }

    private int pdfNotificationId(int reportId) {
        // For example, report 12345 gives 24000 + 5345 = 29345. Download, completion and dismissal
        // for the same report all use this id, so each replaces the last.
        return NOTIFICATION_ID_PDF_BASE + (reportId % 7000);
    }

    private void showPdfDownloadingNotification(Context context, int reportId) {
        ensurePdfDownloadChannel(context);
        // An ongoing notification with an indeterminate progress bar. A SecurityException from
        // notify is logged and the download carries on.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_PDF_DOWNLOAD)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading PDF")
                .setContentText("Credit check report…")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setProgress(0, 0, true);
        try {
            NotificationManagerCompat.from(context).notify(pdfNotificationId(reportId), builder.build());
        } catch (SecurityException e) {
            Log.w(TAG, "notify: " + e.getMessage());
        }
    }

    private void dismissPdfDownloadNotification(Context context, int reportId) {
        try {
            // Any error from cancel is ignored, so failure paths can call this unconditionally.
            NotificationManagerCompat.from(context).cancel(pdfNotificationId(reportId));
        } catch (Exception ignored) {
            // ignore
        }
    }

    private void showPdfDownloadCompleteNotification(Context context, int reportId,
            @androidx.annotation.Nullable Uri publicUri, @Nullable File legacyFileIfAny) {
        ensurePdfDownloadChannel(context);
        int notificationId = pdfNotificationId(reportId);

        // Opens the MediaStore URI when given; otherwise it wraps the saved file in a FileProvider
        // URI. With no usable URI, no notification is posted.
        Uri openUri = publicUri;
        if (openUri == null && legacyFileIfAny != null && legacyFileIfAny.exists()) {
            try {
                openUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", legacyFileIfAny);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "FileProvider: " + e.getMessage());
                return;
            }
        }
        if (openUri == null) {
            return;
        }

        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setDataAndType(openUri, "application/pdf");
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. The
        // notification id doubles as the request code, so each report's open intent stays
        // separate.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent openPi = PendingIntent.getActivity(context, notificationId, openIntent, piFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_PDF_DOWNLOAD)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Download complete")
                .setContentText("Tap to open your credit report PDF")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(openPi);

        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        } catch (SecurityException e) {
            Log.w(TAG, "notify: " + e.getMessage());
        }
    }

    private void copyFile(File sourceFile, File destFile) throws IOException {
        // Streams the source into the destination in 8 KB blocks, overwriting any existing file.
        // I/O errors go to the caller.
        try (InputStream in = new FileInputStream(sourceFile);
                FileOutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    /**
     * Alias used by onDestroy; it performs the same cancel-and-clear as the PDF actions.
     */
    private void cancelActivePdfCall() {
        cancelExclusivePdfFetchState();
    }

    /**
     * Tracks only the loader shown by PDF actions, so show and hide stay paired even when several
     * PDF callbacks try to hide it.
     */
    private boolean isPdfLoading = false;

    private void showPdfLoader() {
        if (isPdfLoading) {
            return;
        }
        isPdfLoading = true;
        GlobalLoader.show(this);
    }

    private void hidePdfLoader() {
        if (!isPdfLoading) {
            return;
        }
        isPdfLoading = false;
        GlobalLoader.hide(this);
    }

    /**
     * Posts the action to the main thread and drops it once the activity is finishing.
     */
    private void runOnUiThreadSafe(Runnable action) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                action.run();
            }
        });
    }

    /**
     * Clears the duplicate guards and the verified payment id. The pending order id is kept;
     * resetToStep1 and a successful check clear it.
     */
    private void resetCreditPaymentState() {
        isCreditPaymentProcessing = false;
        isCreditPaymentCompleted = false;
        currentCreditPaymentId = "";
        paymentIdConfirmedByVerifyPayment = null;
    }

    /**
     * Immutable result of parsePdfUrl: the report id, vendor id and token needed by every PDF
     * request.
     */
    private static final class ParsedPdfUrl {

        final int reportId;
        final String vendorId;
        final String token;

        ParsedPdfUrl(int reportId, String vendorId, String token) {
            this.reportId = reportId;
            this.vendorId = vendorId;
            this.token = token;
        }
    }

    private String getSafeText(String value, String fallback) {
        // Null and empty strings both take the fallback.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private String formatContactNumber(String phone) {
        // For example, "9876543210" becomes "+919876543210". A number already starting with "+" is
        // left unchanged, and an empty one stays empty.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone.startsWith("+") ? phone : "+91" + phone;
    }

    private void enableResendOtpImmediately(boolean clearOtp) {
        // Used after every failure once OTP entry has begun. It stops the countdown, shows an
        // enabled Resend, and optionally clears the OTP field and its error.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (tvTimer != null) {
            tvTimer.setVisibility(View.GONE);
        }

        if (tvResend != null) {
            tvResend.setVisibility(View.VISIBLE);
            tvResend.setEnabled(true);
            tvResend.setAlpha(1f);
        }

        if (clearOtp && etOtp != null) {
            etOtp.setText("");
            etOtp.setError(null);
        }
    }

    private void startTimer() {
        // Cancels any running countdown, so a resend never leaves two timers updating the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        tvResend.setVisibility(View.GONE);
        tvTimer.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, formatted as two digits. For example, 29500 ms gives 29,
                // shown as "Resend OTP in 00:29". When the countdown finishes, the label hides and
                // Resend appears.
                int seconds = (int) (millisUntilFinished / 1000);
                tvTimer.setText(String.format(Locale.getDefault(), "Resend OTP in 00:%02d", seconds));
            }

            @Override
            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                tvResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    // NAVIGATION HELPERS

    private void goToStep1() {
        // Shows the details step with the fields kept, clears the OTP and stops the countdown.
        step1Container.setVisibility(View.VISIBLE);
        step2Container.setVisibility(View.GONE);
        step3Container.setVisibility(View.GONE);
        tvSubtitle.setText("Enter customer details to check credit score");
        updateStepIndicators(1);

        if (etOtp != null) {
            etOtp.setText("");
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void goToStep2() {
        step1Container.setVisibility(View.GONE);
        step2Container.setVisibility(View.VISIBLE);
        step3Container.setVisibility(View.GONE);
        tvSubtitle.setText(isCreditProSelected
                ? "Enter OTP to continue Credit Pro verification"
                : "Enter OTP sent to your mobile number");
        updateStepIndicators(2);

        // Shows only the last four digits, for example "9876543210" becomes "XXXXX3210". This
        // relies on validateAndSendOtp having ensured 10 digits.
        String maskedPhone = "XXXXX" + mobileNumber.substring(mobileNumber.length() - 4);
        tvMobileDisplay.setText("We sent OTP to +91 " + maskedPhone);

        etOtp.setText("");
    }

    private void goToStep3() {
        step1Container.setVisibility(View.GONE);
        step2Container.setVisibility(View.GONE);
        step3Container.setVisibility(View.VISIBLE);
        // The subtitle follows the type of report produced, not the current selection.
        tvSubtitle.setText(activeReportIsCreditPro
                ? "Credit Pro report generated successfully"
                : "Credit score report generated successfully");
        updateStepIndicators(3);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void resetToStep1() {
        // Clears everything tied to the previous check, including the pending order and PDF
        // parameters, so the PDF buttons cannot act on the old report. The credit type selection
        // itself is kept.
        resetCreditPaymentState();
        pendingCreditCheckOrderId = "";
        activeReportIsCreditPro = false;
        reportPdfId = null;
        reportPdfVendorId = null;
        reportPdfSignedToken = null;
        if (etFullName != null) {
            etFullName.setText("");
        }
        if (etPanNumber != null) {
            etPanNumber.setText("");
        }
        if (etEmail != null) {
            etEmail.setText("");
        }
        if (etAadhaarMobileNumber != null) {
            etAadhaarMobileNumber.setText("");
        }
        if (etMobileNumber != null) {
            etMobileNumber.setText("");
        }
        precheckToken = null;
        hideAadhaarMobileError();
        goToStep1();
        loadAvailableTokensFromOverview();
    }

    private void updateStepIndicators(int activeStep) {
        // All three steps are reset to inactive first and then the one given is highlighted. Any
        // value other than 1 to 3 leaves all three inactive.
        step1Circle.setBackgroundResource(R.drawable.step_circle_inactive);
        step2Circle.setBackgroundResource(R.drawable.step_circle_inactive);
        step3Circle.setBackgroundResource(R.drawable.step_circle_inactive);

        step1Text.setTextColor(getResources().getColor(R.color.text_secondary));
        step2Text.setTextColor(getResources().getColor(R.color.text_secondary));
        step3Text.setTextColor(getResources().getColor(R.color.text_secondary));

        if (activeStep == 1) {
            step1Circle.setBackgroundResource(R.drawable.step_circle_active);
            step1Text.setTextColor(getResources().getColor(R.color.accent));
        } else if (activeStep == 2) {
            step2Circle.setBackgroundResource(R.drawable.step_circle_active);
            step2Text.setTextColor(getResources().getColor(R.color.accent));
        } else if (activeStep == 3) {
            step3Circle.setBackgroundResource(R.drawable.step_circle_active);
            step3Text.setTextColor(getResources().getColor(R.color.accent));
        }
    }

    private void updateTokenBalance() {
        if (tvNormalTokenCount != null) {
            // Repaints both counters, for example "5 tokens" and "0 tokens", from the current
            // fields.
            tvNormalTokenCount.setText(tokenBalance + " tokens");
        }
        if (tvProTokenCount != null) {
            tvProTokenCount.setText(proTokenBalance + " tokens");
        }
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        loadAvailableTokensFromOverview();
    }

    @Override
    protected void onDestroy() {
        dismissCreditMethodBottomSheet();
        cancelActivePdfCall();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (isPdfLoading) {
            GlobalLoader.hide(this);
            isPdfLoading = false;
        }

        super.onDestroy();
    }
}
