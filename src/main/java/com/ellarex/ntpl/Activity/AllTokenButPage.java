/*
 * This activity lets a signed-in vendor buy packs of three token kinds through Razorpay Checkout.
 * On create it loads the vendor overview, keeps the plans and credit counts it returns, and shows
 * them on three ViewPager2 pages whose list fragments read filtered plans back through the
 * TokenPlanHost methods. Picking a plan records it per token type. Buy creates a server order,
 * opens Checkout with the returned key and order id, and on success sends the payment id, order id
 * and signature to a verify endpoint, then reloads the overview. Busy flags, a set of payment ids
 * and the last verified id kept in the session stop repeated callbacks from being verified twice.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.Fragment.TokenPlanListFragment;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.CreateTokenOrderRequest;
import com.ellarex.ntpl.RequestM.VerifyTokenPaymentRequest;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.ResponseM.VerifyTokenPaymentResponse;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.HostStatusBarTheme;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the Checkout result listener, so onPaymentSuccess and onPaymentError arrive on this
 * instance. It is also the host the plan list fragments query for plans, credit counts and
 * selections.
 */
public class AllTokenButPage extends AppCompatActivity
        implements PaymentResultWithDataListener, TokenPlanListFragment.TokenPlanHost {

    private static final String TAG = "AllTokenButPage";
    /**
     * Session key for the id of the last payment the server verified. It is read at startup and in
     * both success handlers, so a repeated callback for that id is dropped even after the activity
     * is recreated.
     */
    private static final String KEY_LAST_PROCESSED_PAYMENT_ID = "last_processed_payment_id";

    /**
     * These are the type codes the fragments receive and the keys of selectedPlans. The strings
     * "cibil" and "crif" are accepted only as aliases in matchesPlanTokenType and isCreditProType.
     */
    private static final String TYPE_CIBIL = "credit";
    private static final String TYPE_CRIF = "credit_pro";
    private static final String TYPE_PREFILL = "prefill";

    /**
     * Array index equals page position: 0 credit, 1 credit_pro, 2 prefill. TAB_TITLES,
     * getTabSubtitle, getTabBadge, getTabCount and the adapter's fragment array follow the same
     * order, so reordering one means reordering them all.
     */
    private static final String[] TOKEN_TYPES = new String[]{
            TYPE_CIBIL,
            TYPE_CRIF,
            TYPE_PREFILL
    };

    private static final String[] TAB_TITLES = new String[]{
            "Credit Token",
            "Pro Token",
            "Prefill"
    };

    private SessionManager sessionManager;
    private String accessToken;
    private AuthApiInterface authApiInterface;

    private ViewPager2 tokenViewPager;
    private TabLayout tokenTabLayout;
    private MaterialCardView cardSelectedPlanBar;
    private TextView tvSelectedPlanSummary;
    private MaterialButton btnBuySelectedPlan;
    private TokenPagerAdapter pagerAdapter;

    /**
     * Holds every plan from the latest successful overview and is replaced as a whole in
     * applyOverviewData. Pages never get this list directly; they get filtered copies from
     * getPlansForTokenType.
     */
    private final List<OverviewResponse.OverviewTokenPlan> allTokenPlans = new ArrayList<>();
    /**
     * Keeps at most one chosen plan per token type, so each page remembers its own choice while
     * the user swipes. It is emptied for all types after a verified payment.
     */
    private final Map<String, OverviewResponse.OverviewTokenPlan> selectedPlans = new HashMap<>();
    /**
     * Holds payment ids that are being verified or were verified by this instance. An id is added
     * just before the verify call and removed by resetPaymentProcessingState when verification
     * fails, so only verified ids stay. At startup it is seeded with the persisted last id.
     */
    private final Set<String> processedPaymentIds = new HashSet<>();

    /**
     * Prevents a second overview request while one is in flight. Both callbacks clear it.
     */
    private boolean isOverviewLoading = false;
    /**
     * Set while a create-order or verify request is in flight. buySelectedPlan,
     * createRazorpayTokenOrder and verifyRazorpayTokenPayment all refuse to start while it is
     * true.
     */
    private boolean isPurchaseLoading = false;
    /**
     * isPaymentProcessing runs from an accepted success callback until verification ends.
     * isPaymentCompleted is set once the server confirms and stays true until handlePaymentSuccess
     * accepts the next payment.
     */
    private boolean isPaymentProcessing = false;
    private boolean isPaymentCompleted = false;
    private String currentProcessingPaymentId = "";
    /**
     * First duplicate filter in onPaymentSuccess. Nothing resets it, so each payment id is
     * forwarded to handlePaymentSuccess at most once per activity instance.
     */
    private String lastForwardedPaymentId = "";

    /**
     * Describes the order being paid. It is filled in createRazorpayTokenOrder, sent again in the
     * verify request, saved across recreation and zeroed after a verified payment.
     */
    private int pendingTokens = 0;
    private int pendingPrice = 0;
    private int pendingTokenPlanId = 0;
    private String pendingTokenType = "";
    private String pendingOrderId = "";

    /**
     * Counts shown on the tab cards and returned to fragments by getAvailableTokensForType. A
     * creditCheck block in the overview overrides the vendor values.
     */
    private int cibilCredits = 0;
    private int crifCredits = 0;
    private int prefillCredits = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_token_but_page);
        HostStatusBarTheme.applyTopBarStatusBar(this);

        // Applies the left, right and bottom system bar insets as padding and forces top padding
        // to 0.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The session and API client must exist before loadProcessedPaymentState and any network
        // call below.
        sessionManager = SessionManager.getInstance(this);
        accessToken = sessionManager.getAccessToken();
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        loadProcessedPaymentState();

        // Restores the pending order after recreation, so a later verify request still carries the
        // same tokens, price, type and plan id.
        if (savedInstanceState != null) {
            pendingTokens = savedInstanceState.getInt("pending_tokens", 0);
            pendingPrice = savedInstanceState.getInt("pending_price", 0);
            pendingTokenPlanId = savedInstanceState.getInt("pending_token_plan_id", 0);
            pendingTokenType = savedInstanceState.getString("pending_token_type", "");
            pendingOrderId = savedInstanceState.getString("pending_order_id", "");
        }

        // Order matters: initViews sets tokenViewPager before setupTabs uses it, and the tabs and
        // adapter must exist before the overview response arrives and refreshes them.
        TopBarUiHelper.bind(findViewById(R.id.main), false);
        setupDashboardTopBarAction();
        initViews();
        setupTabs();
        setupClicks();
        loadVendorOverviewForPlans();
    }

    private void initViews() {
        tokenViewPager = findViewById(R.id.tokenViewPager);
        cardSelectedPlanBar = findViewById(R.id.cardSelectedPlanBar);
        tvSelectedPlanSummary = findViewById(R.id.tvSelectedPlanSummary);
        btnBuySelectedPlan = findViewById(R.id.btnBuySelectedPlan);
    }

    private void setupDashboardTopBarAction() {
        TextView dashboardAction = findViewById(R.id.tvTopBarMarketplace);
        if (dashboardAction == null) return;

        dashboardAction.setText("Go to Dashboard");
        dashboardAction.setVisibility(View.VISIBLE);
        dashboardAction.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task, clearing
            // what sits above it, and finish closes this page either way.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
    }

    private void setupTabs() {
        // The tab layout is looked up here rather than in initViews. updateTabLabels and
        // updateAllTokenTabStyles return early while it is null.
        tokenTabLayout = findViewById(R.id.tokenTabLayout);

        pagerAdapter = new TokenPagerAdapter(this);
        tokenViewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page's fragment created, so
        // refreshAllPlans can update all of them at once.
        tokenViewPager.setOffscreenPageLimit(3);

        // Each tab gets an inflated card view instead of a text title. TabLayoutMediator calls
        // this once per position as it attaches.
        new TabLayoutMediator(tokenTabLayout, tokenViewPager, (tab, position) ->
                tab.setCustomView(createTokenTabView(position))
        ).attach();

        // Selecting one tab changes the look of two cards, the old one and the new one, so every
        // callback restyles all tabs rather than just the tab it receives.
        tokenTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                updateAllTokenTabStyles();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                updateAllTokenTabStyles();
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
                updateAllTokenTabStyles();
            }
        });

        // Swiping also swaps the summary bar to that page's selection and colours, which the tab
        // listener alone does not do.
        tokenViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateAllTokenTabStyles();
                updateSelectedPlanSummary();
            }
        });

        updateAllTokenTabStyles();
    }

    private void setupClicks() {
        btnBuySelectedPlan.setOnClickListener(v -> buySelectedPlan());
    }

    /**
     * Runs on create and again after a verified payment. It quietly returns while a load is in
     * flight, and shows a toast without retrying when the token or network is missing.
     */
    private void loadVendorOverviewForPlans() {
        if (isOverviewLoading) return;

        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        isOverviewLoading = true;
        GlobalLoader.show(this);

        Call<OverviewResponse> call = authApiInterface.getVendorOverview("Bearer " + accessToken);
        call.enqueue(new Callback<OverviewResponse>() {
            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {
                isOverviewLoading = false;
                GlobalLoader.hide(AllTokenButPage.this);

                // Any non-2xx reply, empty body, status other than exactly "success", or missing
                // data counts as failure. The plans and counts already on screen are left
                // unchanged.
                if (!response.isSuccessful()
                        || response.body() == null
                        || !"success".equals(response.body().getStatus())
                        || response.body().getData() == null) {
                    logOverviewError(response);
                    Toast.makeText(AllTokenButPage.this, "Unable to load token plans", Toast.LENGTH_SHORT).show();
                    return;
                }

                applyOverviewData(response.body().getData());
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {
                isOverviewLoading = false;
                GlobalLoader.hide(AllTokenButPage.this);
                Log.e(TAG, "Vendor overview failure: " + t.getMessage());
                Toast.makeText(AllTokenButPage.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null plan list leaves allTokenPlans empty, so each page shows its empty state. Vendor
     * counts are written to the session as strings. creditCheck counts then override only the
     * fields: with vendor CIBIL 5 and creditCheck CIBIL 7, the tab shows 7 while the session holds
     * "5".
     */
    private void applyOverviewData(OverviewResponse.OverviewData data) {
        allTokenPlans.clear();

        if (data.getTokenPlans() != null) {
            allTokenPlans.addAll(data.getTokenPlans());
        }

        if (data.getVendor() != null) {
            cibilCredits = data.getVendor().getCibilCredits();
            crifCredits = data.getVendor().getCrifCredits();
            prefillCredits = data.getVendor().getPrefillCredits();

            sessionManager.saveData("cibil_credits", String.valueOf(data.getVendor().getCibilCredits()));
            sessionManager.saveData("crif_credits", String.valueOf(data.getVendor().getCrifCredits()));
            sessionManager.saveData("prefill_credits", String.valueOf(data.getVendor().getPrefillCredits()));
        }

        if (data.getCreditCheck() != null) {
            cibilCredits = data.getCreditCheck().getCibilCredits();
            crifCredits = data.getCreditCheck().getCrifCredits();
            prefillCredits = data.getCreditCheck().getPrefillCredits();
        }

        // Fragments refresh first, then the tab counts and the summary bar are redrawn from the
        // new fields.
        if (pagerAdapter != null) {
            pagerAdapter.refreshAllPlans();
        }

        updateTabLabels();
        updateSelectedPlanSummary();
    }

    /**
     * Covers any tab that lacks its custom view by inflating one. Tabs that have one are refreshed
     * in place, picking up new credit counts.
     */
    private void updateTabLabels() {
        if (tokenTabLayout == null) return;

        for (int i = 0; i < TOKEN_TYPES.length; i++) {
            TabLayout.Tab tab = tokenTabLayout.getTabAt(i);

            if (tab != null) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(createTokenTabView(i));
                } else {
                    updateTokenTabView(tab.getCustomView(), i, tab.isSelected());
                }
            }
        }

        updateAllTokenTabStyles();
    }

    /**
     * Inflated with no parent because TabLayout attaches it. Selection is taken from the pager's
     * current item rather than from the tab.
     */
    private View createTokenTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_token_type_tab, null, false);
        boolean selected = position == tokenViewPager.getCurrentItem();
        updateTokenTabView(view, position, selected);
        return view;
    }

    private void updateAllTokenTabStyles() {
        if (tokenTabLayout == null) return;

        for (int i = 0; i < tokenTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tokenTabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                updateTokenTabView(tab.getCustomView(), i, tab.isSelected());
            }
        }
    }

    /**
     * Each child view is null-checked, so the tab layout may leave any of them out. A position
     * outside 0..2 is styled as the credit type.
     */
    private void updateTokenTabView(View tabView, int position, boolean selected) {
        MaterialCardView card = tabView.findViewById(R.id.cardTokenTab);
        TextView tvTitle = tabView.findViewById(R.id.tvTokenTabTitle);
        TextView tvSubtitle = tabView.findViewById(R.id.tvTokenTabSubtitle);
        TextView tvCount = tabView.findViewById(R.id.tvTokenTabCount);
        TextView badge = tabView.findViewById(R.id.tvTokenTabBadge);

        String tokenType = position >= 0 && position < TOKEN_TYPES.length
                ? TOKEN_TYPES[position]
                : TYPE_CIBIL;
        int accent = getAccentColor(tokenType);
        int softAccent = getSoftColor(tokenType);
        int background = selected ? softAccent : getResources().getColor(R.color.background_secondary);
        int stroke = selected ? accent : getResources().getColor(R.color.text_disabled);

        if (card != null) {
            card.setCardBackgroundColor(background);
            card.setStrokeColor(stroke);
            // Selected cards get a 1.5 dp stroke and others 0.5 dp. dpToPx rounds, so at density 2
            // these become 3 px and 1 px.
            card.setStrokeWidth(dpToPx(selected ? 1.5f : 0.5f));
        }

        if (tvTitle != null) {
            tvTitle.setText(getTabLabel(position));
            tvTitle.setTextColor(selected ? accent : getResources().getColor(R.color.text_primary));
            tvTitle.setAlpha(1f);
        }

        if (tvSubtitle != null) {
            tvSubtitle.setText(getTabSubtitle(position));
            tvSubtitle.setTextColor(getResources().getColor(R.color.text_secondary));
        }

        if (tvCount != null) {
            tvCount.setText(formatBadgeCount(getTabCount(position)));
            tvCount.setTextColor(accent);
        }

        if (badge != null) {
            badge.setText(getTabBadge(position));
            badge.setTextColor(accent);
            badge.setBackgroundTintList(ColorStateList.valueOf(softAccent));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to the first title for an out-of-range position, matching the credit-type
     * fallback in updateTokenTabView.
     */
    private String getTabLabel(int position) {
        return position >= 0 && position < TAB_TITLES.length
                ? TAB_TITLES[position]
                : TAB_TITLES[0];
    }

    private String getTabSubtitle(int position) {
        switch (position) {
            case 1:
                return "CRIF premium";
            case 2:
                return "Prefill";
            case 0:
            default:
                return "CIBIL normal";
        }
    }

    private String getTabBadge(int position) {
        switch (position) {
            case 1:
                return "PRO";
            case 2:
                return "FAST";
            case 0:
            default:
                return "STD";
        }
    }

    /**
     * Reads the current credit fields, so the counts change only when the tab views are restyled
     * after applyOverviewData.
     */
    private int getTabCount(int position) {
        switch (position) {
            case 1:
                return crifCredits;
            case 2:
                return prefillCredits;
            case 0:
            default:
                return cibilCredits;
        }
    }

    /**
     * Caps the display so the card keeps its width, and hides negatives: 1200 shows "999+", 42
     * shows "42", -3 shows "0".
     */
    private String formatBadgeCount(int count) {
        if (count > 999) return "999+";
        return String.valueOf(Math.max(count, 0));
    }

    /**
     * Converts dp to whole pixels with a floor of 1, so a stroke never disappears. For example,
     * 1.5 dp at density 2.75 is 4.125, which rounds to 4 px.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.max(1, Math.round(dp * scale));
    }

    /**
     * errorBody().string() reads the body and can throw, so the catch keeps a logging failure from
     * breaking the callback.
     */
    private void logOverviewError(Response<OverviewResponse> response) {
        try {
            if (response != null && response.errorBody() != null) {
                Log.e(TAG, "Vendor overview error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing overview error: " + e.getMessage());
        }
    }

    /**
     * Builds a new list on each call. It skips null plans and plans with status 0, and keeps the
     * ones matchesPlanTokenType accepts for the page's type.
     */
    @Override
    public List<OverviewResponse.OverviewTokenPlan> getPlansForTokenType(String tokenType) {
        List<OverviewResponse.OverviewTokenPlan> filteredPlans = new ArrayList<>();

        for (OverviewResponse.OverviewTokenPlan plan : allTokenPlans) {
            if (plan == null) continue;
            if (matchesPlanTokenType(plan, tokenType) && plan.getStatus() != 0) {
                filteredPlans.add(plan);
            }
        }

        return filteredPlans;
    }

    /**
     * "credit_pro" and "crif" both map to pro credits. Any other string that is not prefill,
     * including unknown ones, gets the CIBIL count.
     */
    @Override
    public int getAvailableTokensForType(String tokenType) {
        if (isCreditProType(tokenType)) return crifCredits;
        if (TYPE_PREFILL.equalsIgnoreCase(tokenType)) return prefillCredits;
        return cibilCredits;
    }

    /**
     * Returns null when nothing has been chosen for that type yet.
     */
    @Override
    public OverviewResponse.OverviewTokenPlan getSelectedPlanForTokenType(String tokenType) {
        return selectedPlans.get(tokenType);
    }

    /**
     * Replaces any earlier choice for the type. The summary only shows it if that type is the
     * current page.
     */
    @Override
    public void onTokenPlanSelected(String tokenType, OverviewResponse.OverviewTokenPlan plan) {
        selectedPlans.put(tokenType, plan);
        updateSelectedPlanSummary();
    }

    /**
     * Colours and text follow the current page, not the type that was last selected.
     * tvSelectedPlanSummary is used without a null check, so initViews must have run first.
     */
    private void updateSelectedPlanSummary() {
        String tokenType = getCurrentTokenType();
        OverviewResponse.OverviewTokenPlan selectedPlan = selectedPlans.get(tokenType);
        int accent = getAccentColor(tokenType);

        if (cardSelectedPlanBar != null) {
            cardSelectedPlanBar.setStrokeColor(accent);
            cardSelectedPlanBar.setCardBackgroundColor(getSoftColor(tokenType));
        }

        if (btnBuySelectedPlan != null) {
            btnBuySelectedPlan.setBackgroundTintList(ColorStateList.valueOf(accent));
            btnBuySelectedPlan.setText("Buy " + getTokenButtonLabel(tokenType));
        }

        if (selectedPlan == null) {
            tvSelectedPlanSummary.setText(String.format(
                    Locale.getDefault(),
                    "Select a %s plan",
                    getTabLabel(tokenViewPager.getCurrentItem())
            ));
            tvSelectedPlanSummary.setTextColor(getResources().getColor(R.color.text_secondary));
            return;
        }

        // Missing name or price fall back to "Plan" and "0". Tokens print as stored, giving for
        // example "Gold - 50 credits - Rs.499 selected".
        String planName = getSafeText(selectedPlan.getName(), "Plan");
        String price = getSafeText(selectedPlan.getPrice(), "0");

        tvSelectedPlanSummary.setText(String.format(
                Locale.getDefault(),
                "%s - %d credits - Rs.%s selected",
                planName,
                selectedPlan.getTokens(),
                price
        ));
        tvSelectedPlanSummary.setTextColor(accent);
    }

    /**
     * Returns the credit type when the pager is not yet set or the position is out of range.
     */
    private String getCurrentTokenType() {
        int position = tokenViewPager != null ? tokenViewPager.getCurrentItem() : 0;
        if (position >= 0 && position < TOKEN_TYPES.length) {
            return TOKEN_TYPES[position];
        }
        return TYPE_CIBIL;
    }

    /**
     * Buys the current page's selection. The string price is tried first and priceRupees is used
     * only when parsing gives 0 or less: "1,499.90" becomes 1499, while "" falls through to
     * priceRupees.
     */
    private void buySelectedPlan() {
        if (isPurchaseLoading || isPaymentProcessing) {
            Log.d(TAG, "Buy click ignored - payment already processing");
            return;
        }

        String tokenType = getCurrentTokenType();
        OverviewResponse.OverviewTokenPlan plan = selectedPlans.get(tokenType);
        if (plan == null) {
            Toast.makeText(this, "Please select a token pack first", Toast.LENGTH_SHORT).show();
            return;
        }

        int amount = convertPriceToInt(plan.getPrice());
        if (amount <= 0 && plan.getPriceRupees() > 0) {
            amount = plan.getPriceRupees();
        }

        if (plan.getTokens() <= 0 || amount <= 0) {
            Toast.makeText(this, "Invalid token plan", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until a failure path or a verified payment calls
        // enableBuyButton.
        btnBuySelectedPlan.setEnabled(false);
        createRazorpayTokenOrder(plan, amount);
    }

    private void createRazorpayTokenOrder(OverviewResponse.OverviewTokenPlan plan, int amount) {
        if (isPurchaseLoading || isPaymentProcessing) return;

        if (TextUtils.isEmpty(accessToken)) {
            enableBuyButton();
            Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            enableBuyButton();
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // Captured before the request so the verify step and onSaveInstanceState see this order.
        // pendingOrderId is cleared so an order id from an earlier attempt cannot be saved.
        pendingTokens = plan.getTokens();
        pendingPrice = amount;
        // The type sent can differ from the page's type; see getPurchaseTokenType.
        pendingTokenType = getPurchaseTokenType(plan);
        pendingTokenPlanId = plan.getId();
        pendingOrderId = "";

        isPurchaseLoading = true;
        GlobalLoader.show(this);

        CreateTokenOrderRequest request = new CreateTokenOrderRequest(
                pendingTokens,
                pendingPrice,
                pendingTokenType,
                pendingTokenPlanId
        );

        authApiInterface.createRazorpayTokenOrder("Bearer " + accessToken, request)
                .enqueue(new Callback<CreateTokenOrderResponse>() {
                    @Override
                    public void onResponse(Call<CreateTokenOrderResponse> call, Response<CreateTokenOrderResponse> response) {
                        // The loader is hidden and the busy flag cleared first, so every branch
                        // below ends with isPurchaseLoading false.
                        hidePurchaseLoader();

                        if (!response.isSuccessful() || response.body() == null) {
                            enableBuyButton();
                            handleCreateOrderError(response);
                            return;
                        }

                        CreateTokenOrderResponse orderResponse = response.body();
                        // A 2xx body still fails unless status is exactly "success" and an order
                        // id is present. The server message is shown when it has one.
                        if (!"success".equals(orderResponse.getStatus()) || TextUtils.isEmpty(orderResponse.getOrderId())) {
                            enableBuyButton();
                            Toast.makeText(
                                    AllTokenButPage.this,
                                    getSafeText(orderResponse.getMessage(), "Unable to create order"),
                                    Toast.LENGTH_SHORT
                            ).show();
                            return;
                        }

                        // Stored so the order id survives recreation through onSaveInstanceState
                        // while Checkout is open.
                        pendingOrderId = orderResponse.getOrderId();
                        openRazorpayCheckout(orderResponse);
                    }

                    @Override
                    public void onFailure(Call<CreateTokenOrderResponse> call, Throwable t) {
                        hidePurchaseLoader();
                        enableBuyButton();
                        Log.e(TAG, "Create order failure: " + t.getMessage());
                        Toast.makeText(AllTokenButPage.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The Checkout key comes from the order response rather than from the app. Without one, the
     * purchase stops and the button is re-enabled.
     */
    private void openRazorpayCheckout(CreateTokenOrderResponse orderResponse) {
        String keyId = orderResponse.getKeyId();
        if (TextUtils.isEmpty(keyId)) {
            enableBuyButton();
            Toast.makeText(this, "Payment configuration missing", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(keyId);

            JSONObject options = new JSONObject();
            options.put("name", "Sample Store");
            // The description reuses pendingTokens and pendingTokenType. The amount and currency
            // come from the server's order response, not from pendingPrice.
            options.put("description", pendingTokens + " " + getTokenLabel(pendingTokenType) + " Purchase");
            options.put("order_id", orderResponse.getOrderId());
            options.put("currency", getSafeText(orderResponse.getCurrency(), "INR"));
            options.put("amount", orderResponse.getAmount());
            options.put("theme.color", "#2A5CAA");

            JSONObject prefill = new JSONObject();
            prefill.put("name", getSafeText(sessionManager.getVendorName(), "Vendor"));
            prefill.put("email", getSafeText(sessionManager.getVendorEmail(), ""));
            // Prefill fields come from the session. The phone number is normalised by
            // formatContactNumber, and an empty email or phone is sent as "".
            prefill.put("contact", formatContactNumber(sessionManager.getVendorPhone()));
            options.put("prefill", prefill);

            checkout.open(this, options);
        } catch (Exception e) {
            Log.e(TAG, "Error starting Razorpay checkout: " + e.getMessage());
            resetPaymentProcessingState();
            enableBuyButton();
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefers the id inside paymentData and falls back to the plain argument. Ids equal to the
     * last forwarded id or the persisted last verified id stop here, before any state changes.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        String paymentId = paymentData != null ? paymentData.getPaymentId() : razorpayPaymentId;

        if (TextUtils.isEmpty(paymentId)) {
            Log.e(TAG, "Payment success ignored - payment id is empty");
            enableBuyButton();
            return;
        }

        if (paymentId.equals(lastForwardedPaymentId)
                || paymentId.equals(sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID))) {
            Log.d(TAG, "Duplicate payment callback ignored: " + paymentId);
            return;
        }

        lastForwardedPaymentId = paymentId;
        handlePaymentSuccess(paymentData);
    }

    /**
     * All three values are needed because the verify endpoint takes the id, order and signature
     * together. If one is empty, the state is reset and the user can try again.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        if (paymentData == null) {
            Toast.makeText(this, "Payment data not found", Toast.LENGTH_SHORT).show();
            enableBuyButton();
            return;
        }

        String razorpayPaymentId = paymentData.getPaymentId();
        String razorpayOrderId = paymentData.getOrderId();
        String razorpaySignature = paymentData.getSignature();

        if (TextUtils.isEmpty(razorpayPaymentId)
                || TextUtils.isEmpty(razorpayOrderId)
                || TextUtils.isEmpty(razorpaySignature)) {
            resetPaymentProcessingState();
            enableBuyButton();
            Toast.makeText(this, "Payment verification data missing", Toast.LENGTH_SHORT).show();
            return;
        }

        // The set covers ids in flight or verified in this instance, and the session value covers
        // the last verified id across restarts.
        if (processedPaymentIds.contains(razorpayPaymentId)
                || TextUtils.equals(sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID), razorpayPaymentId)) {
            Log.d(TAG, "Duplicate payment ignored: " + razorpayPaymentId);
            return;
        }

        // Returns without action when this same id is the one being verified or just completed.
        if ((isPaymentCompleted && TextUtils.equals(currentProcessingPaymentId, razorpayPaymentId))
                || (isPaymentProcessing && TextUtils.equals(currentProcessingPaymentId, razorpayPaymentId))) {
            return;
        }

        // The id is marked before the network call, so a second callback for it stops at the set
        // check above. isPaymentCompleted is cleared because a previous purchase may have left it
        // true.
        processedPaymentIds.add(razorpayPaymentId);
        currentProcessingPaymentId = razorpayPaymentId;
        isPaymentProcessing = true;
        isPaymentCompleted = false;

        verifyRazorpayTokenPayment(
                razorpayPaymentId,
                razorpayOrderId,
                razorpaySignature
        );
    }

    /**
     * Clears the processing state and restores the button. The pending order fields stay until the
     * next order overwrites them.
     */
    @Override
    public void onPaymentError(int code, String description, PaymentData paymentData) {
        Log.e(TAG, "Payment failed: " + description);
        resetPaymentProcessingState();
        enableBuyButton();
        Toast.makeText(this, "Payment failed: " + getSafeText(description, "Unable to complete payment"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the pending order details together with the Checkout ids. It does nothing if a payment
     * has just completed or another purchase request is in flight.
     */
    private void verifyRazorpayTokenPayment(
            String razorpayPaymentId,
            String razorpayOrderId,
            String razorpaySignature
    ) {
        if (isPaymentCompleted || isPurchaseLoading) return;

        if (TextUtils.isEmpty(accessToken)) {
            resetPaymentProcessingState();
            enableBuyButton();
            Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            return;
        }

        isPurchaseLoading = true;
        GlobalLoader.show(this);

        VerifyTokenPaymentRequest verifyRequest = new VerifyTokenPaymentRequest(
                pendingTokens,
                pendingPrice,
                razorpayOrderId,
                razorpayPaymentId,
                razorpaySignature,
                pendingTokenType,
                pendingTokenPlanId
        );

        authApiInterface.verifyRazorpayTokenPayment("Bearer " + accessToken, verifyRequest)
                .enqueue(new Callback<VerifyTokenPaymentResponse>() {
                    @Override
                    public void onResponse(Call<VerifyTokenPaymentResponse> call, Response<VerifyTokenPaymentResponse> response) {
                        hidePurchaseLoader();

                        if (!response.isSuccessful() || response.body() == null) {
                            resetPaymentProcessingState();
                            enableBuyButton();
                            handleVerifyPaymentError(response);
                            return;
                        }

                        VerifyTokenPaymentResponse verifyResponse = response.body();
                        // On success the id is persisted, the pending order and all selections are
                        // cleared, and the overview is reloaded to show new credits. Any other
                        // status resets the state and re-enables the button.
                        if ("success".equals(verifyResponse.getStatus())) {
                            isPaymentCompleted = true;
                            isPaymentProcessing = false;
                            // Only one id is kept, and each verified payment overwrites it.
                            // onPaymentSuccess, handlePaymentSuccess and loadProcessedPaymentState
                            // all compare against this value.
                            sessionManager.saveData(KEY_LAST_PROCESSED_PAYMENT_ID, razorpayPaymentId);

                            Toast.makeText(
                                    AllTokenButPage.this,
                                    getSafeText(verifyResponse.getMessage(), "Tokens added successfully"),
                                    Toast.LENGTH_SHORT
                            ).show();

                            clearPendingPaymentData();
                            loadVendorOverviewForPlans();
                        } else {
                            resetPaymentProcessingState();
                            enableBuyButton();
                            Toast.makeText(
                                    AllTokenButPage.this,
                                    getSafeText(verifyResponse.getMessage(), "Payment verification failed"),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyTokenPaymentResponse> call, Throwable t) {
                        hidePurchaseLoader();
                        resetPaymentProcessingState();
                        enableBuyButton();
                        Log.e(TAG, "Verify payment failure: " + t.getMessage());
                        Toast.makeText(AllTokenButPage.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Logs the raw error body when present, then shows the same toast whatever the body said.
     */
    private void handleCreateOrderError(Response<CreateTokenOrderResponse> response) {
        try {
            if (response != null && response.errorBody() != null) {
                Log.e(TAG, "Create order error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing create order error: " + e.getMessage());
        }
        Toast.makeText(this, "Unable to create order", Toast.LENGTH_SHORT).show();
    }

    private void handleVerifyPaymentError(Response<VerifyTokenPaymentResponse> response) {
        try {
            if (response != null && response.errorBody() != null) {
                Log.e(TAG, "Verify payment error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing verify payment error: " + e.getMessage());
        }
        Toast.makeText(this, "Payment verification failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both purchase callbacks call this first, so the loader and the busy flag always change
     * together.
     */
    private void hidePurchaseLoader() {
        GlobalLoader.hide(AllTokenButPage.this);
        isPurchaseLoading = false;
    }

    /**
     * Seeds the in-memory set with the persisted id, so a success callback carrying that id after
     * recreation is dropped in handlePaymentSuccess.
     */
    private void loadProcessedPaymentState() {
        String lastProcessedPaymentId = sessionManager.getData(KEY_LAST_PROCESSED_PAYMENT_ID);
        if (!TextUtils.isEmpty(lastProcessedPaymentId)) {
            processedPaymentIds.add(lastProcessedPaymentId);
        }
    }

    /**
     * Removing the current id lets handlePaymentSuccess accept that id again. Both flags and the
     * id are cleared so the next purchase starts fresh.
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
     * Clears the selections of every type, not just the purchased one. isPaymentCompleted is left
     * true here, and handlePaymentSuccess sets it false when it accepts the next payment.
     */
    private void clearPendingPaymentData() {
        pendingTokens = 0;
        pendingPrice = 0;
        pendingTokenPlanId = 0;
        pendingTokenType = "";
        pendingOrderId = "";
        currentProcessingPaymentId = "";
        selectedPlans.clear();
        updateSelectedPlanSummary();
        enableBuyButton();
    }

    private void enableBuyButton() {
        if (btnBuySelectedPlan != null) {
            btnBuySelectedPlan.setEnabled(true);
        }
    }

    /**
     * Strips commas, parses as a double and truncates toward zero. "2,499.90" becomes 2499, while
     * null, empty or unparsable text such as "abc" gives 0.
     */
    private int convertPriceToInt(String priceText) {
        if (TextUtils.isEmpty(priceText)) return 0;

        try {
            String cleanValue = priceText.trim().replace(",", "");
            double value = Double.parseDouble(cleanValue);
            return (int) value;
        } catch (Exception e) {
            Log.e(TAG, "Error converting price: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Empty input gives "", and numbers already starting with "+" are kept. Anything else gets
     * "+91" in front, so "12345" becomes "+9112345".
     */
    private String formatContactNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        if (phone.startsWith("+")) return phone;
        return "+91" + phone;
    }

    /**
     * Treats null and "" alike, returning the fallback for both.
     */
    private String getSafeText(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Compares the page type case-insensitively against three plan fields. Then "credit" also
     * accepts "cibil" and "credit_pro" also accepts "crif" in the key or type, so a plan with only
     * type "CRIF" appears on the pro page. Prefill has no alias, and tokenType must not be null.
     */
    private boolean matchesPlanTokenType(OverviewResponse.OverviewTokenPlan plan, String tokenType) {
        String type = getSafeText(plan.getTokenType(), "");
        String purchaseType = getSafeText(plan.getPurchaseTokenType(), "");
        String key = getSafeText(plan.getTokenTypeKey(), "");

        if (tokenType.equalsIgnoreCase(type)
                || tokenType.equalsIgnoreCase(purchaseType)
                || tokenType.equalsIgnoreCase(key)) {
            return true;
        }

        if (TYPE_CIBIL.equalsIgnoreCase(tokenType)) {
            return "cibil".equalsIgnoreCase(key) || "cibil".equalsIgnoreCase(type);
        }

        if (TYPE_CRIF.equalsIgnoreCase(tokenType)) {
            return "crif".equalsIgnoreCase(key) || "crif".equalsIgnoreCase(type);
        }

        return false;
    }

    /**
     * Uses purchaseTokenType first, then tokenType, then the current page's type. A plan carrying
     * only tokenType "cibil" is ordered as "cibil".
     */
    private String getPurchaseTokenType(OverviewResponse.OverviewTokenPlan plan) {
        String purchaseType = getSafeText(plan.getPurchaseTokenType(), "");
        if (!TextUtils.isEmpty(purchaseType)) return purchaseType;

        return getSafeText(plan.getTokenType(), getCurrentTokenType());
    }

    /**
     * Accepts both the page code and its alias, so labels and colours stay right whichever form a
     * plan or request uses.
     */
    private boolean isCreditProType(String tokenType) {
        return TYPE_CRIF.equalsIgnoreCase(tokenType) || "crif".equalsIgnoreCase(tokenType);
    }

    /**
     * Used in the Checkout description, for example "50 Pro Tokens Purchase". Unknown types read
     * as credit tokens.
     */
    private String getTokenLabel(String tokenType) {
        if (isCreditProType(tokenType)) return "Pro Tokens";
        if (TYPE_PREFILL.equalsIgnoreCase(tokenType)) return "Prefill Tokens";
        return "Credit Tokens";
    }

    private String getTokenButtonLabel(String tokenType) {
        if (isCreditProType(tokenType)) return "Pro Token";
        if (TYPE_PREFILL.equalsIgnoreCase(tokenType)) return "Prefill";
        return "Credit Token";
    }

    /**
     * Pro uses the warning colour, prefill the success colour, and anything else the app accent.
     * getSoftColor follows the same three-way split for backgrounds.
     */
    private int getAccentColor(String tokenType) {
        if (isCreditProType(tokenType)) return getResources().getColor(R.color.warning);
        if (TYPE_PREFILL.equalsIgnoreCase(tokenType)) return getResources().getColor(R.color.success);
        return getResources().getColor(R.color.accent);
    }

    private int getSoftColor(String tokenType) {
        if (isCreditProType(tokenType)) return getResources().getColor(R.color.warning_light);
        if (TYPE_PREFILL.equalsIgnoreCase(tokenType)) return 0x1A10B981;
        return getResources().getColor(R.color.accent_light);
    }

    /**
     * Keys must match those read in onCreate. Only the pending order is saved; busy flags,
     * selections and the processed-id set start over after recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pending_tokens", pendingTokens);
        outState.putInt("pending_price", pendingPrice);
        outState.putInt("pending_token_plan_id", pendingTokenPlanId);
        outState.putString("pending_token_type", pendingTokenType);
        outState.putString("pending_order_id", pendingOrderId);
    }

    @Override
    protected void onDestroy() {
        // Hides the shared loader in case a request was still running when the activity was
        // destroyed.
        GlobalLoader.hide(AllTokenButPage.this);
        super.onDestroy();
    }

    /**
     * Builds its three fragments up front. refreshAllPlans reaches the pages held by the fragment
     * manager, including ones restored after recreation.
     */
    private static class TokenPagerAdapter extends FragmentStateAdapter {

        /**
         * Index order matches TOKEN_TYPES, and each fragment is given its page's type code and
         * empty-state text.
         */
        private final TokenPlanListFragment[] fragments = new TokenPlanListFragment[]{
                TokenPlanListFragment.newInstance(TYPE_CIBIL, "No Credit Token plans available"),
                TokenPlanListFragment.newInstance(TYPE_CRIF, "No Pro plans available"),
                TokenPlanListFragment.newInstance(TYPE_PREFILL, "No Prefill plans available")
        };

        /**
         * Kept so refreshAllPlans can reach the fragments the activity currently holds.
         */
        private final FragmentManager fragmentManager;

        TokenPagerAdapter(@NonNull AppCompatActivity activity) {
            super(activity);
            fragmentManager = activity.getSupportFragmentManager();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands back the prebuilt instance for the position. Valid positions are 0 to 2,
            // matching getItemCount.
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            return fragments.length;
        }

        /**
         * Called from applyOverviewData after allTokenPlans and the credit fields are replaced, so
         * anything the fragments read from the host is already current.
         */
        void refreshAllPlans() {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof TokenPlanListFragment) {
                    ((TokenPlanListFragment) fragment).refreshPlans();
                }
            }
        }
    }
}
