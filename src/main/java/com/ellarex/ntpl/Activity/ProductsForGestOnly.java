/*
 * Fetches the guest product list into allProducts and derives every visible list from it in
 * applyFilters. That method combines the chip category in currentFilter with the sheet's
 * employment, age, income and CIBIL fields. Chip taps, the filter sheet, reset and each network
 * reply all end in that one method. One view-mode flag picks the layout manager, the adapter mode
 * and which shimmer skeleton shows while loading. Product pages open through a result launcher
 * whose reply can raise a login banner. Both score cards are rebound from GuestCreditScoreStore on
 * each resume, and their report buttons go through the static fetchReportPdf.
 */
package com.ellarex.ntpl.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ellarex.ntpl.Adapter.GuestProductAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.Fragment.FilterBottomSheetFragment;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.GuestCreditVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.ProductsResponse;
import com.ellarex.ntpl.ResponseM.VendorProduct;
import com.ellarex.ntpl.Utils.CreditScoreGaugeView;
import com.ellarex.ntpl.Utils.DoubleBackPressExitHelper;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GuestCreditScoreStore;
import com.ellarex.ntpl.Utils.HostStatusBarTheme;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.databinding.ActivityProductsForGestOnlyBinding;
import com.ellarex.ntpl.databinding.ProdctsforgesttopbarBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home for people who are not signed in: the guest product feed with category chips, the filter
 * sheet and the view-mode toggle, the guest credit-score card kept by GuestCreditScoreStore, and
 * links to login and registration. Products open in ProductWebViewActivity as a guest.
 */
