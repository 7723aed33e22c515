/*
 * Loads a vendor dashboard overview from the server, shows wallet, referral, count and three token
 * balances, and copies those balances into the session store so the next start and the token
 * checks can use them. Taps open other screens, and users with no usable tokens are sent to the
 * token purchase page instead. A purchase flow creates a server order, opens Razorpay Checkout for
 * it, and, when handlePaymentSuccess or handlePaymentError is called with the result, verifies the
 * payment on the server and then reloads the overview. Four flags and a set of payment ids, backed
 * by one id kept in the session, stop calls from overlapping and stop one payment from being
 * handled twice. onCreateView must run first, because it creates the session manager and API
 * interface that every later method uses.
 */
package com.ellarex.ntpl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.ellarex.ntpl.Activity.AllTokenButPage;
import com.ellarex.ntpl.Activity.ApplicationPipelineActivity;
import com.ellarex.ntpl.Activity.CreditScoreActivity;
import com.ellarex.ntpl.Activity.EarningsActivity;
import com.ellarex.ntpl.Activity.FrefillPage;
import com.ellarex.ntpl.Activity.WalletActivity;
import com.ellarex.ntpl.Activity.WithdrawalActivity;
import com.ellarex.ntpl.Adapter.TokenPlanAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.InternetRestorable;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.AddTokensRequest;
import com.ellarex.ntpl.RequestM.CreateTokenOrderRequest;
import com.ellarex.ntpl.RequestM.VerifyTokenPaymentRequest;
import com.ellarex.ntpl.ResponseM.AddTokensResponse;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.ResponseM.VerifyTokenPaymentResponse;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements InternetRestorable so that refreshAfterInternetRestored can reload the overview when
 * the connection comes back.
 */
