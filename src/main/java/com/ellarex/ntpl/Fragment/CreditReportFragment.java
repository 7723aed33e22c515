/*
 * Shows the user's latest credit check as a dashboard: a score gauge, a quick summary, filterable
 * account cards, and view, download and share actions for the report PDF. It also starts a paid
 * refresh through Razorpay Checkout. onViewCreated binds the views and calls
 * fetchCreditDashboardProfile, whose outcome selects the loading, empty, error or report state.
 * showDashboardReport fills allAccountItems, which applyAccountFilter narrows into the adapter.
 * The three PDF actions share one pattern: one active Retrofit call, a pdfLoading flag for the
 * global loader, file writes on a single background executor, and a return to the main thread
 * through runUi. The refresh runs a profile fetch, order creation and Checkout in order, then
 * waits for a caller to pass the payment result to onPaymentSuccessFromHost or
 * onPaymentErrorFromHost.
 */
package com.ellarex.ntpl.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.ellarex.ntpl.Activity.User_CreditCheckPro;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreditRefreshOrderRequest;
import com.ellarex.ntpl.RequestM.CreditRefreshVerifyAndRefreshRequest;
import com.ellarex.ntpl.ResponseM.CreditRefreshOrderResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.Utils.UserCreditRefreshHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
 * The fragment implements no payment listener of its own. Checkout is opened on requireActivity(),
 * and results come back only when outside code calls the two public FromHost methods. Outside code
 * can call hasPendingRefreshPayment first to learn whether a refresh payment belongs to this
 * fragment.
 */
public class CreditReportFragment extends Fragment {

    private static final String TAG = "CreditReportFragment";
    private static final String TAG_AADHAAR_PRECHECK = "AADHAAR_PRECHECK";
    /**
     * The executor is static and single-threaded, so PDF file writes from every instance run one
     * at a time. A second request's write waits behind the first, and queued work can outlive the
     * fragment's view.
     */
    private static final ExecutorService PDF_IO = Executors.newSingleThreadExecutor();
    /**
     * The handler is bound to the main looper. runUi and the delayed filter bind post through it,
     * so their tasks run on the UI thread whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserSessionManager userSessionManager;
    private String accessToken;
    private ActivityResultLauncher<Intent> creditCheckLauncher;
    private com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter dashboardAdapter;
    /**
     * Used only to turn the profile response back into JSON text for the chunked debug log.
     */
    private final com.google.gson.Gson verifyCheckLogGson = new com.google.gson.Gson();
    /**
     * Holds the full, unfiltered account list from the latest report. Filters rebuild their view
     * from this list without another network call. The empty and error states clear it, so a later
     * filter tap shows no stale accounts.
     */
    private final List<com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem> allAccountItems = new ArrayList<>();
    /**
     * Holds one of "all", "loan" or "credit_card". It is never reset on reload, so a refreshed
     * report keeps the tab the user last picked.
     */
    private String currentAccountFilter = "all";
    /**
     * Null whenever no report PDF can be fetched. The loading, empty and error states set it to
     * null, and each PDF action checks it first.
     */
    private String dashboardPdfAbsoluteUrl;

    private AuthApiInterface authApiInterface;
    private String panNumber = "";
    private String email = "";
    private String aadhaarPhone = "";
    private String mobileNumber = "";
    private String pendingOrderId = "";
    private String currentPaymentId = "";
    private String precheckToken;
    private boolean otpSent;
    private CountDownTimer countDownTimer;


    /**
     * After cancelExclusivePdfFetchState these are all null, and each new action then assigns only
     * its own field. Callbacks compare their call with the field, so a response from a superseded
     * request is discarded.
     */
    private Call<ResponseBody> activePdfDownloadCall;
    private Call<ResponseBody> activePdfViewCall;
    private Call<ResponseBody> activePdfShareCall;
    /**
     * True only while this fragment has shown GlobalLoader for a PDF fetch. showPdfLoader and
     * hidePdfLoader use it to keep each show paired with exactly one hide.
     */
    private boolean pdfLoading;

    private boolean verifyAndCheckInFlight;
    private boolean paymentProcessing;
    private boolean paymentCompleted;
    private String paymentIdConfirmedByVerifyPayment;

    private static final String CREDIT_DASHBOARD = "CREDIT_DASHBOARD";
    private static final String CREDIT_SCORE_UI = "CREDIT_SCORE_UI";