public class ProductsForGestOnly extends BaseActivity implements GuestProductAdapter.GuestProductActionListener,
        FilterBottomSheetFragment.FilterCallback {

    private static final String TAG = "ProductsForGestOnly";

    /**
     * Indices into both the chips() array and FILTER_NAMES, so all three orders must agree.
     * FILTER_NAMES also carries the category to and from the filter sheet by name.
     */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_LOAN = 1;
    private static final int FILTER_CREDIT_CARD = 2;
    private static final int FILTER_HOME_LOAN = 3;
    private static final int FILTER_AUTO_LOAN = 4;
    private static final String[] FILTER_NAMES = {"All", "Loan", "Credit Card", "Home Loan", "Auto Loan"};

    private ActivityProductsForGestOnlyBinding binding;
    private AuthApiInterface api;
    private GuestProductAdapter adapter;
    /**
     * Registered in onCreate because the activity result API requires registration before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> productPageLauncher;
    /**
     * Holds state between back presses and is cleared in onDestroy.
     */
    private final DoubleBackPressExitHelper doubleBackPressExitHelper = new DoubleBackPressExitHelper();

    /**
     * Last full list from the server. It is replaced only after a successful reply, so a failed
     * refresh keeps the earlier products.
     */
    private final List<VendorProduct> allProducts = new ArrayList<>();
    private int currentFilter = FILTER_ALL;
    private final List<String> employmentFilter = new ArrayList<>();
    /**
     * An age range of 0 to 99 means no age bound, because matchesDetails tests the minimum only
     * above 0 and the maximum only below 99.
     */
    private int filterMinAge = 0;
    private int filterMaxAge = 99;
    /**
     * A value of 0 means no income or CIBIL bound.
     */
    private int filterMinIncome = 0;
    private int filterMinCibil = 0;
    /**
     * True gives a two-column grid of compact cards, false a single column of big cards.
     */
    private boolean compactViewMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityProductsForGestOnlyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        HostStatusBarTheme.applyTopBarStatusBar(this);
        // The top bar is an included layout, found by its id inside the root and bound on its own.
        ProdctsforgesttopbarBinding topBar = ProdctsforgesttopbarBinding.bind(binding.getRoot().findViewById(R.id.topBarRoot));
        // The top bar takes the status bar inset, the list the side and navigation bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.guestProductsRoot, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            topBar.topBarRoot.setPadding(topBar.topBarRoot.getPaddingLeft(), bars.top,
                    topBar.topBarRoot.getPaddingRight(), topBar.topBarRoot.getPaddingBottom());
            binding.swipeRefreshGuestProducts.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });

        api = AuthApiClient.getClient().create(AuthApiInterface.class);

        topBar.tvTopBarTitle.setText(R.string.app_name);
        topBar.tvTopBarLogin.setOnClickListener(v -> startActivity(new Intent(this, LoginPage.class)));
        topBar.tvTopBarRegister.setOnClickListener(v -> startActivity(new Intent(this, RegPage.class)));
        binding.btnGuestPromptLogin.setOnClickListener(v -> startActivity(new Intent(this, LoginPage.class)));

        adapter = new GuestProductAdapter(this);
        adapter.setShowVendorCommission(false);
        binding.rvGuestProducts.setAdapter(adapter);
        binding.rvGuestProducts.setNestedScrollingEnabled(false);
        applyRecyclerMode();

        MaterialButton[] chips = chips();
        for (int i = 0; i < chips.length; i++) {
            // Copied into a final local so each lambda keeps its own index. A chip changes only
            // the category and keeps the sheet's other filters.
            final int filter = i;
            chips[i].setOnClickListener(v -> {
                currentFilter = filter;
                applyFilters();
            });
        }
        binding.btnGuestViewModeToggle.setOnClickListener(v -> {
            compactViewMode = !compactViewMode;
            applyRecyclerMode();
        });
        binding.btnGuestFilter.setOnClickListener(v -> openFilterSheet());
        binding.btnGuestResetEmptyFilters.setOnClickListener(v -> resetFilters());
        binding.swipeRefreshGuestProducts.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning));
        // Pull-to-refresh reloads without the skeleton, since the refresh spinner already shows
        // activity.
        binding.swipeRefreshGuestProducts.setOnRefreshListener(() -> loadProducts(false));

        setupCreditScoreCard();

        // ProductWebViewActivity always answers RESULT_OK; apply_started tells that the guest
        // reached the partner's application form.
        productPageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent data = result.getData();
                    // A missing reply or a false flag leaves the home screen unchanged.
                    if (data != null && data.getBooleanExtra(ProductWebViewActivity.EXTRA_APPLY_STARTED, false)) {
                        showApplyStartedBanner(data.getStringExtra(ProductWebViewActivity.EXTRA_PRODUCT_TITLE),
                                data.getStringExtra(ProductWebViewActivity.EXTRA_GUEST_MESSAGE));
                    }
                });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // finishAffinity runs only when the helper answers true, and then it closes this
                // activity together with those below it in the task.
                if (doubleBackPressExitHelper.shouldExitOnSecondBackPress(
                        ProductsForGestOnly.this, getString(R.string.press_again_to_exit))) {
                    finishAffinity();
                }
            }
        });

        // Paints the chips for the default All category before the first load, which shows the
        // skeleton until the reply arrives.
        updateFilterChipsUi();
        loadProducts(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A guest credit check finished on another screen shows here on return.
        bindCreditScores();
    }

    @Override
    protected void onDestroy() {
        doubleBackPressExitHelper.clear();
        super.onDestroy();
    }

    @Override
    protected void onInternetRestored() {
        // Reloads only when nothing is held, so a restored connection does not replace a list
        // already on screen.
        if (allProducts.isEmpty()) {
            loadProducts(true);
        }
    }

    // ------------------------------------------------------------------ products

    private void loadProducts(boolean showSkeleton) {
        // With no network the call is skipped. The refresh spinner is stopped so a pull does not
        // stay spinning, and the current list stays.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            binding.swipeRefreshGuestProducts.setRefreshing(false);
            return;
        }
        if (showSkeleton) {
            showProductsSkeleton(true);
        }
        // Retrofit's enqueue runs the request in the background and delivers these callbacks on
        // the main thread.
        api.getGuestProducts().enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                // The reply can arrive after the screen has closed. Returning early then avoids
                // touching the views of a finished activity.
                if (isFinishing() || isDestroyed()) return;
                showProductsSkeleton(false);
                binding.swipeRefreshGuestProducts.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    allProducts.clear();
                    // On failure, allProducts is left untouched, so the previous products remain.
                    allProducts.addAll(response.body().getEffectiveList());
                } else {
                    Log.e(TAG, "guest products HTTP " + response.code());
                    Toast.makeText(ProductsForGestOnly.this, "Unable to load products", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches so the count, the list and the empty state always match
                // what is held.
                applyFilters();
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                showProductsSkeleton(false);
                binding.swipeRefreshGuestProducts.setRefreshing(false);
                Log.e(TAG, "guest products: " + t.getMessage());
                Toast.makeText(ProductsForGestOnly.this, "Unable to load products", Toast.LENGTH_SHORT).show();
                applyFilters();
            }
        });
    }

    private void showProductsSkeleton(boolean show) {
        // The active skeleton follows the view mode. The other one is always stopped and hidden,
        // so at most one skeleton is visible.
        ShimmerFrameLayout active = compactViewMode ? binding.shimmerGuestProductsCompact : binding.shimmerGuestProductsBig;
        ShimmerFrameLayout inactive = compactViewMode ? binding.shimmerGuestProductsBig : binding.shimmerGuestProductsCompact;
        inactive.stopShimmer();
        inactive.setVisibility(View.GONE);
        if (show) {
            // While loading, the list and the empty layout are both hidden. Hiding the skeleton
            // does not bring them back; the applyFilters call after each reply does.
            binding.rvGuestProducts.setVisibility(View.GONE);
            binding.layoutGuestProductsEmpty.setVisibility(View.GONE);
            active.setVisibility(View.VISIBLE);
            active.startShimmer();
        } else {
            active.stopShimmer();
            active.setVisibility(View.GONE);
        }
    }

    private void applyRecyclerMode() {
        binding.rvGuestProducts.setLayoutManager(compactViewMode
                ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        adapter.setViewMode(compactViewMode ? GuestProductAdapter.VIEW_MODE_COMPACT : GuestProductAdapter.VIEW_MODE_BIG);
        // The icon shows the mode that the next tap switches to.
        binding.btnGuestViewModeToggle.setImageResource(compactViewMode ? R.drawable.ic_view_list : R.drawable.ic_grid);
    }

    private MaterialButton[] chips() {
        // Chip i selects filter i, so this order must match the FILTER_ constants.
        return new MaterialButton[] {binding.chipAll, binding.chipLoan, binding.chipCreditCard,
                binding.chipHomeLoan, binding.chipAutoLoan};
    }

    private void updateFilterChipsUi() {
        MaterialButton[] chips = chips();
        int accent = ContextCompat.getColor(this, R.color.accent);
        for (int i = 0; i < chips.length; i++) {
            // Only the chip at currentFilter gets the accent stroke, light accent tint and accent
            // text; the others are outlined on a transparent background.
            boolean selected = i == currentFilter;
            chips[i].setStrokeColor(ColorStateList.valueOf(selected ? accent : Color.parseColor("#CBD5E1")));
            chips[i].setBackgroundTintList(ColorStateList.valueOf(selected
                    ? ContextCompat.getColor(this, R.color.accent_light) : Color.TRANSPARENT));
            chips[i].setTextColor(selected ? accent : ContextCompat.getColor(this, R.color.text_secondary));
        }
    }

    private void openFilterSheet() {
        FilterBottomSheetFragment sheet = new FilterBottomSheetFragment();
        // The sheet is given the current state, with the category passed by its name in
        // FILTER_NAMES, so it opens showing the present choices.
        sheet.setInitialFilters(FILTER_NAMES[currentFilter], employmentFilter, filterMinAge, filterMaxAge,
                filterMinIncome, filterMinCibil);
        sheet.setCallback(this);
        sheet.show(getSupportFragmentManager(), "guest_product_filters");
    }

    @Override
    public void onFiltersApplied(String productType, List<String> employment, int minAge, int maxAge,
                                 int minIncome, int minCibil) {
        // A productType that names no entry leaves the category at All; null also gives All,
        // because equalsIgnoreCase returns false for null.
        currentFilter = FILTER_ALL;
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            if (FILTER_NAMES[i].equalsIgnoreCase(productType)) {
                currentFilter = i;
            }
        }
        employmentFilter.clear();
        if (employment != null) {
            employmentFilter.addAll(employment);
        }
        // Negative values are clamped to 0, which means no bound, and a maximum of 0 or less
        // becomes 99. Example: minAge -5 and maxAge 0 become 0 and 99, so no age test runs.
        filterMinAge = Math.max(0, minAge);
        filterMaxAge = maxAge <= 0 ? 99 : maxAge;
        filterMinIncome = Math.max(0, minIncome);
        filterMinCibil = Math.max(0, minCibil);
        applyFilters();
    }

    private void resetFilters() {
        currentFilter = FILTER_ALL;
        employmentFilter.clear();
        filterMinAge = 0;
        filterMaxAge = 99;
        filterMinIncome = 0;
        filterMinCibil = 0;
        applyFilters();
    }

    /**
     * Each call rebuilds the visible list from allProducts, so filters never stack on an already
     * filtered list. Example: 12 loaded and 4 matching shows "4 of 12 products".
     */
    private void applyFilters() {
        updateFilterChipsUi();
        List<VendorProduct> shown = new ArrayList<>();
        for (VendorProduct product : allProducts) {
            if (matchesCategory(product, currentFilter) && matchesDetails(product)) {
                shown.add(product);
            }
        }
        adapter.setItems(shown);
        binding.tvProductCount.setText(String.format(Locale.getDefault(), "%d of %d products",
                shown.size(), allProducts.size()));
        boolean empty = shown.isEmpty();
        binding.layoutGuestProductsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvGuestProducts.setVisibility(empty ? View.GONE : View.VISIBLE);
        // With nothing loaded there is nothing to reset; with products loaded the filters hid them.
        boolean filtered = empty && !allProducts.isEmpty();
        binding.tvGuestProductsEmptyTitle.setText(filtered ? R.string.products_empty_filtered : R.string.products_empty);
        binding.tvGuestProductsEmptySubtitle.setVisibility(filtered ? View.VISIBLE : View.GONE);
        binding.btnGuestResetEmptyFilters.setVisibility(filtered ? View.VISIBLE : View.GONE);
    }

    /**
     * Keyword test on category, type and title together, as on the vendor catalog: "Loan" also
     * keeps home and auto loans.
     */
    private static boolean matchesCategory(VendorProduct product, int filter) {
        // Nulls count as empty strings and the fields are joined with spaces so words from
        // different fields do not run together. Example: category "Loans", type null and title
        // "Home Loan Plus" give "loans  home loan plus", which passes both Loan and Home Loan.
        String joined = (lower(product.getCategory()) + " " + lower(product.getProductType()) + " "
                + lower(product.getTitle()));
        switch (filter) {
            case FILTER_LOAN:
                return joined.contains("loan");
            case FILTER_CREDIT_CARD:
                // The pair test accepts the two words anywhere in the joined text, and
                // "credit_card" also catches a type written with an underscore.
                return (joined.contains("credit") && joined.contains("card")) || joined.contains("credit_card");
            case FILTER_HOME_LOAN:
                return joined.contains("home") && joined.contains("loan");
            case FILTER_AUTO_LOAN:
                return (joined.contains("auto") || joined.contains("vehicle") || joined.contains("car"))
                        && joined.contains("loan");
            default:
                // FILTER_ALL and any other index keep every product.
                return true;
        }
    }

    /**
     * Employment: any selected type equals one of the product's comma-separated types, spelling of
     * case, "_" and "-" aside ("Self-employed" matches "self_employed"). Age: the ranges overlap.
     * Income: the product asks at most the entered income. CIBIL: the product states a minimum of
     * at least the chosen score. A product missing a bound passes that bound, except for CIBIL.
     */
    private boolean matchesDetails(VendorProduct product) {
        // An empty employment selection skips the employment test.
        if (!employmentFilter.isEmpty()) {
            boolean match = false;
            // A null employment type becomes "", which splits into one empty part that the isEmpty
            // check rejects. Such a product therefore fails whenever any type is selected.
            for (String part : lower(product.getEmploymentType()).split(",")) {
                for (String selected : employmentFilter) {
                    // The result is only whether any pair matched. Example: product types
                    // "salaried, Self-employed" and the selection "self_employed" both normalise
                    // to "self employed" and match.
                    match |= !part.trim().isEmpty() && words(part).equals(words(selected));
                }
            }
            if (!match) {
                return false;
            }
        }
        Integer minAge = product.getMinAge();
        Integer maxAge = product.getMaxAge();
        // The age ranges must overlap. Example: chosen 30 to 99 and a product maximum of 25 fails,
        // while a null product bound passes.
        if (filterMinAge > 0 && maxAge != null && maxAge < filterMinAge) {
            return false;
        }
        if (filterMaxAge < 99 && minAge != null && minAge > filterMaxAge) {
            return false;
        }
        // Fails when the product asks for more income than was entered. Example: 30000 entered and
        // 50000 asked hides the product.
        if (filterMinIncome > 0 && product.getMinIncomeNumeric() > filterMinIncome) {
            return false;
        }
        Integer cibil = product.getMinCibilScore();
        // With a CIBIL bound set, a product stating no minimum fails. Example: a chosen 700 keeps
        // a product stating 750 and hides one stating 650.
        return filterMinCibil <= 0 || (cibil != null && cibil >= filterMinCibil);
    }

    private static String words(String value) {
        // Makes "Self-Employed", "self_employed" and "self employed" compare equal.
        return lower(value).replace('_', ' ').replace('-', ' ').trim();
    }

    private static String lower(String value) {
        // Locale.US keeps lowercasing the same in every device language, so keyword tests such as
        // contains("loan") behave the same everywhere.
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    // ------------------------------------------------------------------ product actions

    @Override
    public void onViewDetails(VendorProduct product) {
        // The source string passed as EXTRA_GUEST_SOURCE tells the product page whether it came
        // from details or from Apply.
        openProductPage(product, "product_detail");
    }

    @Override
    public void onApply(VendorProduct product) {
        openProductPage(product, "guest_home");
    }

    /** The product page offers Apply; its guest apply flow records the click and opens the form. */
    private void openProductPage(VendorProduct product, String source) {
        if (product == null) {
            return;
        }
        // The URL is chosen in this order: the detail URL, then the detail web URL, then the
        // affiliate URL; the one used is trimmed.
        String url = !TextUtils.isEmpty(product.getProductDetailUrl())
                ? product.getProductDetailUrl() : product.getProductDetailWebUrl();
        if (TextUtils.isEmpty(url)) {
            url = product.getAffiliateUrl();
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "Details link not available", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> images = product.getGalleryUrlsForSlider();
        Intent intent = new Intent(this, ProductWebViewActivity.class);
        intent.putExtra(ProductWebViewActivity.EXTRA_URL, url.trim());
        intent.putExtra(ProductWebViewActivity.EXTRA_PRODUCT_ID, product.getId());
        intent.putExtra(ProductWebViewActivity.EXTRA_IS_GUEST, true);
        intent.putExtra(ProductWebViewActivity.EXTRA_SHOW_APPLY, true);
        intent.putExtra(ProductWebViewActivity.EXTRA_GUEST_SOURCE, source);
        intent.putExtra(ProductWebViewActivity.EXTRA_PRODUCT_TITLE, product.getTitle());
        // The first gallery image is the preview, or null when the gallery is empty.
        intent.putExtra(ProductWebViewActivity.EXTRA_PRODUCT_IMAGE, images.isEmpty() ? null : images.get(0));
        // Goes through the launcher so the reply reaches the handler registered in onCreate.
        productPageLauncher.launch(intent);
    }

    /** After a guest reached a partner form: a banner that leads to login to follow it up. */
    private void showApplyStartedBanner(String title, String message) {
        // Example: the title " Gold Card " gives "Continue Gold Card: log in to track it".
        String text = !TextUtils.isEmpty(title) ? "Continue " + title.trim() + ": log in to track it"
                : "Log in to track your application";
        binding.btnGuestHomeBannerApply.setText(text);
        // The tap hides the banner before opening login, so it stays hidden on return until
        // another apply reply arrives.
        binding.btnGuestHomeBannerApply.setOnClickListener(v -> {
            binding.cardGuestHomeBannerApply.setVisibility(View.GONE);
            startActivity(new Intent(this, LoginPage.class));
        });
        binding.cardGuestHomeBannerApply.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ credit score card

    private void setupCreditScoreCard() {
        // Tapping a card's content opens the guest credit check, with the flag choosing the base
        // or pro check.
        binding.layoutBaseScoreContent.setOnClickListener(v -> openCreditCheck(false));
        binding.layoutProScoreContent.setOnClickListener(v -> openCreditCheck(true));
        binding.btnHomeCreditBaseInfo.setOnClickListener(v -> showInfo("Credit Report",
                "Base credit report score. Tap the card to check yours."));
        binding.btnHomeCreditProInfo.setOnClickListener(v -> showInfo("Credit Report Pro",
                "Premium CRIF-based score report. Tap the card to check yours."));
        // All four report buttons share fetchReportPdf. The first flag picks the pro report and
        // the second picks download over viewing.
        binding.btnHomeCreditViewReport.setOnClickListener(v -> fetchReportPdf(this, api, false, false));
        binding.btnHomeCreditDownloadReport.setOnClickListener(v -> fetchReportPdf(this, api, false, true));
        binding.btnHomeCreditViewProReport.setOnClickListener(v -> fetchReportPdf(this, api, true, false));
        binding.btnHomeCreditDownloadProReport.setOnClickListener(v -> fetchReportPdf(this, api, true, true));
    }

    private void openCreditCheck(boolean pro) {
        startActivity(new Intent(this, GestCreditCheckPage.class).putExtra(GestCreditCheckPage.EXTRA_PRO, pro));
    }

    private void showInfo(String title, String message) {
        new MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
                .setPositiveButton("Got it", null).show();
    }

    private void bindCreditScores() {
        bindScore(false, binding.creditGauge, binding.tvCreditScoreStatus, binding.tvCreditScoreLastUpdated,
                binding.tvHomeCreditBaseDelta, binding.layoutHomeCreditBaseActions);
        bindScore(true, binding.creditGaugePro, binding.tvCreditScoreStatusPro, binding.tvCreditScoreLastUpdatedPro,
                binding.tvHomeCreditProDelta, binding.layoutHomeCreditProActions);
    }

    private void bindScore(boolean pro, CreditScoreGaugeView gauge, TextView status, TextView updated,
                           TextView delta, View actions) {
        // Reads the last stored score for the base or pro card. Null means no check has been
        // stored.
        GuestCreditScoreStore.ScoreSnapshot snapshot = GuestCreditScoreStore.getScore(this, pro);
        // Only the latest score is kept, so there is no change to show.
        delta.setVisibility(View.INVISIBLE);
        // With no snapshot the gauge reads 0, the card invites a check and the report actions are
        // hidden.
        if (snapshot == null) {
            gauge.setScore(0);
            status.setText("Not checked yet");
            status.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            updated.setText("Check now to unlock report");
            actions.setVisibility(View.GONE);
            return;
        }
        int score = snapshot.getScore();
        gauge.setScore(score);
        status.setText(CreditScoreGaugeView.labelForScore(score));
        status.setTextColor(CreditScoreGaugeView.colorForScoreValue(score));
        // A timestamp of 0 or less shows a dash instead of a date.
        updated.setText(snapshot.getUpdatedAtMillis() > 0 ? "Updated on " + new SimpleDateFormat(
                "dd MMM, hh:mm a", Locale.getDefault()).format(new Date(snapshot.getUpdatedAtMillis())) : "—");
        GuestCreditVerifyAndCheckResponse stored = GuestCreditScoreStore.getResponse(this, pro);
        // The report actions appear only when a stored response has a PDF URL, the same test
        // fetchReportPdf makes before fetching.
        actions.setVisibility(stored != null && !TextUtils.isEmpty(stored.getPreferredPdfUrl())
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the stored guest report's PDF: to the cache and into a PDF viewer, or to the app's
     * Downloads folder with a download notification.
     */
    static void fetchReportPdf(Activity activity, AuthApiInterface api, boolean pro, boolean download) {
        GuestCreditVerifyAndCheckResponse stored = GuestCreditScoreStore.getResponse(activity, pro);
        String url = stored != null ? stored.getPreferredPdfUrl() : null;
        // A URL of only spaces counts as missing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Toast.makeText(activity, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // A download goes to the app's external Downloads directory, or to the cache directory if
        // that is null; viewing always uses the cache. The name is e.g. "guest_credit_report_pro_"
        // followed by the current millis and ".pdf".
        File dir = download ? activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        String name = (pro ? "guest_credit_report_pro_" : "guest_credit_report_") + System.currentTimeMillis() + ".pdf";
        File file = new File(dir != null ? dir : activity.getCacheDir(), name);
        PdfReportTransferHelper.logApiUrl("guest credit report", url);
        api.downloadPdfByUrl(url.trim()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // The failed response is closed before returning.
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    Toast.makeText(activity, "PDF not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // If the write fails, no notification is added and no viewer opens.
                    PdfReportTransferHelper.writeResponseBodyToFile(response.body(), file);
                } catch (IOException e) {
                    PdfReportTransferHelper.logError("guest report pdf write", e);
                    Toast.makeText(activity, "Unable to load PDF", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (download) {
                    // Only downloads are recorded in DownloadNotificationStore, which
                    // NotificationActivity lists; copies opened for viewing are not recorded.
                    DownloadNotificationStore.addDownloadedPdfNotification(activity,
                            pro ? "Credit Report Pro" : "Credit Report", file.getAbsolutePath());
                    Toast.makeText(activity, "PDF saved. Check Downloads or Files.", Toast.LENGTH_LONG).show();
                } else {
                    PdfReportTransferHelper.openPdfViewer(activity, file, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                PdfReportTransferHelper.logError("guest report pdf", t);
                // A network failure is logged and shown as a toast, and no file is recorded or
                // opened.
                Toast.makeText(activity, "Unable to load PDF", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
