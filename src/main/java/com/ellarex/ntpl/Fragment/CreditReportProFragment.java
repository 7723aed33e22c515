/*
 * Shows a user's premium credit report screen. It loads the user's credit profiles, picks the
 * latest "credit_pro" check and renders a score gauge, overview metrics, a three-point score trend
 * with a one-month projection, score factors and a filterable account list. Data comes from one
 * profiles request and becomes a CrifDataParser.CrifReport, either by parsing the check or from
 * its summary fields. bindReport then binds it and enables the PDF buttons when a PDF URL exists.
 * A paid refresh runs profile lookup, order creation, Razorpay Checkout and a verify-and-refresh
 * request in sequence, keeping the pending order in fields until a public host callback delivers
 * the payment result. View, download and share use one request slot: starting any of them cancels
 * the others, and file writes run on a background thread before returning to the UI thread.
 */
package com.ellarex.ntpl.Fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.ellarex.ntpl.Activity.User_CreditCheckPro;
import com.ellarex.ntpl.Adapter.LoanAccountProAdapter;
import com.ellarex.ntpl.Adapter.ScoreFactorAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditRefreshOrderRequest;
import com.ellarex.ntpl.RequestM.CreditRefreshVerifyAndRefreshRequest;
import com.ellarex.ntpl.ResponseM.CreditRefreshOrderResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.CrifDataParser;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.Utils.TopBarUiHelper;
import com.ellarex.ntpl.Utils.UserCreditRefreshHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View fields are assigned in bindViews, so every method that touches them assumes onViewCreated
 * has already run.
 */
public class CreditReportProFragment extends Fragment {

    private static final String TAG = "CREDIT_REPORT_PRO";
    /**
     * One static single-thread executor runs the PDF body writes of every instance of this
     * fragment one after another, so two writes never overlap.
     */
    private static final ExecutorService PDF_IO = Executors.newSingleThreadExecutor();

    /**
     * Tells PdfCallback what to do with the written file and which of the three active-call fields
     * the request belongs to.
     */
    private enum PdfAction { VIEW, DOWNLOAD, SHARE }

    private UserSessionManager userSessionManager;
    private AuthApiInterface authApiInterface;
    /**
     * Read once in onViewCreated and sent as a Bearer token on every authenticated request.
     */
    private String accessToken;

    private ShimmerFrameLayout cardLoading;
    private View cardEmptySummary;
    private View cardEmpty;
    private View cardError;
    private View layoutContent;
    private TextView tvError;

    private CreditScoreGaugeView gaugeView;
    private TextView tvScore;
    private TextView tvScoreLabel;
    private TextView tvLastUpdated;
    private LinearLayout overviewGrid;
    private LinearLayout filterLayout;
    private LineChart chart;
    private TextView tvImprovement;
    private MaterialButton btnView;
    private MaterialButton btnDownload;
    private MaterialButton btnRefresh;
    private View btnShare;
    private View btnNewCheck;
    private View btnRetry;

    private ScoreFactorAdapter factorAdapter;
    private LoanAccountProAdapter loanAdapter;
    /**
     * The full, unfiltered account list of the bound report; both the chip counts and the visible
     * list are derived from it.
     */
    private final List<CrifDataParser.LoanAccount> allLoanAccounts = new ArrayList<>();
    /**
     * Key of the selected chip; bindReport resets it to "all" on every bind.
     */
    private String currentFilter = "all";
    /**
     * The report currently shown. It is null after showEmpty or showError, which makes the PDF
     * actions answer that no PDF is available.
     */
    private CrifDataParser.CrifReport currentReport;
    private ActivityResultLauncher<Intent> creditCheckLauncher;
    /**
     * One field per PDF action. At most one of them is non-null at a time, because each new
     * request first cancels and clears all three.
     */
    private Call<ResponseBody> activePdfViewCall;
    private Call<ResponseBody> activePdfDownloadCall;
    private Call<ResponseBody> activePdfShareCall;

    private View cardFilterEmpty;
    private android.widget.TextView tvFilterEmptyTitle;
    private android.widget.TextView tvFilterEmptyMessage;