public class DashboardFragment extends Fragment
        implements InternetRestorable {

    private static final String TAG = "DashboardFragment";
    /**
     * Session key holding the id of the last payment the server confirmed. It is written on
     * success and read back at creation, so a repeated success callback is still dropped after the
     * fragment is recreated.
     */
    private static final String KEY_LAST_PROCESSED_PAYMENT_ID = "last_processed_payment_id";

    private TextView txtVenderType, tvWalletBalance, tvEarnings, tvTokenBalance;
    private LinearLayout cardPrefillQuickCheck;
    private TextView tvReferralCode, tvTotalReferrals, tvApprovalStatus, tvCustomerCount;
    private TextView tvCrifTokenBalance, tvPrefillTokenBalance;
    private MaterialCardView cardWallet, cardEarnings, btnWithdrawals, cardApplicationPipeline;
    private MaterialButton btnBuyTokens, btnBuyProTokens;
    private View btnCreditChecks;
    private SwipeRefreshLayout swipeRefreshDashboard;

    private String accessToken;
    private SessionManager sessionManager;
    private AuthApiInterface authApiInterface;

    private List<OverviewResponse.OverviewTokenPlan> tokenPlanList;
    private OverviewResponse.OverviewTokenPlan selectedPlan;
    /**
     * True while an overview call is in flight. hideLoader clears it, and onDestroyView also
     * clears it when the view goes away mid-call.
     */
    private boolean isLoading = false;
    /**
     * True while an order-creation, verification or add-tokens call is in flight. While it is set,
     * new orders are refused and a second verification is refused.
     */
    private boolean isPurchaseLoading = false;
    /**
     * Set when a success callback is accepted and cleared when verification ends, either way.
     */
    private boolean isPaymentProcessing = false;
    /**
     * Becomes true only after the server reports success. Every failure path resets it to false.
     */
    private boolean isPaymentCompleted = false;

    /**
     * Payment ids accepted for processing in this instance. A failed verification removes the id
     * again, so a second delivery of that same payment can be retried.
     */
    private final Set<String> processedPaymentIds = new HashSet<>();
    private String currentProcessingPaymentId = "";
    /**
     * Balances stay 0 until setSessionData or an overview response fills them. The token checks
     * treat 0 as "not known yet" and fall back to the session store.
     */
    private int currentTokenBalance = 0;
    private int currentProTokenBalance = 0;
    private int currentPrefillTokenBalance = 0;
    /**
     * Pending values are set when an order is created and sent in the verification request after
     * checkout returns. clearPendingPaymentData sets them back to 0 and empty.
     */
    private int pendingTokens = 0;
    private int pendingPrice = 0;
    private String pendingOrderId = "";
    /**
     * Kept so a pull-to-refresh or onDestroyView can cancel the call. onFailure also compares
     * against it to ignore calls that have been replaced.
     */
    private Call<OverviewResponse> dashboardOverviewCall;

    /**
     * Buy Now button of the most recently built sheet. Failed purchase steps re-enable it through
     * enableBuyNowButton.
     */
    private MaterialButton currentBuyNowButton;

    /**
     * The order of these steps matters. The session and API objects must exist before the
     * processed-payment state is loaded and before any call is made. initViews must run before
     * allClicks and setSessionData, because both use the views. Cached session values are shown
     * first, and the network overview overwrites them when it arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        sessionManager = SessionManager.getInstance(getContext());
        accessToken = sessionManager.getAccessToken();
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // Seeds the duplicate-payment set before any payment callback can reach this instance.
        loadProcessedPaymentState();
        initViews(view);
        setupSwipeRefresh(view);
        allClicks();
        setSessionData();
        // onResume also calls loadDashboardOverview. On first display, the onResume call returns
        // at the isLoading guard while this first call is still pending, so only one request goes
        // out.
        loadDashboardOverview();
        TopBarUiHelper.bind(view, false);

        return view;
    }

    /**
     * The layout may lack the refresh view, and then pull-to-refresh is simply not set up. A pull
     * passes true, which cancels any pending call and reloads without the global loader.
     */
    private void setupSwipeRefresh(View view) {
        swipeRefreshDashboard = view.findViewById(R.id.swipeRefreshDashboard);
        if (swipeRefreshDashboard == null || getContext() == null) return;
        swipeRefreshDashboard.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.accent),
                ContextCompat.getColor(requireContext(), R.color.success),
                ContextCompat.getColor(requireContext(), R.color.warning)
        );
        swipeRefreshDashboard.setOnRefreshListener(() -> loadDashboardOverview(true));
    }

    /**
     * Needed on the early-return paths of the overview load, where hideLoader never runs.
     */
    private void stopSwipeRefresh() {
        if (swipeRefreshDashboard != null) {
            swipeRefreshDashboard.setRefreshing(false);
        }
    }

    /**
     * The CRIF and prefill labels first show the field values, which are 0 at this point.
     * setSessionData replaces them with cached values right after.
     */
    private void initViews(View view) {

        cardWallet = view.findViewById(R.id.cardWallet);
        cardEarnings = view.findViewById(R.id.cardEarnings);
        btnWithdrawals = view.findViewById(R.id.btnWithdrawals);
        btnBuyTokens = view.findViewById(R.id.btnBuyTokens);
        btnBuyProTokens = view.findViewById(R.id.btnBuyProTokens);
        btnCreditChecks = view.findViewById(R.id.btnCreditChecks);
        cardApplicationPipeline = view.findViewById(R.id.cardApplicationPipeline);

        txtVenderType = view.findViewById(R.id.txtVenderType);
        tvWalletBalance = view.findViewById(R.id.tvWalletBalance);
        tvEarnings = view.findViewById(R.id.tvEarnings);
        tvTokenBalance = view.findViewById(R.id.tvTokenBalance);
        tvCrifTokenBalance = view.findViewById(R.id.tvCrifTokenBalance);
        tvPrefillTokenBalance = view.findViewById(R.id.tvPrefillTokenBalance);
        tvReferralCode = view.findViewById(R.id.tvReferralCode);
        tvTotalReferrals = view.findViewById(R.id.tvTotalReferrals);
        tvApprovalStatus = view.findViewById(R.id.tvApprovalStatus);
        tvCustomerCount = view.findViewById(R.id.tvCustomerCount);
        if (tvCrifTokenBalance != null) {
            tvCrifTokenBalance.setText(String.valueOf(currentProTokenBalance));
        }
        if (tvPrefillTokenBalance != null) {
            tvPrefillTokenBalance.setText(String.valueOf(currentPrefillTokenBalance));
        }
        cardPrefillQuickCheck = view.findViewById(R.id.cardPrefillQuickCheck);

    }

    /**
     * Shows cached values from the session until the overview call returns. Credits go through
     * convertPriceToInt, so a stored "12.7" becomes 12. The CIBIL value is only displayed here:
     * currentTokenBalance stays 0, and hasAnyCreditCheckTokens reads the session for that case.
     */
    private void setSessionData() {

        if (!TextUtils.isEmpty(sessionManager.getVendorName())) {
            txtVenderType.setText(sessionManager.getVendorName());
        }

        if (!TextUtils.isEmpty(sessionManager.getVendorWalletBalance())) {
            tvWalletBalance.setText("₹" + sessionManager.getVendorWalletBalance());
        }

        if (!TextUtils.isEmpty(sessionManager.getVendorCibilCredits())) {
            tvTokenBalance.setText(sessionManager.getVendorCibilCredits());
        }

        // Load stored credits from session
        String crifCredits = sessionManager.getData("crif_credits");
        if (!TextUtils.isEmpty(crifCredits)) {
            // An unparseable stored value makes convertPriceToInt return 0, so the balance shows
            // 0.
            currentProTokenBalance = convertPriceToInt(crifCredits);
        }
        if (tvCrifTokenBalance != null) {
            tvCrifTokenBalance.setText(String.valueOf(currentProTokenBalance));
        }

        String prefillCredits = sessionManager.getData("prefill_credits");
        if (!TextUtils.isEmpty(prefillCredits)) {
            currentPrefillTokenBalance = convertPriceToInt(prefillCredits);
        }
        if (tvPrefillTokenBalance != null) {
            tvPrefillTokenBalance.setText(String.valueOf(currentPrefillTokenBalance));
        }

    }

    /**
     * Wires navigation for every card and button. Only the credit-check and prefill entries are
     * gated on having tokens; both send the user to the purchase page when they have none.
     */
    private void allClicks() {

        cardWallet.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WalletActivity.class));
        });

        cardEarnings.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), EarningsActivity.class));
        });

        btnWithdrawals.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WithdrawalActivity.class));
        });

        btnCreditChecks.setOnClickListener(v -> {
            // Skips the click once the fragment is detached, since starting an activity needs a
            // live host.
            if (!isAdded() || getActivity() == null) return;
            // Example: the CIBIL field is 0, the session CIBIL value is empty, and the CRIF field
            // is 3. The check returns true, so the credit score screen opens.
            if (!hasAnyCreditCheckTokens()) {
                Toast.makeText(getContext(), "No tokens available. Please buy tokens to continue.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(requireContext(), AllTokenButPage.class));
                return;
            }
            startActivity(new Intent(getActivity(), CreditScoreActivity.class));
        });

        if (cardApplicationPipeline != null) {
            cardApplicationPipeline.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), ApplicationPipelineActivity.class));
            });
        }

        btnBuyTokens.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AllTokenButPage.class));
        });

        if (btnBuyProTokens != null) {
            btnBuyProTokens.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), AllTokenButPage.class));
            });
        }
        // The prefill card is optional in the layout, so the listener is built first and attached
        // only if the card exists.
        View.OnClickListener prefillQuickCheckCl =
                v -> {
                    if (!isAdded() || getActivity() == null) return;
                    if (!hasPrefillTokens()) {
                        Toast.makeText(getContext(), "Prefill tokens are 0. Please buy tokens to continue.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(requireContext(), AllTokenButPage.class));
                        return;
                    }
                    startActivity(new Intent(getContext(), FrefillPage.class));
                };
        if (cardPrefillQuickCheck != null) {
            cardPrefillQuickCheck.setOnClickListener(prefillQuickCheckCl);
        }

    }

    /**
     * Reads the field first and the session only when the field is 0 or less. Example: field 0 and
     * session "5" gives true. A session value of "abc" or "5.0" fails parseIntSafe, becomes 0, and
     * gives false.
     */
    private boolean hasPrefillTokens() {
        int localPrefill = currentPrefillTokenBalance;
        if (localPrefill <= 0 && sessionManager != null) {
            localPrefill = parseIntSafe(sessionManager.getData("prefill_credits"), 0);
        }
        return localPrefill > 0;
    }

    /**
     * Each balance falls back to the session independently, and either one being positive allows
     * credit checks. The CIBIL fallback uses getVendorCibilCredits, while the CRIF fallback reads
     * the "crif_credits" key that displayDashboardData writes.
     */
    private boolean hasAnyCreditCheckTokens() {
        int localCibil = currentTokenBalance;
        int localCrif = currentProTokenBalance;

        // Fallback to session values in case local UI variables are stale.
        if (sessionManager != null) {
            if (localCibil <= 0) {
                localCibil = parseIntSafe(sessionManager.getVendorCibilCredits(), 0);
            }
            if (localCrif <= 0) {
                localCrif = parseIntSafe(sessionManager.getData("crif_credits"), 0);
            }
        }

        return localCibil > 0 || localCrif > 0;
    }

    /**
     * Trims before parsing, so "  7 " gives 7. Decimals and other non-integers give the default,
     * because Integer.parseInt rejects "7.5"; this differs from convertPriceToInt, which truncates
     * such values.
     */
    private int parseIntSafe(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A plain load shows the global loader and does nothing while another overview call is
     * pending.
     */
    private void loadDashboardOverview() {
        loadDashboardOverview(false);
    }

    /**
     * When keepExistingContent is true, a pending call is cancelled and a new one starts without
     * the global loader. Example: a pull during a slow call cancels that call and clears
     * isLoading. The cancelled call's onFailure then sees it is no longer dashboardOverviewCall
     * and returns, so it cannot clear the new call's state.
     */
    private void loadDashboardOverview(boolean keepExistingContent) {
        if (isLoading) {
            // Pull-to-refresh should recover even if a previous call is still pending.
            if (!keepExistingContent) return;
            if (dashboardOverviewCall != null) {
                dashboardOverviewCall.cancel();
            }
            isLoading = false;
        }

        // Without a token, the refresh spinner is stopped here, because no callback will do it.
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "loadDashboardOverview: No access token found");
            stopSwipeRefresh();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Log.e(TAG, "No internet connection");
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            stopSwipeRefresh();
            return;
        }

        Log.d(TAG, "loadDashboardOverview: Starting dashboard overview API");

        // Set before enqueue, so a second plain load made before the response arrives is refused.
        isLoading = true;
        if (!keepExistingContent && getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        // Every request in this class sends the session token in this Bearer form.
        String authToken = "Bearer " + accessToken;

        dashboardOverviewCall = authApiInterface.getVendorOverview(authToken);
        dashboardOverviewCall.enqueue(new Callback<OverviewResponse>() {

            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {

                // The loader is hidden and isLoading cleared before the attachment check, so a
                // detached fragment does not leave the flag stuck on.
                hideLoader();

                if (!isAdded() || getActivity() == null) return;

                if (response.isSuccessful() && response.body() != null) {

                    OverviewResponse overview = response.body();

                    Log.d(TAG, "Dashboard overview status: " + overview.getStatus());

                    // Only the exact status string "success" together with a non-null data block
                    // counts. Anything else shows the generic error toast.
                    if ("success".equals(overview.getStatus()) && overview.getData() != null) {
                        displayDashboardData(overview.getData());
                        Log.d(TAG, "Dashboard overview loaded successfully");
                    } else {
                        Log.e(TAG, "Dashboard overview failed: " + overview.getStatus());
                        Toast.makeText(getContext(), "Unable to load dashboard data", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    handleOverviewError(response);
                }
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {

                // A call that is no longer the current one must not touch the state of its
                // replacement.
                if (call != dashboardOverviewCall) return;

                // Runs only for the current call, so a replaced call cannot hide a loader that
                // belongs to its successor.
                hideLoader();

                if (!isAdded() || getActivity() == null) return;
                // A cancelled call that is still the current one ends quietly, without an error
                // toast.
                if (call.isCanceled()) return;

                Log.e(TAG, "Dashboard overview API failure: " + t.getMessage());
                Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the labels from the vendor block and mirrors its balances into the session for
     * setSessionData and the token checks. The balance fields prefer the credit-check block and
     * use the vendor block only when the credit-check block is absent. Finally it keeps the token
     * plans for the purchase sheet.
     */
    private void displayDashboardData(OverviewResponse.OverviewData data) {

        if (data == null) return;

        if (data.getVendor() != null) {
            OverviewResponse.OverviewVendor vendor = data.getVendor();

            Log.d(TAG, "Username: " + vendor.getUsername());
            Log.d(TAG, "Wallet Balance: " + vendor.getWalletBalance());
            Log.d(TAG, "Referral Code: " + vendor.getReferralCode());
            Log.d(TAG, "Total Referrals: " + vendor.getTotalReferrals());
            Log.d(TAG, "Approval Status: " + vendor.getApprovalStatus());

            // An empty username shows "Vendor", and an empty referral code or approval status
            // shows "N/A".
            txtVenderType.setText(getSafeText(vendor.getUsername(), "Vendor"));
            tvWalletBalance.setText("₹" + formatAmount(vendor.getWalletBalance()));
            tvReferralCode.setText(getSafeText(vendor.getReferralCode(), "N/A"));
            tvTotalReferrals.setText(String.valueOf(vendor.getTotalReferrals()));
            tvApprovalStatus.setText(getSafeText(vendor.getApprovalStatus(), "N/A"));

            // The session keeps the raw values; only the wallet label goes through formatAmount.
            sessionManager.saveData("wallet_balance", String.valueOf(vendor.getWalletBalance()));
            sessionManager.saveData("cibil_credits", String.valueOf(vendor.getCibilCredits()));
            sessionManager.saveData("crif_credits", String.valueOf(vendor.getCrifCredits()));
            sessionManager.saveData("prefill_credits", String.valueOf(vendor.getPrefillCredits()));
        }

        if (data.getCounts() != null) {
            tvCustomerCount.setText(String.valueOf(data.getCounts().getCustomers()));
            // The earnings label is filled with the count of loan applications from the counts
            // block.
            tvEarnings.setText(String.valueOf(data.getCounts().getLoanApplications()));
        }

        // When both blocks carry balances, the credit-check block wins and the vendor copy is
        // ignored for the fields.
        if (data.getCreditCheck() != null) {
            currentTokenBalance = data.getCreditCheck().getCibilCredits();
            currentProTokenBalance = data.getCreditCheck().getCrifCredits();
            currentPrefillTokenBalance = data.getCreditCheck().getPrefillCredits();
            tvTokenBalance.setText(String.valueOf(currentTokenBalance));
        } else if (data.getVendor() != null) {
            currentTokenBalance = data.getVendor().getCibilCredits();
            currentProTokenBalance = data.getVendor().getCrifCredits();
            currentPrefillTokenBalance = data.getVendor().getPrefillCredits();
            tvTokenBalance.setText(String.valueOf(currentTokenBalance));
        }
        if (tvCrifTokenBalance != null) {
            tvCrifTokenBalance.setText(String.valueOf(currentProTokenBalance));
        }
        if (tvPrefillTokenBalance != null) {
            tvPrefillTokenBalance.setText(String.valueOf(currentPrefillTokenBalance));
        }

        // May be null. It is passed to the plan adapter as it is.
        tokenPlanList = data.getTokenPlans();
    }

    /**
     * Reading errorBody().string() consumes the body, so it is read once for the log. Any read
     * error is logged, and the toast is shown in every case.
     */
    private void handleOverviewError(Response<OverviewResponse> response) {

        try {
            if (response.errorBody() != null) {
                String errorString = response.errorBody().string();
                Log.e(TAG, "Dashboard overview error: " + errorString);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing overview error: " + e.getMessage());
        }

        Toast.makeText(getContext(), "Unable to load dashboard data", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by every overview outcome. It hides the global loader even when a pull-to-refresh
     * never showed it, stops the spinner, and clears isLoading.
     */
    private void hideLoader() {

        if (getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }
        stopSwipeRefresh();

        isLoading = false;
    }

    /**
     * Returns the default for null or empty text.
     */
    private String getSafeText(String data, String defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }
        return data;
    }

    /**
     * Drops a zero fraction: 1500.0 gives "1500" and 1500.5 gives "1500.5". The cast truncates
     * toward zero before the equality test.
     */
    private String formatAmount(double amount) {
        long intValue = (long) amount;
        if (amount == intValue) {
            return String.valueOf(intValue);
        } else {
            return String.valueOf(amount);
        }
    }

    /**
     * Builds a fresh sheet each time and stores its Buy Now button, so later failures can
     * re-enable it. selectedPlan is reset so a choice from an earlier sheet cannot be bought by
     * mistake.
     */
    private void showBuyTokensBottomSheet() {

        BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);

        View sheetView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.bottom_sheet_buy_credit_coins, null);

        TextView txtCurrentTokens = sheetView.findViewById(R.id.tvBottomSheetCurrentTokens);

        RecyclerView rvTokenPlans = sheetView.findViewById(R.id.rvTokenPlans);
        MaterialButton btnCancel = sheetView.findViewById(R.id.btnCancel);
        MaterialButton btnBuyNow = sheetView.findViewById(R.id.btnBuyNow);
        currentBuyNowButton = btnBuyNow;

        txtCurrentTokens.setText(String.valueOf(currentTokenBalance));
        selectedPlan = null;

        setupTokenPlanRecyclerView(rvTokenPlans);

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        btnBuyNow.setOnClickListener(v -> {

            // Repeat taps while an order or payment is in progress are ignored, so only one order
            // goes out at a time.
            if (isPurchaseLoading || isPaymentProcessing) {
                Log.d(TAG, "Buy Now click ignored - purchase already in progress");
                return;
            }

            if (selectedPlan == null) {
                Toast.makeText(getContext(), "Please select a token pack first", Toast.LENGTH_SHORT).show();
                return;
            }

            int tokens = selectedPlan.getTokens();
            // The price is truncated here. A plan price of "499.99" becomes 499 and is passed on
            // as "499", which createRazorpayTokenOrder parses again.
            int price = convertPriceToInt(selectedPlan.getPrice());

            // Disabled until the order step fails, at which point enableBuyNowButton turns it back
            // on.
            btnBuyNow.setEnabled(false);

            createRazorpayTokenOrder(
                    tokens,
                    String.valueOf(price),
                    bottomSheetDialog
            );
        });

        bottomSheetDialog.setContentView(sheetView);
        setupFullScreenBottomSheet(bottomSheetDialog);
        bottomSheetDialog.show();
    }

    /**
     * Tapping a plan in the adapter only records it in selectedPlan. Nothing is sent until Buy Now
     * is pressed.
     */
    private void setupTokenPlanRecyclerView(RecyclerView rvTokenPlans) {

        if (getContext() == null || rvTokenPlans == null) return;

        rvTokenPlans.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTokenPlans.setNestedScrollingEnabled(false);

        TokenPlanAdapter adapter = new TokenPlanAdapter(tokenPlanList,
                (plan, position) -> selectedPlan = plan);

        rvTokenPlans.setAdapter(adapter);
    }

    /**
     * Example: price "500" with 100 tokens gives "5.00", using the device locale's decimal mark. A
     * tokens value of 0 gives an infinite quotient instead of an exception, so the catch only
     * handles an unparseable or null price, which is returned unchanged.
     */
    private String getPerTokenPrice(String price, int tokens) {
        try {
            double totalPrice = Double.parseDouble(price);
            double perToken = totalPrice / tokens;
            return String.format(Locale.getDefault(), "%.2f", perToken);
        } catch (Exception e) {
            Log.e(TAG, "Error calculating per token price: " + e.getMessage());
            return price;
        }
    }

    /**
     * Records the pending tokens and price, asks the server for a payment order, then dismisses
     * the sheet and opens Checkout with the returned order. A rejected or failed order re-enables
     * Buy Now and shows the server message or a default one.
     */
    private void createRazorpayTokenOrder(int tokens, String price, BottomSheetDialog bottomSheetDialog) {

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

        // Set before the call, so a second Buy Now is refused until hidePurchaseLoader runs in a
        // callback.
        isPurchaseLoading = true;
        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        // These values are sent again in the verification request after checkout returns.
        pendingTokens = tokens;
        pendingPrice = convertPriceToInt(price);

        String authToken = "Bearer " + accessToken;

        Log.d(TAG, "Converted Price: " + pendingPrice);

        CreateTokenOrderRequest request =
                new CreateTokenOrderRequest(tokens, pendingPrice);

        authApiInterface.createRazorpayTokenOrder(authToken, request)
                .enqueue(new Callback<CreateTokenOrderResponse>() {

                    @Override
                    public void onResponse(Call<CreateTokenOrderResponse> call,
                                           Response<CreateTokenOrderResponse> response) {

                        // Clears isPurchaseLoading before the attachment check, so a detached
                        // fragment does not block later purchases.
                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        if (response.isSuccessful() && response.body() != null) {

                            CreateTokenOrderResponse orderResponse = response.body();

                            Log.d(TAG,
                                    "Create order status: " + orderResponse.getStatus());

                            Log.d(TAG,
                                    "Order Id: " + orderResponse.getOrderId());

                            // Both the status "success" and a non-empty order id are needed,
                            // because Checkout needs the order id.
                            if ("success".equals(orderResponse.getStatus())
                                    && !TextUtils.isEmpty(orderResponse.getOrderId())) {

                                pendingOrderId = orderResponse.getOrderId();

                                Log.d(TAG,
                                        "Payment order created successfully: "
                                                + pendingOrderId);

                                // The sheet is closed before the checkout screen opens on top of
                                // the activity.
                                if (bottomSheetDialog != null
                                        && bottomSheetDialog.isShowing()) {
                                    bottomSheetDialog.dismiss();
                                }

                                openRazorpayCheckout(
                                        orderResponse,
                                        tokens,
                                        price
                                );

                            } else {

                                Log.e(TAG,
                                        "Create order failed: "
                                                + orderResponse.getMessage());

                                enableBuyNowButton();

                                Toast.makeText(
                                        getContext(),
                                        getSafeText(
                                                orderResponse.getMessage(),
                                                "Unable to create order"
                                        ),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }

                        } else {
                            enableBuyNowButton();
                            handleCreateOrderError(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateTokenOrderResponse> call,
                                          Throwable t) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        Log.e(TAG,
                                "Create order API failure: "
                                        + t.getMessage());

                        enableBuyNowButton();

                        Toast.makeText(
                                getContext(),
                                "Error: " + t.getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * Takes the Checkout key id, order id, currency and amount from the server's order response.
     * Currency falls back to "INR" when the response has none. The payer name falls back to the
     * displayed vendor text. JSON or checkout errors are caught and shown as a toast.
     */
    private void openRazorpayCheckout(CreateTokenOrderResponse orderResponse,
                                      int tokens,
                                      String price) {

        if (getActivity() == null) return;

        String razorpayKeyId = orderResponse.getKeyId();

        if (TextUtils.isEmpty(razorpayKeyId)) {
            Log.e(TAG, "Razorpay key id not found in response");
            Toast.makeText(getContext(),
                    "Payment configuration missing",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        try {

            Checkout checkout = new Checkout();
            checkout.setKeyID(razorpayKeyId);

            JSONObject options = new JSONObject();

            options.put("name", "Token Store");
            options.put("description", tokens + " Tokens Purchase");
            options.put("order_id", orderResponse.getOrderId());
            options.put("currency", getSafeText(orderResponse.getCurrency(), "INR"));
            options.put("amount", orderResponse.getAmount());
            options.put("theme.color", "#2A5CAA");

            JSONObject prefill = new JSONObject();
            prefill.put("name",
                    getSafeText(
                            sessionManager.getVendorName(),
                            txtVenderType.getText().toString()
                    ));
            prefill.put("email",
                    getSafeText(sessionManager.getVendorEmail(), ""));

            // Adds the country prefix to the stored phone number unless it already starts with
            // "+".
            prefill.put("contact",
                    formatContactNumber(sessionManager.getVendorPhone()));

            options.put("prefill", prefill);

            Log.d(TAG,
                    "Opening Razorpay checkout for order: "
                            + orderResponse.getOrderId());

            // Uses requireActivity because Checkout is opened on the host activity.
            checkout.open(requireActivity(), options);

        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout: " + e.getMessage());
            Toast.makeText(getContext(),
                    "Unable to start payment",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Entry point for a successful checkout result. It rejects null data and an empty payment id,
     * then drops the id if it was already seen in memory or in the session, or if it matches a
     * payment already completed or in progress. Otherwise it records the id and starts server
     * verification.
     */
    public void handlePaymentSuccess(PaymentData paymentData) {

        if (paymentData == null) {
            Log.e(TAG, "handlePaymentSuccess: Payment data is null");
            Toast.makeText(getContext(),
                    "Payment data not found",
                    Toast.LENGTH_SHORT)
                    .show();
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

        // The session check covers a payment confirmed by an earlier instance whose in-memory set
        // is gone.
        if (processedPaymentIds.contains(razorpayPaymentId)
                || TextUtils.equals(
                sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID),
                razorpayPaymentId)) {

            Log.d(TAG, "Duplicate payment ignored: " + razorpayPaymentId);
            return;
        }

        if (isPaymentCompleted
                && TextUtils.equals(
                currentProcessingPaymentId,
                razorpayPaymentId)) {

            Log.d(TAG, "Payment already completed: " + razorpayPaymentId);
            return;
        }

        if (isPaymentProcessing
                && TextUtils.equals(
                currentProcessingPaymentId,
                razorpayPaymentId)) {

            Log.d(TAG, "Payment already processing: " + razorpayPaymentId);
            return;
        }

        // Recorded before the network call, so a second delivery of the same id during
        // verification returns at the first duplicate check.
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
     * Clears the processing state and forgets the current id, so a later success for that id is
     * accepted again. It also re-enables Buy Now so the user can retry.
     */
    public void handlePaymentError(int code, String message) {

        Log.e(TAG, "Payment failed with code: " + code);
        Log.e(TAG, "Payment failed message: " + message);

        resetPaymentProcessingState();
        enableBuyNowButton();

        Toast.makeText(getContext(),
                "Payment failed: " + message,
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Sends the pending tokens and price from order creation, together with the order id, payment
     * id and signature from the checkout result. On success it marks the payment completed, saves
     * the id in the session and reloads the overview. Every failure path resets the processing
     * state and re-enables Buy Now.
     */
    private void verifyRazorpayTokenPayment(String razorpayPaymentId,
                                            String razorpayOrderId,
                                            String razorpaySignature) {

        if (isPaymentCompleted) {
            Log.d(TAG,
                    "Verify payment ignored - payment already completed: "
                            + razorpayPaymentId);
            return;
        }

        if (isPurchaseLoading) {
            Log.d(TAG, "Verify payment ignored - purchase loading active");
            return;
        }

        // Without a token the processing state is reset, so the same payment id can be handled
        // again later.
        if (TextUtils.isEmpty(accessToken)) {
            resetPaymentProcessingState();
            enableBuyNowButton();

            Toast.makeText(getContext(),
                    "Authentication Error",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        Log.d(TAG,
                "Verify payment API called for: "
                        + razorpayPaymentId);

        // Blocks overlapping verification and new orders until a callback clears the flag.
        isPurchaseLoading = true;

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        String authToken = "Bearer " + accessToken;

        VerifyTokenPaymentRequest request =
                new VerifyTokenPaymentRequest(
                        pendingTokens,
                        pendingPrice,
                        razorpayOrderId,
                        razorpayPaymentId,
                        razorpaySignature
                );

        authApiInterface.verifyRazorpayTokenPayment(authToken, request)
                .enqueue(new Callback<VerifyTokenPaymentResponse>() {

                    @Override
                    public void onResponse(
                            Call<VerifyTokenPaymentResponse> call,
                            Response<VerifyTokenPaymentResponse> response) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        if (response.isSuccessful() && response.body() != null) {

                            VerifyTokenPaymentResponse body = response.body();

                            Log.d(TAG,
                                    "Verify payment status: "
                                            + body.getStatus());

                            // The payment id is saved in the session only after the server
                            // confirms success, which makes the duplicate check survive
                            // recreation.
                            if ("success".equals(body.getStatus())) {

                                isPaymentCompleted = true;
                                isPaymentProcessing = false;

                                sessionManager.saveData(
                                        KEY_LAST_PROCESSED_PAYMENT_ID,
                                        razorpayPaymentId
                                );

                                Log.d(TAG,
                                        "Payment verified and completed successfully: "
                                                + razorpayPaymentId);

                                Toast.makeText(
                                        getContext(),
                                        getSafeText(
                                                body.getMessage(),
                                                "Tokens added successfully"
                                        ),
                                        Toast.LENGTH_SHORT
                                ).show();

                                // Clears the pending order and current id and re-enables Buy Now.
                                // The id stays in processedPaymentIds, so it is still rejected in
                                // memory.
                                clearPendingPaymentData();
                                // Reloads so the new balances come from the server instead of
                                // being computed here.
                                loadDashboardOverview();

                            } else {

                                Log.e(TAG,
                                        "Verify payment failed: "
                                                + body.getMessage());

                                // Reset removes the id from processedPaymentIds, so that payment
                                // can be submitted again.
                                resetPaymentProcessingState();
                                enableBuyNowButton();

                                Toast.makeText(
                                        getContext(),
                                        getSafeText(
                                                body.getMessage(),
                                                "Payment verification failed"
                                        ),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }

                        } else {

                            resetPaymentProcessingState();
                            enableBuyNowButton();
                            handleVerifyPaymentError(response);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<VerifyTokenPaymentResponse> call,
                            Throwable t) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        Log.e(TAG,
                                "Verify payment API failure: "
                                        + t.getMessage());

                        resetPaymentProcessingState();
                        enableBuyNowButton();

                        Toast.makeText(
                                getContext(),
                                "Error: " + t.getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * Follows the same guards and outcome handling as verifyRazorpayTokenPayment, but sends only
     * the pending token count and the payment id.
     */
    private void addTokensApi(String razorpayPaymentId) {

        if (isPaymentCompleted) {
            Log.d(TAG,
                    "Add tokens ignored - payment already completed: "
                            + razorpayPaymentId);
            return;
        }

        if (isPurchaseLoading) {
            Log.d(TAG, "Add tokens ignored - purchase loading active");
            return;
        }

        Log.d(TAG,
                "Add tokens API called for payment: "
                        + razorpayPaymentId);

        isPurchaseLoading = true;

        if (getActivity() != null) {
            GlobalLoader.show(getActivity());
        }

        String authToken = "Bearer " + accessToken;

        AddTokensRequest request =
                new AddTokensRequest(
                        pendingTokens,
                        razorpayPaymentId
                );

        authApiInterface.addTokens(authToken, request)
                .enqueue(new Callback<AddTokensResponse>() {

                    @Override
                    public void onResponse(
                            Call<AddTokensResponse> call,
                            Response<AddTokensResponse> response) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        if (response.isSuccessful()
                                && response.body() != null) {

                            AddTokensResponse body = response.body();

                            Log.d(TAG,
                                    "Add tokens status: "
                                            + body.getStatus());

                            if ("success".equals(body.getStatus())) {

                                isPaymentCompleted = true;
                                isPaymentProcessing = false;

                                // As in verification, the id is saved in the session only after
                                // success, for duplicate checks across recreation.
                                sessionManager.saveData(
                                        KEY_LAST_PROCESSED_PAYMENT_ID,
                                        razorpayPaymentId
                                );

                                Log.d(TAG,
                                        "Payment processed successfully: "
                                                + razorpayPaymentId);

                                Toast.makeText(
                                        getContext(),
                                        getSafeText(
                                                body.getMessage(),
                                                "Tokens added successfully"
                                        ),
                                        Toast.LENGTH_SHORT
                                ).show();

                                clearPendingPaymentData();
                                loadDashboardOverview();

                            } else {

                                Log.e(TAG,
                                        "Add tokens failed: "
                                                + body.getMessage());

                                resetPaymentProcessingState();
                                enableBuyNowButton();

                                Toast.makeText(
                                        getContext(),
                                        getSafeText(
                                                body.getMessage(),
                                                "Unable to add tokens"
                                        ),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }

                        } else {

                            resetPaymentProcessingState();
                            enableBuyNowButton();
                            handleAddTokensError(response);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<AddTokensResponse> call,
                            Throwable t) {

                        hidePurchaseLoader();

                        if (!isAdded() || getActivity() == null) return;

                        Log.e(TAG,
                                "Add tokens API failure: "
                                        + t.getMessage());

                        resetPaymentProcessingState();
                        enableBuyNowButton();

                        Toast.makeText(
                                getContext(),
                                "Error: " + t.getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * Logs the consumed error body once, then always shows a fixed toast.
     */
    private void handleCreateOrderError(Response<CreateTokenOrderResponse> response) {

        try {
            if (response.errorBody() != null) {
                String errorString = response.errorBody().string();
                Log.e(TAG, "Create order error: " + errorString);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing create order error: " + e.getMessage());
        }

        Toast.makeText(getContext(), "Unable to create order", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as the other error handlers, with the verification message.
     */
    private void handleVerifyPaymentError(
            Response<VerifyTokenPaymentResponse> response) {

        try {
            if (response.errorBody() != null) {
                String errorString = response.errorBody().string();
                Log.e(TAG, "Verify payment error: " + errorString);
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "Error parsing verify payment error: "
                            + e.getMessage());
        }

        Toast.makeText(getContext(),
                "Payment verification failed",
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Same pattern, with the add-tokens message.
     */
    private void handleAddTokensError(Response<AddTokensResponse> response) {

        try {
            if (response.errorBody() != null) {
                String errorString = response.errorBody().string();
                Log.e(TAG, "Add tokens error: " + errorString);
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "Error parsing add tokens error: "
                            + e.getMessage());
        }

        Toast.makeText(getContext(), "Unable to add tokens", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by the order, verification and add-tokens callbacks. It leaves isLoading untouched,
     * because that flag belongs to the overview call.
     */
    private void hidePurchaseLoader() {

        if (getActivity() != null) {
            GlobalLoader.hide(getActivity());
        }

        isPurchaseLoading = false;
    }

    /**
     * Resets the purchase to a blank state after success and re-enables the stored Buy Now button.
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
     * Only one id is kept in the session, so older confirmed ids are known only to the instance
     * that handled them.
     */
    private void loadProcessedPaymentState() {

        String savedPaymentId =
                sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID);

        if (!TextUtils.isEmpty(savedPaymentId)) {
            processedPaymentIds.add(savedPaymentId);

            Log.d(TAG,
                    "Loaded processed payment id: "
                            + savedPaymentId);
        }
    }

    /**
     * Removes the current id from the in-memory set so a retry is not treated as a duplicate. The
     * id saved in the session is not changed.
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
     * Does nothing if no sheet has been built in this instance.
     */
    private void enableBuyNowButton() {

        if (currentBuyNowButton != null) {
            currentBuyNowButton.setEnabled(true);
        }
    }

    /**
     * Example: "1234567890" gives "+911234567890", and "+441234" is returned unchanged. Empty
     * input gives "".
     */
    private String formatContactNumber(String contact) {

        if (TextUtils.isEmpty(contact)) return "";

        if (contact.startsWith("+")) {
            return contact;
        }

        return "+91" + contact;
    }

    /**
     * Parses as a double and truncates: "499.99" gives 499 and "1e3" gives 1000. Null or
     * unparseable input logs and gives 0. Values beyond the int range clamp to Integer.MAX_VALUE
     * or MIN_VALUE under Java's narrowing rules.
     */
    private int convertPriceToInt(String price) {
        try {
            double value = Double.parseDouble(price);
            return (int) value;
        } catch (Exception e) {
            Log.e(TAG, "Error converting price to int: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Finds the sheet container by the Material library's id and sets the peek height to the full
     * screen height. Together with the expanded state, this makes the sheet open at full height
     * instead of half-way.
     */
    private void setupFullScreenBottomSheet(BottomSheetDialog bottomSheetDialog) {

        FrameLayout bottomSheet = bottomSheetDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet
        );

        if (bottomSheet != null) {

            BottomSheetBehavior<FrameLayout> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            behavior.setPeekHeight(
                    bottomSheet.getResources().getDisplayMetrics().heightPixels
            );

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Reloads each time the fragment resumes, for example after returning from the purchase page.
     * On first display this call is skipped while the call made in onCreateView is still pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDashboardOverview();
    }

    @Override public void refreshAfterInternetRestored() {
        // Skipped when detached, since the load uses the context and views.
        if (!isAdded()) return;
        loadDashboardOverview();
    }

    /**
     * Cancels the call and clears the field, so the cancelled call's onFailure returns at its
     * identity check. The loader is hidden here because that callback will not do it.
     */
    @Override
    public void onDestroyView() {
        if (dashboardOverviewCall != null) {
            dashboardOverviewCall.cancel();
            dashboardOverviewCall = null;
        }
        super.onDestroyView();
        if (isLoading && getActivity() != null) {
            GlobalLoader.hide(getActivity());
            isLoading = false;
        }
        stopSwipeRefresh();
    }
}
