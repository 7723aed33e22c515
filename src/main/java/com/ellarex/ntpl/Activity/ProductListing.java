/*
 * Shows a vendor product catalog with a banner carousel for a customer whose id comes from the
 * launching Intent, and lets the user filter products, open details and submit applications.
 * Products and banners are fetched with the session's bearer token. The full product list is kept
 * in originalList and re-filtered locally into filteredList after each tab tap, view-mode switch
 * or filter-sheet result. A pending-request counter set to two lets the parallel banner and
 * product loads share one pull-to-refresh spinner. Applying posts the product and customer ids; an
 * affiliate-mode reply opens an in-app WebView, and its result decides whether a confirmation
 * dialog appears.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ellarex.ntpl.Adapter.BannerAdapter;
import com.ellarex.ntpl.Adapter.GuestProductAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.Fragment.FilterBottomSheetFragment;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.Model.BannerModel;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.ResponseM.BannersResponse;
import com.ellarex.ntpl.ResponseM.ProductsResponse;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.ResponseM.VendorProduct;
import com.ellarex.ntpl.Utils.BackNavigationDebug;
import com.ellarex.ntpl.Utils.DoubleBackPressExitHelper;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor product catalog: fetches vendor products and banners, applies local filters.
 */
public class ProductListing extends BaseActivity implements GuestProductAdapter.GuestProductActionListener,
        FilterBottomSheetFragment.FilterCallback {

    public static final String APPLY_FLOW_DEBUG = "APPLY_FLOW_DEBUG";
    private static final String VENDOR_APPLY_FLOW = "VENDOR_APPLY_FLOW";
    private static final String AFFILIATE_WEBVIEW = "AFFILIATE_WEBVIEW";
    private static final String TAG = "ProductListing";
    /**
     * Delay between automatic banner advances; the scroll runnable re-posts itself with this
     * interval for as long as more than one banner is shown.
     */
    private static final long BANNER_SCROLL_INTERVAL_MS = 3500L;

    /**
     * Intent extra key read in onCreate for the customer that applications are submitted for; the
     * same key is also used in the extras passed to the WebView screen.
     */
    public static final String EXTRA_CUSTOMER_ID = "customer_id";

    /**
     * Category filter codes stored in currentCategoryFilter; the home-loan and auto-loan tabs use
     * the literal values 3 and 4, which filterForName and filterNameForCurrentCategory map to and
     * from their display names.
     */
    private static final int FILTER_CAT_ALL = 0;
    private static final int FILTER_CAT_LOAN = 1;
    private static final int FILTER_CAT_CREDIT_CARD = 2;

    private View productListingRoot;
    private View toolbarProductListing;
    private SwipeRefreshLayout swipeRefreshProducts;
    private RecyclerView rvProductListingBanners;
    private RecyclerView rvProducts;
    private LinearLayout layoutProductsEmpty;
    private TextView tvProductsEmptyTitle;
    private TextView tvProductsEmptySubtitle;
    private TextView tvProductCount;
    private MaterialCardView cardGoDashboardCta;
    private MaterialButton btnVendorProductFilterAll;
    private MaterialButton btnVendorProductFilterLoan;
    private MaterialButton btnVendorProductFilterCreditCard;
    private MaterialButton btnVendorProductFilterHomeLoan;
    private MaterialButton btnVendorProductFilterAutoLoan;
    private ImageButton btnProductListingFilter;
    private ImageButton btnProductListingViewModeToggle;

    private ShimmerFrameLayout shimmerProductListingBanner;
    private ShimmerFrameLayout shimmerVendorProductsCompact;
    private ShimmerFrameLayout shimmerVendorProductsBig;
    /**
     * Launches the product WebView and receives its result, from which only the boolean
     * "apply_started" extra is read to decide whether the success dialog is shown.
     */
    private ActivityResultLauncher<Intent> vendorWebViewLauncher;

    private final Gson vendorApplyLogGson = new Gson();

    /**
     * True while a submit-application call is outstanding; onApply returns early while it is set,
     * so repeated taps send only one request. Both callbacks clear it.
     */
    private boolean vendorSubmitInFlight;

    private AuthApiInterface authApiInterface;
    private SessionManager sessionManager;
    private GuestProductAdapter productAdapter;
    private BannerAdapter bannerAdapter;
    /**
     * Main-looper handler that runs bannerScrollRunnable; its callbacks are removed in
     * stopBannerAutoScroll and onDestroy so no scroll runs after the activity is gone.
     */
    private final Handler bannerScrollHandler = new Handler(Looper.getMainLooper());
    private Runnable bannerScrollRunnable;
    /**
     * Holds the single delayed re-filter posted by applyLocalFiltersWithSkeleton; clearing it
     * before each post means only the most recent filter change is applied.
     */
    private final Handler filterSkeletonHandler = new Handler(Looper.getMainLooper());

    /** Customer id from Intent — never from SharedPreferences. */
    private int intentCustomerId = -1;
    /**
     * Number of tracked loads still running in a refresh; refreshProductListingData sets it to 2
     * (banners and products), and markRefreshRequestFinished decrements it, stopping the spinner
     * at 0.
     */
    private int refreshRequestsPending = 0;

    /**
     * Full catalog from the last successful products response, replaced wholesale on each load;
     * filteredList is rebuilt from it and handed to the adapter.
     */
    private final List<VendorProduct> originalList = new ArrayList<>();
    private final List<VendorProduct> filteredList = new ArrayList<>();

    private int currentCategoryFilter = FILTER_CAT_ALL;
    /**
     * True shows a two-column grid with adapter view mode 0; false shows a single-column list with
     * view mode 1.
     */
    private boolean compactViewMode = true;
    /**
     * Applied sheet filters are stored as strings, where an empty string means no filter and the
     * employment label equals filterAllLabel when unfiltered; applyLocalFilters parses them back
     * to numbers.
     */
    private String appliedEmploymentLabel = "";
    private String appliedAgeRaw = "";
    private String appliedMaxAgeRaw = "";
    private String appliedIncomeRaw = "";
    /** Raw input from filter sheet; 0 = no minimum CIBIL filter. */
    private int appliedMinCibil = 0;
    private String filterAllLabel;
    private boolean showVendorSubmitSuccessDialogOnNextResume;

    private final DoubleBackPressExitHelper doubleBackPressExitHelper = new DoubleBackPressExitHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product_listing);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_color));
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        // Converts 16dp to pixels with rounding, for example density 2.75 gives 44.5 truncated to
        // 44, and uses it as the toolbar's horizontal padding.
        final int edgePadding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);

        productListingRoot = findViewById(R.id.productListingRoot);
        toolbarProductListing = findViewById(R.id.toolbarProductListing);
        swipeRefreshProducts = findViewById(R.id.swipeRefreshProducts);
        // Because edge-to-edge drawing is on, the toolbar gets the status bar height as top
        // padding and the refresh layout gets the side and bottom system-bar insets, so content is
        // not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(productListingRoot, (view, insets) -> {
            Insets system = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (toolbarProductListing != null) {
                toolbarProductListing.setPadding(
                        edgePadding,
                        system.top,
                        edgePadding,
                        toolbarProductListing.getPaddingBottom());
            }
            if (swipeRefreshProducts != null) {
                swipeRefreshProducts.setPadding(system.left, 0, system.right, system.bottom);
            }
            return insets;
        });

        // The "all" label comes from resources and is used as the sentinel for no employment
        // filter, so comparisons against it hold in any locale.
        filterAllLabel = getString(R.string.filter_all);
        appliedEmploymentLabel = filterAllLabel;

        sessionManager = SessionManager.getInstance(this);
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // A missing extra leaves the id at -1, which onApply treats as no customer selected and
        // answers by redirecting to customer selection.
        intentCustomerId = getIntent() != null ? getIntent().getIntExtra(EXTRA_CUSTOMER_ID, -1) : -1;
        Log.d(VENDOR_APPLY_FLOW, "customer_id (from Intent)=" + intentCustomerId);

        // Views must be bound before the setup calls that attach adapters and listeners, and the
        // adapter must exist before the first refresh, whose callbacks call applyLocalFilters.
        initViews();
        setupRecycler();
        setupBannersRecycler();
        setupSwipeRefresh();
        setupDashboardButton();
        setupCategoryTabs();
        setupFilterButton();
        updateFilterChipsUi();
        // First load shows skeletons but no spinner; both requests are tracked, so the counter
        // returns to zero when they finish.
        refreshProductListingData(true, false);

        // Registered during onCreate because activity result launchers must be registered before
        // the activity is started; onViewDetails and onApply use it later.
        vendorWebViewLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The WebView screen reports through the "apply_started" extra; a missing
                    // result, missing data or an exception while reading it all leave it false, so
                    // no dialog appears.
                    boolean applyStarted = false;
                    try {
                        if (result != null && result.getData() != null) {
                            applyStarted = result.getData()
                                    .getBooleanExtra("apply_started", false);
                        }
                    } catch (Exception ignored) {
                    }
                    Log.d(AFFILIATE_WEBVIEW, "back pressed / exit result apply_started=" + applyStarted);
                    if (applyStarted) {
                        Log.d(AFFILIATE_WEBVIEW, "dialog shown (after exiting WebView)");
                        showVendorApplicationSubmittedDialog();
                    }
                });

        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        BackNavigationDebug.logBackPressActivity(TAG,
                                "current=ProductListing (activity) | backStackCount=N/A (no fragment host)");
                        // The helper returns true only on the second press within its window,
                        // otherwise it shows the "press again" message; finishAffinity then closes
                        // every activity in this task, not just this screen.
                        if (doubleBackPressExitHelper.shouldExitOnSecondBackPress(
                                ProductListing.this, getString(R.string.press_again_to_exit))) {
                            finishAffinity();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pending banner scrolls and delayed filter runs are removed so neither touches views
        // after destruction; the shimmer animations are stopped as well.
        stopBannerAutoScroll();
        filterSkeletonHandler.removeCallbacksAndMessages(null);
        hideBannerSkeleton();
        hideProductsSkeleton();
        doubleBackPressExitHelper.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banners reload on each resume without skeleton and without touching the refresh counter,
        // so returning to the screen updates the carousel quietly.
        loadVendorBanners();
    }

    private void initViews() {
        // The root, toolbar and refresh layout may already be bound by onCreate for the insets
        // listener, so they are only looked up here when still null.
        if (productListingRoot == null) {
            productListingRoot = findViewById(R.id.productListingRoot);
        }
        if (toolbarProductListing == null) {
            toolbarProductListing = findViewById(R.id.toolbarProductListing);
        }
        if (swipeRefreshProducts == null) {
            swipeRefreshProducts = findViewById(R.id.swipeRefreshProducts);
        }
        cardGoDashboardCta = findViewById(R.id.cardGoDashboardCta);
        btnProductListingFilter = findViewById(R.id.btnProductListingFilter);
        shimmerProductListingBanner = findViewById(R.id.shimmerProductListingBanner);
        shimmerVendorProductsCompact = findViewById(R.id.shimmerVendorProductsCompact);
        shimmerVendorProductsBig = findViewById(R.id.shimmerVendorProductsBig);
        rvProductListingBanners = findViewById(R.id.rvProductListingBanners);
        rvProducts = findViewById(R.id.rvProducts);
        layoutProductsEmpty = findViewById(R.id.layoutProductsEmpty);
        tvProductsEmptyTitle = findViewById(R.id.tvProductsEmptyTitle);
        tvProductsEmptySubtitle = findViewById(R.id.tvProductsEmptySubtitle);
        tvProductCount = findViewById(R.id.tvProductCount);
        btnVendorProductFilterAll = findViewById(R.id.btnVendorProductFilterAll);
        btnVendorProductFilterLoan = findViewById(R.id.btnVendorProductFilterLoan);
        btnVendorProductFilterCreditCard = findViewById(R.id.btnVendorProductFilterCreditCard);
        btnVendorProductFilterHomeLoan = findViewById(R.id.btnVendorProductFilterHomeLoan);
        btnVendorProductFilterAutoLoan = findViewById(R.id.btnVendorProductFilterAutoLoan);
        btnProductListingViewModeToggle = findViewById(R.id.btnProductListingViewModeToggle);
    }

    private void setupRecycler() {
        productAdapter = new GuestProductAdapter(this);
        // Tells the adapter to show commission figures, which this vendor-side listing displays on
        // each card.
        productAdapter.setShowVendorCommission(true);
        // Starts as a two-column grid; applyRecyclerMode then sets the layout manager and adapter
        // mode according to compactViewMode.
        rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
        rvProducts.setAdapter(productAdapter);
        // Nested scrolling is disabled so the list scrolls with its parent container instead of on
        // its own.
        rvProducts.setNestedScrollingEnabled(false);
        applyRecyclerMode();
    }

    private void setupBannersRecycler() {
        if (rvProductListingBanners == null) {
            return;
        }
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        rvProductListingBanners.setLayoutManager(bannerLayoutManager);
        rvProductListingBanners.setHasFixedSize(false);
        // Snapping makes each swipe or programmatic scroll settle on exactly one banner, like
        // pages.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvProductListingBanners);
        // The adapter starts empty and is filled by loadVendorBanners; tapping a banner goes to
        // openBannerCtaLink.
        bannerAdapter = new BannerAdapter(new ArrayList<>(), this::openBannerCtaLink);
        rvProductListingBanners.setAdapter(bannerAdapter);
        // Advances one banner per run and wraps to the start, for example with 3 banners a first
        // visible position of 2 gives next 3, which is reset to 0; it reschedules itself each
        // time.
        bannerScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || rvProductListingBanners == null || bannerAdapter == null) {
                    return;
                }
                int total = bannerAdapter.getItemCount();
                // With zero or one banner there is nothing to rotate, and returning without
                // re-posting ends the cycle until startBannerAutoScroll is called again.
                if (total <= 1) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) rvProductListingBanners.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int current = lm.findFirstVisibleItemPosition();
                // Before layout no item may be visible, so position 0 is assumed and the first
                // advance goes to 1.
                if (current == RecyclerView.NO_POSITION) {
                    current = 0;
                }
                int next = current + 1;
                if (next >= total) {
                    next = 0;
                }
                rvProductListingBanners.smoothScrollToPosition(next);
                bannerScrollHandler.postDelayed(this, BANNER_SCROLL_INTERVAL_MS);
            }
        };
    }

    /**
     * Opens the banner's CTA link with an ACTION_VIEW intent so any app that handles the URI can
     * show it; an empty link or a failure to start it only shows a toast.
     */
    private void openBannerCtaLink(BannerModel banner) {
        if (banner == null) {
            return;
        }
        String cta = banner.getCtaLink();
        if (TextUtils.isEmpty(cta)) {
            Toast.makeText(this, "No link available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cta)));
        } catch (Exception e) {
            Log.e(TAG, "openBannerCtaLink: " + e.getMessage());
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopBannerAutoScroll() {
        if (bannerScrollRunnable != null) {
            bannerScrollHandler.removeCallbacks(bannerScrollRunnable);
        }
    }

    /**
     * Removing callbacks first keeps exactly one scroll loop running even if this is called
     * repeatedly; the first advance happens one interval later.
     */
    private void startBannerAutoScroll() {
        stopBannerAutoScroll();
        if (bannerAdapter == null || bannerAdapter.getItemCount() <= 1) {
            return;
        }
        if (bannerScrollRunnable != null) {
            bannerScrollHandler.postDelayed(bannerScrollRunnable, BANNER_SCROLL_INTERVAL_MS);
        }
    }

    private void loadVendorBanners() {
        loadVendorBanners(false, false);
    }

    /**
     * Fetches banners; showSkeleton controls the shimmer placeholder and trackRefresh whether this
     * load counts toward the shared refresh counter. Every exit path, early or from a callback,
     * hides the skeleton and reports completion.
     */
    private void loadVendorBanners(boolean showSkeleton, boolean trackRefresh) {
        if (showSkeleton) {
            showBannerSkeleton();
        }
        // Offline or without a token the call is skipped, but completion is still reported so a
        // tracked refresh does not leave the spinner running.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hideBannerSkeleton();
            markRefreshRequestFinished(trackRefresh);
            return;
        }
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            hideBannerSkeleton();
            markRefreshRequestFinished(trackRefresh);
            return;
        }
        final String bearerToken = "Bearer " + token;
        authApiInterface.getVendorBanners(bearerToken).enqueue(new Callback<BannersResponse>() {
            @Override
            public void onResponse(Call<BannersResponse> call, Response<BannersResponse> response) {
                // The finally block still runs when the activity is finishing, so the skeleton is
                // hidden and the counter is decremented even when the response is ignored.
                try {
                    if (isFinishing()) {
                        return;
                    }
                    // Auto-scroll is stopped before replacing the data so the running loop never
                    // scrolls against a list that is changing size.
                    stopBannerAutoScroll();
                    // An unsuccessful response, an empty body or a null banner list all become an
                    // empty list, which hides the carousel.
                    List<BannerModel> banners = (response.isSuccessful() && response.body() != null)
                            ? response.body().getBanners() : null;
                    if (banners == null) {
                        banners = new ArrayList<>();
                    }
                    if (bannerAdapter != null) {
                        bannerAdapter.setBanners(banners);
                    }
                    if (rvProductListingBanners != null) {
                        if (banners.isEmpty()) {
                            rvProductListingBanners.setVisibility(View.GONE);
                        } else {
                            rvProductListingBanners.setVisibility(View.VISIBLE);
                            // Auto-scroll starts only for two or more banners, the same threshold
                            // the runnable itself checks.
                            if (banners.size() > 1) {
                                startBannerAutoScroll();
                            }
                        }
                    }
                } finally {
                    hideBannerSkeleton();
                    markRefreshRequestFinished(trackRefresh);
                }
            }

            @Override
            public void onFailure(Call<BannersResponse> call, Throwable t) {
                Log.e(TAG, "loadVendorBanners: " + t.getMessage());
                hideBannerSkeleton();
                markRefreshRequestFinished(trackRefresh);
            }
        });
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshProducts == null) {
            return;
        }
        swipeRefreshProducts.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning));
        // Pull-to-refresh while offline stops the spinner at once with a toast; otherwise both
        // loads run with skeletons and the spinner.
        swipeRefreshProducts.setOnRefreshListener(() -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                swipeRefreshProducts.setRefreshing(false);
                return;
            }
            refreshProductListingData(true, true);
        });
    }

    /**
     * Sets the pending count to 2 before starting the banner and product loads, so a request that
     * fails at once still decrements from the right value; both loads report with trackRefresh
     * true.
     */
    private void refreshProductListingData(boolean showSkeleton, boolean showRefreshIndicator) {
        refreshRequestsPending = 2;
        if (showRefreshIndicator && swipeRefreshProducts != null) {
            swipeRefreshProducts.setRefreshing(true);
        }
        loadVendorBanners(showSkeleton, true);
        loadProducts(false, showSkeleton, true);
    }

    /**
     * Untracked loads are ignored here; tracked ones decrement down to no lower than 0, and the
     * spinner stops only when both banner and product requests have finished.
     */
    private void markRefreshRequestFinished(boolean trackRefresh) {
        if (!trackRefresh) {
            return;
        }
        if (refreshRequestsPending > 0) {
            refreshRequestsPending--;
        }
        if (refreshRequestsPending == 0) {
            stopSwipeRefreshSafe();
        }
    }

    /**
     * Hides the carousel and stops auto-scroll while the shimmer shows; nothing happens when the
     * shimmer view is absent.
     */
    private void showBannerSkeleton() {
        if (shimmerProductListingBanner == null) {
            return;
        }
        stopBannerAutoScroll();
        if (rvProductListingBanners != null) {
            rvProductListingBanners.setVisibility(View.GONE);
        }
        shimmerProductListingBanner.setVisibility(View.VISIBLE);
        shimmerProductListingBanner.startShimmer();
    }

    private void hideBannerSkeleton() {
        if (shimmerProductListingBanner == null) {
            return;
        }
        shimmerProductListingBanner.stopShimmer();
        shimmerProductListingBanner.setVisibility(View.GONE);
    }

    /**
     * Shows the shimmer that matches the current view mode and hides the other one, along with the
     * list and the empty state, so only the placeholder is visible.
     */
    private void showProductsSkeleton() {
        ShimmerFrameLayout activeSkeleton = compactViewMode
                ? shimmerVendorProductsCompact : shimmerVendorProductsBig;
        ShimmerFrameLayout inactiveSkeleton = compactViewMode
                ? shimmerVendorProductsBig : shimmerVendorProductsCompact;
        if (inactiveSkeleton != null) {
            inactiveSkeleton.stopShimmer();
            inactiveSkeleton.setVisibility(View.GONE);
        }
        if (rvProducts != null) {
            rvProducts.setVisibility(View.GONE);
        }
        if (layoutProductsEmpty != null) {
            layoutProductsEmpty.setVisibility(View.GONE);
        }
        if (activeSkeleton != null) {
            activeSkeleton.setVisibility(View.VISIBLE);
            activeSkeleton.startShimmer();
        }
    }

    /**
     * Both shimmers are stopped and hidden regardless of mode, so a mode switch during loading
     * leaves no placeholder behind; the list's visibility is restored by applyLocalFilters.
     */
    private void hideProductsSkeleton() {
        if (shimmerVendorProductsCompact != null) {
            shimmerVendorProductsCompact.stopShimmer();
            shimmerVendorProductsCompact.setVisibility(View.GONE);
        }
        if (shimmerVendorProductsBig != null) {
            shimmerVendorProductsBig.stopShimmer();
            shimmerVendorProductsBig.setVisibility(View.GONE);
        }
    }

    private void setupDashboardButton() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instance and removes
        // activities above it instead of stacking a new copy.
        cardGoDashboardCta.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    /**
     * Each tab sets a category code; the home-loan, auto-loan and view-toggle buttons are optional
     * in the layout and get listeners only when present.
     */
    private void setupCategoryTabs() {
        btnVendorProductFilterAll.setOnClickListener(v -> setCategoryFilter(FILTER_CAT_ALL));
        btnVendorProductFilterLoan.setOnClickListener(v -> setCategoryFilter(FILTER_CAT_LOAN));
        btnVendorProductFilterCreditCard.setOnClickListener(
                v -> setCategoryFilter(FILTER_CAT_CREDIT_CARD));
        if (btnVendorProductFilterHomeLoan != null) {
            btnVendorProductFilterHomeLoan.setOnClickListener(v -> setCategoryFilter(3));
        }
        if (btnVendorProductFilterAutoLoan != null) {
            btnVendorProductFilterAutoLoan.setOnClickListener(v -> setCategoryFilter(4));
        }
        if (btnProductListingViewModeToggle != null) {
            btnProductListingViewModeToggle.setOnClickListener(v -> toggleProductViewMode());
        }
    }

    /**
     * Changing the category restyles the chips and re-filters the cached list behind a short
     * skeleton; no network request is made.
     */
    private void setCategoryFilter(int filter) {
        currentCategoryFilter = filter;
        updateFilterChipsUi();
        applyLocalFiltersWithSkeleton();
    }

    /**
     * Exactly one chip is styled as selected, the one whose code equals currentCategoryFilter; the
     * others get the outline style.
     */
    private void updateFilterChipsUi() {
        styleFilterChip(btnVendorProductFilterAll, currentCategoryFilter == FILTER_CAT_ALL);
        styleFilterChip(btnVendorProductFilterLoan, currentCategoryFilter == FILTER_CAT_LOAN);
        styleFilterChip(btnVendorProductFilterCreditCard,
                currentCategoryFilter == FILTER_CAT_CREDIT_CARD);
        styleFilterChip(btnVendorProductFilterHomeLoan, currentCategoryFilter == 3);
        styleFilterChip(btnVendorProductFilterAutoLoan, currentCategoryFilter == 4);
    }

    /**
     * A selected chip gets the accent stroke, accent-light fill and accent text; an unselected one
     * gets the outline stroke, a transparent fill and secondary text. The stroke is 1.5dp, for
     * example 3px at density 2.
     */
    private void styleFilterChip(MaterialButton button, boolean selected) {
        if (button == null) {
            return;
        }
        int accent = ContextCompat.getColor(this, R.color.accent);
        int outline = Color.parseColor("#CBD5E1");
        int text = ContextCompat.getColor(this, R.color.text_secondary);
        int filled = ContextCompat.getColor(this, R.color.accent_light);
        button.setStrokeColor(ColorStateList.valueOf(selected ? accent : outline));
        button.setBackgroundTintList(ColorStateList.valueOf(selected ? filled : Color.TRANSPARENT));
        button.setTextColor(selected ? accent : text);
        float density = getResources().getDisplayMetrics().density;
        button.setStrokeWidth((int) (1.5f * density));
    }

    /**
     * Flipping the mode swaps the layout manager and adapter mode, then re-filters behind the
     * skeleton of the new mode.
     */
    private void toggleProductViewMode() {
        compactViewMode = !compactViewMode;
        applyRecyclerMode();
        applyLocalFiltersWithSkeleton();
    }

    /**
     * Installs a new layout manager each time because a RecyclerView's grid and linear layouts
     * cannot be switched in place; the toggle icon shows the mode the next tap will switch to.
     */
    private void applyRecyclerMode() {
        if (rvProducts == null || productAdapter == null) {
            return;
        }
        if (compactViewMode) {
            rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
            productAdapter.setViewMode(0);
            if (btnProductListingViewModeToggle != null) {
                btnProductListingViewModeToggle.setImageResource(R.drawable.ic_view_list);
            }
        } else {
            rvProducts.setLayoutManager(new LinearLayoutManager(this));
            productAdapter.setViewMode(1);
            if (btnProductListingViewModeToggle != null) {
                btnProductListingViewModeToggle.setImageResource(R.drawable.ic_grid);
            }
        }
    }

    private void setupFilterButton() {
        btnProductListingFilter.setOnClickListener(v -> openFilterBottomSheet());
    }

    /**
     * Opens the filter sheet pre-filled from the current state; empty age and income strings
     * become 0, and an empty max age becomes 99, the value onFiltersApplied treats as no upper
     * limit.
     */
    private void openFilterBottomSheet() {
        FilterBottomSheetFragment sheet = new FilterBottomSheetFragment();
        sheet.setInitialFilters(
                filterNameForCurrentCategory(),
                employmentListForSheet(),
                parseOptionalInt(appliedAgeRaw, 0),
                parseOptionalInt(appliedMaxAgeRaw, 99),
                parseOptionalInt(appliedIncomeRaw, 0),
                appliedMinCibil);
        sheet.setCallback(this);
        sheet.show(getSupportFragmentManager(), "vendor_product_filters");
    }

    /**
     * Converts the sheet's numbers back to strings where 0 means unset; a max age of 0 or 99 or
     * more is stored as unset. For example minAge 25, maxAge 99 and income 0 store "25", "" and
     * "". Only the first employment type is kept.
     */
    @Override
    public void onFiltersApplied(String category, List<String> employmentTypes, int minAge, int maxAge,
                                 int minIncome, int minCibil) {
        currentCategoryFilter = filterForName(category);
        appliedEmploymentLabel = employmentTypes != null && !employmentTypes.isEmpty()
                ? employmentTypes.get(0) : filterAllLabel;
        appliedAgeRaw = minAge > 0 ? String.valueOf(minAge) : "";
        appliedMaxAgeRaw = maxAge > 0 && maxAge < 99 ? String.valueOf(maxAge) : "";
        appliedIncomeRaw = minIncome > 0 ? String.valueOf(minIncome) : "";
        // Negative CIBIL input is clamped to 0, which disables the CIBIL filter.
        appliedMinCibil = Math.max(0, minCibil);
        updateFilterChipsUi();
        applyLocalFiltersWithSkeleton();
    }

    /**
     * Collects the distinct comma-separated employment types from the catalog, trimmed and without
     * blanks, sorted case-insensitively with the "all" label first; for example "Salaried,
     * Self-Employed" and "Salaried" give All, Salaried, Self-Employed.
     */
    private List<String> buildEmploymentOptions() {
        Set<String> unique = new HashSet<>();
        for (VendorProduct product : originalList) {
            if (TextUtils.isEmpty(product.getEmploymentType())) {
                continue;
            }
            String[] parts = product.getEmploymentType().split(",");
            for (String part : parts) {
                String value = part.trim();
                if (!TextUtils.isEmpty(value)) {
                    unique.add(value);
                }
            }
        }
        List<String> options = new ArrayList<>();
        options.add(filterAllLabel);
        List<String> sorted = new ArrayList<>(unique);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        options.addAll(sorted);
        return options;
    }

    /**
     * After a reload the applied employment label is reset to "all" when no product lists it any
     * more, so the filter cannot hide the whole catalog on a value that no longer exists.
     */
    private void syncAppliedEmploymentWithCatalog() {
        List<String> options = buildEmploymentOptions();
        if (!options.contains(appliedEmploymentLabel)) {
            appliedEmploymentLabel = filterAllLabel;
        }
    }

    private void loadProducts(boolean withOverlay) {
        loadProducts(withOverlay, withOverlay, false);
    }

    /**
     * Loads the catalog; withOverlay shows the global loader, showSkeleton the shimmer, and
     * trackRefresh routes completion through the shared counter. Untracked loads stop the spinner
     * directly instead.
     */
    private void loadProducts(boolean withOverlay, boolean showSkeleton, boolean trackRefresh) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            hideProductsSkeleton();
            if (!trackRefresh) {
                stopSwipeRefreshSafe();
            }
            markRefreshRequestFinished(trackRefresh);
            return;
        }

        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            hideProductsSkeleton();
            if (!trackRefresh) {
                stopSwipeRefreshSafe();
            }
            markRefreshRequestFinished(trackRefresh);
            return;
        }

        // The skeleton and loader are shown only after the network and token checks pass, so the
        // early exits have nothing to undo beyond hiding the skeleton.
        if (showSkeleton) {
            showProductsSkeleton();
        }
        if (withOverlay) {
            GlobalLoader.show(this);
        }

        String bearerToken = "Bearer " + token;
        authApiInterface.getVendorProducts(bearerToken).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                try {
                    if (withOverlay) {
                        GlobalLoader.hide(ProductListing.this);
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        ProductsResponse body = response.body();
                        // A status other than "success" only shows a toast; the body's list still
                        // replaces the catalog.
                        if (body.getStatus() != null && !"success".equalsIgnoreCase(body.getStatus())) {
                            Toast.makeText(ProductListing.this, "Unable to load products", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        originalList.clear();
                        // originalList is replaced from getEffectiveList, then the employment
                        // filter is checked against the new catalog before filtering, so the first
                        // visible list already uses a valid label.
                        originalList.addAll(body.getEffectiveList());
                        syncAppliedEmploymentWithCatalog();
                        applyLocalFilters();
                    } else {
                        handleHttpError(response);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e.getMessage());
                    Toast.makeText(ProductListing.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                } finally {
                    hideProductsSkeleton();
                    if (!trackRefresh) {
                        stopSwipeRefreshSafe();
                    }
                    markRefreshRequestFinished(trackRefresh);
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                if (withOverlay) {
                    GlobalLoader.hide(ProductListing.this);
                }
                hideProductsSkeleton();
                if (!trackRefresh) {
                    stopSwipeRefreshSafe();
                }
                markRefreshRequestFinished(trackRefresh);
                Log.e(TAG, "getVendorProducts: " + t.getMessage());
                Toast.makeText(ProductListing.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopSwipeRefreshSafe() {
        if (swipeRefreshProducts != null) {
            swipeRefreshProducts.setRefreshing(false);
        }
    }

    /**
     * Logs the raw error body when there is one, for diagnostics, and then shows the same generic
     * toast in every case.
     */
    private void handleHttpError(Response<ProductsResponse> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Products error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "handleHttpError: " + e.getMessage());
        }
        Toast.makeText(this, "Unable to load products", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the skeleton, then filters after 180ms; cancelling any pending run first means quick
     * successive taps produce a single filter pass with the final state.
     */
    private void applyLocalFiltersWithSkeleton() {
        showProductsSkeleton();
        filterSkeletonHandler.removeCallbacksAndMessages(null);
        filterSkeletonHandler.postDelayed(() -> {
            applyLocalFilters();
            hideProductsSkeleton();
        }, 180L);
    }

    /**
     * Rebuilds filteredList from originalList by applying category, employment, age range, income
     * and CIBIL checks in order, then updates the adapter, the "x of y products" count and the
     * empty state.
     */
    private void applyLocalFilters() {
        filteredList.clear();
        String employmentFilter = appliedEmploymentLabel != null ? appliedEmploymentLabel.trim() : "";
        Integer filterAge = parseOptionalInt(appliedAgeRaw);
        Integer filterMaxAge = parseOptionalInt(appliedMaxAgeRaw);
        Double filterIncome = parseOptionalDouble(appliedIncomeRaw);

        for (VendorProduct product : originalList) {
            if (!matchesCategoryFilter(product)) {
                continue;
            }
            // Products with no employment data are excluded whenever an employment filter is
            // active.
            if (!filterAllLabel.equals(employmentFilter)) {
                String employmentReq = product.getEmploymentType();
                if (TextUtils.isEmpty(employmentReq) ||
                        !employmentMatchesFilter(employmentReq, employmentFilter)) {
                    continue;
                }
            }
            // Keeps products whose age range overlaps the chosen range, and a missing product
            // bound never excludes. For example, a product for ages 21 to 60 is dropped for a
            // minimum of 65 because 60 is below 65, and for a maximum of 18 because 21 is above
            // 18.
            if (filterAge != null || filterMaxAge != null) {
                Integer minAge = product.getMinAge();
                Integer maxAge = product.getMaxAge();
                if (filterAge != null && maxAge != null && maxAge < filterAge) {
                    continue;
                }
                if (filterMaxAge != null && minAge != null && minAge > filterMaxAge) {
                    continue;
                }
            }
            // The income value acts as the applicant's income, so a product requiring more is
            // excluded; for example a product minimum of 30000 is hidden for a filter of 25000.
            if (filterIncome != null && product.getMinIncomeNumeric() > filterIncome) {
                continue;
            }
            Integer productCil = product.getMinCibilScore();
            // With a CIBIL filter set, products without a minimum score are dropped as well as
            // those whose minimum is lower; for example 650 is hidden for a filter of 700.
            if (appliedMinCibil > 0 && (productCil == null || productCil < appliedMinCibil)) {
                continue;
            }
            filteredList.add(product);
        }

        productAdapter.setItems(filteredList);
        tvProductCount.setText(String.format(Locale.getDefault(), "%d of %d products",
                filteredList.size(), originalList.size()));

        // An empty catalog and a catalog emptied by filters show different titles, and only the
        // filtered case shows the subtitle.
        if (originalList.isEmpty()) {
            layoutProductsEmpty.setVisibility(View.VISIBLE);
            rvProducts.setVisibility(View.GONE);
            tvProductsEmptyTitle.setText(getString(R.string.products_empty));
            tvProductsEmptySubtitle.setVisibility(View.GONE);
        } else if (filteredList.isEmpty()) {
            layoutProductsEmpty.setVisibility(View.VISIBLE);
            rvProducts.setVisibility(View.GONE);
            tvProductsEmptyTitle.setText(getString(R.string.products_empty_filtered));
            tvProductsEmptySubtitle.setVisibility(View.VISIBLE);
        } else {
            layoutProductsEmpty.setVisibility(View.GONE);
            rvProducts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by substring on the lowercased category, product type and title joined with spaces.
     * The loan tab accepts any text containing "loan", so home and auto loans also appear under
     * it; credit card needs both "credit" and "card" or "credit_card".
     */
    private boolean matchesCategoryFilter(VendorProduct product) {
        if (currentCategoryFilter == FILTER_CAT_ALL) {
            return true;
        }
        String cat = safeLower(product.getCategory()) + " "
                + safeLower(product.getProductType()) + " "
                + safeLower(product.getTitle());
        if (currentCategoryFilter == FILTER_CAT_LOAN) {
            return cat.contains("loan");
        }
        if (currentCategoryFilter == FILTER_CAT_CREDIT_CARD) {
            return (cat.contains("credit") && cat.contains("card")) || cat.contains("credit_card");
        }
        if (currentCategoryFilter == 3) {
            return cat.contains("home") && cat.contains("loan");
        }
        if (currentCategoryFilter == 4) {
            return (cat.contains("auto") || cat.contains("vehicle") || cat.contains("car"))
                    && cat.contains("loan");
        }
        // Unknown codes keep every product, the same as the all tab.
        return true;
    }

    /**
     * The sheet receives an empty list for no employment filter and a one-item list otherwise,
     * matching what onFiltersApplied reads back.
     */
    private List<String> employmentListForSheet() {
        List<String> out = new ArrayList<>();
        if (!TextUtils.isEmpty(appliedEmploymentLabel) && !filterAllLabel.equals(appliedEmploymentLabel)) {
            out.add(appliedEmploymentLabel);
        }
        return out;
    }

    /**
     * Display names sent to the sheet; filterForName converts them back case-insensitively, and
     * any unrecognised name falls back to all.
     */
    private String filterNameForCurrentCategory() {
        if (currentCategoryFilter == FILTER_CAT_LOAN) {
            return "Loan";
        }
        if (currentCategoryFilter == FILTER_CAT_CREDIT_CARD) {
            return "Credit Card";
        }
        if (currentCategoryFilter == 3) {
            return "Home Loan";
        }
        if (currentCategoryFilter == 4) {
            return "Auto Loan";
        }
        return "All";
    }

    private int filterForName(String name) {
        if ("Loan".equalsIgnoreCase(name)) {
            return FILTER_CAT_LOAN;
        }
        if ("Credit Card".equalsIgnoreCase(name)) {
            return FILTER_CAT_CREDIT_CARD;
        }
        if ("Home Loan".equalsIgnoreCase(name)) {
            return 3;
        }
        if ("Auto Loan".equalsIgnoreCase(name)) {
            return 4;
        }
        return FILTER_CAT_ALL;
    }

    /**
     * Locale.US keeps lowercasing independent of the device locale, so keyword checks such as
     * "credit" behave the same everywhere.
     */
    private static String safeLower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    /**
     * True when any comma-separated part equals the label ignoring case and surrounding spaces,
     * for example "Salaried, Self-Employed" matches "self-employed"; failing that, the whole
     * trimmed string is compared.
     */
    private static boolean employmentMatchesFilter(String employmentType, String filterLabel) {
        if (TextUtils.isEmpty(employmentType) || TextUtils.isEmpty(filterLabel)) {
            return false;
        }
        String[] parts = employmentType.split(",");
        String label = filterLabel.trim();
        for (String part : parts) {
            if (label.equalsIgnoreCase(part.trim())) {
                return true;
            }
        }
        return employmentType.trim().equalsIgnoreCase(label);
    }

    /**
     * Empty, null or non-numeric text gives null, which callers treat as no filter.
     */
    private static Integer parseOptionalInt(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same parse as above with a fallback, used to pre-fill the filter sheet where a plain number
     * is needed.
     */
    private static int parseOptionalInt(String raw, int defaultValue) {
        Integer value = parseOptionalInt(raw);
        return value != null ? value : defaultValue;
    }

    private static Double parseOptionalDouble(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return Double.parseDouble(raw.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Picks the detail URL, then the detail web URL, then the affiliate URL; the WebView opens
     * with "apply_started" false, so returning from it shows the dialog only if the WebView sets
     * that extra to true.
     */
    @Override
    public void onViewDetails(VendorProduct product) {
        if (product == null) {
            return;
        }
        String url = !TextUtils.isEmpty(product.getProductDetailUrl())
                ? product.getProductDetailUrl()
                : product.getProductDetailWebUrl();
        if (TextUtils.isEmpty(url)) {
            url = product.getAffiliateUrl();
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "Details link not available", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("VENDOR_WEBVIEW_FLOW", "WebView opened (details) url=" + url.trim());
        Intent intent = new Intent(this, ProductWebViewActivity.class);
        intent.putExtra("url", url.trim());
        intent.putExtra("product_id", product.getId());
        intent.putExtra("customer_id", intentCustomerId);
        intent.putExtra("is_vendor", true);
        intent.putExtra("show_apply", true);
        intent.putExtra("affiliate_url", product.getAffiliateUrl());
        intent.putExtra("apply_started", false);
        vendorWebViewLauncher.launch(intent);
    }

    /**
     * Submits an application for the Intent's customer. Checks run in order: in-flight guard,
     * customer id, product id, network and token; only then is the request sent, with the loader
     * and the adapter's per-product applying state shown.
     */
    @Override
    public void onApply(VendorProduct product) {
        if (product == null || vendorSubmitInFlight) {
            return;
        }
        final int productId = product.getId();
        Log.d(VENDOR_APPLY_FLOW, "customer_id (from Intent)=" + intentCustomerId);
        Log.d(VENDOR_APPLY_FLOW, "product_id=" + productId);

        // Without a valid customer, opens MainActivity with flags that ask it to show customers
        // and that carry the pending product id, so the user can pick a customer first.
        if (intentCustomerId < 1) {
            Toast.makeText(this, "Please select a customer", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("open_customers", true);
            intent.putExtra("pending_vendor_product_id", productId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }

        if (productId <= 0) {
            Toast.makeText(this, "Product not found", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }

        UserSubmitApplicationRequest request =
                new UserSubmitApplicationRequest(productId, intentCustomerId);
        Log.d(VENDOR_APPLY_FLOW, "request JSON=" + vendorApplyLogGson.toJson(request));

        vendorSubmitInFlight = true;
        productAdapter.setApplyingProductId(productId);
        GlobalLoader.show(this);
        final String bearerToken = "Bearer " + token;
        authApiInterface.submitVendorApplication(bearerToken, request).enqueue(
                new Callback<UserSubmitApplicationResponse>() {
                    @Override
                    public void onResponse(
                            Call<UserSubmitApplicationResponse> call,
                            Response<UserSubmitApplicationResponse> response) {
                        // In-flight state and loader are reset before the finishing check, so they
                        // are cleared even when the activity is closing.
                        vendorSubmitInFlight = false;
                        productAdapter.setApplyingProductId(null);
                        GlobalLoader.hide(ProductListing.this);
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        int http = response.code();
                        Log.d(VENDOR_APPLY_FLOW, "response HTTP=" + http);

                        if (response.isSuccessful() && response.body() != null) {
                            UserSubmitApplicationResponse body = response.body();
                            Log.d(VENDOR_APPLY_FLOW, "API response=" + vendorApplyLogGson.toJson(body));
                            if (body.isSuccessStatus()) {
                                String mode = trimToEmpty(body.getApplyMode());
                                String targetUrl = body.getTargetUrl();
                                // In affiliate mode with a target URL, the product's own affiliate
                                // URL is preferred and the server's target URL is the fallback;
                                // the WebView is marked as an apply session so the dialog appears
                                // on return.
                                if ("affiliate".equalsIgnoreCase(mode) && !TextUtils.isEmpty(targetUrl)) {
                                    String affiliateUrl = !TextUtils.isEmpty(product.getAffiliateUrl())
                                            ? product.getAffiliateUrl().trim()
                                            : targetUrl.trim();
                                    Log.d(AFFILIATE_WEBVIEW, "affiliate_url=" + affiliateUrl);
                                    Log.d(AFFILIATE_WEBVIEW, "WebView opened (apply mode)");
                                    Intent webIntent = new Intent(ProductListing.this, ProductWebViewActivity.class);
                                    webIntent.putExtra("url", affiliateUrl);
                                    webIntent.putExtra("product_id", productId);
                                    webIntent.putExtra("customer_id", intentCustomerId);
                                    webIntent.putExtra("is_vendor", true);
                                    webIntent.putExtra("apply_started", true);
                                    vendorWebViewLauncher.launch(webIntent);
                                    return;
                                }
                                Toast.makeText(ProductListing.this, "Application submitted successfully",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A successful HTTP reply with a non-success status shows the server
                            // message, or a generic one when it is empty.
                            String msg = !TextUtils.isEmpty(body.getMessage())
                                    ? body.getMessage() : "Something went wrong";
                            Toast.makeText(ProductListing.this, msg, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The error body is read once into a string because reading consumes it;
                        // the same string is logged and then parsed for a message.
                        String raw = drainErrorBodyAsString(response);
                        if (raw != null) {
                            Log.d(VENDOR_APPLY_FLOW, "error body HTTP=" + http + " raw=" + raw);
                        } else {
                            Log.d(VENDOR_APPLY_FLOW, "error body null HTTP=" + http);
                        }

                        String toastMsg;
                        // 403 and 404 get fixed messages; any other error uses the body's
                        // "message" field or a generic fallback.
                        if (http == 403) {
                            toastMsg = "You do not have access to this customer";
                        } else if (http == 404) {
                            toastMsg = "Product not found";
                        } else {
                            String parsed = parseMessageFromErrorJson(raw);
                            toastMsg = !TextUtils.isEmpty(parsed) ? parsed : "Something went wrong";
                        }
                        Toast.makeText(ProductListing.this, toastMsg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<UserSubmitApplicationResponse> call, Throwable t) {
                        vendorSubmitInFlight = false;
                        productAdapter.setApplyingProductId(null);
                        GlobalLoader.hide(ProductListing.this);
                        Log.e(VENDOR_APPLY_FLOW, "submitVendorApplication onFailure: " + t.getMessage(), t);
                        Toast.makeText(ProductListing.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Tries to open the URL in one fixed browser package; if starting that fails, it clears the
     * package so any app that handles ACTION_VIEW can open it, and reports false with a toast only
     * when both attempts fail.
     */
    private boolean openVendorApplyInChrome(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
            } catch (Exception ignored) {
                intent.setPackage(null);
                startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "Could not open link", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The "View Status" button opens ApplicationPipelineActivity; "Close" just dismisses the
     * dialog.
     */
    private void showVendorApplicationSubmittedDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Application Submitted")
                .setMessage("Your application has been submitted successfully.")
                .setPositiveButton("View Status", (dialog, which) ->
                        startActivity(new Intent(ProductListing.this, ApplicationPipelineActivity.class)))
                .setNegativeButton("Close", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns the error body text, or null when there is none or reading fails, so callers can
     * tell a missing body apart from an empty one.
     */
    private static String drainErrorBodyAsString(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            return errorBody.string();
        } catch (Exception e) {
            Log.e(VENDOR_APPLY_FLOW, "error body read: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the top-level "message" string of a JSON error body, or an empty string for empty
     * input, non-JSON text or a missing field.
     */
    private static String parseMessageFromErrorJson(String body) {
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("message")) {
                return json.optString("message", "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // Once connectivity returns, banners and products both reload with skeletons, tracked
        // through the refresh counter but without the pull spinner.
        refreshProductListingData(true, false);
    }
}