    private View layoutCreditDashboard;
    private com.facebook.shimmer.ShimmerFrameLayout cardCreditLoading;
    private View cardCreditQuickSummary;
    private TextView tvCreditOverviewAccounts;
    private TextView tvCreditOverviewActive;
    private TextView tvCreditOverviewClosed;
    private TextView tvCreditOverviewEnquiry;
    private TextView tvCreditOverviewAge;
    private TextView tvCreditOverviewOutstanding;
    private TextView tvCreditOverviewUtilization;
    private View layoutCreditAccountFilters;
    private View cardCreditFilterLoading;
    private View cardCreditFilteredEmpty;
    private TextView tvCreditFilteredEmpty;
    private View cardCreditEmptyState;
    private View cardCreditErrorState;
    private TextView tvCreditErrorMessage;
    private com.google.android.material.button.MaterialButton btnCreditEmptyCheckNow;
    private com.google.android.material.button.MaterialButton btnCreditRetry;
    private com.google.android.material.button.MaterialButton btnCreditScoreDownload;
    private View btnCreditScoreRefresh;
    private View btnCreditScoreShare;
    private com.google.android.material.button.MaterialButton btnUserFilterAll;
    private com.google.android.material.button.MaterialButton btnUserFilterLoan;
    private com.google.android.material.button.MaterialButton btnUserFilterCreditCard;
    private RecyclerView rvCreditDashboardSections;
    private com.google.android.material.button.MaterialButton btnCreditScoreView;
    private static final String BUNDLE_PAN = "ucc_pan";
    private static final String BUNDLE_EMAIL = "ucc_email";
    private static final String BUNDLE_PHONE_UI = "ucc_phone_ui";
    private static final String BUNDLE_PENDING_ORDER = "ucc_pending_order";
    private static final String DBG_VERIFY = "USER_CREDIT_DEBUG";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate, as AndroidX requires, before the fragment is
        // started. Registering it later, such as in a click handler, would throw.
        creditCheckLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Log.d(CREDIT_DASHBOARD, "credit check activity returned result=" + result.getResultCode());
                    // Every result code, including a cancel, triggers a reload. The dashboard
                    // therefore shows whatever report the check activity left on the server.
                    fetchCreditDashboardProfile(true);
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.ellarex.ntpl.Utils.TopBarUiHelper.bind(view, true);
        userSessionManager = UserSessionManager.getInstance(requireContext());
        // The token is read once per view. Every request in this class builds its "Bearer " header
        // from this cached value, so a token changed later is not used until the view is created
        // again.
        accessToken = userSessionManager.getAccessToken();

        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // The views must be bound before the fetch, because the state methods that the fetch calls
        // touch these fields directly and would throw on null.
        bindDashboardViews(view);
        fetchCreditDashboardProfile(false);
    }

    private void launchCreditCheckFlow() {
        creditCheckLauncher.launch(new Intent(requireContext(), User_CreditCheckPro.class));
    }

    /**
     * Looks up every dashboard view, sets the initial hidden state and wires all click handlers.
     * Only the dashboard layout, the new-check button and the refresh card are null-checked. Any
     * other missing id throws a NullPointerException at its first use below.
     */
    private void bindDashboardViews(@NonNull View view) {
        layoutCreditDashboard = view.findViewById(R.id.layoutCreditDashboard);
        cardCreditLoading = view.findViewById(R.id.cardCreditLoading);
        cardCreditQuickSummary = view.findViewById(R.id.cardCreditQuickSummary);
        tvCreditOverviewAccounts = view.findViewById(R.id.tvCreditOverviewAccounts);
        tvCreditOverviewActive = view.findViewById(R.id.tvCreditOverviewActive);
        tvCreditOverviewClosed = view.findViewById(R.id.tvCreditOverviewClosed);
        tvCreditOverviewEnquiry = view.findViewById(R.id.tvCreditOverviewEnquiry);
        tvCreditOverviewAge = view.findViewById(R.id.tvCreditOverviewAge);
        tvCreditOverviewOutstanding = view.findViewById(R.id.tvCreditOverviewOutstanding);
        tvCreditOverviewUtilization = view.findViewById(R.id.tvCreditOverviewUtilization);
        layoutCreditAccountFilters = view.findViewById(R.id.layoutCreditAccountFilters);
        cardCreditFilterLoading = view.findViewById(R.id.cardCreditFilterLoading);
        cardCreditFilteredEmpty = view.findViewById(R.id.cardCreditFilteredEmpty);
        tvCreditFilteredEmpty = view.findViewById(R.id.tvCreditFilteredEmpty);
        cardCreditEmptyState = view.findViewById(R.id.cardCreditEmptyState);
        cardCreditErrorState = view.findViewById(R.id.cardCreditErrorState);
        tvCreditErrorMessage = view.findViewById(R.id.tvCreditErrorMessage);
        btnCreditEmptyCheckNow = view.findViewById(R.id.btnCreditEmptyCheckNow);
        btnCreditRetry = view.findViewById(R.id.btnCreditRetry);
        btnCreditScoreView = view.findViewById(R.id.btnCreditScoreView);
        btnCreditScoreDownload = view.findViewById(R.id.btnCreditScoreDownload);
        btnCreditScoreRefresh = view.findViewById(R.id.btnCreditScoreRefresh);
        btnCreditScoreShare = view.findViewById(R.id.btnCreditScoreShare);
        btnUserFilterAll = view.findViewById(R.id.btnUserFilterAll);
        btnUserFilterLoan = view.findViewById(R.id.btnUserFilterLoan);
        btnUserFilterCreditCard = view.findViewById(R.id.btnUserFilterCreditCard);
        rvCreditDashboardSections = view.findViewById(R.id.rvCreditDashboardSections);

        if (layoutCreditDashboard != null) {
            layoutCreditDashboard.setVisibility(View.VISIBLE);
        }
        // This must run after rvCreditDashboardSections is assigned, because it finds the cards to
        // hide by the RecyclerView's position among the dashboard's children.
        hideStaticDashboardCards();
        cardCreditQuickSummary.setVisibility(View.GONE);
        layoutCreditAccountFilters.setVisibility(View.GONE);
        cardCreditFilterLoading.setVisibility(View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);

        dashboardAdapter = new com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter();
        rvCreditDashboardSections.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCreditDashboardSections.setAdapter(dashboardAdapter);

        // The view is optional. Its label is overridden only when it is a TextView, and its click
        // is wired only when it exists.
        View newCheckBtn = view.findViewById(R.id.btn_newChcekCredit);
        if (newCheckBtn instanceof TextView) {
            ((TextView) newCheckBtn).setText("Check Credit Score");
        }
        if (newCheckBtn != null) {
            newCheckBtn.setOnClickListener(v -> launchCreditCheckFlow());
        }
        btnCreditEmptyCheckNow.setOnClickListener(v -> launchCreditCheckFlow());
        // Retry and refresh both run a full reload through the same loading, error and report
        // path. Neither one charges or starts a payment.
        btnCreditRetry.setOnClickListener(v -> fetchCreditDashboardProfile(true));
        btnCreditScoreRefresh.setOnClickListener(v -> fetchCreditDashboardProfile(true));
        btnCreditScoreView.setOnClickListener(v -> viewDashboardCreditReportPdf());
        btnCreditScoreDownload.setOnClickListener(v -> downloadDashboardCreditReportPdf());
        btnCreditScoreShare.setOnClickListener(v -> shareDashboardCreditReportPdf());

        // These keys must match the strings that applyAccountFilter, emptyMessageForFilter and
        // applyFilterButtonState compare against. A misspelled key falls through to the "all"
        // behaviour.
        btnUserFilterAll.setOnClickListener(v -> applyAccountFilter("all", true));
        btnUserFilterLoan.setOnClickListener(v -> applyAccountFilter("loan", true));
        btnUserFilterCreditCard.setOnClickListener(v -> applyAccountFilter("credit_card", true));

        com.google.android.material.card.MaterialCardView refreshCard = view.findViewById(R.id.cardCreditRefresh);
        if (refreshCard != null) {
            // The card starts a paid refresh for report type "credit". This is the same type whose
            // latest check the dashboard later reads.
            refreshCard.setOnClickListener(v -> startPaidCreditRefresh("credit"));
        }

        // Sets the placeholder state before any data arrives: a score of 0 with a null date shows
        // "Report not generated yet". The PDF actions start disabled, and the filter buttons are
        // styled for the current key.
        bindDashboardScore(0, null);
        applyDashboardReportActions(false);
        applyFilterButtonState();
    }

    /**
     * This flag is set only once Checkout opens. It makes startPaidCreditRefresh ignore taps while
     * a payment is outstanding.
     */
    private boolean refreshPaymentProcessing;
    /**
     * Holds the order id from createRefreshOrder for the payment currently open. verifyAndRefresh
     * falls back to it when Checkout returns no order id.
     */
    private String pendingRefreshOrderId = "";
    private String pendingRefreshReportType = "";
    /**
     * These profile values come from UserCreditRefreshHelper. They are reused both to prefill
     * Checkout and to build the verify request, and resetRefreshPayment does not clear them.
     */
    private String refreshFullName = "";
    private String refreshEmail = "";
    private String refreshPanCard = "";
    private String refreshAadhaarPhone = "";

    /**
     * This is step one of the refresh chain: fetch profile, create order, open Checkout, then
     * verify. Each callback hides the loader before its isAdded check, so the loader is never left
     * on screen when the fragment has been detached.
     */
    private void startPaidCreditRefresh(@NonNull String reportType) {
        // ensureNetworkAndToken shows its own toast on failure. The processing check returns
        // silently.
        if (!ensureNetworkAndToken() || refreshPaymentProcessing) {
            return;
        }

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        UserCreditRefreshHelper.fetchRefreshProfileFields(
                authApiInterface,
                accessToken,
                new UserCreditRefreshHelper.ProfileFetchCallback() {
                    @Override
                    public void onSuccess(@NonNull UserCreditRefreshHelper.RefreshProfileFields fields) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }

                        if (!isAdded()) {
                            return;
                        }

                        // The fields are stored before the order is created, because
                        // openRefreshRazorpay reads them for the prefill and verifyAndRefresh
                        // sends them to the server.
                        applyRefreshProfileFields(fields);
                        createRefreshOrder(reportType);
                    }

                    @Override
                    public void onMissingFields(@NonNull String message) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }

                        if (!isAdded()) {
                            return;
                        }

                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(@NonNull String message) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }

                        if (!isAdded()) {
                            return;
                        }

                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private void applyRefreshProfileFields(
            @NonNull UserCreditRefreshHelper.RefreshProfileFields fields
    ) {
        refreshFullName = fields.name;
        refreshEmail = fields.email;
        refreshPanCard = fields.panCard;
        refreshAadhaarPhone = fields.aadhaarPhone;
    }

    /**
     * Asks the server for a payment order for the given report type. The order's key id, order id,
     * amount and currency drive the Checkout options.
     */
    private void createRefreshOrder(@NonNull String reportType) {
        String bearerToken = "Bearer " + accessToken;

        CreditRefreshOrderRequest request =
                new CreditRefreshOrderRequest(reportType);

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        authApiInterface.userCreditRefreshCreateOrder(bearerToken, request)
                .enqueue(new Callback<CreditRefreshOrderResponse>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<CreditRefreshOrderResponse> call,
                            @NonNull Response<CreditRefreshOrderResponse> response
                    ) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }

                        if (!isAdded()) {
                            return;
                        }

                        // A non-2xx status or an empty body shows the server's error text, as
                        // extracted by readErrorMessage, and stops before Checkout.
                        if (!response.isSuccessful()
                                || response.body() == null) {

                            Toast.makeText(
                                    requireContext(),
                                    readErrorMessage(response),
                                    Toast.LENGTH_LONG
                            ).show();

                            return;
                        }

                        openRefreshRazorpay(response.body());
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<CreditRefreshOrderResponse> call,
                            @NonNull Throwable throwable
                    ) {
                        if (getActivity() != null) {
                            GlobalLoader.hide(getActivity());
                        }

                        if (!isAdded()) {
                            return;
                        }

                        Toast.makeText(
                                requireContext(),
                                "Unable to start refresh payment",
                                Toast.LENGTH_LONG
                        ).show();
                    }
                });
    }

    /**
     * Records the pending order and report type, marks the payment as processing, and opens
     * Checkout with the server-supplied key and order.
     */
    private void openRefreshRazorpay(
            @NonNull CreditRefreshOrderResponse response
    ) {
        try {
            pendingRefreshReportType = response.getReportType();
            pendingRefreshOrderId = response.getOrderId();
            // This is set before open, so hasPendingRefreshPayment already returns true when a
            // result comes back.
            refreshPaymentProcessing = true;

            Checkout checkout = new Checkout();
            checkout.setKeyID(response.getKeyId());

            JSONObject options = new JSONObject();

            options.put("name", "NTPL");
            options.put("description", "Credit Refresh");
            options.put("order_id", response.getOrderId());
            // An empty or null currency from the server falls back to "INR".
            options.put(
                    "currency",
                    getSafeText(response.getCurrency(), "INR")
            );
            // The amount is passed on exactly as the server returned it, with no unit conversion
            // in this class.
            options.put("amount", response.getAmount());

            JSONObject prefill = new JSONObject();

            prefill.put("name", refreshFullName);
            prefill.put("email", refreshEmail);
            // The contact prefill uses the Aadhaar-linked phone from the refresh profile, not a
            // separately entered number.
            prefill.put("contact", refreshAadhaarPhone);

            options.put("prefill", prefill);

            checkout.open(requireActivity(), options);

        } catch (Exception e) {
            resetRefreshPayment();
            e.printStackTrace();
        }
    }

    /**
     * Both conditions must hold. A processing flag with an empty order id still counts as no
     * pending payment.
     */
    public boolean hasPendingRefreshPayment() {
        return refreshPaymentProcessing
                && !TextUtils.isEmpty(pendingRefreshOrderId);
    }

    /**
     * ignoredOrderId is not read, and the order id comes from paymentData instead. Results that
     * arrive when no refresh is pending return at once, so payments from other flows pass through
     * untouched.
     */
    public void onPaymentSuccessFromHost(
            @NonNull String ignoredOrderId,
            @Nullable PaymentData paymentData
    ) {
        if (!hasPendingRefreshPayment()) {
            return;
        }

        // With no payment data there is nothing to verify, so the state is reset locally and no
        // server call is made.
        if (paymentData == null) {
            resetRefreshPayment();

            Toast.makeText(
                    requireContext(),
                    "Payment data not found",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        verifyAndRefresh(
                paymentData.getOrderId(),
                paymentData.getPaymentId(),
                paymentData.getSignature()
        );
    }

    /**
     * Only the description is used; code and paymentData are ignored. A null or empty description
     * becomes "Payment failed", and the pending state is cleared so another attempt can start.
     */
    public void onPaymentErrorFromHost(
            int code,
            @Nullable String description,
            @Nullable PaymentData paymentData
    ) {
        if (!hasPendingRefreshPayment()) {
            return;
        }

        resetRefreshPayment();

        Toast.makeText(
                requireContext(),
                getSafeText(description, "Payment failed"),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Sends the stored report type, the refresh profile fields and the Razorpay order, payment and
     * signature values in one request, then reloads the dashboard on success.
     */
    private void verifyAndRefresh(
            @Nullable String razorpayOrderId,
            @Nullable String razorpayPaymentId,
            @Nullable String razorpaySignature
    ) {
        // If Checkout returned an empty order id, the id saved from createRefreshOrder is sent
        // instead. The request therefore always carries the order this fragment opened.
        String orderId = TextUtils.isEmpty(razorpayOrderId)
                ? pendingRefreshOrderId
                : razorpayOrderId;

        CreditRefreshVerifyAndRefreshRequest request =
                new CreditRefreshVerifyAndRefreshRequest(
                        pendingRefreshReportType,
                        refreshFullName,
                        refreshEmail,
                        refreshPanCard,
                        refreshAadhaarPhone,
                        orderId,
                        razorpayPaymentId,
                        razorpaySignature
                );

        GlobalLoader.show(requireActivity());

        authApiInterface.userCreditRefreshVerifyAndRefresh(
                        "Bearer " + accessToken,
                        request
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<ResponseBody> call,
                            @NonNull Response<ResponseBody> response
                    ) {
                        GlobalLoader.hide(requireActivity());
                        // The state is reset before the outcome is handled. Success and HTTP
                        // failure alike then leave the fragment ready for a new refresh.
                        resetRefreshPayment();

                        if (response.isSuccessful()) {
                            Toast.makeText(
                                    requireContext(),
                                    "Credit refreshed successfully",
                                    Toast.LENGTH_SHORT
                            ).show();

                            // After a successful refresh the full profile is fetched again, so the
                            // new score, accounts and PDF link appear.
                            fetchCreditDashboardProfile(true);
                        } else {
                            Toast.makeText(
                                    requireContext(),
                                    readErrorMessage(response),
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<ResponseBody> call,
                            @NonNull Throwable throwable
                    ) {
                        GlobalLoader.hide(requireActivity());
                        resetRefreshPayment();

                        Toast.makeText(
                                requireContext(),
                                "Error: " + throwable.getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * Clears only the order-related state. The refresh profile fields stay in place until the next
     * profile fetch overwrites them.
     */
    private void resetRefreshPayment() {
        pendingRefreshReportType = "";
        pendingRefreshOrderId = "";
        refreshPaymentProcessing = false;
    }

    /**
     * Hides every child of the dashboard layout that comes after the RecyclerView. For example,
     * with the RecyclerView at index 4, children 5 and onward become GONE. If the RecyclerView is
     * not a direct child, indexOfChild gives -1 and hiding starts at index 6.
     */
    private void hideStaticDashboardCards() {
        if (!(layoutCreditDashboard instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup parent = (android.view.ViewGroup) layoutCreditDashboard;
        int rvIndex = rvCreditDashboardSections != null
                ? parent.indexOfChild(rvCreditDashboardSections)
                : -1;
        int detailStart = rvIndex >= 0 ? rvIndex + 1 : 6;
        for (int i = detailStart; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is only logged. A missing token or no network shows the dashboard error card
     * instead of a toast. Otherwise the loading state is shown and the profile request is sent.
     */
    private void fetchCreditDashboardProfile(boolean fromManualOrReturn) {
        Log.d(CREDIT_DASHBOARD, "profile refresh start manual_or_return=" + fromManualOrReturn);
        if (TextUtils.isEmpty(accessToken)) {
            showDashboardError("Please login again");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showDashboardError("No internet connection");
            return;
        }

        showDashboardLoading();

        String auth = "Bearer " + accessToken;
        authApiInterface.getUserCreditProfiles(auth).enqueue(
                new Callback<UserCreditProfilesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<UserCreditProfilesResponse> call,
                                           @NonNull Response<UserCreditProfilesResponse> response) {
                        // A callback can arrive after the fragment is detached. Returning here
                        // keeps the requireContext calls further down from throwing.
                        if (!isAdded()) {
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            Log.d(CREDIT_DASHBOARD, "profile api failed HTTP=" + response.code());
                            showDashboardError(readErrorMessage(response));
                            return;
                        }

                        UserCreditProfilesResponse body = response.body();
                        logDashboardLong("profile api response=", verifyCheckLogGson.toJson(body));
                        // Only the first profile and its latest "credit" check are used. A missing
                        // profile, a missing check or a null score all lead to the empty state,
                        // even when other report data is present.
                        UserCreditProfilesResponse.CreditProfileItem profile = body.getFirstProfile();
                        UserCreditProfilesResponse.LatestCheck latest = profile != null
                                ? profile.getLatestCheckForType("credit") : null;
                        if (latest == null || latest.getCibilScore() == null) {
                            Log.d(CREDIT_DASHBOARD, "report availability=false profile_or_latest_check_missing");
                            showDashboardEmpty();
                            return;
                        }

                        showDashboardReport(profile);
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserCreditProfilesResponse> call,
                                          @NonNull Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e(CREDIT_DASHBOARD, "profile api onFailure: " + t.getMessage(), t);
                        showDashboardError("Unable to load credit report");
                    }
                });
    }

    /**
     * Besides showing the shimmer, this hides the whole dashboard layout and clears the PDF URL,
     * so the PDF actions stay disabled until a report arrives.
     */
    private void showDashboardLoading() {
        dashboardPdfAbsoluteUrl = null;
        cardCreditLoading.setVisibility(View.VISIBLE);
        startLoadingSkeletonAnimation();
        layoutCreditDashboard.setVisibility(View.GONE);
        cardCreditQuickSummary.setVisibility(View.GONE);
        layoutCreditAccountFilters.setVisibility(View.GONE);
        cardCreditFilterLoading.setVisibility(View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);
        cardCreditEmptyState.setVisibility(View.GONE);
        cardCreditErrorState.setVisibility(View.GONE);
        rvCreditDashboardSections.setVisibility(View.GONE);
        applyDashboardReportActions(false);
    }

    /**
     * Clears the account list and the adapter and resets the score to 0 with the "not generated"
     * label. The "check now" card is then the only call to action.
     */
    private void showDashboardEmpty() {
        dashboardPdfAbsoluteUrl = null;
        stopLoadingSkeletonAnimation();
        cardCreditLoading.setVisibility(View.GONE);
        layoutCreditDashboard.setVisibility(View.VISIBLE);
        layoutCreditAccountFilters.setVisibility(View.GONE);
        cardCreditFilterLoading.setVisibility(View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);
        cardCreditEmptyState.setVisibility(View.VISIBLE);
        cardCreditErrorState.setVisibility(View.GONE);
        rvCreditDashboardSections.setVisibility(View.GONE);
        allAccountItems.clear();
        if (dashboardAdapter != null) {
            dashboardAdapter.submit(new ArrayList<>());
        }
        bindDashboardScore(0, null);
        applyDashboardReportActions(false);
        Log.d(CREDIT_DASHBOARD, "dashboard empty state shown");
    }

    /**
     * Shows the error card with the given message, or "Unable to load credit report." when the
     * message is null or empty. The account list is cleared, so filters show nothing until a
     * successful reload.
     */
    private void showDashboardError(@Nullable String message) {
        dashboardPdfAbsoluteUrl = null;
        stopLoadingSkeletonAnimation();
        cardCreditLoading.setVisibility(View.GONE);
        layoutCreditDashboard.setVisibility(View.VISIBLE);
        cardCreditQuickSummary.setVisibility(View.GONE);
        layoutCreditAccountFilters.setVisibility(View.GONE);
        cardCreditFilterLoading.setVisibility(View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);
        cardCreditEmptyState.setVisibility(View.GONE);
        cardCreditErrorState.setVisibility(View.VISIBLE);
        rvCreditDashboardSections.setVisibility(View.GONE);
        allAccountItems.clear();
        tvCreditErrorMessage.setText(
                TextUtils.isEmpty(message) ? "Unable to load credit report." : message);
        applyDashboardReportActions(false);
        Log.d(CREDIT_DASHBOARD, "dashboard error state=" + message);
    }

    /**
     * The latest credit check is read again here, and the empty state is used if it has gone.
     * Callers therefore need only pass the profile.
     */
    private void showDashboardReport(@NonNull UserCreditProfilesResponse.CreditProfileItem profile) {
        UserCreditProfilesResponse.LatestCheck latest = profile.getLatestCheckForType("credit");
        if (latest == null) {
            showDashboardEmpty();
            return;
        }

        Integer score = latest.getCibilScore();
        stopLoadingSkeletonAnimation();
        cardCreditLoading.setVisibility(View.GONE);
        layoutCreditDashboard.setVisibility(View.VISIBLE);
        // The quick summary belongs only to the "all" tab, so a reload while on Loan or Credit
        // Card keeps it hidden.
        cardCreditQuickSummary.setVisibility(
                "all".equals(currentAccountFilter) ? View.VISIBLE : View.GONE);
        layoutCreditAccountFilters.setVisibility(View.VISIBLE);
        cardCreditFilterLoading.setVisibility(View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);
        cardCreditEmptyState.setVisibility(View.GONE);
        cardCreditErrorState.setVisibility(View.GONE);
        rvCreditDashboardSections.setVisibility(View.VISIBLE);

        // A null score is drawn as 0, but the caller already sends null scores to the empty state.
        bindDashboardScore(score != null ? score : 0, latest.getCheckedAt());
        // The URL is kept only when has_pdf is exactly TRUE. A null or false flag leaves it null,
        // which disables the actions on the next line.
        dashboardPdfAbsoluteUrl = Boolean.TRUE.equals(latest.getHasPdf())
                ? toAbsoluteUrl(latest.getPdfUrl()) : null;
        applyDashboardReportActions(!TextUtils.isEmpty(dashboardPdfAbsoluteUrl));
        bindQuickSummary(latest);

        allAccountItems.clear();
        allAccountItems.addAll(buildDashboardAccounts(latest));

        // The current tab is applied again without the 180 ms delay, so the cards appear right
        // away after a reload.
        applyAccountFilter(currentAccountFilter, false);
        Log.d(CREDIT_DASHBOARD, "dashboard update score=" + score
                + " has_pdf=" + latest.getHasPdf()
                + " pdf_url=" + dashboardPdfAbsoluteUrl
                + " accounts=" + allAccountItems.size());
    }

    private void startLoadingSkeletonAnimation() {
        if (cardCreditLoading == null) {
            return;
        }
        cardCreditLoading.startShimmer();
    }

    private void stopLoadingSkeletonAnimation() {
        if (cardCreditLoading != null) {
            cardCreditLoading.stopShimmer();
        }
    }

    /**
     * Finds the gauge, status and date views through getView each time, because they are not
     * cached fields. Any view that is missing is skipped. The label and colour come from
     * CreditScoreGaugeView's static mapping for the score.
     */
    private void bindDashboardScore(int score, @Nullable String checkedAt) {
        android.view.View scoreRoot = getView();
        CreditScoreGaugeView gauge = scoreRoot != null
                ? scoreRoot.findViewById(R.id.creditGauge) : null;
        if (gauge != null) {
            gauge.setScore(score);
        }

        String category = CreditScoreGaugeView.labelForScore(score);
        int color = CreditScoreGaugeView.colorForScoreValue(score);

        android.view.View statusRoot = getView();
        TextView tvStatus = statusRoot != null
                ? statusRoot.findViewById(R.id.tvCreditScoreStatus) : null;
        if (tvStatus != null) {
            tvStatus.setText(category);
            tvStatus.setTextColor(color);
        }

        android.view.View updatedRoot = getView();
        TextView tvUpdated = updatedRoot != null
                ? updatedRoot.findViewById(R.id.tvCreditScoreLastUpdated) : null;
        if (tvUpdated != null) {
            // checkedAt is shown as the server sent it. An empty value shows the "Report not
            // generated yet" text instead.
            tvUpdated.setText(!TextUtils.isEmpty(checkedAt)
                    ? "Last Updated on " + checkedAt
                    : "Report not generated yet");
        }

        Log.d(CREDIT_DASHBOARD, "score section score=" + score
                + " category=" + category
                + " checked_at=" + checkedAt);
    }

    /**
     * Enables or dims only the view, download and share buttons, at 45% alpha when disabled. The
     * refresh button is not touched and stays tappable.
     */
    private void applyDashboardReportActions(boolean enabled) {
        btnCreditScoreView.setEnabled(enabled);
        btnCreditScoreDownload.setEnabled(enabled);
        btnCreditScoreShare.setEnabled(enabled);
        float alpha = enabled ? 1f : 0.45f;
        btnCreditScoreView.setAlpha(alpha);
        btnCreditScoreDownload.setAlpha(alpha);
        btnCreditScoreShare.setAlpha(enabled ? 1f : 0.45f);
    }

    /**
     * Walks the report JSON along CAIS_Account, CAIS_Summary, then Credit_Account and
     * Total_Outstanding_Balance. Any missing level yields null, jsonText then returns "", and
     * emptyDash shows "—". For example, Outstanding_Balance_All "125000" becomes "₹125000".
     */
    private void bindQuickSummary(@NonNull UserCreditProfilesResponse.LatestCheck latest) {
        com.google.gson.JsonObject caisAccount = jsonObject(latest.getReportJsonObject(), "CAIS_Account");
        com.google.gson.JsonObject summary = jsonObject(caisAccount, "CAIS_Summary");
        com.google.gson.JsonObject creditAccount = jsonObject(summary, "Credit_Account");
        com.google.gson.JsonObject outstanding = jsonObject(summary, "Total_Outstanding_Balance");

        tvCreditOverviewAccounts.setText(emptyDash(jsonText(creditAccount, "CreditAccountTotal")));
        // The API's active-account count wins over the report JSON whenever it is non-null, even
        // when it is 0.
        tvCreditOverviewActive.setText(emptyDash(valueOrJson(latest.getActiveAccounts(), creditAccount, "CreditAccountActive")));
        tvCreditOverviewClosed.setText(emptyDash(jsonText(creditAccount, "CreditAccountClosed")));
        tvCreditOverviewEnquiry.setText(emptyDash(valueOf(latest.getEnquiries())));
        // Credit age is compacted, so "5 Yrs 3 Mos" becomes "5Y3M".
        tvCreditOverviewAge.setText(emptyDash(shortCreditAge(latest.getCreditAge())));
        tvCreditOverviewOutstanding.setText(emptyDash(formatMoneyCompact(
                jsonText(outstanding, "Outstanding_Balance_All"))));
        // Utilization takes the unsecured percentage and falls back to the secured one only when
        // that is empty. A value of "42" becomes "42%".
        tvCreditOverviewUtilization.setText(emptyDash(percentText(firstNonEmpty(
                jsonText(outstanding, "Outstanding_Balance_UnSecured_Percentage"),
                jsonText(outstanding, "Outstanding_Balance_Secured_Percentage")))));
    }

    /**
     * Builds one card per account detail, in report order. An account counts as Closed when
     * Date_Closed has any text, and as Active otherwise. The limit prefers
     * Highest_Credit_or_Original_Loan_Amount and falls back to Credit_Limit_Amount.
     */
    @NonNull
    private List<com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem> buildDashboardAccounts(
            @NonNull UserCreditProfilesResponse.LatestCheck latest
    ) {
        Log.d(CREDIT_DASHBOARD, "account card parsing started");
        List<com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem> items = new ArrayList<>();
        com.google.gson.JsonObject caisAccount = jsonObject(latest.getReportJsonObject(), "CAIS_Account");
        for (com.google.gson.JsonObject detail : accountDetailsList(caisAccount)) {
            String accountTypeCode = jsonText(detail, "Account_Type");
            // The same boolean sets both the card label and the item's creditCard flag. It is the
            // only thing the Loan and Credit Card filters look at.
            boolean creditCard = isCreditCardAccount(accountTypeCode);
            String type = creditCard ? "Credit Card" : accountTypeLabel(accountTypeCode);
            String status = TextUtils.isEmpty(jsonText(detail, "Date_Closed")) ? "Active" : "Closed";
            String creditLimit = firstNonEmpty(
                    jsonText(detail, "Highest_Credit_or_Original_Loan_Amount"),
                    jsonText(detail, "Credit_Limit_Amount"));
            items.add(new com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem(
                    type,
                    status,
                    jsonText(detail, "Subscriber_Name"),
                    jsonText(detail, "Account_Number"),
                    formatBureauDate(jsonText(detail, "Open_Date")),
                    creditLimit,
                    jsonText(detail, "Current_Balance"),
                    creditCard));
        }
        Log.d(CREDIT_DASHBOARD, "account card parsing completed count=" + items.size());
        return items;
    }

    /**
     * Stores the key first, so a delayed bind for an older key can detect that it is stale.
     * "credit_card" keeps only card items, "loan" keeps only non-card items, and "all" or any
     * other key keeps everything.
     */
    private void applyAccountFilter(@NonNull String filterKey, boolean animateTransition) {
        currentAccountFilter = filterKey;
        cardCreditQuickSummary.setVisibility("all".equals(filterKey)
                ? View.VISIBLE : View.GONE);
        cardCreditFilteredEmpty.setVisibility(View.GONE);
        rvCreditDashboardSections.setVisibility(View.GONE);

        List<com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem> filtered = new ArrayList<>();
        for (com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem item : allAccountItems) {
            if ("credit_card".equals(filterKey) && !item.creditCard) {
                continue;
            }
            if ("loan".equals(filterKey) && item.creditCard) {
                continue;
            }
            filtered.add(item);
        }
        applyFilterButtonState();

        if (animateTransition) {
            cardCreditFilterLoading.setVisibility(View.VISIBLE);
            // The 180 ms delay only shows the filter spinner briefly. The runnable checks isAdded
            // because the static handler can run it after the fragment is gone.
            MAIN.postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                bindFilteredAccounts(filterKey, filtered);
            }, 180L);
        } else {
            bindFilteredAccounts(filterKey, filtered);
        }
        Log.d(CREDIT_DASHBOARD, "filter applied=" + filterKey + " result_count=" + filtered.size());
    }

    /**
     * If the user switches tabs within the delay, the older post returns here. For example, after
     * tapping Loan and then Credit Card quickly, Loan's bind sees "credit_card" as the current key
     * and does nothing.
     */
    private void bindFilteredAccounts(
            @NonNull String filterKey,
            @NonNull List<com.ellarex.ntpl.Adapter.UserCreditDashboardAdapter.AccountItem> filtered
    ) {
        if (!filterKey.equals(currentAccountFilter)) {
            return;
        }
        cardCreditFilterLoading.setVisibility(View.GONE);
        dashboardAdapter.submit(filtered);
        // An empty result swaps the list for the filtered-empty card, with text chosen by the
        // filter key.
        if (filtered.isEmpty()) {
            rvCreditDashboardSections.setVisibility(View.GONE);
            cardCreditFilteredEmpty.setVisibility(View.VISIBLE);
            tvCreditFilteredEmpty.setText(emptyMessageForFilter(filterKey));
        } else {
            cardCreditFilteredEmpty.setVisibility(View.GONE);
            rvCreditDashboardSections.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private static String emptyMessageForFilter(@NonNull String filterKey) {
        if ("credit_card".equals(filterKey)) {
            return "No credit card accounts found";
        }
        if ("loan".equals(filterKey)) {
            return "No loan accounts found";
        }
        return "No accounts found";
    }

    private void applyFilterButtonState() {
        applyFilterStyle(btnUserFilterAll, "all".equals(currentAccountFilter));
        applyFilterStyle(btnUserFilterLoan, "loan".equals(currentAccountFilter));
        applyFilterStyle(btnUserFilterCreditCard, "credit_card".equals(currentAccountFilter));
    }

    /**
     * Returns early when the fragment has no context, because getResources would throw when
     * detached. A selected button gets the accent text, accent stroke and light accent fill, and
     * an unselected one gets secondary text, a disabled-colour stroke and a transparent fill.
     */
    private void applyFilterStyle(@Nullable com.google.android.material.button.MaterialButton button,
                                  boolean selected) {
        if (button == null || getContext() == null) {
            return;
        }
        int selectedColor = getResources().getColor(R.color.accent);
        int normalText = getResources().getColor(R.color.text_secondary);
        button.setTextColor(selected ? selectedColor : normalText);
        button.setStrokeColor(android.content.res.ColorStateList.valueOf(
                selected ? selectedColor : getResources().getColor(R.color.text_disabled)));
        button.setBackgroundTintList(selected
                ? android.content.res.ColorStateList.valueOf(getResources().getColor(R.color.accent_light))
                : android.content.res.ColorStateList.valueOf(android.graphics.Color.TRANSPARENT));
    }

    /**
     * A null parent, a missing key or a non-object value all return null. This lets callers chain
     * lookups without checking each level.
     */
    private static com.google.gson.JsonObject jsonObject(
            @Nullable com.google.gson.JsonObject parent,
            @NonNull String key
    ) {
        if (parent == null) {
            return null;
        }
        com.google.gson.JsonElement element = parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Accepts CAIS_Account_DETAILS either as an array, taking its first element only when that
     * element is an object, or as a single object. Any other shape returns null.
     */
    private static com.google.gson.JsonObject firstAccountDetail(
            @Nullable com.google.gson.JsonObject caisAccount
    ) {
        if (caisAccount == null) {
            return null;
        }
        com.google.gson.JsonElement details = caisAccount.get("CAIS_Account_DETAILS");
        if (details != null && details.isJsonArray() && details.getAsJsonArray().size() > 0
                && details.getAsJsonArray().get(0).isJsonObject()) {
            return details.getAsJsonArray().get(0).getAsJsonObject();
        }
        if (details != null && details.isJsonObject()) {
            return details.getAsJsonObject();
        }
        return null;
    }

    /**
     * The report may hold the details as an array or as a single object, and both become a list.
     * Non-object array entries are skipped, and any other shape gives an empty list.
     */
    @NonNull
    private static List<com.google.gson.JsonObject> accountDetailsList(
            @Nullable com.google.gson.JsonObject caisAccount
    ) {
        List<com.google.gson.JsonObject> list = new ArrayList<>();
        if (caisAccount == null) {
            return list;
        }
        com.google.gson.JsonElement details = caisAccount.get("CAIS_Account_DETAILS");
        if (details != null && details.isJsonArray()) {
            for (com.google.gson.JsonElement item : details.getAsJsonArray()) {
                if (item != null && item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        } else if (details != null && details.isJsonObject()) {
            list.add(details.getAsJsonObject());
        }
        return list;
    }

    /** Bureau Account_Type codes treated as credit card accounts. */
    private static boolean isCreditCardAccount(@Nullable String accountTypeCode) {
        // The code is trimmed before matching, so " 10 " matches "10". Null or empty input is
        // never a card.
        if (TextUtils.isEmpty(accountTypeCode)) {
            return false;
        }
        String code = accountTypeCode.trim();
        return "10".equals(code) || "31".equals(code)
                || "35".equals(code) || "36".equals(code);
    }

    /**
     * Empty and unrecognised codes are labelled "Loan". Because isCreditCardAccount decides the
     * filter, any code outside its four values is grouped under Loan.
     */
    @NonNull
    private static String accountTypeLabel(@Nullable String accountTypeCode) {
        if (TextUtils.isEmpty(accountTypeCode)) {
            return "Loan";
        }
        String code = accountTypeCode.trim();
        if ("05".equals(code)) {
            return "Personal Loan";
        }
        if ("06".equals(code)) {
            return "Consumer Loan";
        }
        if ("69".equals(code)) {
            return "Short Term Loan";
        }
        if (isCreditCardAccount(code)) {
            return "Credit Card";
        }
        return "Loan";
    }

    @NonNull
    private static String shortCreditAge(@Nullable String creditAge) {
        if (TextUtils.isEmpty(creditAge)) {
            return "";
        }
        return creditAge.replace("Yrs", "Y").replace("Mos", "M").replace(" ", "");
    }

    @NonNull
    private static String emptyDash(@Nullable String value) {
        // Null and empty values both become an em dash, so the summary tiles never render blank.
        return TextUtils.isEmpty(value) ? "—" : value;
    }

    /**
     * Adds the rupee sign only if it is missing and does no grouping or rounding. "5000" becomes
     * "₹5000", and "₹5000" stays as it is.
     */
    private static String formatMoneyCompact(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.startsWith("₹")) {
            return trimmed;
        }
        return "₹" + trimmed;
    }

    /**
     * Appends "%" only when absent, so "37.5" becomes "37.5%" and "37.5%" is unchanged.
     */
    private static String percentText(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.endsWith("%")) {
            return trimmed;
        }
        return trimmed + "%";
    }

    /**
     * Never returns null. A missing object, a missing key or a JSON null gives "". Primitives use
     * their string form, so the number 750 gives "750", while nested objects or arrays give their
     * JSON text. The result is trimmed.
     */
    @NonNull
    private static String jsonText(@Nullable com.google.gson.JsonObject obj, @NonNull String key) {
        if (obj == null) {
            return "";
        }
        com.google.gson.JsonElement el = obj.get(key);
        if (el == null || el.isJsonNull()) {
            return "";
        }
        try {
            String raw = el.isJsonPrimitive() ? el.getAsString() : el.toString();
            return raw != null ? raw.trim() : "";
        } catch (Exception ignored) {
            return "";
        }
    }

    @NonNull
    private static String valueOf(@Nullable Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The API value wins whenever it is non-null, so 0 from the API shows "0" and the report JSON
     * is not consulted.
     */
    @NonNull
    private static String valueOrJson(@Nullable Object apiValue,
                                      @Nullable com.google.gson.JsonObject obj,
                                      @NonNull String key) {
        if (apiValue != null) {
            return String.valueOf(apiValue);
        }
        return jsonText(obj, key);
    }

    /**
     * The first argument is returned whenever it has any text, even if the second is also set. Two
     * empty values give "", which then shows as an em dash.
     */
    @NonNull
    private static String firstNonEmpty(@Nullable String first, @Nullable String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        return "";
    }

    /**
     * Treats exactly eight digits as year, month, day, so "20190415" becomes "15 Apr, 2019". Other
     * strings are returned trimmed and unchanged. Ranges are not checked: "20191345" becomes "45
     * 13, 2019", because monthName passes unknown months through.
     */
    @NonNull
    private static String formatBureauDate(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String value = raw.trim();
        if (value.length() == 8 && value.matches("\\d{8}")) {
            String year = value.substring(0, 4);
            String month = value.substring(4, 6);
            String day = value.substring(6, 8);
            return day + " " + monthName(month) + ", " + year;
        }
        return value;
    }

    @NonNull
    private static String monthName(@NonNull String mm) {
        switch (mm) {
            case "01": return "Jan";
            case "02": return "Feb";
            case "03": return "Mar";
            case "04": return "Apr";
            case "05": return "May";
            case "06": return "Jun";
            case "07": return "Jul";
            case "08": return "Aug";
            case "09": return "Sep";
            case "10": return "Oct";
            case "11": return "Nov";
            case "12": return "Dec";
            default: return mm;
        }
    }

    /**
     * An http or https URL is returned trimmed. A relative path is joined to the fixed base with
     * exactly one slash at the join. For example, "/reports/a.pdf" drops its leading slash because
     * the base already ends with one.
     */
    @Nullable
    private String toAbsoluteUrl(@Nullable String pdfUrl) {
        if (TextUtils.isEmpty(pdfUrl)) {
            return null;
        }
        String trimmed = pdfUrl.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed;
        }
        String base = "https://app.example/";
        if (base.endsWith("/") && trimmed.startsWith("/")) {
            return base + trimmed.substring(1);
        }
        if (!base.endsWith("/") && !trimmed.startsWith("/")) {
            return base + "/" + trimmed;
        }
        return base + trimmed;
    }

    /**
     * Logcat cuts off very long lines, so text over 3500 characters is logged in ranged chunks. An
     * 8000-character body logs as [0-3500], [3500-7000] and [7000-8000].
     */
    private static void logDashboardLong(@NonNull String tag, @Nullable String value) {
        if (value == null) {
            Log.d(CREDIT_DASHBOARD, tag + "null");
            return;
        }
        final int chunkSize = 3500;
        if (value.length() <= chunkSize) {
            Log.d(CREDIT_DASHBOARD, tag + value);
            return;
        }
        for (int off = 0; off < value.length(); off += chunkSize) {
            int end = Math.min(value.length(), off + chunkSize);
            Log.d(CREDIT_DASHBOARD, tag + "[" + off + "-" + end + "]="
                    + value.substring(off, end));
        }
    }

    // ── Dashboard action buttons ─────────────────────────────────

    private void viewDashboardCreditReportPdf() {
        if (TextUtils.isEmpty(dashboardPdfAbsoluteUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }

        File cacheFile = new File(requireContext().getCacheDir(),
                "credit_dashboard_view_" + System.currentTimeMillis() + ".pdf");
        PdfReportTransferHelper.logApiUrl("credit dashboard view", dashboardPdfAbsoluteUrl);
        // Any other PDF fetch is cancelled first, so only one runs and the loader is shown just
        // once.
        cancelExclusivePdfFetchState();
        showPdfLoader();

        String bearer = "Bearer " + accessToken;
        activePdfViewCall = authApiInterface.downloadAuthenticatedPdfByUrl(
                dashboardPdfAbsoluteUrl, bearer);
        activePdfViewCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                // A response for a call that is no longer active is closed to free the connection
                // and otherwise ignored.
                if (call != activePdfViewCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    runUi(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        Toast.makeText(requireContext(),
                                R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                ResponseBody body = response.body();
                // The body is streamed to disk on PDF_IO, not on the callback thread. Every UI
                // step afterwards goes through runUi.
                PDF_IO.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, cacheFile);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("credit dashboard view cache write", e);
                        runUi(() -> {
                            hidePdfLoader();
                            activePdfViewCall = null;
                            Toast.makeText(requireContext(),
                                    R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                        });
                        return;
                    }
                    runUi(() -> {
                        hidePdfLoader();
                        activePdfViewCall = null;
                        boolean opened = PdfReportTransferHelper.openPdfViewer(requireContext(), cacheFile, true);
                        PdfReportTransferHelper.logIntentResult(opened);
                        if (!opened) {
                            Toast.makeText(requireContext(),
                                    R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A cancelled call was replaced by a newer action or stopped by onDestroyView, so
                // it shows no error.
                if (call.isCanceled() || call != activePdfViewCall) {
                    return;
                }
                PdfReportTransferHelper.logError("credit dashboard view onFailure", t);
                runUi(() -> {
                    hidePdfLoader();
                    activePdfViewCall = null;
                    Toast.makeText(requireContext(),
                            R.string.user_credit_pdf_view_failed, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Saves the PDF where the user can find it: through MediaStore on Android 10 and later, to the
     * public Downloads folder before that, and to an app-specific folder if both fail. A
     * downloaded-PDF notification is then recorded.
     */
    private void downloadDashboardCreditReportPdf() {
        if (TextUtils.isEmpty(dashboardPdfAbsoluteUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }

        // The application context and the external directory are taken now, on the main thread.
        // The background save then does not need requireContext, which would throw after detach.
        Context appContext = requireContext().getApplicationContext();
        // The id is the clock modulo 100000, giving 0 to 99999. A clock ending in ...123456789 ms
        // gives 56789. It names the temp and backup files, and the saved names add the full
        // millisecond time.
        int requestId = (int) (System.currentTimeMillis() % 100000L);
        File tempFile = new File(requireContext().getCacheDir(),
                "credit_dashboard_download_" + requestId + ".pdf");
        File externalDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        PdfReportTransferHelper.logApiUrl("credit dashboard download", dashboardPdfAbsoluteUrl);
        cancelExclusivePdfFetchState();
        showPdfLoader();
        Toast.makeText(requireContext(), "Downloading PDF…", Toast.LENGTH_SHORT).show();

        String bearer = "Bearer " + accessToken;
        activePdfDownloadCall = authApiInterface.downloadAuthenticatedPdfByUrl(
                dashboardPdfAbsoluteUrl, bearer);
        activePdfDownloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (call != activePdfDownloadCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    runUi(() -> {
                        hidePdfLoader();
                        Toast.makeText(requireContext(),
                                "Download failed: " + response.code(), Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                ResponseBody body = response.body();
                PDF_IO.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, tempFile);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("credit dashboard PDF temp write", e);
                        runUi(() -> {
                            hidePdfLoader();
                            Toast.makeText(requireContext(),
                                    "Failed to save PDF", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }

                    Uri publicUri = null;
                    File publicFile = null;
                    try {
                        // Android Q and later use MediaStore's Downloads collection, and older
                        // versions write the file directly. Any exception is logged and left to
                        // the fallback below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            publicUri = saveToMediaStore(appContext, tempFile, requestId);
                        } else {
                            publicFile = saveToLegacyDownloads(appContext, tempFile, requestId);
                        }
                    } catch (Exception e) {
                        Log.e(CREDIT_DASHBOARD, "dashboard pdf public save: " + e.getMessage());
                    }

                    // The fallback runs only when neither a URI nor an existing file was produced.
                    // It copies into the app's own Downloads directory, or into the cache
                    // directory when that is unavailable.
                    if (publicUri == null && (publicFile == null || !publicFile.exists())) {
                        File backup = new File(externalDir != null ? externalDir : appContext.getCacheDir(),
                                "user_credit_report_" + requestId + ".pdf");
                        try {
                            copyFile(tempFile, backup);
                            publicFile = backup;
                        } catch (IOException ignored) {
                            publicFile = null;
                        }
                    }

                    // A MediaStore URI counts as saved on its own. A file counts only when it
                    // exists and is not empty.
                    final boolean saved = publicUri != null
                            || (publicFile != null && publicFile.exists() && publicFile.length() > 0);
                    // A file path is preferred over the URI as the location recorded in the
                    // download notification.
                    final String savedLocation = publicFile != null && publicFile.exists()
                            ? publicFile.getAbsolutePath()
                            : publicUri != null ? publicUri.toString() : null;

                    runUi(() -> {
                        hidePdfLoader();
                        if (saved) {
                            if (savedLocation != null) {
                                com.ellarex.ntpl.Utils.DownloadNotificationStore
                                        .addDownloadedPdfNotification(
                                                requireContext(),
                                                "Credit Report",
                                                savedLocation);
                                android.view.View root = getView();
                                if (root != null) {
                                    com.ellarex.ntpl.Utils.TopBarUiHelper.refreshNotificationBadge(root);
                                }
                            }
                            Toast.makeText(requireContext(),
                                    "PDF saved. Check Downloads or Files.",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(requireContext(),
                                    "Could not save PDF.", Toast.LENGTH_LONG).show();
                        }
                        // The temp copy is deleted on the main thread after the user is told the
                        // outcome, whether or not the save succeeded.
                        if (tempFile.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            tempFile.delete();
                        }
                    });
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (call.isCanceled() || call != activePdfDownloadCall) {
                    return;
                }
                PdfReportTransferHelper.logError("credit dashboard download onFailure", t);
                runUi(() -> {
                    hidePdfLoader();
                    Toast.makeText(requireContext(),
                            "Download failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Follows the same fetch-and-cache steps as the view action, but ends by offering the cached
     * file to other apps through the system chooser.
     */
    private void shareDashboardCreditReportPdf() {
        if (TextUtils.isEmpty(dashboardPdfAbsoluteUrl)) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ensureNetworkAndToken()) {
            return;
        }

        File shareFile = new File(requireContext().getCacheDir(),
                "credit_dashboard_share_" + System.currentTimeMillis() + ".pdf");
        PdfReportTransferHelper.logApiUrl("credit dashboard share", dashboardPdfAbsoluteUrl);
        cancelExclusivePdfFetchState();
        showPdfLoader();

        String bearer = "Bearer " + accessToken;
        activePdfShareCall = authApiInterface.downloadAuthenticatedPdfByUrl(
                dashboardPdfAbsoluteUrl, bearer);
        activePdfShareCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (call != activePdfShareCall) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    runUi(() -> {
                        hidePdfLoader();
                        activePdfShareCall = null;
                        Toast.makeText(requireContext(),
                                "Unable to share PDF", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                ResponseBody body = response.body();
                PDF_IO.execute(() -> {
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, shareFile);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("credit dashboard share cache write", e);
                        runUi(() -> {
                            hidePdfLoader();
                            activePdfShareCall = null;
                            Toast.makeText(requireContext(),
                                    "Unable to share PDF", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    runUi(() -> {
                        hidePdfLoader();
                        activePdfShareCall = null;
                        sharePdfFile(shareFile);
                    });
                });
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (call.isCanceled() || call != activePdfShareCall) {
                    return;
                }
                PdfReportTransferHelper.logError("credit dashboard share onFailure", t);
                runUi(() -> {
                    hidePdfLoader();
                    activePdfShareCall = null;
                    Toast.makeText(requireContext(),
                            "Unable to share PDF", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * An empty or missing file is refused. The FileProvider authority is the package name plus
     * ".fileprovider", so it must match a provider declared for the app. The read-permission flag
     * lets the receiving app open the content URI.
     */
    private void sharePdfFile(@NonNull File pdfFile) {
        if (!pdfFile.exists() || pdfFile.length() == 0) {
            Toast.makeText(requireContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = androidx.core.content.FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().getPackageName() + ".fileprovider",
                    pdfFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Credit Report"));
        } catch (Exception e) {
            Log.e(CREDIT_DASHBOARD, "share pdf: " + e.getMessage(), e);
            Toast.makeText(requireContext(), "Unable to share PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the gauge and status like bindDashboardScore, but labels the update with today's
     * device date in "dd MMM" form. It also replaces the refresh, download and share click
     * handlers with "coming soon" toasts.
     */
    private void bindCreditScoreCard(@NonNull View root, int score) {
        CreditScoreGaugeView gauge = root.findViewById(R.id.creditGauge);
        if (gauge != null) {
            gauge.setScore(score);
        }

        String category = CreditScoreGaugeView.labelForScore(score);
        int color = CreditScoreGaugeView.colorForScoreValue(score);

        String lastUpdated = new SimpleDateFormat("dd MMM", Locale.getDefault())
                .format(new Date());
        String lastUpdatedLabel = "Last Updated on " + lastUpdated;

        TextView tvStatus = root.findViewById(R.id.tvCreditScoreStatus);
        if (tvStatus != null) {
            tvStatus.setText(category);
            tvStatus.setTextColor(color);
        }

        TextView tvUpdated = root.findViewById(R.id.tvCreditScoreLastUpdated);
        if (tvUpdated != null) {
            tvUpdated.setText(lastUpdatedLabel);
        }

        View btnRefresh = root.findViewById(R.id.btnCreditScoreRefresh);
        if (btnRefresh != null) {
            btnRefresh.setOnClickListener(v ->
                    Toast.makeText(requireContext(),
                            R.string.credit_score_refresh_coming_soon,
                            Toast.LENGTH_SHORT).show());
        }
        View btnDownload = root.findViewById(R.id.btnCreditScoreDownload);
        if (btnDownload != null) {
            btnDownload.setOnClickListener(v ->
                    Toast.makeText(requireContext(),
                            R.string.credit_score_report_coming_soon,
                            Toast.LENGTH_SHORT).show());
        }
        View btnShare = root.findViewById(R.id.btnCreditScoreShare);
        if (btnShare != null) {
            btnShare.setOnClickListener(v ->
                    Toast.makeText(requireContext(),
                            R.string.credit_score_report_coming_soon,
                            Toast.LENGTH_SHORT).show());
        }

        Log.d("CREDIT_SCORE_UI", "raw score=" + score
                + ", score label=" + category
                + ", last updated date=" + lastUpdated);
    }

    /**
     * Holds the pieces extracted by parsePdfUrl: the numeric report id from the path and three
     * query values.
     */
    private static final class ParsedPdf {
        final int reportId;
        final String vendorId;
        final String userId;
        final String token;

        ParsedPdf(int reportId, String vendorId, String userId, String token) {
            this.reportId = reportId;
            this.vendorId = vendorId;
            this.userId = userId;
            this.token = token;
        }
    }

    /**
     * Takes the number after "report-pdf/" in the path, ignoring case, plus the vendor_id, user_id
     * and token query values. For example, path "/api/report-pdf/42" with query "token=t" gives
     * report id 42. A missing token returns null, while a missing vendor or user stays null. An id
     * too large for an int is caught and gives null.
     */
    @Nullable
    private ParsedPdf parsePdfUrl(@Nullable String pdfUrl) {
        if (TextUtils.isEmpty(pdfUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(pdfUrl.trim());
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            Matcher matcher = Pattern.compile("report-pdf/(\\d+)", Pattern.CASE_INSENSITIVE)
                    .matcher(path);
            if (!matcher.find()) {
                return null;
            }
            int reportId = Integer.parseInt(matcher.group(1));
            String vendor = uri.getQueryParameter("vendor_id");
            String user = uri.getQueryParameter("user_id");
            String token = uri.getQueryParameter("token");
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            return new ParsedPdf(reportId, vendor, user, token);
        } catch (Exception e) {
            Log.e(TAG, "parsePdfUrl: " + e.getMessage());
            return null;
        }
    }

    /**
     * Cancels all three PDF calls and sets them to null, so any later callback fails its identity
     * check. It also hides the loader if this fragment had shown it.
     */
    private void cancelExclusivePdfFetchState() {
        if (activePdfDownloadCall != null && !activePdfDownloadCall.isCanceled()) {
            activePdfDownloadCall.cancel();
        }
        activePdfDownloadCall = null;
        if (activePdfViewCall != null && !activePdfViewCall.isCanceled()) {
            activePdfViewCall.cancel();
        }
        activePdfViewCall = null;
        if (activePdfShareCall != null && !activePdfShareCall.isCanceled()) {
            activePdfShareCall.cancel();
        }
        activePdfShareCall = null;
        if (pdfLoading && getActivity() != null) {
            GlobalLoader.hide(requireActivity());
        }
        pdfLoading = false;
    }

    /**
     * Inserts a Downloads row on the primary external volume, named with the request id and the
     * current millis, then copies the temp file into it. If opening or writing the stream fails,
     * the row is deleted before the exception is rethrown, so no empty entry is left behind.
     */
    private android.net.Uri saveToMediaStore(@NonNull Context context,
                                             @NonNull File tempFile,
                                             int requestId) throws IOException {
        android.content.ContentResolver resolver = context.getContentResolver();
        String displayName = "UserCredit_" + requestId + "_" + System.currentTimeMillis() + ".pdf";
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS);
        Uri uri = resolver.insert(
                android.provider.MediaStore.Downloads.getContentUri("external_primary"), values);
        if (uri == null) {
            throw new IOException("insert failed");
        }
        try (InputStream in = new FileInputStream(tempFile);
             OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                resolver.delete(uri, null, null);
                throw new IOException("stream null");
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return uri;
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
    }

    /**
     * Used only below Android Q, where writing to the public Downloads folder needs the legacy
     * storage permission. Any thrown IOException sends the caller to the app-specific fallback.
     */
    private File saveToLegacyDownloads(@NonNull Context context,
                                       @NonNull File tempFile,
                                       int requestId) throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        if (downloads == null) {
            throw new IOException("no downloads");
        }
        if (!downloads.exists() && !downloads.mkdirs()) {
            throw new IOException("mkdir");
        }
        File target = new File(downloads,
                "UserCredit_" + requestId + "_" + System.currentTimeMillis() + ".pdf");
        copyFile(tempFile, target);
        return target;
    }

    /**
     * Copies in 8 KiB blocks and overwrites dest if it exists. Both streams are closed by
     * try-with-resources, even when the copy fails.
     */
    private void copyFile(@NonNull File source, @NonNull File dest) throws IOException {
        try (InputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    @NonNull
    private static String textOf(@NonNull TextInputEditText field) {
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    /**
     * Keeps only digits, then the last ten if there are at least ten. For example, "(00)
     * 12345-67890" gives twelve digits and becomes "1234567890". Shorter inputs are returned with
     * all their digits, and null gives "".
     */
    @NonNull
    private static String normalizePhoneDigits(@Nullable String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() >= 10) {
            return digits.substring(digits.length() - 10);
        }
        return digits;
    }

    /**
     * Used by the user-triggered actions, so a failure shows a short toast rather than replacing
     * the dashboard with the error card.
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

    private void cancelPdfCall() {
        cancelExclusivePdfFetchState();
    }

    /**
     * Repeated calls show the loader once. pdfLoading is set even when no activity is attached, so
     * the matching hide later clears the flag without touching GlobalLoader.
     */
    private void showPdfLoader() {
        if (!pdfLoading) {
            pdfLoading = true;
            if (getActivity() != null) {
                GlobalLoader.show(requireActivity());
            }
        }
    }

    private void hidePdfLoader() {
        if (pdfLoading) {
            pdfLoading = false;
            if (getActivity() != null) {
                GlobalLoader.hide(requireActivity());
            }
        }
    }

    /**
     * Posts to the main thread and drops the task if the fragment has been detached by then. Tasks
     * can therefore call requireContext safely.
     */
    private void runUi(@NonNull Runnable task) {
        MAIN.post(() -> {
            if (isAdded()) {
                task.run();
            }
        });
    }

    /**
     * An error body can be read only once. readErrorMessage is its only reader, and any read
     * failure gives null.
     */
    @Nullable
    private static String readErrorBody(@NonNull Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            return errorBody.string();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Prefers a top-level "message". Otherwise it takes the first key of an "errors" object and
     * returns that key's first array element or its plain string. For example,
     * {"errors":{"pan":["Invalid PAN"]}} gives "Invalid PAN". Non-JSON text, an empty body or an
     * unfamiliar shape gives "Request failed".
     */
    @NonNull
    private static String readErrorMessage(@NonNull Response<?> response) {
        String raw = readErrorBody(response);
        if (TextUtils.isEmpty(raw)) {
            return "Request failed";
        }
        try {
            JSONObject json = new JSONObject(raw);
            if (json.has("message")) {
                return json.optString("message", "Request failed");
            }
            if (json.has("errors")) {
                Object errorsObj = json.get("errors");
                if (errorsObj instanceof JSONObject) {
                    JSONObject errors = (JSONObject) errorsObj;
                    JSONArray names = errors.names();
                    if (names != null && names.length() > 0) {
                        String key = names.optString(0);
                        JSONArray arr = errors.optJSONArray(key);
                        if (arr != null && arr.length() > 0) {
                            return arr.optString(0);
                        }
                        return errors.optString(key);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "Request failed";
    }

    @NonNull
    private static String getSafeText(@Nullable String text, @NonNull String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    /**
     * The PDF calls are cancelled first, so their callbacks see isCanceled() and skip the UI. The
     * shimmer is stopped before the view and its ShimmerFrameLayout go away.
     */
    @Override
    public void onDestroyView() {
        cancelPdfCall();
        stopLoadingSkeletonAnimation();
        if (pdfLoading && getActivity() != null) {
            GlobalLoader.hide(requireActivity());
            pdfLoading = false;
        }
        super.onDestroyView();
    }
}