    /**
     * Refresh payment state. Report type and order id are set when checkout opens and cleared by
     * resetRefreshPayment; the profile fields prefill checkout and are sent again in the verify
     * request.
     */
    private String pendingRefreshReportType = "";
    private String pendingRefreshOrderId = "";
    private String refreshFullName = "";
    private String refreshEmail = "";
    private String refreshPanCard = "";
    private String refreshAadhaarPhone = "";
    /**
     * True from the moment checkout opens until verification ends or the payment fails; it blocks
     * a second refresh from starting.
     */
    private boolean refreshPaymentProcessing;
    private View btnEmptyCheck;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started. Any result, including a cancel, reloads the report.
        creditCheckLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> fetchCreditReportPro(true));
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_report_pro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Token and API client are set before bindViews and the first fetch, since both read them.
        userSessionManager = UserSessionManager.getInstance(requireContext());
        accessToken = userSessionManager.getAccessToken();
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        bindViews(view);
        // Initial load; the flag only changes the log line in fetchCreditReportPro.
        fetchCreditReportPro(false);
    }

    private void bindViews(View view) {
        cardLoading = view.findViewById(R.id.cardProLoading);
        cardEmptySummary = view.findViewById(R.id.cardProEmptySummary);
        cardEmpty = view.findViewById(R.id.cardProEmpty);
        cardError = view.findViewById(R.id.cardProError);
        layoutContent = view.findViewById(R.id.layoutProContent);
        tvError = view.findViewById(R.id.tvProError);
        gaugeView = view.findViewById(R.id.proCreditGauge);
        tvScore = view.findViewById(R.id.tvProScore);
        tvScoreLabel = view.findViewById(R.id.tvProScoreLabel);
        tvLastUpdated = view.findViewById(R.id.tvProLastUpdated);
        overviewGrid = view.findViewById(R.id.layoutProOverviewGrid);
        filterLayout = view.findViewById(R.id.layoutProAccountFilters);
        chart = view.findViewById(R.id.chartScoreHistory);
        tvImprovement = view.findViewById(R.id.tvScoreImprovement);
        btnView = view.findViewById(R.id.btnProView);
        btnDownload = view.findViewById(R.id.btnProDownload);
        btnRefresh = view.findViewById(R.id.btnProRefresh);
        btnShare = view.findViewById(R.id.btnProShare);
        btnNewCheck = view.findViewById(R.id.btnProNewCheck);
        btnEmptyCheck = view.findViewById(R.id.btnProEmptyCheckNow);
        btnRetry = view.findViewById(R.id.btnProRetry);

        // The empty-state gauge is fixed at zero; the null check lets binding go on if the view is
        // not found.
        CreditScoreGaugeView emptyGauge = view.findViewById(R.id.proEmptyCreditGauge);
        if (emptyGauge != null) {
            emptyGauge.setScore(0);
        }
        // This button and btnRefresh start the same paid refresh for the "credit_pro" report type.
        View emptySummaryRefresh = view.findViewById(R.id.btnProEmptySummaryRefresh);
        if (emptySummaryRefresh != null) {
            emptySummaryRefresh.setOnClickListener(v -> startPaidCreditRefresh("credit_pro"));
        }

        RecyclerView rvFactors = view.findViewById(R.id.rvScoreFactors);
        // rvLoans is declared further down; bindLoanFilterEmptyState switches between it and
        // cardFilterEmpty.
        rvLoans = view.findViewById(R.id.rvLoanAccountsPro);
        cardFilterEmpty = view.findViewById(R.id.cardProFilterEmpty);
        tvFilterEmptyTitle = view.findViewById(R.id.tvProFilterEmptyTitle);
        tvFilterEmptyMessage = view.findViewById(R.id.tvProFilterEmptyMessage);
        factorAdapter = new ScoreFactorAdapter();
        loanAdapter = new LoanAccountProAdapter();
        rvFactors.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvFactors.setAdapter(factorAdapter);
        rvLoans.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvLoans.setAdapter(loanAdapter);

        btnRefresh.setOnClickListener(v -> startPaidCreditRefresh("credit_pro"));
        // Retry repeats the profile fetch only and starts no payment.
        btnRetry.setOnClickListener(v -> fetchCreditReportPro(true));
        btnView.setOnClickListener(v -> viewPdf());
        btnDownload.setOnClickListener(v -> downloadPdf());
        btnShare.setOnClickListener(v -> sharePdf());
        // Both new-check buttons open the credit check screen, and its result triggers a reload
        // through creditCheckLauncher.
        btnNewCheck.setOnClickListener(v -> launchCreditReportProFlow());
        btnEmptyCheck.setOnClickListener(v -> launchCreditReportProFlow());
        // PDF buttons start disabled until a bound report carries a PDF URL.
        applyPdfActions(false);
    }

    /**
     * Starts the paid refresh chain: profile fields, then order creation, then checkout. It
     * returns early with no feedback while a payment is already in progress; a missing token or
     * network shows a toast from ensureNetworkAndToken.
     */
    private void startPaidCreditRefresh(String reportType) {
        if (!ensureNetworkAndToken() || refreshPaymentProcessing) {
            return;
        }
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }
        // Each callback hides the loader before its isAdded check, so the loader is not left
        // showing when the fragment has detached but the activity is still there.
        UserCreditRefreshHelper.fetchRefreshProfileFields(
                authApiInterface,
                accessToken,
                new UserCreditRefreshHelper.ProfileFetchCallback() {
                    @Override
                    public void onSuccess(UserCreditRefreshHelper.RefreshProfileFields fields) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        // Fields are stored before the order is created because
                        // openRefreshRazorpay prefills checkout from them and verifyAndRefresh
                        // sends them.
                        applyRefreshProfileFields(fields);
                        createRefreshOrder(reportType);
                    }

                    @Override
                    public void onMissingFields(String missingLabel) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(
                                requireContext(),
                                missingLabel,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(
                                requireContext(),
                                message,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Copies the four profile values into fields so they outlive the asynchronous order and
     * payment steps.
     */
    private void applyRefreshProfileFields(UserCreditRefreshHelper.RefreshProfileFields fields) {
        refreshFullName = fields.name;
        refreshEmail = fields.email;
        refreshPanCard = fields.panCard;
        refreshAadhaarPhone = fields.aadhaarPhone;
    }

    /**
     * Creates the server order for the given report type. A successful non-null body opens
     * checkout; any other response shows the server message or a fixed fallback.
     */
    private void createRefreshOrder(String reportType) {
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }
        authApiInterface.userCreditRefreshCreateOrder(
                "Bearer " + accessToken,
                new CreditRefreshOrderRequest(reportType))
                .enqueue(new Callback<CreditRefreshOrderResponse>() {
                    @Override
                    public void onResponse(
                            Call<CreditRefreshOrderResponse> call,
                            Response<CreditRefreshOrderResponse> response) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            openRefreshRazorpay(response.body());
                        } else {
                            Toast.makeText(
                                    requireContext(),
                                    readRefreshErrorMessage(response),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CreditRefreshOrderResponse> call, Throwable t) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(
                                requireContext(),
                                "Unable to start refresh payment",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Stores the pending order before checkout opens so the host callbacks can match it. Any
     * exception, including a JSON error or requireActivity throwing for a detached fragment,
     * clears the pending state and shows a toast, so a failed open does not leave
     * refreshPaymentProcessing set.
     */
    private void openRefreshRazorpay(CreditRefreshOrderResponse order) {
        try {
            pendingRefreshReportType = order.getReportType();
            pendingRefreshOrderId = order.getOrderId();
            refreshPaymentProcessing = true;

            Checkout checkout = new Checkout();
            checkout.setKeyID(order.getKeyId());

            JSONObject options = new JSONObject();
            options.put("name", "Example Co");
            options.put("description", "Credit Refresh");
            options.put("order_id", order.getOrderId());
            // An empty currency from the order falls back to "INR"; the amount is passed through
            // unchanged.
            options.put("currency", TextUtils.isEmpty(order.getCurrency()) ? "INR" : order.getCurrency());
            options.put("amount", order.getAmount());

            JSONObject prefill = new JSONObject();
            prefill.put("name", refreshFullName);
            prefill.put("email", refreshEmail);
            // The checkout contact field is prefilled with the Aadhaar phone value from the
            // profile fields.
            prefill.put("contact", refreshAadhaarPhone);
            options.put("prefill", prefill);

            checkout.open(requireActivity(), options);
        } catch (Exception e) {
            resetRefreshPayment();
            Log.e(TAG, "openRefreshRazorpay: " + e.getMessage(), e);
            Toast.makeText(requireContext(), "Unable to open payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only while checkout is open for an order with a non-empty id. The host callbacks use it
     * to ignore results that belong to no pending refresh.
     */
    public boolean hasPendingRefreshPayment() {
        return refreshPaymentProcessing && !TextUtils.isEmpty(pendingRefreshOrderId);
    }

    /**
     * Public success entry for checkout results. Null payment data aborts and clears the pending
     * state; otherwise the order id, payment id and signature all come from paymentData and are
     * sent for verification.
     */
    public void onPaymentSuccessFromHost(String razorpayPaymentId, PaymentData paymentData) {
        if (!hasPendingRefreshPayment()) {
            return;
        }
        if (paymentData == null) {
            resetRefreshPayment();
            Toast.makeText(requireContext(), "Payment data not found", Toast.LENGTH_SHORT).show();
            return;
        }
        String orderId = paymentData.getOrderId();
        String resolvedPaymentId = paymentData.getPaymentId();
        String signature = paymentData.getSignature();
        verifyAndRefresh(orderId, resolvedPaymentId, signature);
    }

    /**
     * Public failure entry. It clears the pending payment and shows the checkout response text, or
     * "Payment failed" when that text is empty.
     */
    public void onPaymentErrorFromHost(int code, String response, PaymentData paymentData) {
        if (!hasPendingRefreshPayment()) {
            return;
        }
        resetRefreshPayment();
        Toast.makeText(
                requireContext(),
                TextUtils.isEmpty(response) ? "Payment failed" : response,
                Toast.LENGTH_SHORT).show();
    }

    private void verifyAndRefresh(
            String razorpayOrderId,
            String razorpayPaymentId,
            String razorpaySignature) {
        // An empty order id in the payment data falls back to the one stored when checkout opened.
        String orderId = TextUtils.isEmpty(razorpayOrderId)
                ? pendingRefreshOrderId
                : razorpayOrderId;
        // Sends the stored report type and profile fields together with the payment proof in one
        // request.
        CreditRefreshVerifyAndRefreshRequest request = new CreditRefreshVerifyAndRefreshRequest(
                pendingRefreshReportType,
                refreshFullName,
                refreshEmail,
                refreshPanCard,
                refreshAadhaarPhone,
                orderId,
                razorpayPaymentId,
                razorpaySignature);
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }
        authApiInterface.userCreditRefreshVerifyAndRefresh("Bearer " + accessToken, request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        // Pending state is cleared before the isAdded check, so it resets even
                        // when the fragment has detached.
                        resetRefreshPayment();
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Toast.makeText(
                                    requireContext(),
                                    "Credit refreshed successfully",
                                    Toast.LENGTH_SHORT).show();
                            // On success the screen reloads from the profiles endpoint to show the
                            // refreshed score.
                            fetchCreditReportPro(true);
                        } else {
                            Toast.makeText(
                                    requireContext(),
                                    readRefreshErrorMessage(response),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }
                        resetRefreshPayment();
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(requireContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Clears only the order-related fields; the profile fields stay until the next refresh
     * overwrites them.
     */
    private void resetRefreshPayment() {
        pendingRefreshReportType = "";
        pendingRefreshOrderId = "";
        refreshPaymentProcessing = false;
    }

    /**
     * Reads the error body once, since an OkHttp body can be consumed only once, and returns its
     * "message" field. A missing body, empty text, invalid JSON or no "message" key all give
     * "Request failed". Example: {"message":"Limit reached"} yields "Limit reached".
     */
    private String readRefreshErrorMessage(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return "Request failed";
        }
        try {
            String raw = errorBody.string();
            if (TextUtils.isEmpty(raw)) {
                return "Request failed";
            }
            JSONObject json = new JSONObject(raw);
            if (json.has("message")) {
                return json.optString("message", "Request failed");
            }
        } catch (Exception ignored) {
        }
        return "Request failed";
    }

    /**
     * Loads the user's credit profiles and ends in one of three states: a parsed full report, a
     * summary-only report, or the empty state. forceRefresh is only logged, and both callers hit
     * the same endpoint. A missing token or network shows the error card rather than a toast.
     */
    private void fetchCreditReportPro(boolean forceRefresh) {
        Log.d(TAG, "fetch Credit Report Pro manual=" + forceRefresh);
        if (TextUtils.isEmpty(accessToken)) {
            showError("Please login again");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showError("No internet connection");
            return;
        }

        showLoading();
        // showLoading runs first so the skeleton is visible while the request is in flight.
        authApiInterface.getUserCreditProfiles("Bearer " + accessToken)
                .enqueue(new Callback<UserCreditProfilesResponse>() {
                    @Override
                    public void onResponse(
                            Call<UserCreditProfilesResponse> call,
                            Response<UserCreditProfilesResponse> response) {
                        // Responses that arrive after the fragment is detached are dropped, since
                        // binding needs requireContext.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // Only the first profile and its latest "credit_pro" check are
                            // considered.
                            UserCreditProfilesResponse.CreditProfileItem item =
                                    response.body().getFirstProfile();
                            UserCreditProfilesResponse.LatestCheck proCheck =
                                    item != null
                                            ? item.getLatestCheckForType("credit_pro")
                                            : null;
                            CrifDataParser.CrifReport parsed = null;
                            // Raw data is parsed only when the check's type is empty or
                            // "credit_pro".
                            if (canUseLatestRawForCreditPro(proCheck)) {
                                parsed = CrifDataParser.parse(proCheck);
                            }
                            // A parsed score of 0 or less counts as unusable, and the summary then
                            // decides. Example: the parse gives score 0 but the check holds 742,
                            // so a summary-only report with 742 is bound.
                            if (parsed != null && parsed.score > 0) {
                                parsed = applySummaryCheck(parsed, proCheck);
                                bindReport(parsed);
                            } else if (proCheck != null && proCheck.getCibilScore() != null) {
                                bindReport(buildSummaryReport(item, proCheck));
                            } else {
                                // No usable parse and no summary score means there is no report to
                                // show yet.
                                showEmpty();
                            }
                        } else {
                            showError("Unable to load Credit Report Pro.");
                        }
                    }

                    @Override
                    public void onFailure(Call<UserCreditProfilesResponse> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e(TAG, "profile pro api failed", t);
                        showError("Unable to load Credit Report Pro.");
                    }
                });
    }

    /**
     * An empty report type counts as credit_pro, so checks without a type are still parsed.
     */
    private boolean canUseLatestRawForCreditPro(@Nullable UserCreditProfilesResponse.LatestCheck check) {
        if (check == null) {
            return false;
        }
        String reportType = check.getReportType();
        return TextUtils.isEmpty(reportType)
                || "credit_pro".equals(reportType);
    }

    /**
     * Overlays the non-null summary values on the parsed report, in place. Closed accounts are
     * recomputed from the parsed total and clamped at zero: total 5 and active 3 give 2, total 2
     * and active 4 give 0.
     */
    @NonNull
    private CrifDataParser.CrifReport applySummaryCheck(
            @NonNull CrifDataParser.CrifReport report,
            @Nullable UserCreditProfilesResponse.LatestCheck summary) {
        if (summary == null) {
            return report;
        }
        if (summary.getCibilScore() != null) {
            report.score = summary.getCibilScore();
        }
        if (!TextUtils.isEmpty(summary.getCheckedAt())) {
            report.lastUpdated = summary.getCheckedAt();
        }
        if (summary.getActiveAccounts() != null) {
            report.activeAccounts = summary.getActiveAccounts();
            report.closedAccounts = Math.max(report.totalAccounts - report.activeAccounts, 0);
        }
        if (summary.getEnquiries() != null) {
            report.enquiries = summary.getEnquiries();
        }
        if (!TextUtils.isEmpty(summary.getCreditAge())) {
            report.creditAge = summary.getCreditAge();
        }
        // A summary PDF URL replaces the parsed one and is always fetched with the Bearer token.
        if (!TextUtils.isEmpty(summary.getPdfUrl())) {
            report.pdfUrl = summary.getPdfUrl();
            report.pdfNeedsAuth = true;
        }
        return report;
    }

    /**
     * Builds a report from the summary alone when parsing gave nothing usable. Null profile or
     * summary values become empty strings or 0, and fields not set here keep the defaults of
     * CrifReport. The PDF needs authentication only when a URL is present.
     */
    @NonNull
    private CrifDataParser.CrifReport buildSummaryReport(
            @Nullable UserCreditProfilesResponse.CreditProfileItem item,
            @NonNull UserCreditProfilesResponse.LatestCheck summary) {
        CrifDataParser.CrifReport report = new CrifDataParser.CrifReport();
        report.name = item != null ? nullToEmpty(item.getFullName()) : "";
        report.mobile = item != null ? nullToEmpty(item.getPhone()) : "";
        report.pan = item != null ? nullToEmpty(item.getPanNumber()) : "";
        report.score = summary.getCibilScore() != null ? summary.getCibilScore() : 0;
        report.lastUpdated = nullToEmpty(summary.getCheckedAt());
        report.activeAccounts = summary.getActiveAccounts() != null ? summary.getActiveAccounts() : 0;
        report.enquiries = summary.getEnquiries() != null ? summary.getEnquiries() : 0;
        report.creditAge = nullToEmpty(summary.getCreditAge());
        report.pdfUrl = nullToEmpty(summary.getPdfUrl());
        report.pdfNeedsAuth = !TextUtils.isEmpty(report.pdfUrl);
        return report;
    }

    private String nullToEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    /**
     * Switches to the content state and binds every section from one report. The account list is
     * replaced and the filter reset to "all" before the chips render, so both the chip counts and
     * the visible list come from the new accounts.
     */
    private void bindReport(CrifDataParser.CrifReport report) {
        stopLoadingSkeletonAnimation();
        currentReport = report;
        cardLoading.setVisibility(View.GONE);
        cardEmptySummary.setVisibility(View.GONE);
        cardEmpty.setVisibility(View.GONE);
        cardError.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);

        gaugeView.setScore(report.score);
        tvScore.setText(String.valueOf(report.score));
        tvScoreLabel.setText(CrifDataParser.scoreLabel(report.score));
        tvScoreLabel.setTextColor(scoreColor(report.score));
        tvLastUpdated.setText("Last Updated: " + report.lastUpdated);

        bindOverview(report);
        bindChart(report);
        factorAdapter.submit(report.scoreFactors);

        allLoanAccounts.clear();
        allLoanAccounts.addAll(report.accounts);
        currentFilter = "all";
        renderFilters();
        applyLoanFilter();
        // PDF buttons are enabled only when the report has a non-empty PDF URL.
        applyPdfActions(!TextUtils.isEmpty(report.pdfUrl));
    }

    /**
     * Rebuilds the grid from scratch on each bind as two rows of four cards; numbers go through
     * String.valueOf and text fields are shown as given.
     */
    private void bindOverview(CrifDataParser.CrifReport report) {
        overviewGrid.removeAllViews();
        addOverviewRow(
                metric("Total Accounts", String.valueOf(report.totalAccounts)),
                metric("Active", String.valueOf(report.activeAccounts)),
                metric("Closed", String.valueOf(report.closedAccounts)),
                metric("Enquiry", String.valueOf(report.enquiries)));
        addOverviewRow(
                metric("Credit Age", report.creditAge),
                metric("Outstanding", report.outstanding),
                metric("Utilization", report.utilization),
                metric("New Accounts", String.valueOf(report.newAccounts)));
    }

    /**
     * Lays the given cards out in one horizontal row with equal widths: the weight sum equals the
     * view count, and each child has width 0 and weight 1. Neighbours get 4dp on each facing side,
     * giving an 8dp gap, while the outer edges get none. Example: with four cards only the first
     * has no start margin and only the last has no end margin.
     */
    private void addOverviewRow(View... views) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(views.length);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = dp(8);
        overviewGrid.addView(row, rowParams);

        for (int i = 0; i < views.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f);
            if (i > 0) {
                params.setMarginStart(dp(4));
            }
            if (i < views.length - 1) {
                params.setMarginEnd(dp(4));
            }
            row.addView(views[i], params);
        }
    }

    /**
     * Builds one overview card with the value in bold above a smaller label. The card itself is
     * flat, and the inner layout carries the background drawable.
     */
    private View metric(String label, String value) {
        MaterialCardView card = new MaterialCardView(requireContext());
        card.setCardBackgroundColor(Color.WHITE);
        card.setRadius(dp(12));
        card.setCardElevation(0f);
        card.setStrokeWidth(0);

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.bg_credit_overview_metric);
        content.setPadding(dp(8), dp(8), dp(8), dp(8));

        TextView tvValue = new TextView(requireContext());
        tvValue.setText(value);
        tvValue.setTextColor(Color.parseColor("#0F172A"));
        tvValue.setTextSize(14f);
        tvValue.setTypeface(null, android.graphics.Typeface.BOLD);
        content.addView(tvValue);

        TextView tvLabel = new TextView(requireContext());
        tvLabel.setText(label);
        tvLabel.setTextColor(Color.parseColor("#64748B"));
        tvLabel.setTextSize(10f);
        tvLabel.setPadding(0, dp(4), 0, 0);
        content.addView(tvLabel);

        card.addView(content);
        return card;
    }

    /**
     * Draws the trend as four datasets: the solid actual line, a dashed projection starting at the
     * latest point, a marker on the latest point and a labelled marker on the projected point.
     * With no trend points the chart is cleared and the improvement text blanked, so the code
     * never reads the last entry of an empty list.
     */
    private void bindChart(CrifDataParser.CrifReport report) {
        ChartWindow window = buildChartWindow(report);
        if (window.actualEntries.isEmpty()) {
            chart.clear();
            tvImprovement.setText("");
            return;
        }

        LineDataSet actualDataSet = new LineDataSet(window.actualEntries, "CRIF Score");
        actualDataSet.setColor(Color.parseColor("#55BFEF"));
        actualDataSet.setLineWidth(2.2f);
        actualDataSet.setMode(LineDataSet.Mode.LINEAR);
        actualDataSet.setDrawFilled(false);
        actualDataSet.setDrawCircles(true);
        actualDataSet.setCircleRadius(3.8f);
        actualDataSet.setDrawCircleHole(false);
        actualDataSet.setCircleColor(Color.parseColor("#16A3D8"));
        actualDataSet.setHighlightEnabled(false);
        actualDataSet.setDrawValues(true);
        actualDataSet.setValueTextColor(Color.parseColor("#0F172A"));
        actualDataSet.setValueTextSize(10.5f);
        actualDataSet.setValueTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        actualDataSet.setValueFormatter(scoreValueFormatter());

        // The marker sets hold one entry each with a transparent line, so only their circle shows.
        Entry latestEntry = window.actualEntries.get(window.actualEntries.size() - 1);
        LineDataSet latestPointDataSet = new LineDataSet(
                Collections.singletonList(latestEntry),
                "Latest");
        latestPointDataSet.setColor(Color.TRANSPARENT);
        latestPointDataSet.setCircleColor(Color.parseColor("#0EA5E9"));
        latestPointDataSet.setCircleRadius(4.6f);
        latestPointDataSet.setDrawCircleHole(false);
        latestPointDataSet.setHighlightEnabled(false);
        latestPointDataSet.setDrawValues(false);

        LineDataSet forecastDataSet = new LineDataSet(window.forecastEntries, "Projection");
        forecastDataSet.setColor(Color.parseColor("#00A9D6"));
        forecastDataSet.setLineWidth(2.2f);
        forecastDataSet.setMode(LineDataSet.Mode.LINEAR);
        forecastDataSet.enableDashedLine(6f, 7f, 0f);
        forecastDataSet.setDrawCircles(false);
        forecastDataSet.setDrawValues(false);
        forecastDataSet.setHighlightEnabled(false);

        // forecastEntries always has two entries here, because buildChartWindow fills it whenever
        // actualEntries is non-empty.
        LineDataSet projectedPointDataSet = new LineDataSet(
                Collections.singletonList(window.forecastEntries.get(window.forecastEntries.size() - 1)),
                "Projected");
        projectedPointDataSet.setColor(Color.TRANSPARENT);
        projectedPointDataSet.setCircleColor(Color.parseColor("#0EA5E9"));
        projectedPointDataSet.setCircleRadius(4.6f);
        projectedPointDataSet.setDrawCircleHole(false);
        projectedPointDataSet.setHighlightEnabled(false);
        projectedPointDataSet.setDrawValues(true);
        projectedPointDataSet.setValueTextSize(10.5f);
        projectedPointDataSet.setValueTextColor(Color.parseColor("#0EA5E9"));
        projectedPointDataSet.setValueTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        projectedPointDataSet.setValueFormatter(scoreValueFormatter());

        // Dataset order sets drawing order, so the markers are painted over both lines.
        chart.setData(new LineData(actualDataSet, forecastDataSet, latestPointDataSet, projectedPointDataSet));
        chart.setNoDataText("Score history not available");

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);
        chart.setExtraOffsets(10f, 24f, 18f, 12f);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Clears any highlight left over from an earlier bind.
        chart.highlightValue(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // Forces one label per slot: the visible actual points plus the projected month.
        xAxis.setLabelCount(window.labels.size(), true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextColor(Color.parseColor("#334155"));
        xAxis.setTextSize(12f);
        xAxis.setYOffset(8f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds the axis position to a label index; positions outside the label list get
                // no label.
                int index = Math.round(value);
                if (index < 0 || index >= window.labels.size()) {
                    return "";
                }
                return window.labels.get(index);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(window.minY);
        leftAxis.setAxisMaximum(window.maxY);
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextColor(Color.parseColor("#64748B"));
        leftAxis.setGridColor(Color.parseColor("#EEF2F7"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setXOffset(8f);
        leftAxis.removeAllLimitLines();
        chart.getAxisRight().setEnabled(false);

        chart.animateX(900);
        chart.invalidate();

        // Compares the first and last visible points, not the whole history. Example: 720 then 760
        // gives "Score improved from 720 → 760". An unchanged score also reads as improved, and
        // 760 then 740 uses "changed".
        int firstScore = Math.round(window.actualEntries.get(0).getY());
        int latestScore = Math.round(latestEntry.getY());
        String improvementText = latestScore >= firstScore
                ? "Score improved from " + firstScore + " → " + latestScore
                : "Score changed from " + firstScore + " → " + latestScore;
        tvImprovement.setText(improvementText);
    }

    /**
     * Shows point values as whole numbers, e.g. 745.0 becomes "745".
     */
    private ValueFormatter scoreValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                return String.valueOf(Math.round(entry.getY()));
            }
        };
    }

    /**
     * Turns the report's trend into chart entries with x positions 0, 1, 2, whatever their place
     * in the full history. It adds one month label per point, then the projection and the y-axis
     * range.
     */
    private ChartWindow buildChartWindow(CrifDataParser.CrifReport report) {
        ChartWindow window = new ChartWindow();
        int total = report.trendValues.size();

        // Keep only the latest three trend points.
        int start = Math.max(0, total - 3);
        for (int i = start; i < total; i++) {
            int x = window.actualEntries.size();
            int score = report.trendValues.get(i);
            window.actualEntries.add(new Entry(x, score));

            String label = "";
            // A point without a date gets an empty label, so labels stay aligned with entries.
            if (i < report.trendDates.size()) {
                label = monthOnlyLabel(report.trendDates.get(i));
            }
            window.labels.add(label);
        }

        if (!window.actualEntries.isEmpty()) {
            Entry latest = window.actualEntries.get(window.actualEntries.size() - 1);

            // Project next month as the latest score + 10, capped at 900.
            float projectedScore = Math.min(latest.getY() + 10f, 900f);
            // The projection starts at the latest actual point so the dashed line joins the solid
            // one.
            window.forecastEntries.add(new Entry(latest.getX(), latest.getY()));
            window.forecastEntries.add(new Entry(latest.getX() + 1f, projectedScore));
            // The extra label lands at index equal to the actual count, which is the projected
            // point's x.
            window.labels.add(nextMonthLabel(lastTrendDate(report)));

            float minValue = latest.getY();
            float maxValue = projectedScore;
            for (Entry entry : window.actualEntries) {
                minValue = Math.min(minValue, entry.getY());
                maxValue = Math.max(maxValue, entry.getY());
            }
            // Pads the values by 30, rounds outward to tens and clamps to 300..900, then widens
            // the span to at least 80 where the cap allows. Example: points 720, 745 and 760
            // project 770 and give 690..800. A single point of 890 projects 900 and gives
            // 860..900; widening to 940 is capped at 900, so the span stays 40.
            window.minY = Math.max(300f, (float) Math.floor((minValue - 30f) / 10f) * 10f);
            window.maxY = Math.min(900f, (float) Math.ceil((maxValue + 30f) / 10f) * 10f);
            if (window.maxY - window.minY < 80f) {
                window.maxY = Math.min(900f, window.minY + 80f);
            }
        }

        return window;
    }

    /**
     * Uses the last trend date as the base for the projected month, or the report's last-updated
     * text when there are no trend dates.
     */
    private String lastTrendDate(CrifDataParser.CrifReport report) {
        if (!report.trendDates.isEmpty()) {
            return report.trendDates.get(report.trendDates.size() - 1);
        }
        return report.lastUpdated;
    }

    /**
     * Returns the short month name one month after the given date. It accepts dd-MM-yyyy, and
     * yyyy-MM-dd with anything after it; other text or a parse error leaves the calendar at today.
     * Example: "31-01-2024" sets January 31, and adding a month gives February with the day
     * clamped to the 29th, so the label is "Feb" in an English locale.
     */
    private String nextMonthLabel(String lastDate) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(lastDate)) {
            String trimmed = lastDate.trim();
            try {
                if (trimmed.matches("\\d{2}-\\d{2}-\\d{4}")) {
                    int day = Integer.parseInt(trimmed.substring(0, 2));
                    int month = Integer.parseInt(trimmed.substring(3, 5));
                    int year = Integer.parseInt(trimmed.substring(6));
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.YEAR, year);
                } else if (trimmed.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    int year = Integer.parseInt(trimmed.substring(0, 4));
                    int month = Integer.parseInt(trimmed.substring(5, 7));
                    int day = Integer.parseInt(trimmed.substring(8, 10));
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                }
            } catch (Exception ignored) {
            }
        }
        calendar.add(Calendar.MONTH, 1);
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Returns a short month name for a date in either numeric format; e.g. "15-03-2024" and
     * "2024-03-15T00:00" both give "Mar" in an English locale. Other text falls back to its first
     * three characters, so "March 2024" becomes "Mar" and "Q1" stays "Q1".
     */
    private String monthOnlyLabel(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String trimmed = raw.trim();
        try {
            if (trimmed.matches("\\d{2}-\\d{2}-\\d{4}")) {
                int month = Integer.parseInt(trimmed.substring(3, 5));
                Calendar calendar = Calendar.getInstance();
                // Avoid rolling into the next month when today's day doesn't exist in the target month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, month - 1);
                return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            }
            if (trimmed.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                int month = Integer.parseInt(trimmed.substring(5, 7));
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, month - 1);
                return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            }
        } catch (Exception ignored) {
        }
        return trimmed.length() > 3 ? trimmed.substring(0, 3) : trimmed;
    }

    /**
     * Adds a thin labelled horizontal reference line at the given score to the axis.
     */
    private void addLimitLine(YAxis axis, int value, String label) {
        LimitLine line = new LimitLine(value, label);
        line.setLineColor(Color.parseColor("#CBD5E1"));
        line.setTextColor(Color.parseColor("#64748B"));
        line.setLineWidth(1f);
        line.setTextSize(9f);
        axis.addLimitLine(line);
    }

    /**
     * The view states are mutually exclusive: loading hides every other card and disables the PDF
     * actions until a report binds.
     */
    private void showLoading() {
        cardLoading.setVisibility(View.VISIBLE);
        startLoadingSkeletonAnimation();
        cardEmptySummary.setVisibility(View.GONE);
        cardEmpty.setVisibility(View.GONE);
        cardError.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);
        if (cardFilterEmpty != null) {
            cardFilterEmpty.setVisibility(View.GONE);
        }
        applyPdfActions(false);
    }

    /**
     * The empty state shows both empty cards and clears the current report, so PDF taps answer
     * that no PDF is available.
     */
    private void showEmpty() {
        currentReport = null;
        stopLoadingSkeletonAnimation();
        cardLoading.setVisibility(View.GONE);
        cardEmptySummary.setVisibility(View.VISIBLE);
        cardEmpty.setVisibility(View.VISIBLE);
        cardError.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);
        if (cardFilterEmpty != null) {
            cardFilterEmpty.setVisibility(View.GONE);
        }
        applyPdfActions(false);
    }

    /**
     * Shows the message in the error card; clearing currentReport makes the PDF actions refuse to
     * run.
     */
    private void showError(String message) {
        currentReport = null;
        stopLoadingSkeletonAnimation();
        cardLoading.setVisibility(View.GONE);
        cardEmptySummary.setVisibility(View.GONE);
        cardEmpty.setVisibility(View.GONE);
        cardError.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
        if (cardFilterEmpty != null) {
            cardFilterEmpty.setVisibility(View.GONE);
        }
        tvError.setText(message);
        applyPdfActions(false);
    }

    /**
     * Enables or dims the three PDF buttons together, and returns quietly if any of them is not
     * bound.
     */
    private void applyPdfActions(boolean enabled) {
        if (btnView == null || btnDownload == null || btnShare == null) {
            return;
        }
        btnView.setEnabled(enabled);
        btnDownload.setEnabled(enabled);
        btnShare.setEnabled(enabled);
        btnView.setAlpha(enabled ? 1f : 0.45f);
        btnDownload.setAlpha(enabled ? 1f : 0.45f);
        btnShare.setAlpha(enabled ? 1f : 0.45f);
    }

    private void startLoadingSkeletonAnimation() {
        if (cardLoading == null) {
            return;
        }
        cardLoading.startShimmer();
    }

    private void stopLoadingSkeletonAnimation() {
        if (cardLoading != null) {
            cardLoading.stopShimmer();
        }
    }

    /**
     * Rebuilds all seven chips on every bind and every chip tap, so counts and selection styling
     * always match currentFilter and the current accounts.
     */
    private void renderFilters() {
        if (filterLayout == null) {
            return;
        }
        filterLayout.removeAllViews();
        addFilterChip("all", "All");
        addFilterChip("credit_card", "Credit Card");
        addFilterChip("loan", "Loan");
        addFilterChip("ontime", "On Time");
        addFilterChip("delayed", "Delayed");

        addFilterChip("active", "Active");
        addFilterChip("closed", "Closed");
    }

    /**
     * The label includes the live count, e.g. "Loan (3)". A selected delayed chip uses its own
     * fill with white text; other selected chips use the standard selected colours.
     */
    private void addFilterChip(String key, String label) {
        TextView chip = new TextView(requireContext());
        chip.setText(label + " (" + countForFilter(key) + ")");
        chip.setTextSize(12f);
        chip.setTypeface(null, android.graphics.Typeface.BOLD);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(dp(14), 0, dp(14), 0);
        boolean selected = key.equals(currentFilter);
        boolean delayedChip = "delayed".equals(key);
        chip.setTextColor(delayedChip && selected
                ? Color.WHITE
                : Color.parseColor(selected ? "#1565C0" : "#64748B"));
        chip.setBackground(filterChipBg(selected, delayedChip));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dp(36));
        params.setMarginEnd(dp(8));
        filterLayout.addView(chip, params);
        // A tap selects this key, redraws the chips to move the selection, then refilters the
        // list.
        chip.setOnClickListener(v -> {
            currentFilter = key;
            renderFilters();
            applyLoanFilter();
        });
    }

    /**
     * Submits a new list of matching accounts each time, then switches between the list and the
     * empty card.
     */
    private void applyLoanFilter() {
        List<CrifDataParser.LoanAccount> filtered = new ArrayList<>();
        for (CrifDataParser.LoanAccount account : allLoanAccounts) {
            if (matchesFilter(account, currentFilter)) {
                filtered.add(account);
            }
        }
        loanAdapter.submit(filtered);
        bindLoanFilterEmptyState(filtered.isEmpty());
    }

    /**
     * The message tells a report with no accounts at all apart from a filter that matches none of
     * them. Example: "delayed" with accounts present gives "No delayed accounts found" and
     * suggests trying another filter.
     */
    private void bindLoanFilterEmptyState(boolean isEmpty) {
        if (rvLoans != null) {
            rvLoans.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        if (cardFilterEmpty != null) {
            cardFilterEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            if (isEmpty) {
                if (tvFilterEmptyTitle != null) {
                    tvFilterEmptyTitle.setText("No " + filterDisplayName(currentFilter) + " accounts found");
                }
                if (tvFilterEmptyMessage != null) {
                    tvFilterEmptyMessage.setText(allLoanAccounts.isEmpty()
                            ? "No credit accounts are available in this report yet."
                            : "Try another filter to view available credit accounts.");
                }
            }
        }
    }

    /**
     * Turns filter keys into words for the empty-state title; "loan", "active" and "closed" pass
     * through unchanged.
     */
    private String filterDisplayName(String filter) {
        if ("all".equals(filter)) {
            return "credit";
        }
        if ("credit_card".equals(filter)) {
            return "credit card";
        }
        if ("ontime".equals(filter)) {
            return "on-time";
        }
        if ("delayed".equals(filter)) {
            return "delayed";
        }
        return filter;
    }

    /**
     * Counts with the same rule as applyLoanFilter, so chip numbers match the list shown for that
     * chip.
     */
    private int countForFilter(String filter) {
        int count = 0;
        for (CrifDataParser.LoanAccount account : allLoanAccounts) {
            if (matchesFilter(account, filter)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Card and loan split accounts by type, so every account is in exactly one of them. Status and
     * payment behaviour compare case-insensitively. A null payment summary counts as empty
     * behaviour and matches neither on-time nor delayed. Any unknown key falls through to the last
     * line and matches every account.
     */
    private boolean matchesFilter(CrifDataParser.LoanAccount account, String filter) {
        if ("all".equals(filter)) {
            return true;
        }
        if ("credit_card".equals(filter)) {
            return isCreditCard(account);
        }
        if ("loan".equals(filter)) {
            return !isCreditCard(account);
        }
        if ("active".equals(filter)) {
            return "active".equalsIgnoreCase(account.status);
        }
        if ("closed".equals(filter)) {
            return "closed".equalsIgnoreCase(account.status);
        }
        String behavior = account.paymentSummary != null ? account.paymentSummary.behavior : "";
        if ("ontime".equals(filter)) {
            // On time also includes fully paid accounts.
            return "On Time".equalsIgnoreCase(behavior) || "Fully Paid".equalsIgnoreCase(behavior);
        }
        // Overdue accounts count as delayed.
        return !"delayed".equals(filter)
                || "Delayed".equalsIgnoreCase(behavior) || "Overdue".equalsIgnoreCase(behavior);
    }

    /**
     * Lower-cases with Locale.ROOT so the result does not depend on the device language. Any type
     * containing "card" counts as a credit card, e.g. "Credit Card" or "Secured Card".
     */
    private boolean isCreditCard(CrifDataParser.LoanAccount account) {
        String type = account.type != null ? account.type.toLowerCase(Locale.ROOT) : "";
        return type.contains("card");
    }

    /**
     * Loan list, switched with cardFilterEmpty when a filter matches nothing.
     */
    private RecyclerView rvLoans;

    /**
     * An 18dp corner radius on the 36dp-tall chip gives fully rounded ends. The selected delayed
     * chip uses its own fill and stroke.
     */
    private GradientDrawable filterChipBg(boolean active, boolean delayedLook) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(18));
        if (active) {
            bg.setColor(delayedLook ? Color.parseColor("#C62828") : Color.parseColor("#E0E7FF"));
            bg.setStroke(dp(1), Color.parseColor(delayedLook ? "#C62828" : "#1565C0"));
        } else {
            bg.setColor(Color.WHITE);
            bg.setStroke(dp(1), Color.parseColor("#CBD5E1"));
        }
        return bg;
    }

    private void launchCreditReportProFlow() {
        Intent intent = new Intent(requireContext(), User_CreditCheckPro.class);
        creditCheckLauncher.launch(intent);
    }

    /**
     * View, download and share follow the same steps. Each requires a PDF URL, checks token and
     * network, picks a fresh timestamped cache file, cancels any PDF request in flight, then
     * enqueues a new one whose callback knows the action.
     */
    private void viewPdf() {
        CrifDataParser.CrifReport report = currentReport;
        if (report == null || TextUtils.isEmpty(report.pdfUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }
        File file = new File(requireContext().getCacheDir(), "credit_report_pro_view_" + System.currentTimeMillis() + ".pdf");
        // Cancelling first keeps only one PDF request alive; the cancelled call's failure callback
        // sees isCanceled and stays silent.
        cancelPdfCalls();
        activePdfViewCall = createPdfCall(report);
        activePdfViewCall.enqueue(new PdfCallback(activePdfViewCall, file, PdfAction.VIEW));
    }

    private void downloadPdf() {
        CrifDataParser.CrifReport report = currentReport;
        if (report == null || TextUtils.isEmpty(report.pdfUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }
        File file = new File(requireContext().getCacheDir(), "credit_report_pro_download_" + System.currentTimeMillis() + ".pdf");
        // Download is the only action that shows a progress toast before the request.
        Toast.makeText(requireContext(), "Downloading PDF...", Toast.LENGTH_SHORT).show();
        cancelPdfCalls();
        activePdfDownloadCall = createPdfCall(report);
        activePdfDownloadCall.enqueue(new PdfCallback(activePdfDownloadCall, file, PdfAction.DOWNLOAD));
    }

    private void sharePdf() {
        CrifDataParser.CrifReport report = currentReport;
        if (report == null || TextUtils.isEmpty(report.pdfUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }
        File file = new File(requireContext().getCacheDir(), "credit_report_pro_share_" + System.currentTimeMillis() + ".pdf");
        cancelPdfCalls();
        activePdfShareCall = createPdfCall(report);
        activePdfShareCall.enqueue(new PdfCallback(activePdfShareCall, file, PdfAction.SHARE));
    }

    /**
     * Resolves relative URLs and sends the Bearer token only when the report marks its PDF as
     * needing authentication.
     */
    private Call<ResponseBody> createPdfCall(CrifDataParser.CrifReport report) {
        String url = toAbsoluteUrl(report.pdfUrl);
        PdfReportTransferHelper.logApiUrl("credit report pro pdf", url);
        return report.pdfNeedsAuth
                ? authApiInterface.downloadAuthenticatedPdfByUrl(url, "Bearer " + accessToken)
                : authApiInterface.downloadPdfByUrl(url);
    }

    /**
     * Guard for user actions: shows a toast and returns false when the token is empty or there is
     * no network.
     */
    private boolean ensureNetworkAndToken() {
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(requireContext(), "Please login again", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Keeps absolute http and https URLs and joins relative ones to a fixed base with exactly one
     * slash, so "/files/r.pdf" and "files/r.pdf" give the same result. Callers pass a non-empty
     * URL, since each PDF action checks for an empty one first.
     */
    private String toAbsoluteUrl(String url) {
        String clean = url.trim();
        if (clean.startsWith("http://") || clean.startsWith("https://")) return clean;
        String base = "https://app.example/";
        if (base.endsWith("/") && clean.startsWith("/")) return base + clean.substring(1);
        if (!base.endsWith("/") && !clean.startsWith("/")) return base + "/" + clean;
        return base + clean;
    }

    /**
     * Called from the PDF thread; the action runs on the UI thread and is skipped if the fragment
     * has detached by then.
     */
    private void handlePdfFile(File file, PdfAction action) {
        runUi(() -> {
            if (action == PdfAction.VIEW) {
                if (!PdfReportTransferHelper.openPdfViewer(requireContext(), file, true)) {
                    Toast.makeText(requireContext(), R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                }
            } else if (action == PdfAction.SHARE) {
                sharePdfFile(file);
            } else {
                saveDownloadedPdf(file);
            }
        });
    }

    /**
     * Copies the cached PDF into the public Downloads folder, through MediaStore on API 29 and
     * above or as a direct file below that. A failed copy deletes the MediaStore row so no empty
     * entry is left. The notification and success toast appear only when a saved location is
     * known, preferring the file path, then the content URI.
     */
    private void saveDownloadedPdf(File source) {
        Context context = requireContext().getApplicationContext();
        // The name suffix is the current time in milliseconds modulo 100000, so it runs from 0 to
        // 99999; e.g. 1700000012345 gives 12345.
        String fileName = "credit_report_pro_" + (int) (System.currentTimeMillis() % 100000) + ".pdf";
        Uri uri = null;
        File targetFile = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            } else {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                targetFile = new File(downloadDir, fileName);
            }
            // The source is read through the content resolver from a file URI; which branch writes
            // depends on whether uri or targetFile was set above.
            try (InputStream is = context.getContentResolver().openInputStream(Uri.fromFile(source))) {
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                        copy(is, os);
                    }
                } else if (targetFile != null) {
                    try (OutputStream os = new FileOutputStream(targetFile)) {
                        copy(is, os);
                    }
                }
            }
        } catch (Exception e) {
            PdfReportTransferHelper.logError("credit report pro save", e);
            if (uri != null) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception ignored) {
                }
                uri = null;
            }
        }
        // A MediaStore insert that returned null, or a file below API 29 that was never created,
        // leaves filePath null and shows the failure toast.
        String filePath = targetFile != null && targetFile.exists()
                ? targetFile.getAbsolutePath()
                : uri != null ? uri.toString() : null;
        if (!TextUtils.isEmpty(filePath)) {
            DownloadNotificationStore.addDownloadedPdfNotification(
                    requireContext(),
                    "Credit Report Pro",
                    filePath);
            View rootView = getView();
            if (rootView != null) {
                TopBarUiHelper.refreshNotificationBadge(rootView);
            }
            Toast.makeText(requireContext(), "PDF saved. Check Downloads or Files.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(requireContext(), "Could not save PDF.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares through a FileProvider content URI whose authority is the package name plus
     * ".fileprovider", which must match a provider declared in the manifest. The read-grant flag
     * lets the receiving app open the file.
     */
    private void sharePdfFile(File file) {
        try {
            Uri pdfUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Credit Report Pro"));
        } catch (Exception e) {
            PdfReportTransferHelper.logError("credit report pro share", e);
            Toast.makeText(requireContext(), "Unable to share PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams in 8KB chunks until end of input. A null stream from the content resolver becomes an
     * IOException, so the caller's catch handles it. Neither stream is closed here.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException {
        if (is == null || os == null) throw new IOException("Stream unavailable");
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) os.write(buffer, 0, read);
        os.flush();
    }

    /**
     * Cancels and forgets all three PDF requests; used before each new request and when the view
     * is destroyed.
     */
    private void cancelPdfCalls() {
        if (activePdfViewCall != null) activePdfViewCall.cancel();
        if (activePdfDownloadCall != null) activePdfDownloadCall.cancel();
        if (activePdfShareCall != null) activePdfShareCall.cancel();
        activePdfViewCall = null;
        activePdfDownloadCall = null;
        activePdfShareCall = null;
    }

    /**
     * Compares by identity, so a callback whose call has since been replaced or cleared is seen as
     * stale.
     */
    private boolean isCurrentPdfCall(Call<ResponseBody> call, PdfAction action) {
        if (action == PdfAction.VIEW) return call == activePdfViewCall;
        if (action == PdfAction.DOWNLOAD) return call == activePdfDownloadCall;
        return call == activePdfShareCall;
    }

    /**
     * Clears the action's field on the UI thread, where the fields are also set, and does nothing
     * once the fragment is detached.
     */
    private void clearCall(PdfAction action) {
        runUi(() -> {
            if (action == PdfAction.VIEW) activePdfViewCall = null;
            else if (action == PdfAction.DOWNLOAD) activePdfDownloadCall = null;
            else activePdfShareCall = null;
        });
    }

    /**
     * Runs the task on the UI thread only while the fragment is added; otherwise the task is
     * dropped.
     */
    private void runUi(Runnable r) {
        if (!isAdded()) return;
        requireActivity().runOnUiThread(r);
    }

    /**
     * Maps scores to five colour bands: 800 and up, 750–799, 650–749, 550–649 and below 550.
     * Example: 742 falls in the 650–749 band.
     */
    private int scoreColor(int score) {
        if (score >= 800) {
            return Color.parseColor("#1B5E20");
        }
        if (score >= 750) {
            return Color.parseColor("#2E7D32");
        }
        if (score >= 650) {
            return Color.parseColor("#7CB342");
        }
        if (score >= 550) {
            return Color.parseColor("#E65100");
        }
        return Color.parseColor("#C62828");
    }

    /**
     * Converts dp to pixels with rounding, e.g. 8dp at density 2.75 gives 22px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Stops the shimmer and cancels pending PDF requests as the view goes; the cancelled calls
     * return quietly in onFailure.
     */
    @Override
    public void onDestroyView() {
        stopLoadingSkeletonAnimation();
        cancelPdfCalls();
        super.onDestroyView();
    }

    /**
     * Chart inputs built on each bind: actual points with x from 0 to n-1, the two-point
     * projection, one label per x, and the y range. The 300..900 defaults remain only when there
     * are no points.
     */
    private static final class ChartWindow {
        final List<Entry> actualEntries = new ArrayList<>();
        final List<Entry> forecastEntries = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        float minY = 300f;
        float maxY = 900f;
    }

    /**
     * Handles one PDF request for one action. It acts only while its call is still current for
     * that action, so responses from replaced or cancelled requests are ignored.
     */
    private final class PdfCallback implements Callback<ResponseBody> {
        private final Call<ResponseBody> sourceCall;
        private final File file;
        private final PdfAction action;

        PdfCallback(Call<ResponseBody> sourceCall, File file, PdfAction action) {
            this.sourceCall = sourceCall;
            this.file = file;
            this.action = action;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Stale responses go to closePdfResponseQuietly and are otherwise ignored.
            if (!isCurrentPdfCall(sourceCall, action)) {
                PdfReportTransferHelper.closePdfResponseQuietly(response);
                return;
            }
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody body = response.body();
                // The body is written on PDF_IO, off the main thread; handlePdfFile then moves
                // back to the UI thread.
                PDF_IO.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, file);
                        handlePdfFile(file, action);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("credit report pro pdf write", e);
                        runUi(() -> Toast.makeText(requireContext(), "Unable to load PDF", Toast.LENGTH_SHORT).show());
                    } finally {
                        // The finally block clears the slot only if this call is still current, so
                        // a newer request started during the write keeps its own field.
                        runUi(() -> {
                            if (isCurrentPdfCall(sourceCall, action)) clearCall(action);
                        });
                    }
                });
            } else {
                // An unsuccessful or empty response shows a toast and frees the slot.
                PdfReportTransferHelper.closePdfResponseQuietly(response);
                runUi(() -> Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show());
                clearCall(action);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Calls cancelled by a newer request or by onDestroyView end silently.
            if (call.isCanceled() || !isCurrentPdfCall(sourceCall, action)) {
                return;
            }
            PdfReportTransferHelper.logError("credit report pro pdf failure", t);
            clearCall(action);
            runUi(() -> Toast.makeText(requireContext(), "Unable to load PDF", Toast.LENGTH_SHORT).show());
        }
    }
}
