/*
 * Shows a vendor's three token balances, checks used and commission earned, and a usage or
 * purchase history list, filled from two authorised API loads (vendor overview and vendor tokens)
 * run together on create, resume, swipe and network restore. The overview sets balances and plans;
 * the tokens load caches lastVendorTokenData and fullPurchaseHistory, which the Monthly/Lifetime
 * and Usage/Purchase toggles slice locally. A shared counter stops the swipe spinner once both
 * loads of a refresh finish. Checkout results enter through handlePaymentSuccess and
 * handlePaymentError, which block repeated payment ids before a verify call and a reload of both
 * feeds.
 */
package com.ellarex.ntpl.Fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.ellarex.ntpl.Activity.AllTokenButPage;
import com.ellarex.ntpl.Adapter.TokenHistoryAdapter;
import com.ellarex.ntpl.Adapter.TokenPlanAdapter;
import com.ellarex.ntpl.Adapter.TokenUsageHistoryAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.InternetRestorable;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreateTokenOrderRequest;
import com.ellarex.ntpl.RequestM.VerifyTokenPaymentRequest;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.ResponseM.TokenHistoryResponse;
import com.ellarex.ntpl.ResponseM.VerifyTokenPaymentResponse;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenFragment extends Fragment implements InternetRestorable {

    private static final String TAG = "TokenFragment";

    /**
     * Session key holding the id of the last payment the server verified, so a repeated success
     * callback for that id is still rejected after the fragment is recreated and its in-memory set
     * starts over.
     */
    private static final String KEY_LAST_PROCESSED_PAYMENT_ID = "last_processed_payment_id";

    private enum HistoryTimeFilter {
        LAST_1_MONTH,
        LAST_3_MONTHS,
        MONTH_YEAR
    }

    private SessionManager sessionManager;
    private TextView tvCurrentTokens;
    private TextView tvCurrentProTokens;
    private TextView tvCurrentPrefillTokens;
    private MaterialButton btnBuyProTokens;
    private TextView tvRegularChecksUsed;
    private TextView tvRegularLifetimePurchased;
    private TextView tvRegularPerCheckCredit;
    private MaterialButton btnBuyTokens;
    private TextView btnMonthly;
    private TextView btnLifetime;
    private TextView tvChecksUsed;
    private TextView tvCommissionEarned;
    private TextView tvProChecksUsed;
    private TextView tvProLifetimePurchased;
    private TextView tvProPerCheckCredit;
    private TextView tvChecksPeriod;
    private TextView tvCommissionPeriodLabel;
    /**
     * Last data block from the tokens load; null until that load first succeeds, and while null
     * the commission figures show zero and the usage list is empty. Keeping it lets the period
     * toggle switch between the current-month and lifetime summaries without a new request.
     */
    private TokenHistoryResponse.TokenHistoryData lastVendorTokenData;
    private TextView tvPerCheckCredit;
    private TextView tvLifetimePurchased;
    private RecyclerView rvCommissionHistory;

    /**
     * false means Lifetime, the starting choice. It picks which summary feeds the checks and
     * commission figures and which purchase rows are listed.
     */
    private boolean isMonthly = false;
    private String accessToken;
    private AuthApiInterface authApiInterface;

    /**
     * isPurchaseLoading is true while a create-order or verify request is in flight and the global
     * loader is up; it blocks new purchase requests. The other two flags follow the payment id in
     * currentProcessingPaymentId from the success callback to the verify result.
     */
    private boolean isPurchaseLoading = false;
    private boolean isPaymentProcessing = false;
    private boolean isPaymentCompleted = false;

    /**
     * Payment ids already claimed for verification by this instance. resetPaymentProcessingState
     * removes the current id again when verification fails, so a retry of the same payment is let
     * through.
     */
    private final Set<String> processedPaymentIds = new HashSet<>();
    private String currentProcessingPaymentId = "";

    /**
     * Pack size and whole-rupee price of the order being paid for. They are set when the order is
     * created, sent with the verify request because the success callback does not carry them, and
     * reset to zero after a verified payment.
     */
    private int pendingTokens = 0;
    private int pendingPrice = 0;
    private String pendingOrderId = "";

    /**
     * Balances from the last overview response, also written to the session. They start at zero,
     * so the labels read 0 until the first overview arrives.
     */
    private int currentTokenBalance = 0;
    private int currentProTokenBalance = 0;
    private int currentPrefillTokenBalance = 0;


    private SwipeRefreshLayout swipeRefreshToken;
    /**
     * Loads still owed before the swipe spinner is stopped. Only a swipe or the empty-state
     * Refresh sets it, to 2; loads started from create, resume, network restore or a verified
     * payment find it at zero and leave it alone.
     */
    private int tokenRefreshPendingCalls = 0;
    /**
     * Handles of the in-flight loads, kept so a new refresh or onDestroyView can cancel them.
     */
    private Call<OverviewResponse> tokenOverviewCall;
    private Call<TokenHistoryResponse> tokenDataCall;

    /**
     * Both adapters share rvTokenHistory; applySelectedHistoryList attaches the one matching
     * historyListMode.
     */
    private TokenHistoryAdapter tokenHistoryAdapter;
    private TokenUsageHistoryAdapter tokenUsageHistoryAdapter;
    private RecyclerView rvTokenHistory;
    /** Full purchase rows from the API; the selected period is applied before {@link TokenHistoryAdapter#setItems}. */
    private final List<TokenHistoryResponse.PurchaseHistoryItem> fullPurchaseHistory = new ArrayList<>();

    private HistoryTimeFilter historyTimeFilter = HistoryTimeFilter.LAST_1_MONTH;
    private int filterMonth = 1;
    private int filterYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Buy Now button of the most recently built plan sheet and the plan tapped in it.
     * enableBuyNowButton re-enables this button after a failed step, and selectedPlan is cleared
     * after a verified payment.
     */
    private MaterialButton currentBuyNowButton;
    private OverviewResponse.OverviewTokenPlan selectedPlan;

    /**
     * Plan list from whichever load set it last; the tokens load replaces it only when it has
     * plans, while the overview replaces it unconditionally.
     */
    private List<OverviewResponse.OverviewTokenPlan> tokenPlanList;
    private MaterialButton btnHistoryEmptyPrimary;
    private MaterialButton btnHistoryEmptySecondary;
    private MaterialButton btnPurchaseHistory;

    private enum HistoryListMode {
        USAGE,
        PURCHASE
    }
    private MaterialButton btnUsageHistory;
    private TextView tvHistorySectionTitle;
    private TextView tvTokenHistoryFilterLabel;
    private View layoutTokenHistoryEmpty;
    private TextView tvHistoryEmptyTitle;
    private TextView tvHistoryEmptySubtitle;

    /**
     * Starts in Usage mode, which matches the usage adapter that setupTokenHistoryRecyclerView
     * attaches first.
     */
    private HistoryListMode historyListMode = HistoryListMode.USAGE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_token, container, false);

        // Session and API client must exist before loadProcessedPaymentState and the two loads
        // below, which read accessToken, the session and authApiInterface.
        sessionManager = SessionManager.getInstance(getContext());
        accessToken = sessionManager.getAccessToken();

        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // Seeds the duplicate-payment guard from the session before any checkout callback can
        // reach handlePaymentSuccess.
        loadProcessedPaymentState();

        // Views, listeners and adapters are set up before the loads start, because the load
        // callbacks write into these views and adapters.
        initViews(view);
        setupSwipeRefresh();
        setupTokenHistoryRecyclerView();
        setupClickListeners();

        // The refresh counter is zero at this point, so these two loads do not touch the swipe
        // spinner.
        loadVendorOverviewForTokens();
        loadVendorTokensData();

        TopBarUiHelper.bind(view, false);

        return view;
    }

    /**
     * Looks up every view. The pro, prefill, per-check, lifetime and history views are
     * null-checked wherever they are used, while the regular balance, regular buy button, period
     * toggles and the checks and commission labels are used without a check and must exist in the
     * layout.
     */
    private void initViews(View view) {

        tvCurrentTokens = view.findViewById(R.id.tvCurrentTokens);
        btnBuyTokens = view.findViewById(R.id.btnBuyTokens);
        tvCurrentProTokens = view.findViewById(R.id.tvCurrentProTokens);
        tvCurrentPrefillTokens = view.findViewById(R.id.tvCurrentPrefillTokens);
        btnBuyProTokens = view.findViewById(R.id.btnBuyProTokens);
        tvRegularChecksUsed = view.findViewById(R.id.tvRegularChecksUsed);
        tvRegularLifetimePurchased = view.findViewById(R.id.tvRegularLifetimePurchased);
        tvRegularPerCheckCredit = view.findViewById(R.id.tvRegularPerCheckCredit);
        tvProChecksUsed = view.findViewById(R.id.tvProChecksUsed);
        tvProLifetimePurchased = view.findViewById(R.id.tvProLifetimePurchased);
        tvProPerCheckCredit = view.findViewById(R.id.tvProPerCheckCredit);

        btnMonthly = view.findViewById(R.id.btnMonthly);
        btnLifetime = view.findViewById(R.id.btnLifetime);

        tvChecksUsed = view.findViewById(R.id.tvChecksUsed);
        tvCommissionEarned = view.findViewById(R.id.tvCommissionEarned);
        tvChecksPeriod = view.findViewById(R.id.tvChecksPeriod);
        tvCommissionPeriodLabel = view.findViewById(R.id.tvCommissionPeriodLabel);
        tvPerCheckCredit = view.findViewById(R.id.tvPerCheckCredit);
        tvLifetimePurchased = view.findViewById(R.id.tvLifetimePurchased);

        rvCommissionHistory = view.findViewById(R.id.rvCommissionHistory);
        swipeRefreshToken = view.findViewById(R.id.swipeRefreshToken);

        rvTokenHistory = view.findViewById(R.id.rvTokenHistory);
        btnPurchaseHistory = view.findViewById(R.id.btnPurchaseHistory);
        btnUsageHistory = view.findViewById(R.id.btnUsageHistory);
        tvTokenHistoryFilterLabel = view.findViewById(R.id.tvTokenHistoryFilterLabel);
        tvHistorySectionTitle = view.findViewById(R.id.tvHistorySectionTitle);
        layoutTokenHistoryEmpty = view.findViewById(R.id.layoutTokenHistoryEmpty);

        // The empty-state title, subtitle and buttons are found inside layoutTokenHistoryEmpty
        // rather than the root view, so they stay null when that layout is absent and every later
        // use checks for that.
        if (layoutTokenHistoryEmpty != null) {
            tvHistoryEmptyTitle       = layoutTokenHistoryEmpty.findViewById(R.id.tvEmptyTitle);
            tvHistoryEmptySubtitle    = layoutTokenHistoryEmpty.findViewById(R.id.tvEmptySubtitle);
            btnHistoryEmptyPrimary    = layoutTokenHistoryEmpty.findViewById(R.id.btnEmptyPrimary);
            btnHistoryEmptySecondary  = layoutTokenHistoryEmpty.findViewById(R.id.btnEmptySecondary);
        }

        java.util.Calendar filterCal = java.util.Calendar.getInstance();
        filterMonth = filterCal.get(java.util.Calendar.MONTH) + 1;
        filterYear = filterCal.get(java.util.Calendar.YEAR);

        // Shows the zero starting balances until the overview load returns and
        // updateTokenSummaryBalances replaces them.
        tvCurrentTokens.setText(String.valueOf(currentTokenBalance));
        if (tvCurrentProTokens != null) {
            tvCurrentProTokens.setText(String.valueOf(currentProTokenBalance));
        }
        if (tvCurrentPrefillTokens != null) {
            tvCurrentPrefillTokens.setText(String.valueOf(currentPrefillTokenBalance));
        }
        // Pro statistics start as zero counts and a zero rupee amount.
        if (tvProChecksUsed != null) {
            tvProChecksUsed.setText("0");
        }
        if (tvProLifetimePurchased != null) {
            tvProLifetimePurchased.setText("0");
        }
        if (tvProPerCheckCredit != null) {
            tvProPerCheckCredit.setText("₹0.00");
        }

        // An empty list rather than null, so plan code has something to iterate before any load
        // returns.
        tokenPlanList = new ArrayList<>();

        // Paints the toggles, section title and filter label for the starting state, Lifetime and
        // Usage, before any data arrives.
        updatePeriodButtons();
        updateHistoryModeButtons();
        updateFilterSummaryLabel();
        bindHistoryEmptyCtas();
    }

    /**
     * The primary button opens the purchase activity; the secondary runs the same refresh as a
     * swipe, so it also sets the spinner counter and needs a network connection.
     */
    private void bindHistoryEmptyCtas() {
        if (btnHistoryEmptyPrimary != null) {
            btnHistoryEmptyPrimary.setOnClickListener(v -> openTokenPurchasePage());
        }
        if (btnHistoryEmptySecondary != null) {
            btnHistoryEmptySecondary.setOnClickListener(v -> refreshTokenScreenFromSwipe());
        }
    }

    /**
     * Swaps the list for the empty panel when itemCount is zero or less and fills the panel's
     * texts for the current mode. Example: Purchase mode with no rows shows the panel titled No
     * purchases yet; Usage mode with three rows shows the list and hides the panel.
     */
    private void updateTokenHistoryEmptyState(int itemCount) {
        if (rvTokenHistory == null || layoutTokenHistoryEmpty == null) {
            return;
        }
        boolean empty = itemCount <= 0;
        rvTokenHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutTokenHistoryEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty texts are only rewritten while the panel is visible; a non-empty list leaves
        // them as they were.
        if (!empty) return;

        boolean usageMode = (historyListMode == HistoryListMode.USAGE);
        if (tvHistoryEmptyTitle != null) {
            tvHistoryEmptyTitle.setText(usageMode ? "No usage yet" : "No purchases yet");
        }
        if (tvHistoryEmptySubtitle != null) {
            tvHistoryEmptySubtitle.setText(usageMode
                    ? "Your token usage history will appear here after you run your first credit check."
                    : "Your token purchase history will appear here after your first token purchase.");
        }
        if (btnHistoryEmptyPrimary != null) {
            btnHistoryEmptyPrimary.setText("Buy tokens");
        }
        if (btnHistoryEmptySecondary != null) {
            btnHistoryEmptySecondary.setText("Refresh");
        }
    }

    /**
     * Both buy buttons open the same purchase activity instead of building a plan sheet here.
     */
    private void setupClickListeners() {
        btnBuyTokens.setOnClickListener(v -> openTokenPurchasePage());

        if (btnBuyProTokens != null) {
            btnBuyProTokens.setOnClickListener(v -> openTokenPurchasePage());
        }

        btnMonthly.setOnClickListener(v -> {
            // A tap on the period already selected does nothing. A real switch repaints the
            // toggles and reruns the commission figures and history list from cached data; no
            // request is made.
            if (!isMonthly) {
                isMonthly = true;
                updatePeriodButtons();
                updateCommissionData();
                applySelectedHistoryList();
            }
        });

        // Mirror of the Monthly handler for switching back to Lifetime.
        btnLifetime.setOnClickListener(v -> {
            if (isMonthly) {
                isMonthly = false;
                updatePeriodButtons();
                updateCommissionData();
                applySelectedHistoryList();
            }
        });

        // setHistoryListMode ignores a tap on the mode already shown.
        if (btnUsageHistory != null) {
            btnUsageHistory.setOnClickListener(v -> setHistoryListMode(HistoryListMode.USAGE));
        }
        if (btnPurchaseHistory != null) {
            btnPurchaseHistory.setOnClickListener(v -> setHistoryListMode(HistoryListMode.PURCHASE));
        }
    }

    private void setupSwipeRefresh() {
        // Without a context the colour lookups below would fail, so the spinner is left
        // unconfigured and without a refresh listener.
        if (swipeRefreshToken == null || getContext() == null) {
            return;
        }
        swipeRefreshToken.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.accent),
                ContextCompat.getColor(requireContext(), R.color.success),
                ContextCompat.getColor(requireContext(), R.color.warning)
        );
        swipeRefreshToken.setOnRefreshListener(this::refreshTokenScreenFromSwipe);
    }

    /**
     * Shared by the swipe gesture and the empty-state Refresh button. Offline, no load will run to
     * count down the spinner, so it is stopped here directly.
     */
    private void refreshTokenScreenFromSwipe() {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            stopTokenRefreshing();
            return;
        }

        // The counter is set to the two loads about to start. The cancelled older calls skip the
        // countdown in their onFailure, so only the two new loads bring it to zero; each of them
        // counts down once on every exit, including early returns without a token or network.
        tokenRefreshPendingCalls = 2;
        cancelTokenNetworkCalls();

        loadVendorOverviewForTokens();
        loadVendorTokensData();
    }

    /**
     * Cancels and forgets both loads; clearing the fields makes a repeat call harmless.
     */
    private void cancelTokenNetworkCalls() {
        if (tokenOverviewCall != null) {
            tokenOverviewCall.cancel();
            tokenOverviewCall = null;
        }
        if (tokenDataCall != null) {
            tokenDataCall.cancel();
            tokenDataCall = null;
        }
    }

    /**
     * Counts one finished load and hides the spinner at zero. When the counter is already zero it
     * does nothing, so loads not started by a refresh never affect the spinner. Example: after a
     * swipe the counter is 2; the first finished load leaves 1, the second leaves 0 and stops the
     * spinner.
     */
    private void markTokenRefreshStepFinished() {
        if (tokenRefreshPendingCalls > 0) {
            tokenRefreshPendingCalls--;
            if (tokenRefreshPendingCalls <= 0) {
                tokenRefreshPendingCalls = 0;
                stopTokenRefreshing();
            }
        }
    }

    /**
     * Both adapters are created once and reused; applySelectedHistoryList swaps them on the same
     * list. If the context or list is missing both adapters stay null and the list is never
     * filled.
     */
    private void setupTokenHistoryRecyclerView() {
        if (getContext() == null || rvTokenHistory == null) {
            return;
        }

        tokenHistoryAdapter = new TokenHistoryAdapter();
        tokenUsageHistoryAdapter = new TokenUsageHistoryAdapter();
        rvTokenHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the list does not run its own nested scroll inside
        // its parent.
        rvTokenHistory.setNestedScrollingEnabled(false);
        rvTokenHistory.setAdapter(tokenUsageHistoryAdapter);
    }

    /**
     * Highlights the chosen period button and tags the checks and commission headings with MONTH
     * or LIFETIME to match isMonthly.
     */
    private void updatePeriodButtons() {

        if (isMonthly) {

            btnMonthly.setBackgroundResource(R.drawable.period_button_selected);
            btnMonthly.setTextColor(getResources().getColor(android.R.color.white));

            btnLifetime.setBackgroundResource(R.drawable.period_button_unselected);
            btnLifetime.setTextColor(getResources().getColor(R.color.text_secondary));

            tvChecksPeriod.setText("(MONTH)");
            tvCommissionPeriodLabel.setText("(MONTH)");

        } else {

            btnMonthly.setBackgroundResource(R.drawable.period_button_unselected);
            btnMonthly.setTextColor(getResources().getColor(R.color.text_secondary));

            btnLifetime.setBackgroundResource(R.drawable.period_button_selected);
            btnLifetime.setTextColor(getResources().getColor(android.R.color.white));

            tvChecksPeriod.setText("(LIFETIME)");
            tvCommissionPeriodLabel.setText("(LIFETIME)");
        }
    }

    private void setHistoryListMode(@Nullable HistoryListMode mode) {
        // Ignores null and a repeat of the current mode; otherwise repaints the toggles and
        // rebinds the list from cached data without a request.
        if (mode == null || historyListMode == mode) return;
        historyListMode = mode;
        updateHistoryModeButtons();
        applySelectedHistoryList();
    }

    /**
     * Uses requireContext, so it must run only while attached; every caller reaches it from
     * initViews, a tap, or a callback that has already checked isAdded. The selected button gets
     * the accent tint and white text, the other a transparent tint and secondary text.
     */
    private void updateHistoryModeButtons() {
        if (btnUsageHistory == null || btnPurchaseHistory == null) {
            return;
        }

        boolean isUsage = (historyListMode == HistoryListMode.USAGE);

        btnUsageHistory.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), isUsage ? R.color.accent : android.R.color.transparent))
        );
        btnUsageHistory.setTextColor(
                ContextCompat.getColor(requireContext(), isUsage ? android.R.color.white : R.color.text_secondary)
        );

        btnPurchaseHistory.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), isUsage ? android.R.color.transparent : R.color.accent))
        );
        btnPurchaseHistory.setTextColor(
                ContextCompat.getColor(requireContext(), isUsage ? R.color.text_secondary : android.R.color.white)
        );

        if (tvHistorySectionTitle != null) {
            tvHistorySectionTitle.setText(isUsage ? "Usage History" : "Purchase History");
        }
    }

    /**
     * Fills the checks-used and commission figures from the current-month or lifetime summary per
     * isMonthly; a missing summary counts as zero. The lifetime purchased total and per-check
     * credit below do not depend on the toggle.
     */
    private void updateCommissionData() {
        // Before the first tokens response only the two main figures are reset; the lifetime
        // purchased and per-check labels keep whatever they showed.
        if (lastVendorTokenData == null) {

            tvChecksUsed.setText("0");
            tvCommissionEarned.setText("₹0.00");

            return;
        }

        TokenHistoryResponse.UsageSummary summary = isMonthly
                ? lastVendorTokenData.getCurrentMonth()
                : lastVendorTokenData.getLifetime();

        int checksUsed = summary != null ? summary.getChecksUsed() : 0;
        int commissionRupees = summary != null ? summary.getCommissionTotalRupees() : 0;
        tvChecksUsed.setText(String.valueOf(checksUsed));
        tvCommissionEarned.setText(formatRupees(commissionRupees));

        if (tvLifetimePurchased != null) {
            // Sums the successful rows of fullPurchaseHistory and groups digits with the locale's
            // separator, e.g. 12500 shows as 12,500 in an English locale.
            tvLifetimePurchased.setText(String.format(Locale.getDefault(), "%,d", getSuccessfulPurchasedTokens()));
        }

        if (tvPerCheckCredit != null) {
            tvPerCheckCredit.setText(formatRupees(lastVendorTokenData.getPerCheckCommissionRupees()));
        }
    }

    private void openTokenPurchasePage() {
        // A click arriving while the fragment is detached would fail in requireContext, so it is
        // dropped.
        if (!isAdded() || getContext() == null) {
            return;
        }
        Intent intent = new Intent(requireContext(), AllTokenButPage.class);
        startActivity(intent);
    }

    private void showBuyTokensBottomSheet() {
        if (tokenPlanList == null || tokenPlanList.isEmpty()) {
            Toast.makeText(getContext(), "Loading token plans...", Toast.LENGTH_SHORT).show();
            loadVendorOverviewForTokens();
            return;
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);

        View sheetView = LayoutInflater.from(getContext())
                .inflate(R.layout.bottom_sheet_buy_credit_coins, null);

        TextView tvBottomSheetCurrentTokens = sheetView.findViewById(R.id.tvBottomSheetCurrentTokens);
        RecyclerView rvTokenPlans = sheetView.findViewById(R.id.rvTokenPlans);
        MaterialButton btnCancel = sheetView.findViewById(R.id.btnCancel);
        MaterialButton btnBuyNow = sheetView.findViewById(R.id.btnBuyNow);

        currentBuyNowButton = btnBuyNow;

        tvBottomSheetCurrentTokens.setText(String.valueOf(currentTokenBalance));

        selectedPlan = null;
        setupTokenPlanRecyclerView(rvTokenPlans);

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        btnBuyNow.setOnClickListener(v -> {

            if (isPurchaseLoading || isPaymentProcessing) {
                Log.d(TAG, "Buy Now click ignored - purchase already in progress");
                return;
            }

            if (selectedPlan == null) {
                Toast.makeText(getContext(), "Please select a token pack first", Toast.LENGTH_SHORT).show();
                return;
            }

            int selectedTokens = selectedPlan.getTokens();
            int selectedPrice = convertPriceToInt(selectedPlan.getPrice());

            btnBuyNow.setEnabled(false);
            createRazorpayTokenOrder(selectedTokens, String.valueOf(selectedPrice), bottomSheetDialog);
        });

        bottomSheetDialog.setContentView(sheetView);
        setupFullScreenBottomSheet(bottomSheetDialog);
        bottomSheetDialog.show();
    }

    /**
     * Loads balances and plans. Every path counts down the refresh counter once, early return or
     * callback, except a cancelled call, so a swipe's spinner stops after this load unless it was
     * replaced by a newer one.
     */
    private void loadVendorOverviewForTokens() {

        // With no token no request is made, but the step is still counted so a pending swipe
        // spinner can stop.
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "loadVendorOverviewForTokens: No access token found");
            markTokenRefreshStepFinished();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Log.e(TAG, "No internet connection");
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            markTokenRefreshStepFinished();
            return;
        }

        Log.d(TAG, "loadVendorOverviewForTokens: Starting vendor overview API");

        String bearerToken = "Bearer " + accessToken;

        tokenOverviewCall = authApiInterface.getVendorOverview(bearerToken);

        tokenOverviewCall.enqueue(new Callback<OverviewResponse>() {

            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {

                try {
                    // A response arriving after the fragment left its activity is dropped; the
                    // finally block still counts the step.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }

                    if (response.isSuccessful() && response.body() != null) {

                        OverviewResponse overviewResponse = response.body();

                        Log.d(TAG, "Vendor overview status: " + overviewResponse.getStatus());

                        // Only an exact lowercase success status with a data block is applied; any
                        // other status shows a toast and keeps the previous balances and plans.
                        if ("success".equals(overviewResponse.getStatus()) && overviewResponse.getData() != null) {

                            applyOverviewDataForTokens(overviewResponse.getData());
                            Log.d(TAG, "Vendor overview for tokens loaded successfully");

                        } else {
                            Log.e(TAG, "Vendor overview failed: " + overviewResponse.getStatus());
                            Toast.makeText(getContext(), "Unable to load token data", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        handleVendorOverviewError(response);
                    }
                } finally {
                    markTokenRefreshStepFinished();
                }
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {

                try {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }

                    if (call.isCanceled()) {
                        return;
                    }

                    Log.e(TAG, "Vendor overview API failure: " + t.getMessage());
                    Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // A cancelled call skips the toast and leaves the refresh counter alone, since
                    // it belongs to an earlier batch of loads.
                    if (!call.isCanceled()) {
                        markTokenRefreshStepFinished();
                    }
                }
            }
        });
    }

    /**
     * Loads usage summaries, purchase history and plans, with the same token, network and counter
     * handling as the overview load.
     */
    private void loadVendorTokensData() {
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "loadVendorTokensData: No access token found");
            markTokenRefreshStepFinished();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            markTokenRefreshStepFinished();
            return;
        }

        String bearerToken = "Bearer " + accessToken;
        tokenDataCall = authApiInterface.getVendorTokens(bearerToken);

        tokenDataCall.enqueue(new Callback<TokenHistoryResponse>() {
            @Override
            public void onResponse(Call<TokenHistoryResponse> call, Response<TokenHistoryResponse> response) {
                try {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    // Unlike the overview load, the status check ignores case. An HTTP error,
                    // empty body, other status or missing data all get the same toast and leave
                    // the cached data untouched.
                    if (!response.isSuccessful() || response.body() == null || !"success".equalsIgnoreCase(response.body().getStatus()) || response.body().getData() == null) {
                        Toast.makeText(getContext(), "Unable to load token details", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    applyVendorTokensData(response.body().getData());
                } finally {
                    markTokenRefreshStepFinished();
                }
            }

            @Override
            public void onFailure(Call<TokenHistoryResponse> call, Throwable t) {
                try {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    Log.e(TAG, "Vendor tokens API failure: " + t.getMessage());
                    Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    if (!call.isCanceled()) {
                        markTokenRefreshStepFinished();
                    }
                }
            }
        });
    }

    /**
     * Replaces the cached tokens data and history, then rebinds the summary row, commission
     * figures and history list in that order; all three read the caches set just above, so the
     * caches must be filled first.
     */
    private void applyVendorTokensData(@Nullable TokenHistoryResponse.TokenHistoryData data) {
        if (data == null) return;
        lastVendorTokenData = data;

        // Plans from this load overwrite those from the overview only when present; whichever load
        // lands last decides the plan list.
        if (data.getPlans() != null) {
            tokenPlanList = data.getPlans();
        }

        // The history is rebuilt rather than merged, so rows no longer sent by the server
        // disappear. Sorting newest first here lets the Lifetime view use a plain copy of this
        // list.
        fullPurchaseHistory.clear();
        if (data.getPurchaseHistory() != null) {
            fullPurchaseHistory.addAll(data.getPurchaseHistory());
        }
        sortHistoryByDateDescending(fullPurchaseHistory);

        bindVendorTokenSummary(data);
        updateCommissionData();
        applySelectedHistoryList();
    }

    /**
     * Regular stats row: lifetime checks used regardless of the toggle, successful tokens bought,
     * and per-check commission. A missing lifetime summary shows 0 checks.
     */
    private void bindVendorTokenSummary(@NonNull TokenHistoryResponse.TokenHistoryData data) {
        TokenHistoryResponse.UsageSummary lifetime = data.getLifetime();
        if (tvRegularChecksUsed != null) {
            tvRegularChecksUsed.setText(String.valueOf(lifetime != null ? lifetime.getChecksUsed() : 0));
        }
        if (tvRegularLifetimePurchased != null) {
            tvRegularLifetimePurchased.setText(String.format(Locale.getDefault(), "%,d", getSuccessfulPurchasedTokens()));
        }
        if (tvRegularPerCheckCredit != null) {
            tvRegularPerCheckCredit.setText(formatRupees(data.getPerCheckCommissionRupees()));
        }
    }

    /**
     * Adds tokensBought over rows whose status is success in any letter case; null rows and rows
     * with any other status are skipped. Example: rows (success, 100), (failed, 50), (SUCCESS,
     * 200) give 300.
     */
    private int getSuccessfulPurchasedTokens() {
        int sum = 0;
        for (TokenHistoryResponse.PurchaseHistoryItem item : fullPurchaseHistory) {
            if (item == null) continue;
            if (!"success".equalsIgnoreCase(item.getStatus())) continue;
            sum += item.getTokensBought();
        }
        return sum;
    }

    /**
     * Two decimals in the default locale, e.g. 12.5 becomes ₹12.50; int amounts widen to double.
     * Some locales use a comma as the decimal mark.
     */
    @NonNull
    private String formatRupees(double amount) {
        return String.format(Locale.getDefault(), "₹%.2f", amount);
    }

    /**
     * Safe to call when the swipe layout is absent or not refreshing.
     */
    private void stopTokenRefreshing() {
        if (swipeRefreshToken != null) {
            swipeRefreshToken.setRefreshing(false);
        }
    }

    /**
     * Applies an overview data block: plans, the three balances, their session copies and the
     * balance labels, in that order.
     */
    private void applyOverviewDataForTokens(OverviewResponse.OverviewData data) {
        if (data == null) return;

        // Replaced even when the response has no plans, so tokenPlanList can become null here.
        tokenPlanList = data.getTokenPlans();

        Log.d(TAG, "Token plans loaded: " + (tokenPlanList != null ? tokenPlanList.size() : 0));

        // Balances come from the credit-check block when present, otherwise from the vendor block;
        // with neither, they keep their previous values and those are saved again.
        if (data.getCreditCheck() != null) {
            currentTokenBalance = data.getCreditCheck().getCibilCredits();
            currentProTokenBalance = data.getCreditCheck().getCrifCredits();
            currentPrefillTokenBalance = data.getCreditCheck().getPrefillCredits();
        } else if (data.getVendor() != null) {
            currentTokenBalance = data.getVendor().getCibilCredits();
            currentProTokenBalance = data.getVendor().getCrifCredits();
            currentPrefillTokenBalance = data.getVendor().getPrefillCredits();
        }

        // Balances are saved to the session as strings under fixed keys on every successful
        // overview.
        sessionManager.saveData("cibil_credits", String.valueOf(currentTokenBalance));
        sessionManager.saveData("crif_credits", String.valueOf(currentProTokenBalance));
        sessionManager.saveData("prefill_credits", String.valueOf(currentPrefillTokenBalance));

        updateTokenSummaryBalances();
    }

    private void updateTokenSummaryBalances() {
        if (tvCurrentTokens != null) {
            tvCurrentTokens.setText(String.valueOf(currentTokenBalance));
        }
        if (tvCurrentProTokens != null) {
            tvCurrentProTokens.setText(String.valueOf(currentProTokenBalance));
        }
        if (tvCurrentPrefillTokens != null) {
            tvCurrentPrefillTokens.setText(String.valueOf(currentPrefillTokenBalance));
        }
    }

    /**
     * Logs the raw error body, then shows the same toast as a non-success status. Reading the body
     * can throw; the catch keeps that from skipping the toast.
     */
    private void handleVendorOverviewError(Response<OverviewResponse> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Vendor overview error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing vendor overview error: " + e.getMessage());
        }

        Toast.makeText(getContext(), "Unable to load token data", Toast.LENGTH_SHORT).show();
    }

    /**
     * First step of a purchase: asks the server for an order for the pack size and price, then
     * opens checkout with it. It is refused while a create or verify request is in flight, without
     * a token, or offline. The price arrives as text and is turned into whole rupees.
     */
    private void createRazorpayTokenOrder(int tokens,
                                          @NonNull String price,
                                          @Nullable BottomSheetDialog bottomSheetDialog) {

        if (isPurchaseLoading || isPaymentProcessing) {
            Log.d(TAG, "createRazorpayTokenOrder ignored - payment already processing");
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "createRazorpayTokenOrder: No access token found");
            Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Log.e(TAG, "No internet connection");
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "CREATE TOKEN ORDER FLOW STARTED");
        Log.d(TAG, "Tokens: " + tokens);
        Log.d(TAG, "Price: " + price);

        // Set before the request so a second tap is ignored; hidePurchaseLoader clears it in both
        // callbacks.
        isPurchaseLoading = true;

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        // Stored here because the checkout success result carries only the payment id, order id
        // and signature; verifyRazorpayTokenPayment sends these values alongside them.
        pendingTokens = tokens;
        pendingPrice = convertPriceToInt(price);
        String bearerToken = "Bearer " + accessToken;

        Log.d(TAG, "Converted Price: " + pendingPrice);

        CreateTokenOrderRequest request = new CreateTokenOrderRequest(tokens, pendingPrice);

        authApiInterface.createRazorpayTokenOrder(bearerToken, request)
                .enqueue(new Callback<CreateTokenOrderResponse>() {

                    @Override
                    public void onResponse(Call<CreateTokenOrderResponse> call, Response<CreateTokenOrderResponse> response) {

                        // The loader is hidden and the in-flight flag cleared before the isAdded
                        // check, so the purchase guard is released even when the fragment has
                        // gone.
                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        if (response.isSuccessful() && response.body() != null) {

                            CreateTokenOrderResponse orderResponse = response.body();

                            Log.d(TAG, "Create order status: " + orderResponse.getStatus());

                            // Needs an exact success status and a non-empty order id. Only then is
                            // the plan sheet dismissed; on any failure the sheet stays open with
                            // Buy Now enabled again so the user can retry.
                            if ("success".equals(orderResponse.getStatus()) &&
                                    !TextUtils.isEmpty(orderResponse.getOrderId())) {

                                pendingOrderId = orderResponse.getOrderId();

                                Log.d(TAG, "Payment order created successfully: " + pendingOrderId);

                                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                                    bottomSheetDialog.dismiss();
                                }

                                openRazorpayCheckout(orderResponse, tokens, price);

                            } else {
                                Log.e(TAG, "Create order failed: " + orderResponse.getMessage());
                                enableBuyNowButton();
                                Toast.makeText(getContext(),
                                        getSafeText(orderResponse.getMessage(), "Unable to create order"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            enableBuyNowButton();
                            handleCreateOrderError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateTokenOrderResponse> call, Throwable t) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        Log.e(TAG, "Create order API failure: " + t.getMessage());
                        enableBuyNowButton();
                        Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the Razorpay Checkout options from the server's order: the key id, order id, amount
     * and currency come from the response, the prefill from the session. Without a key id checkout
     * does not open.
     */
    private void openRazorpayCheckout(@NonNull CreateTokenOrderResponse orderResponse,
                                      int tokens,
                                      @NonNull String price) {

        if (getActivity() == null) {
            return;
        }

        String keyId = orderResponse.getKeyId();

        if (TextUtils.isEmpty(keyId)) {
            Log.e(TAG, "Razorpay key id not found in response");
            Toast.makeText(getContext(), "Payment configuration missing", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            Checkout checkout = new Checkout();
            checkout.setKeyID(keyId);

            JSONObject options = new JSONObject();
            options.put("name", "NTPL");
            options.put("description", tokens + " Tokens Purchase");
            options.put("order_id", orderResponse.getOrderId());
            // Currency falls back to INR when the response leaves it empty; the amount is passed
            // exactly as the server returned it.
            options.put("currency", getSafeText(orderResponse.getCurrency(), "INR"));
            options.put("amount", orderResponse.getAmount());
            options.put("theme.color", "#2A5CAA");

            JSONObject prefill = new JSONObject();
            // Missing session values fall back to a generic name and an empty email; the contact
            // is normalised by formatContactNumber.
            prefill.put("name", getSafeText(sessionManager.getVendorName(), "Vendor"));
            prefill.put("email", getSafeText(sessionManager.getVendorEmail(), ""));
            prefill.put("contact", formatContactNumber(sessionManager.getVendorPhone()));

            options.put("prefill", prefill);

            Log.d(TAG, "Opening Razorpay checkout for order: " + orderResponse.getOrderId());

            checkout.open(requireActivity(), options);

        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout: " + e.getMessage());
            Toast.makeText(getContext(), "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checkout success result, called from outside this class. A payment id goes to verification
     * only once: it is dropped if empty, if already in processedPaymentIds, if it equals the
     * persisted last verified id, or if it is the id already completed or in flight. Example: the
     * same success delivered twice adds the id and starts verify the first time, and finds it in
     * the set the second.
     */
    public void handlePaymentSuccess(@Nullable PaymentData paymentData) {

        if (paymentData == null) {
            Log.e(TAG, "handlePaymentSuccess: Payment data is null");
            Toast.makeText(getContext(), "Payment data not found", Toast.LENGTH_SHORT).show();
            return;
        }

        String razorpayPaymentId = paymentData.getPaymentId();
        String razorpayOrderId = paymentData.getOrderId();
        String razorpaySignature = paymentData.getSignature();

        Log.d(TAG, "Payment Success");
        Log.d(TAG, "razorpay_payment_id: " + razorpayPaymentId);
        Log.d(TAG, "razorpay_order_id: " + razorpayOrderId);
        Log.d(TAG, "razorpay_signature: " + razorpaySignature);

        if (TextUtils.isEmpty(razorpayPaymentId)) {
            Log.e(TAG, "Payment success ignored - payment id is empty");
            return;
        }

        // Checks both the in-memory set and the id the session holds from the last successful
        // verify.
        if (processedPaymentIds.contains(razorpayPaymentId)
                || TextUtils.equals(sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID), razorpayPaymentId)) {
            Log.d(TAG, "Duplicate payment ignored: " + razorpayPaymentId);
            return;
        }

        if (isPaymentCompleted && TextUtils.equals(currentProcessingPaymentId, razorpayPaymentId)) {
            Log.d(TAG, "Payment already completed: " + razorpayPaymentId);
            return;
        }

        if (isPaymentProcessing && TextUtils.equals(currentProcessingPaymentId, razorpayPaymentId)) {
            Log.d(TAG, "Payment already processing: " + razorpayPaymentId);
            return;
        }

        // The id is claimed before the asynchronous verify starts, so a repeat arriving meanwhile
        // is caught by the set.
        processedPaymentIds.add(razorpayPaymentId);
        currentProcessingPaymentId = razorpayPaymentId;
        isPaymentProcessing = true;
        isPaymentCompleted = false;

        Log.d(TAG, "Payment processing started: " + razorpayPaymentId);

        verifyRazorpayTokenPayment(
                razorpayPaymentId,
                razorpayOrderId,
                razorpaySignature
        );
    }

    /**
     * Checkout failure result, called from outside this class. It releases any claimed payment id
     * so the same payment can be retried and re-enables the sheet's Buy Now button.
     */
    public void handlePaymentError(int code, @Nullable String message) {

        Log.e(TAG, "Payment failed with code: " + code);
        Log.e(TAG, "Payment failed message: " + message);

        resetPaymentProcessingState();
        enableBuyNowButton();

        Toast.makeText(getContext(),
                "Payment failed: " + message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the pending pack size and price together with the three checkout values for server
     * verification. It is skipped when this payment is already completed or another purchase
     * request is still in flight.
     */
    private void verifyRazorpayTokenPayment(@NonNull String razorpayPaymentId,
                                            @Nullable String razorpayOrderId,
                                            @Nullable String razorpaySignature) {

        if (isPaymentCompleted) {
            Log.d(TAG, "Verify payment ignored - payment already completed: " + razorpayPaymentId);
            return;
        }

        if (isPurchaseLoading) {
            Log.d(TAG, "Verify payment ignored - purchase loading active");
            return;
        }

        // Without a token the claim on the payment id is released, so a later success callback for
        // the same id is accepted again.
        if (TextUtils.isEmpty(accessToken)) {
            resetPaymentProcessingState();
            enableBuyNowButton();
            Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "Verify payment API called for: " + razorpayPaymentId);

        isPurchaseLoading = true;

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        String bearerToken = "Bearer " + accessToken;

        VerifyTokenPaymentRequest request = new VerifyTokenPaymentRequest(
                pendingTokens,
                pendingPrice,
                razorpayOrderId,
                razorpayPaymentId,
                razorpaySignature
        );

        authApiInterface.verifyRazorpayTokenPayment(bearerToken, request)
                .enqueue(new Callback<VerifyTokenPaymentResponse>() {

                    @Override
                    public void onResponse(Call<VerifyTokenPaymentResponse> call,
                                           Response<VerifyTokenPaymentResponse> response) {

                        // Cleared before the isAdded check, as in the create-order callbacks.
                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        if (response.isSuccessful() && response.body() != null) {

                            VerifyTokenPaymentResponse verifyResponse = response.body();

                            Log.d(TAG, "Verify payment status: " + verifyResponse.getStatus());

                            // On an exact success status the payment is marked complete, its id
                            // persisted so later instances reject it, the pending order data
                            // cleared, and both feeds reloaded to show the new balance and
                            // purchase row.
                            if ("success".equals(verifyResponse.getStatus())) {

                                isPaymentCompleted = true;
                                isPaymentProcessing = false;

                                // Saved before clearPendingPaymentData empties
                                // currentProcessingPaymentId, so the id stays blocked both in the
                                // set and in the session.
                                sessionManager.saveData(
                                        KEY_LAST_PROCESSED_PAYMENT_ID,
                                        razorpayPaymentId
                                );

                                Log.d(TAG, "Payment verified and completed successfully: " + razorpayPaymentId);

                                Toast.makeText(getContext(),
                                        getSafeText(verifyResponse.getMessage(), "Tokens added successfully"),
                                        Toast.LENGTH_SHORT).show();

                                clearPendingPaymentData();
                                loadVendorOverviewForTokens();
                                loadVendorTokensData();

                            } else {
                                Log.e(TAG, "Verify payment failed: " + verifyResponse.getMessage());
                                // Every failure path releases the id from the set, re-enables Buy
                                // Now and shows the server message or a fallback.
                                resetPaymentProcessingState();
                                enableBuyNowButton();
                                Toast.makeText(getContext(),
                                        getSafeText(verifyResponse.getMessage(), "Payment verification failed"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            resetPaymentProcessingState();
                            enableBuyNowButton();
                            handleVerifyPaymentError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyTokenPaymentResponse> call, Throwable t) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        Log.e(TAG, "Verify payment API failure: " + t.getMessage());
                        resetPaymentProcessingState();
                        enableBuyNowButton();
                        Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Used by every purchase callback; the flag is cleared even when the activity is gone and the
     * loader cannot be hidden.
     */
    private void hidePurchaseLoader() {
        if (getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }
        isPurchaseLoading = false;
    }

    /**
     * Leaves isPaymentCompleted true but empties currentProcessingPaymentId, so the completed
     * check in handlePaymentSuccess no longer matches anything; repeats of the finished id are
     * still stopped by the set and the session.
     */
    private void clearPendingPaymentData() {
        pendingTokens = 0;
        pendingPrice = 0;
        pendingOrderId = "";
        selectedPlan = null;
        currentProcessingPaymentId = "";
        enableBuyNowButton();
    }

    /**
     * Only the last verified id survives in the session, so a new instance starts with at most one
     * blocked id.
     */
    private void loadProcessedPaymentState() {
        String savedPaymentId = sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID);
        if (!TextUtils.isEmpty(savedPaymentId)) {
            processedPaymentIds.add(savedPaymentId);
            Log.d(TAG, "Loaded processed payment id: " + savedPaymentId);
        }
    }

    /**
     * Undoes the claim made in handlePaymentSuccess. Only the current id is removed; ids completed
     * earlier stay in the set.
     */
    private void resetPaymentProcessingState() {
        if (!TextUtils.isEmpty(currentProcessingPaymentId)) {
            processedPaymentIds.remove(currentProcessingPaymentId);
        }
        isPaymentProcessing = false;
        isPaymentCompleted = false;
        currentProcessingPaymentId = "";
    }

    /**
     * currentBuyNowButton is set only when a plan sheet is built; until then this does nothing.
     */
    private void enableBuyNowButton() {
        if (currentBuyNowButton != null) {
            currentBuyNowButton.setEnabled(true);
        }
    }

    /**
     * Empty stays empty and a number already starting with + is kept; any other number gets +91 in
     * front, e.g. 9000000000 becomes +919000000000.
     */
    @NonNull
    private String formatContactNumber(@Nullable String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (phone.startsWith("+")) {
            return phone;
        }

        return "+91" + phone;
    }

    /**
     * Trims the ends, removes commas, parses as a double and truncates toward zero. Examples:
     * 1,499.99 gives 1499; null, empty or non-numeric text gives 0 after logging.
     */
    private int convertPriceToInt(@Nullable String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }

        try {
            String cleanPrice = price.trim().replace(",", "");
            double value = Double.parseDouble(cleanPrice);
            return (int) value;
        } catch (Exception e) {
            Log.e(TAG, "Error converting price to int: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Null or empty text becomes the fallback; anything else, including blanks, is returned as is.
     */
    @NonNull
    private String getSafeText(@Nullable String value, @NonNull String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Sets the peek height to the full display height and expands the sheet, so it opens at full
     * size instead of partly shown. Nothing changes if the material sheet container is not found
     * in the dialog.
     */
    private void setupFullScreenBottomSheet(@NonNull BottomSheetDialog dialog) {

        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {

            BottomSheetBehavior<FrameLayout> behavior =
                    BottomSheetBehavior.from((FrameLayout) bottomSheet);

            behavior.setPeekHeight(bottomSheet.getResources().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Same shape as handleVendorOverviewError: the raw body is logged, a read failure is caught,
     * and a fixed toast follows.
     */
    private void handleCreateOrderError(Response<CreateTokenOrderResponse> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Create order error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing create order error: " + e.getMessage());
        }

        Toast.makeText(getContext(), "Unable to create order", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same shape again for the verify request; the caller has already released the payment id and
     * re-enabled Buy Now.
     */
    private void handleVerifyPaymentError(Response<VerifyTokenPaymentResponse> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Verify payment error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing verify payment error: " + e.getMessage());
        }

        Toast.makeText(getContext(), "Payment verification failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * A new adapter is built for each sheet over tokenPlanList. Tapping a plan stores it in
     * selectedPlan, which the sheet's Buy Now handler reads; the position is not used.
     */
    private void setupTokenPlanRecyclerView(RecyclerView rvTokenPlans) {
        if (getContext() == null || rvTokenPlans == null) {
            return;
        }

        rvTokenPlans.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTokenPlans.setNestedScrollingEnabled(false);

        TokenPlanAdapter adapter = new TokenPlanAdapter(
                tokenPlanList,
                (plan, position) -> selectedPlan = plan
        );

        rvTokenPlans.setAdapter(adapter);
    }

    /**
     * Sorts newest first by createdAt, leaving lists of fewer than two rows alone. Null rows and
     * rows whose date cannot be parsed go to the end and keep their relative order, since
     * Collections.sort is stable. Example: a row from last week, an unparsable row and a row from
     * today sort to today, last week, unparsable.
     */
    private static void sortHistoryByDateDescending(@Nullable List<TokenHistoryResponse.PurchaseHistoryItem> items) {
        if (items == null || items.size() < 2) return;
        Collections.sort(items, new Comparator<TokenHistoryResponse.PurchaseHistoryItem>() {
            @Override
            public int compare(TokenHistoryResponse.PurchaseHistoryItem a,
                               TokenHistoryResponse.PurchaseHistoryItem b) {
                Long ta = parseCreatedAtMillis(a != null ? a.getCreatedAt() : null);
                Long tb = parseCreatedAtMillis(b != null ? b.getCreatedAt() : null);
                if (ta == null && tb == null) return 0;
                if (ta == null) return 1;
                if (tb == null) return -1;
                // The arguments are compared as b against a, which gives descending order.
                return Long.compare(tb, ta);
            }
        });
    }

    /**
     * Same ordering as the purchase sort, keyed on checkedAt instead of createdAt.
     */
    private static void sortUsageByDateDescending(@Nullable List<TokenHistoryResponse.UsageItem> items) {
        if (items == null || items.size() < 2) return;
        Collections.sort(items, new Comparator<TokenHistoryResponse.UsageItem>() {
            @Override
            public int compare(TokenHistoryResponse.UsageItem a, TokenHistoryResponse.UsageItem b) {
                Long ta = parseCreatedAtMillis(a != null ? a.getCheckedAt() : null);
                Long tb = parseCreatedAtMillis(b != null ? b.getCheckedAt() : null);
                if (ta == null && tb == null) return 0;
                if (ta == null) return 1;
                if (tb == null) return -1;
                return Long.compare(tb, ta);
            }
        });
    }

    /**
     * Single rebind point for the history list: picks the adapter for the mode, fills it for the
     * selected period, then updates the empty panel and filter label. The adapter is replaced only
     * when a different one is attached, so a rebind in the same mode keeps it.
     */
    private void applySelectedHistoryList() {
        if (rvTokenHistory == null) {
            return;
        }

        updateHistoryModeButtons();

        if (historyListMode == HistoryListMode.USAGE) {
            if (rvTokenHistory.getAdapter() != tokenUsageHistoryAdapter) {
                rvTokenHistory.setAdapter(tokenUsageHistoryAdapter);
            }
            // If setupTokenHistoryRecyclerView returned early both adapters are null, and the list
            // and empty panel are left as they were.
            if (tokenUsageHistoryAdapter != null) {
                List<TokenHistoryResponse.UsageItem> usageItems = getSelectedUsageHistory();
                tokenUsageHistoryAdapter.setItems(usageItems);
                updateTokenHistoryEmptyState(usageItems != null ? usageItems.size() : 0);
            }
        } else {
            if (rvTokenHistory.getAdapter() != tokenHistoryAdapter) {
                rvTokenHistory.setAdapter(tokenHistoryAdapter);
            }
            if (tokenHistoryAdapter != null) {
                List<TokenHistoryResponse.PurchaseHistoryItem> purchaseItems = getSelectedPurchaseHistory();
                tokenHistoryAdapter.setItems(purchaseItems);
                updateTokenHistoryEmptyState(purchaseItems != null ? purchaseItems.size() : 0);
            }
        }

        updateFilterSummaryLabel();
    }

    /**
     * The server sends usage rows inside each summary, so choosing a period means choosing the
     * month or lifetime summary. Rows are copied into a new list before sorting, so the cached
     * summary list keeps its order.
     */
    private List<TokenHistoryResponse.UsageItem> getSelectedUsageHistory() {
        List<TokenHistoryResponse.UsageItem> selectedUsage = new ArrayList<>();
        if (lastVendorTokenData == null) {
            return selectedUsage;
        }

        TokenHistoryResponse.UsageSummary summary = isMonthly
                ? lastVendorTokenData.getCurrentMonth()
                : lastVendorTokenData.getLifetime();

        if (summary != null && summary.getUsage() != null) {
            selectedUsage.addAll(summary.getUsage());
        }
        sortUsageByDateDescending(selectedUsage);
        return selectedUsage;
    }

    /**
     * Lifetime returns a copy of the full list, already sorted in applyVendorTokensData. Monthly
     * keeps rows whose createdAt falls within the current calendar month in device time, bounds
     * included, and drops rows without a parseable date. Example: a row from earlier this month is
     * kept; one from the last day of the previous month is not.
     */
    private List<TokenHistoryResponse.PurchaseHistoryItem> getSelectedPurchaseHistory() {
        if (!isMonthly) {
            return new ArrayList<>(fullPurchaseHistory);
        }

        long start = computeCurrentMonthStartMillis();
        long end = computeCurrentMonthEndMillis();

        List<TokenHistoryResponse.PurchaseHistoryItem> selectedPurchase = new ArrayList<>();
        for (TokenHistoryResponse.PurchaseHistoryItem item : fullPurchaseHistory) {
            Long t = parseCreatedAtMillis(item != null ? item.getCreatedAt() : null);
            if (t == null) continue;
            if (t >= start && t <= end) {
                selectedPurchase.add(item);
            }
        }
        sortHistoryByDateDescending(selectedPurchase);
        return selectedPurchase;
    }

    private void applyHistoryFilterToAdapter() {
        applySelectedHistoryList();
    }

    /**
     * Combines period and mode, e.g. Monthly with Purchase mode gives Current month purchases and
     * Lifetime with Usage mode gives Lifetime usage.
     */
    private void updateFilterSummaryLabel() {
        if (tvTokenHistoryFilterLabel == null) return;
        String mode = historyListMode == HistoryListMode.USAGE ? "usage" : "purchases";
        String period = isMonthly ? "Current month " : "Lifetime ";
        tvTokenHistoryFilterLabel.setText(period + mode);
    }

    /** Start of current calendar month (device timezone) for Monthly mode. */
    private long computeCurrentMonthStartMillis() {
        // Fields are set on a Calendar for now, so the year and month stay those of today.
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getDefault());
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** End of current calendar month (device timezone) for Monthly mode. */
    private long computeCurrentMonthEndMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getDefault());
        // getActualMaximum gives the real month length, 28 to 31, e.g. 29 for February in a leap
        // year.
        c.set(java.util.Calendar.DAY_OF_MONTH, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        c.set(java.util.Calendar.HOUR_OF_DAY, 23);
        c.set(java.util.Calendar.MINUTE, 59);
        c.set(java.util.Calendar.SECOND, 59);
        c.set(java.util.Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    @NonNull
    private String monthDisplayName(int month1To12) {
        if (month1To12 < 1 || month1To12 > 12) return "";
        String[] names = new DateFormatSymbols(Locale.getDefault()).getMonths();
        return names[month1To12 - 1];
    }

    private long computeFilterEndMillis() {
        if (historyTimeFilter == HistoryTimeFilter.MONTH_YEAR) {
            java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getDefault());
            c.set(java.util.Calendar.YEAR, filterYear);
            c.set(java.util.Calendar.MONTH, filterMonth - 1);
            c.set(java.util.Calendar.DAY_OF_MONTH, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            c.set(java.util.Calendar.HOUR_OF_DAY, 23);
            c.set(java.util.Calendar.MINUTE, 59);
            c.set(java.util.Calendar.SECOND, 59);
            c.set(java.util.Calendar.MILLISECOND, 999);
            return c.getTimeInMillis();
        }
        java.util.Calendar end = java.util.Calendar.getInstance(TimeZone.getDefault());
        end.set(java.util.Calendar.HOUR_OF_DAY, 23);
        end.set(java.util.Calendar.MINUTE, 59);
        end.set(java.util.Calendar.SECOND, 59);
        end.set(java.util.Calendar.MILLISECOND, 999);
        return end.getTimeInMillis();
    }

    private long computeFilterStartMillis() {
        java.util.Calendar start = java.util.Calendar.getInstance(TimeZone.getDefault());
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        switch (historyTimeFilter) {
            case LAST_1_MONTH:
                start.add(java.util.Calendar.MONTH, -1);
                break;
            case LAST_3_MONTHS:
                start.add(java.util.Calendar.MONTH, -3);
                break;
            case MONTH_YEAR:
                start.set(java.util.Calendar.YEAR, filterYear);
                start.set(java.util.Calendar.MONTH, filterMonth - 1);
                start.set(java.util.Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                start.add(java.util.Calendar.YEAR, -50);
                break;
        }
        return start.getTimeInMillis();
    }

    private void showTokenHistoryFilterDialog() {
        if (getContext() == null) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_token_history_filter, null, false);
        ChipGroup chipGroup           = content.findViewById(R.id.chipGroupTokenHistoryTime);
        Chip chipLast1Month     = content.findViewById(R.id.chipTokenHistoryLast1Month);
        Chip chipLast3Months    = content.findViewById(R.id.chipTokenHistoryLast3Months);
        Chip chipMonthYear      = content.findViewById(R.id.chipTokenHistoryMonthYear);
        View llMonthYear        = content.findViewById(R.id.llTokenHistoryMonthYear);
        AutoCompleteTextView actvMonth = content.findViewById(R.id.actvTokenHistoryMonth);
        AutoCompleteTextView actvYear  = content.findViewById(R.id.actvTokenHistoryYear);

        String[] monthNames = new DateFormatSymbols(Locale.getDefault()).getMonths();
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                monthNames);
        actvMonth.setAdapter(monthAdapter);

        int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        List<String> yearStrings = new ArrayList<>();
        for (int y = currentYear; y >= currentYear - 10; y--) {
            yearStrings.add(String.valueOf(y));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                yearStrings);
        actvYear.setAdapter(yearAdapter);

        Runnable syncMonthYearRow = () -> {
            boolean my = chipMonthYear != null && chipMonthYear.isChecked();
            llMonthYear.setVisibility(my ? View.VISIBLE : View.GONE);
        };

        if (historyTimeFilter == HistoryTimeFilter.LAST_1_MONTH && chipLast1Month != null) {
            chipGroup.check(R.id.chipTokenHistoryLast1Month);
        } else if (historyTimeFilter == HistoryTimeFilter.LAST_3_MONTHS && chipLast3Months != null) {
            chipGroup.check(R.id.chipTokenHistoryLast3Months);
        } else if (chipMonthYear != null) {
            chipGroup.check(R.id.chipTokenHistoryMonthYear);
        }

        int mIdx = Math.max(0, Math.min(11, filterMonth - 1));
        actvMonth.setText(monthNames[mIdx], false);
        actvYear.setText(String.valueOf(filterYear), false);
        syncMonthYearRow.run();

        chipGroup.setOnCheckedChangeListener((group, checkedId) -> syncMonthYearRow.run());

        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.token_history_filter_title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.token_history_apply, (d, w) -> {
                    if (chipLast1Month != null && chipLast1Month.isChecked()) {
                        historyTimeFilter = HistoryTimeFilter.LAST_1_MONTH;
                    } else if (chipLast3Months != null && chipLast3Months.isChecked()) {
                        historyTimeFilter = HistoryTimeFilter.LAST_3_MONTHS;
                    } else {
                        historyTimeFilter = HistoryTimeFilter.MONTH_YEAR;
                        int midx = monthAdapter.getPosition(actvMonth.getText().toString());
                        if (midx >= 0 && midx < 12) {
                            filterMonth = midx + 1;
                        }
                        try {
                            filterYear = Integer.parseInt(actvYear.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            filterYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
                        }
                    }
                    applyHistoryFilterToAdapter();
                })
                .show();
    }

    /**
     * Returns epoch milliseconds from the first pattern that strictly parses the trimmed text, or
     * null for empty or unmatched text. Callers treat null as an unknown date: sorted last, or
     * dropped by the monthly filter.
     */
    @Nullable
    private static Long parseCreatedAtMillis(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String s = value.trim();
        // The second variant turns every space into T, so a date and time joined by a space can
        // also match the T patterns.
        String[] variants = new String[]{
                s,
                s.replace(' ', 'T')
        };
        String[] patterns = new String[]{
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd"
        };
        for (String v : variants) {
            for (String p : patterns) {
                try {
                    // A new formatter per attempt; SimpleDateFormat instances are not thread-safe
                    // and each attempt needs its own pattern and zone.
                    SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                    // Strict parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them into the next year.
                    f.setLenient(false);
                    // Patterns ending in a literal 'Z' are read as UTC; the others are read in the
                    // device's default time zone.
                    f.setTimeZone(p.endsWith("'Z'") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
                    // parse(String) need not consume the whole text, so a pattern matches any text
                    // that begins with it; the patterns are tried in the listed order.
                    Date d = f.parse(v);
                    if (d != null) {
                        return d.getTime();
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Reloads both feeds each time the fragment resumes, such as on return from the purchase
     * activity, so new balances and purchases appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVendorOverviewForTokens();
        loadVendorTokensData();
    }

    @Override
    public void refreshAfterInternetRestored() {
        if (!isAdded()) {
            return;
        }
        loadVendorOverviewForTokens();
        loadVendorTokensData();
    }

    @Override
    public void onDestroyView() {
        // Cancelled loads return early in their callbacks, so they do not touch the destroyed
        // views; the counter and spinner are reset for a fresh start.
        cancelTokenNetworkCalls();
        tokenRefreshPendingCalls = 0;
        stopTokenRefreshing();

        super.onDestroyView();
        // Purchase requests are not cancelled here; if one is in flight its loader is hidden and
        // the guard flag cleared, and its callback's isAdded check keeps it away from the UI.
        if (isPurchaseLoading && getActivity() != null) {
            GlobalLoader.hide(getActivity());
            isPurchaseLoading = false;
        }
    }
}
