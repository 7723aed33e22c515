/*
 * Shows a vendor's withdrawal history with summary totals, client-side filtering and paging, and
 * lets the vendor submit a new UPI or bank withdrawal. onCreate wires the views and registers a
 * listener on the shared EarningsDataManager, which keeps the wallet balance current, then
 * loadWithdrawals fetches the list. applyWithdrawalPayload replaces allWithdrawals, shows the
 * stats and calls applyFilters, which rebuilds filteredWithdrawals, returns to page 0 and passes
 * one page at a time to the adapter through updatePagination. The filter dialog changes the
 * applied* fields only when Apply is pressed. A new claim is checked against the cached wallet
 * balance and guarded by withdrawalSubmitInFlight; on success the earnings data is refreshed and
 * the list is reloaded.
 */
package com.ellarex.ntpl.Activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ellarex.ntpl.Adapter.WithdrawalAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.VendorWithdrawalBankRequest;
import com.ellarex.ntpl.RequestM.VendorWithdrawalUpiRequest;
import com.ellarex.ntpl.ResponseM.EarningsResponse;
import com.ellarex.ntpl.ResponseM.VendorProcessWithdrawalResponse;
import com.ellarex.ntpl.ResponseM.WithdrawalData;
import com.ellarex.ntpl.ResponseM.WithdrawalItem;
import com.ellarex.ntpl.ResponseM.WithdrawalResponse;
import com.ellarex.ntpl.ResponseM.WithdrawalStats;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in two lists: allWithdrawals holds the last server payload and
 * filteredWithdrawals is derived from it by applyFilters. Paging only slices filteredWithdrawals,
 * so changing the page never re-filters and re-filtering always resets the page.
 */
public class WithdrawalActivity extends BaseActivity {

    private static final String TAG = "WithdrawalActivity";
    /** Filter by {@link WithdrawalItem#getPayoutCategoryForFilter()} when set (1 UPI, 2 bank). */
    private static final int PAYOUT_ALL = 0;
    private static final int PAYOUT_UPI = 1;
    private static final int PAYOUT_BANK = 2;

    /**
     * Status filter codes held in appliedStatusFilter; 0 turns status filtering off, and
     * matchesStatusFilter maps 1 to 3 onto keyword groups.
     */
    private static final int STATUS_ALL = 0;
    private static final int STATUS_PAID = 1;
    private static final int STATUS_PENDING = 2;
    private static final int STATUS_REJECTED = 3;

    private SessionManager sessionManager;
    private AuthApiInterface authApiInterface;
    private EarningsDataManager earningsDataManager;

    private SwipeRefreshLayout swipeRefreshWithdrawals;
    private TextView tvTotalClaims;
    private TextView tvWalletNow;
    private TextView tvPaidOutTotal;
    private TextView tvInProcessAmount;
    private TextView tvInProcessCount;
    private TextView tvRejectedAmount;
    private TextView tvRejectedCount;
    private TextView tvShowEntries;
    private TextView tvPaginationInfo;
    private RecyclerView rvWithdrawals;
    private LinearLayout layoutShowEntries;
    private MaterialButton btnPrevious;
    private MaterialButton btnNext;
    private MaterialButton btnNewWithdrawal;
    private MaterialButton btnFilterWithdrawals;
    private LinearLayout btnBack;
    private ImageView ivBackArrow;
    private LinearLayout layoutWithdrawalsEmpty;
    private LinearLayout layoutWithdrawalsListSection;
    private TextView tvEmptyWithdrawalsTitle;
    private TextView tvEmptyWithdrawalsSubtitle;

    private WithdrawalAdapter withdrawalAdapter;

    private final List<WithdrawalItem> allWithdrawals = new ArrayList<>();
    private final List<WithdrawalItem> filteredWithdrawals = new ArrayList<>();

    // Status values chosen through the filter dialog chips.
    private static final int STATUS_FILTER_ALL = STATUS_ALL;
    private static final int STATUS_FILTER_PAID = STATUS_PAID;
    private static final int STATUS_FILTER_PENDING = STATUS_PENDING;
    private static final int STATUS_FILTER_REJECTED = STATUS_REJECTED;

    /** Year values for spinner index > 0 (index 0 = all years). */
    private final List<Integer> yearValues = new ArrayList<>();

    /**
     * Committed filter state read by applyFilters. It changes only in
     * commitAppliedFiltersFromView, so cancelling or dismissing the dialog leaves the list as it
     * was.
     */
    private int appliedPayoutFilter = PAYOUT_ALL;
    private int appliedStatusFilter = STATUS_FILTER_ALL;
    /** 0 = all months, 1–12 = January–December. */
    private int appliedMonth = 0;
    /**
     * 0 means all years; any other value is a four-digit calendar year taken from yearValues.
     */
    private int appliedYear = 0;

    private final Gson withdrawalGson = new Gson();
    /**
     * True from the moment a claim is enqueued until its callback runs or the sheet is dismissed;
     * while true, further taps on Submit return at once.
     */
    private boolean withdrawalSubmitInFlight;

    /**
     * Only onDataLoaded reacts, re-reading the wallet balance into tvWalletNow. Registered in
     * onCreate and removed in onDestroy, so callbacks stop once the activity is gone.
     */
    private final EarningsDataManager.DataListener earningsListener = new EarningsDataManager.DataListener() {
        @Override
        public void onLoading(boolean isLoading) {
        }

        @Override
        public void onDataLoaded(com.ellarex.ntpl.ResponseM.EarningsResponse.EarningsData data) {
            bindWalletBalance();
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onInternetUnavailable() {
        }
    };
    /**
     * Page size chosen in showEntriesDialog (10, 25, 50 or 100); currentPage is zero-based and
     * indexes pages of filteredWithdrawals.
     */
    private int currentEntriesCount = 10;
    private int currentPage = 0;

    /**
     * False until the first payload is applied. While false, updateWithdrawalsListVisibility keeps
     * the list section shown and the empty state hidden, so "no withdrawals" is not shown before
     * any data has arrived.
     */
    private boolean withdrawalsLoadedFromApi;

    private static final String WITHDRAWAL_DEBUG = "WITHDRAWAL_DEBUG";
    /**
     * Used in two checks: the wallet must hold at least this many rupees, and the entered amount
     * must be at least this much.
     */
    private static final int MIN_WITHDRAWAL_RUPEES = 500;

    /** Date-time layouts tried, in order, for the requested timestamp of a withdrawal. */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "dd MMM yyyy, hh:mm a",
            "dd/MM/yyyy HH:mm:ss",
            "dd-MM-yyyy HH:mm:ss"
    };

    /**
     * Reloads without the full-screen loader, so the list refreshes quietly once the connection is
     * back.
     */
    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        loadWithdrawals(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_withdrawal);

        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // put content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        sessionManager = SessionManager.getInstance(this);
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);
        earningsDataManager = EarningsDataManager.getInstance();

        // Views are looked up first because bindWalletBalance and the setup methods read them. The
        // listener is registered before loadData starts, so a load started here can report to it.
        initViews();
        earningsDataManager.addListener(earningsListener);
        if (!earningsDataManager.hasData()) {
            earningsDataManager.loadData(this, false);
        }
        setupSwipeRefresh();
        setupRecyclerView();
        setupClickListeners();
        setupBackButton();
        bindWalletBalance();
        // The first load shows the blocking loader; later reloads pass false and rely on the swipe
        // spinner or no indicator.
        loadWithdrawals(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so the shared manager keeps no reference to
        // this activity.
        earningsDataManager.removeListener(earningsListener);
        super.onDestroy();
    }

    private void initViews() {
        swipeRefreshWithdrawals = findViewById(R.id.swipeRefreshWithdrawals);
        tvTotalClaims = findViewById(R.id.tvTotalClaims);
        tvWalletNow = findViewById(R.id.tvWalletNow);
        tvPaidOutTotal = findViewById(R.id.tvPaidOutTotal);
        tvInProcessAmount = findViewById(R.id.tvInProcessAmount);
        tvInProcessCount = findViewById(R.id.tvInProcessCount);
        tvRejectedAmount = findViewById(R.id.tvRejectedAmount);
        tvRejectedCount = findViewById(R.id.tvRejectedCount);
        tvShowEntries = findViewById(R.id.tvShowEntries);
        tvPaginationInfo = findViewById(R.id.tvPaginationInfo);
        rvWithdrawals = findViewById(R.id.rvWithdrawals);
        layoutShowEntries = findViewById(R.id.layoutShowEntries);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnNewWithdrawal = findViewById(R.id.btnNewWithdrawal);
        btnFilterWithdrawals = findViewById(R.id.btnFilterWithdrawals);
        btnBack = findViewById(R.id.btnBack);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        layoutWithdrawalsEmpty = findViewById(R.id.layoutWithdrawalsEmpty);
        layoutWithdrawalsListSection = findViewById(R.id.layoutWithdrawalsListSection);
        tvEmptyWithdrawalsTitle = findViewById(R.id.tvEmptyWithdrawalsTitle);
        tvEmptyWithdrawalsSubtitle = findViewById(R.id.tvEmptyWithdrawalsSubtitle);
    }

    /**
     * Missing button in the layout just means no filter entry point; nothing else depends on it.
     */
    private void setupFilterButton() {
        if (btnFilterWithdrawals == null) {
            return;
        }
        btnFilterWithdrawals.setOnClickListener(v -> showWithdrawalFilterDialog());
    }

    /**
     * Inflates a fresh dialog view on each open. Spinners are filled before syncing because sync
     * selects by index, and resolveYearSpinnerIndex reads yearValues, which population rebuilds.
     */
    private void showWithdrawalFilterDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_withdrawal_filters, null, false);
        populateMonthYearSpinnersOnView(dialogView);
        syncDialogFromAppliedState(dialogView);

        final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.withdrawal_filters_dialog_title)
                .setView(dialogView)
                .create();

        View btnApply = dialogView.findViewById(R.id.btnDialogFilterApply);
        View btnCancel = dialogView.findViewById(R.id.btnDialogFilterCancel);
        View btnClear = dialogView.findViewById(R.id.btnDialogFilterClear);
        if (btnApply != null) {
            // Apply commits the current view state and dismisses; Clear only resets the controls,
            // so nothing changes in the list until Apply is pressed.
            btnApply.setOnClickListener(v -> {
                commitAppliedFiltersFromView(dialogView);
                dialog.dismiss();
            });
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (btnClear != null) {
            btnClear.setOnClickListener(v -> resetDialogFilterViews(dialogView));
        }
        dialog.show();
    }

    /**
     * Month spinner positions are 0 for all months and 1 to 12 for the months, so a position
     * equals its month number. Year labels and yearValues are filled in step, keeping label index
     * and value index equal.
     */
    private void populateMonthYearSpinnersOnView(@NonNull View dialogView) {
        Spinner spMonth = dialogView.findViewById(R.id.spFilterMonth);
        Spinner spYear = dialogView.findViewById(R.id.spFilterYear);
        if (spMonth == null || spYear == null) {
            return;
        }
        List<String> monthLabels = new ArrayList<>();
        monthLabels.add(getString(R.string.withdrawal_filter_all_months));
        String[] months = {
                "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"
        };
        for (String m : months) {
            monthLabels.add(m);
        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                monthLabels);
        spMonth.setAdapter(monthAdapter);

        List<String> yearLabels = new ArrayList<>();
        yearLabels.add(getString(R.string.withdrawal_filter_all_years));
        yearValues.clear();
        yearValues.add(0);
        int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Thirteen years, newest first: if the current year is Y, indices 1 to 13 hold Y down to Y
        // minus 12, and index 0 holds the all-years entry with value 0.
        for (int y = currentYear; y >= currentYear - 12; y--) {
            yearLabels.add(String.valueOf(y));
            yearValues.add(y);
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                yearLabels);
        spYear.setAdapter(yearAdapter);
    }

    private void syncDialogFromAppliedState(@NonNull View dialogView) {
        ChipGroup cgPayout = dialogView.findViewById(R.id.chipGroupPayout);
        ChipGroup cgStatus = dialogView.findViewById(R.id.chipGroupStatus);
        Spinner spMonth = dialogView.findViewById(R.id.spFilterMonth);
        Spinner spYear = dialogView.findViewById(R.id.spFilterYear);

        if (cgPayout != null) {
            if (appliedPayoutFilter == PAYOUT_UPI) {
                cgPayout.check(R.id.chipPayoutUpi);
            } else if (appliedPayoutFilter == PAYOUT_BANK) {
                cgPayout.check(R.id.chipPayoutBank);
            } else {
                cgPayout.check(R.id.chipPayoutAll);
            }
        }
        if (cgStatus != null) {
            if (appliedStatusFilter == STATUS_FILTER_PAID) {
                cgStatus.check(R.id.chipStatusPaid);
            } else if (appliedStatusFilter == STATUS_FILTER_PENDING) {
                cgStatus.check(R.id.chipStatusPending);
            } else if (appliedStatusFilter == STATUS_FILTER_REJECTED) {
                cgStatus.check(R.id.chipStatusRejected);
            } else {
                cgStatus.check(R.id.chipStatusAll);
            }
        }
        if (spMonth != null) {
            // Because month positions equal month numbers, the applied month selects directly; 0
            // or less selects all months.
            spMonth.setSelection(appliedMonth <= 0 ? 0 : appliedMonth);
        }
        if (spYear != null) {
            int yearPos = resolveYearSpinnerIndex(appliedYear);
            spYear.setSelection(yearPos);
        }
    }

    /**
     * Linear search over yearValues skipping index 0. A year not in the current thirteen-year
     * window, which rolls with the calendar year, falls back to index 0, showing all years in the
     * dialog.
     */
    private int resolveYearSpinnerIndex(int year) {
        if (year <= 0) {
            return 0;
        }
        for (int i = 1; i < yearValues.size(); i++) {
            if (yearValues.get(i) == year) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resets only the dialog controls to their all entries; applied state stays until Apply.
     */
    private void resetDialogFilterViews(@NonNull View dialogView) {
        ChipGroup cgPayout = dialogView.findViewById(R.id.chipGroupPayout);
        ChipGroup cgStatus = dialogView.findViewById(R.id.chipGroupStatus);
        Spinner spMonth = dialogView.findViewById(R.id.spFilterMonth);
        Spinner spYear = dialogView.findViewById(R.id.spFilterYear);
        if (cgPayout != null) {
            cgPayout.check(R.id.chipPayoutAll);
        }
        if (cgStatus != null) {
            cgStatus.check(R.id.chipStatusAll);
        }
        if (spMonth != null) {
            spMonth.setSelection(0);
        }
        if (spYear != null) {
            spYear.setSelection(0);
        }
    }

    /**
     * Reads each control back into the applied fields. An unchecked chip group returns no matching
     * id, so the final else sets the all value.
     */
    private void commitAppliedFiltersFromView(@NonNull View dialogView) {
        ChipGroup cgPayout = dialogView.findViewById(R.id.chipGroupPayout);
        ChipGroup cgStatus = dialogView.findViewById(R.id.chipGroupStatus);
        Spinner spMonth = dialogView.findViewById(R.id.spFilterMonth);
        Spinner spYear = dialogView.findViewById(R.id.spFilterYear);

        if (cgPayout != null) {
            int checked = cgPayout.getCheckedChipId();
            if (checked == R.id.chipPayoutUpi) {
                appliedPayoutFilter = PAYOUT_UPI;
            } else if (checked == R.id.chipPayoutBank) {
                appliedPayoutFilter = PAYOUT_BANK;
            } else {
                appliedPayoutFilter = PAYOUT_ALL;
            }
        }
        if (cgStatus != null) {
            int checked = cgStatus.getCheckedChipId();
            if (checked == R.id.chipStatusPaid) {
                appliedStatusFilter = STATUS_FILTER_PAID;
            } else if (checked == R.id.chipStatusPending) {
                appliedStatusFilter = STATUS_FILTER_PENDING;
            } else if (checked == R.id.chipStatusRejected) {
                appliedStatusFilter = STATUS_FILTER_REJECTED;
            } else {
                appliedStatusFilter = STATUS_FILTER_ALL;
            }
        }
        if (spMonth != null) {
            int p = spMonth.getSelectedItemPosition();
            // Month position maps straight to 0 to 12 without a lookup table.
            appliedMonth = p <= 0 ? 0 : p;
        }
        if (spYear != null) {
            int p = spYear.getSelectedItemPosition();
            // Guards against a position outside yearValues, treating it as all years.
            if (p <= 0 || p >= yearValues.size()) {
                appliedYear = 0;
            } else {
                appliedYear = yearValues.get(p);
            }
        }
        // Re-filters the full list immediately, which also returns the list to page 0.
        applyFilters();
    }

    /**
     * Decides between the list section and the empty state. If the server returned no items the
     * empty state uses the no-withdrawals texts; if items exist but the filters remove them all it
     * uses the filtered texts. For example, five items with a Rejected filter matching none shows
     * the filtered message.
     */
    private void updateWithdrawalsListVisibility() {
        if (!withdrawalsLoadedFromApi) {
            if (layoutWithdrawalsEmpty != null) {
                layoutWithdrawalsEmpty.setVisibility(View.GONE);
            }
            if (layoutWithdrawalsListSection != null) {
                layoutWithdrawalsListSection.setVisibility(View.VISIBLE);
            }
            return;
        }
        boolean fullListEmpty = allWithdrawals.isEmpty();
        boolean filteredEmpty = !allWithdrawals.isEmpty() && filteredWithdrawals.isEmpty();
        boolean showEmptyState = fullListEmpty || filteredEmpty;

        if (layoutWithdrawalsEmpty != null) {
            if (showEmptyState) {
                layoutWithdrawalsEmpty.setVisibility(View.VISIBLE);
                if (tvEmptyWithdrawalsTitle != null) {
                    tvEmptyWithdrawalsTitle.setText(fullListEmpty
                            ? getString(R.string.no_withdrawals_found)
                            : getString(R.string.no_withdrawals_filtered));
                }
                if (tvEmptyWithdrawalsSubtitle != null) {
                    tvEmptyWithdrawalsSubtitle.setText(fullListEmpty
                            ? getString(R.string.no_withdrawals_subtitle)
                            : getString(R.string.no_withdrawals_filtered_subtitle));
                }
            } else {
                layoutWithdrawalsEmpty.setVisibility(View.GONE);
            }
        }
        if (layoutWithdrawalsListSection != null) {
            layoutWithdrawalsListSection.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        }
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshWithdrawals == null) {
            return;
        }
        swipeRefreshWithdrawals.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning));
        // Checks the network before reloading; without it the spinner is stopped here, because
        // loadWithdrawals would not be reached to stop it.
        swipeRefreshWithdrawals.setOnRefreshListener(() -> {
            if (!NetworkUtils.isNetworkAvailable(WithdrawalActivity.this)) {
                Toast.makeText(WithdrawalActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                swipeRefreshWithdrawals.setRefreshing(false);
                return;
            }
            loadWithdrawals(false);
        });
    }

    private void stopSwipeRefresh() {
        if (swipeRefreshWithdrawals != null) {
            swipeRefreshWithdrawals.setRefreshing(false);
        }
    }

    private void setupRecyclerView() {
        if (rvWithdrawals == null) {
            return;
        }
        withdrawalAdapter = new WithdrawalAdapter();
        rvWithdrawals.setLayoutManager(new LinearLayoutManager(this));
        rvWithdrawals.setAdapter(withdrawalAdapter);
        rvWithdrawals.setNestedScrollingEnabled(false);
    }

    /**
     * Falls back to a zero balance formatted in the default locale when the manager has no wallet
     * stats yet.
     */
    private void bindWalletBalance() {
        if (tvWalletNow == null) {
            return;
        }
        EarningsResponse.WalletStats wallet = earningsDataManager.getWalletStats();
        if (wallet != null) {
            tvWalletNow.setText(wallet.getFormattedCurrentBalance());
        } else {
            tvWalletNow.setText(String.format(Locale.getDefault(), "₹ %.2f", 0.0));
        }
    }

    /**
     * Network and token are checked before any loader is shown, and each early return stops the
     * swipe spinner. The same showLoader value decides whether both callbacks hide the loader,
     * keeping show and hide paired.
     */
    private void loadWithdrawals(boolean showLoader) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            stopSwipeRefresh();
            return;
        }
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            stopSwipeRefresh();
            return;
        }
        if (showLoader) {
            GlobalLoader.show(this);
        }
        String authHeader = "Bearer " + token;
        authApiInterface.getVendorWithdrawals(authHeader).enqueue(new Callback<WithdrawalResponse>() {
            @Override
            public void onResponse(Call<WithdrawalResponse> call, Response<WithdrawalResponse> response) {
                if (showLoader) {
                    GlobalLoader.hide(WithdrawalActivity.this);
                }
                stopSwipeRefresh();
                if (response.isSuccessful() && response.body() != null) {
                    WithdrawalResponse body = response.body();
                    // A body with no payload is applied as null, which marks the list as loaded
                    // with no items and so shows the empty state.
                    if (!body.hasAnyPayload()) {
                        Toast.makeText(WithdrawalActivity.this, "Unable to load withdrawals", Toast.LENGTH_SHORT).show();
                        applyWithdrawalPayload(null);
                        return;
                    }
                    // A status other than success only adds a toast; whatever effective data the
                    // body carries is still applied below.
                    if (body.getStatus() != null && !"success".equalsIgnoreCase(body.getStatus())) {
                        Toast.makeText(WithdrawalActivity.this, "Unable to load withdrawals", Toast.LENGTH_SHORT).show();
                    }
                    applyWithdrawalPayload(body.getEffectiveData());
                } else {
                    handleWithdrawalHttpError(response);
                }
            }

            @Override
            public void onFailure(Call<WithdrawalResponse> call, Throwable t) {
                if (showLoader) {
                    GlobalLoader.hide(WithdrawalActivity.this);
                }
                stopSwipeRefresh();
                Log.e(TAG, "getVendorWithdrawals failure: " + t.getMessage());
                Toast.makeText(WithdrawalActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs the raw error body and shows a toast; the displayed list is not touched, so stale data
     * stays visible after an HTTP error.
     */
    private void handleWithdrawalHttpError(Response<WithdrawalResponse> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Withdrawals error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "handleWithdrawalHttpError: " + e.getMessage());
        }
        Toast.makeText(this, "Unable to load withdrawals", Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks data as loaded before filtering so the visibility logic treats an empty result as
     * truly empty. A null payload or null item list clears the list and resets the stats to zero.
     */
    private void applyWithdrawalPayload(@Nullable WithdrawalData data) {
        withdrawalsLoadedFromApi = true;
        allWithdrawals.clear();
        if (data != null && data.getWithdrawals() != null) {
            allWithdrawals.addAll(data.getWithdrawals());
        }
        displayWithdrawalStats(data != null ? data.getStats() : null);
        applyFilters();
    }

    /**
     * Needs all six stat views; if any is missing none are updated. With null stats every field
     * shows zero, for example "0 open" and "0 claims".
     */
    private void displayWithdrawalStats(@Nullable WithdrawalStats stats) {
        if (tvTotalClaims == null || tvPaidOutTotal == null
                || tvInProcessAmount == null || tvInProcessCount == null
                || tvRejectedAmount == null || tvRejectedCount == null) {
            return;
        }
        if (stats == null) {
            tvTotalClaims.setText("0");
            tvPaidOutTotal.setText(formatInr(0.0));
            tvInProcessAmount.setText(formatInr(0.0));
            tvInProcessCount.setText("0 open");
            tvRejectedAmount.setText(formatInr(0.0));
            tvRejectedCount.setText("0 claims");
            return;
        }
        tvTotalClaims.setText(formatInt(stats.getTotalClaims()));
        tvPaidOutTotal.setText(formatInr(stats.getPaidOut()));
        tvInProcessAmount.setText(formatInr(stats.getInProcess()));
        int ip = stats.getInProcessCount() != null ? stats.getInProcessCount() : 0;
        tvInProcessCount.setText(String.format(Locale.getDefault(), "%d open", ip));
        tvRejectedAmount.setText(formatInr(stats.getRejectedAmount()));
        int rc = stats.getRejectedCount() != null ? stats.getRejectedCount() : 0;
        tvRejectedCount.setText(String.format(Locale.getDefault(), "%d claims", rc));
    }

    /**
     * Null becomes "0"; otherwise grouping follows the default locale, so 12345 shows as "12,345"
     * in an English locale.
     */
    private static String formatInt(@Nullable Integer value) {
        if (value == null) {
            return "0";
        }
        return String.format(Locale.getDefault(), "%,d", value);
    }

    /**
     * Null is treated as zero; 1234.5 formats as "₹1,234.50" in an English locale, with grouping
     * and two decimals.
     */
    private static String formatInr(@Nullable Double amount) {
        double v = amount != null ? amount : 0.0;
        return String.format(Locale.getDefault(), "₹%,.2f", v);
    }

    /**
     * Copies the applied values into locals and keeps an item only when it passes payout, status
     * and month/year checks in turn; null items are skipped. Every call returns to page 0 before
     * repaging.
     */
    private void applyFilters() {
        filteredWithdrawals.clear();
        int payout = appliedPayoutFilter;
        int status = appliedStatusFilter;
        int filterYear = appliedYear;
        int filterMonth = appliedMonth;
        for (WithdrawalItem item : allWithdrawals) {
            if (item == null) {
                continue;
            }
            if (!matchesPayoutFilter(item, payout)) {
                continue;
            }
            if (!matchesStatusFilter(item, status)) {
                continue;
            }
            if (!matchesMonthYearFilter(item, filterYear, filterMonth)) {
                continue;
            }
            filteredWithdrawals.add(item);
        }
        currentPage = 0;
        updatePagination();
        updateWithdrawalsListVisibility();
    }

    /**
     * Category 1 or 2 from the item decides directly; category 0 falls back to the item's
     * likely-UPI and likely-bank checks. An uncategorised item that looks like both counts as UPI
     * only, so it never appears under both filters.
     */
    private boolean matchesPayoutFilter(@NonNull WithdrawalItem item, int payout) {
        if (payout == PAYOUT_ALL) {
            return true;
        }
        int effective = item.getPayoutCategoryForFilter();
        if (payout == PAYOUT_UPI) {
            return effective == 1 || (effective == 0 && item.isLikelyUpiPayout());
        }
        if (payout == PAYOUT_BANK) {
            return effective == 2 || (effective == 0 && item.isLikelyBankPayout() && !item.isLikelyUpiPayout());
        }
        return true;
    }

    /**
     * Matches on keywords in the lowercased, trimmed status text. Negated forms are found first
     * because "unpaid" contains "paid": "Unsuccessful" counts as rejected and not paid. Each
     * category is tested on its own, so one text such as "not paid, pending" can match both
     * Pending and Rejected. An empty status never matches a specific status filter.
     */
    private boolean matchesStatusFilter(@NonNull WithdrawalItem item, int status) {
        if (status == STATUS_FILTER_ALL) {
            return true;
        }
        String raw = item.getStatus();
        if (TextUtils.isEmpty(raw)) {
            return status == STATUS_FILTER_ALL;
        }
        String s = raw.toLowerCase(Locale.US).trim();
        boolean negated = s.contains("unsuccess") || s.contains("incomplete") || s.contains("unpaid")
                || s.contains("not paid") || s.contains("not complete") || s.contains("not success");
        if (status == STATUS_FILTER_PAID) {
            return !negated && (s.contains("paid") || s.contains("success") || s.contains("complete")
                    || s.contains("credited") || s.contains("settled"));
        }
        if (status == STATUS_FILTER_PENDING) {
            return s.contains("process") || s.contains("pending") || s.contains("await") || s.contains("submitted")
                    || s.contains("queued");
        }
        if (status == STATUS_FILTER_REJECTED) {
            return negated || s.contains("reject") || s.contains("fail") || s.contains("cancel")
                    || s.contains("declined");
        }
        return true;
    }

    /**
     * With no month or year set, every item passes. Otherwise an item whose timestamp cannot be
     * parsed is excluded. Calendar months are zero-based, hence the plus one before comparing with
     * 1 to 12.
     */
    private boolean matchesMonthYearFilter(@NonNull WithdrawalItem item, int filterYear, int filterMonth) {
        if (filterYear <= 0 && filterMonth <= 0) {
            return true;
        }
        Calendar c = parseRequestedCalendar(item);
        if (c == null) {
            return false;
        }
        if (filterYear > 0 && c.get(Calendar.YEAR) != filterYear) {
            return false;
        }
        if (filterMonth > 0 && (c.get(Calendar.MONTH) + 1) != filterMonth) {
            return false;
        }
        return true;
    }

    @Nullable
    private static Calendar parseRequestedCalendar(@NonNull WithdrawalItem item) {
        String raw = item.getRequestedTimestamp();
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String trimmed = raw.trim();
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new formatter per attempt keeps each pattern's leniency setting separate.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
                // Layouts with fractional seconds stay lenient so longer fractions still parse.
                // The others are strict, so a day-first string cannot be read as year-first.
                sdf.setLenient(pattern.contains("SSS"));
                Date d = sdf.parse(trimmed);
                if (d != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    return c;
                }
            } catch (ParseException ignored) {
                // try next pattern
            }
        }
        // Last resort for strings with a year-month-day prefix followed by text no pattern
        // accepted: only the first ten characters are parsed, leniently.
        if (trimmed.length() >= 10) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                sdf.setLenient(true);
                Date d = sdf.parse(trimmed.substring(0, 10));
                if (d != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    return c;
                }
            } catch (ParseException ignored) {
                // ignore
            }
        }
        return null;
    }

    /**
     * Slices filteredWithdrawals for the current page. For example, 23 items at 10 per page on the
     * third page gives start 20 and end 23, shows "Showing 21 to 23 of 23 entries", enables
     * Previous and disables Next. With no items it shows 0 to 0 of 0.
     */
    private void updatePagination() {
        if (withdrawalAdapter == null || tvPaginationInfo == null || btnPrevious == null || btnNext == null) {
            return;
        }
        int totalItems = filteredWithdrawals.size();
        int startIndex = currentPage * currentEntriesCount;
        int endIndex = Math.min(startIndex + currentEntriesCount, totalItems);

        List<WithdrawalItem> pageItems = new ArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            pageItems.add(filteredWithdrawals.get(i));
        }
        withdrawalAdapter.setItems(pageItems);

        int displayStart = totalItems == 0 ? 0 : startIndex + 1;
        tvPaginationInfo.setText(String.format(
                Locale.getDefault(),
                "Showing %d to %d of %d entries",
                displayStart,
                endIndex,
                totalItems));

        btnPrevious.setEnabled(currentPage > 0);
        btnNext.setEnabled(endIndex < totalItems);
    }

    /**
     * The click runs the exit animation and finishes at once without waiting for it. On entry the
     * button fades in over 500 ms after a 200 ms delay.
     */
    private void setupBackButton() {
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> {
                animateBackButton();
                finish();
            });
        }
        if (btnBack != null) {
            btnBack.setAlpha(0f);
            btnBack.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(200)
                    .start();
        }
    }

    /**
     * Nudges the arrow 10 px left and back over 300 ms and fades the button out over 200 ms.
     */
    private void animateBackButton() {
        if (ivBackArrow != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivBackArrow, "translationX", 0f, -10f, 0f);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
        if (btnBack != null) {
            btnBack.animate().alpha(0.0f).setDuration(200).start();
        }
    }

    private void setupClickListeners() {
        setupFilterButton();
        if (layoutShowEntries != null) {
            layoutShowEntries.setOnClickListener(v -> showEntriesDialog());
        }
        if (btnPrevious != null) {
            btnPrevious.setOnClickListener(v -> {
                if (currentPage > 0) {
                    currentPage--;
                    updatePagination();
                }
            });
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(v -> {
                // Page count rounds up: 23 items at 10 per page gives 3 pages, so Next advances
                // only while currentPage is below 2.
                int totalPages = (int) Math.ceil((double) filteredWithdrawals.size() / currentEntriesCount);
                if (currentPage < totalPages - 1) {
                    currentPage++;
                    updatePagination();
                }
            });
        }
        if (btnNewWithdrawal != null) {
            btnNewWithdrawal.setOnClickListener(v -> showWithdrawalDialog());
        }
    }

    /**
     * A new page size returns to the first page, since the old page index may not exist at the new
     * size.
     */
    private void showEntriesDialog() {
        String[] options = {"10", "25", "50", "100"};
        new AlertDialog.Builder(this)
                .setTitle("Show entries")
                .setItems(options, (dialog, which) -> {
                    currentEntriesCount = Integer.parseInt(options[which]);
                    tvShowEntries.setText(String.valueOf(currentEntriesCount));
                    currentPage = 0;
                    updatePagination();
                })
                .show();
    }

    /**
     * Builds a new sheet each time. If it is dismissed while a submission is still running, the
     * listener hides the loader and clears the in-flight flag so a later sheet can submit again.
     */
    private void showWithdrawalDialog() {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_new_withdrawal, null);
        bottomSheet.setOnDismissListener(d -> {
            if (withdrawalSubmitInFlight) {
                GlobalLoader.hide(WithdrawalActivity.this);
                withdrawalSubmitInFlight = false;
            }
        });

        TextView tvAvailableBalance = sheetView.findViewById(R.id.tvAvailableBalance);
        TextInputEditText etAmount = sheetView.findViewById(R.id.etAmount);
        RadioGroup rgPayoutMethod = sheetView.findViewById(R.id.rgPayoutMethod);
        LinearLayout layoutUPI = sheetView.findViewById(R.id.layoutUPI);
        LinearLayout layoutBank = sheetView.findViewById(R.id.layoutBank);
        TextInputEditText etUPIID = sheetView.findViewById(R.id.etUPIID);
        TextInputEditText etAccountNumber = sheetView.findViewById(R.id.etAccountNumber);
        TextInputEditText etIFSC = sheetView.findViewById(R.id.etIFSC);
        MaterialButton btnSubmitClaim = sheetView.findViewById(R.id.btnSubmitClaim);
        NestedScrollView dialogScroll = sheetView.findViewById(R.id.withdrawalDialogScroll);

        // Copies the displayed wallet text; validation uses the numeric balance from the manager,
        // not this label.
        if (tvWalletNow != null) {
            tvAvailableBalance.setText(tvWalletNow.getText());
        }

        // Defaults to UPI when the layout leaves no method checked, so one field group is always
        // shown.
        if (rgPayoutMethod.getCheckedRadioButtonId() == -1) {
            rgPayoutMethod.check(R.id.rbUPI);
        }
        // Applies the visibility once for the initial selection, then again on each change.
        syncPayoutMethodLayouts(rgPayoutMethod.getCheckedRadioButtonId(), layoutUPI, layoutBank, dialogScroll, sheetView);
        rgPayoutMethod.setOnCheckedChangeListener((group, checkedId) ->
                syncPayoutMethodLayouts(checkedId, layoutUPI, layoutBank, dialogScroll, sheetView));

        btnSubmitClaim.setOnClickListener(v ->
                submitVendorWithdrawalRequest(bottomSheet, btnSubmitClaim, etAmount, rgPayoutMethod,
                        etUPIID, etAccountNumber, etIFSC));

        // Content is set first because the next call looks up the sheet's container, which exists
        // only after content is attached.
        bottomSheet.setContentView(sheetView);
        setupWithdrawalFullScreenBottomSheet(bottomSheet);
        Window w = bottomSheet.getWindow();
        if (w != null) {
            // Resizes the window for the keyboard so the amount and payout fields stay reachable.
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        bottomSheet.show();
    }

    /**
     * Expands the standard Material bottom sheet with a peek height of the full screen height.
     */
    private void setupWithdrawalFullScreenBottomSheet(@NonNull BottomSheetDialog bottomSheet) {
        // Uses the full display height in pixels as the peek height and opens expanded; if the
        // container is not found the sheet keeps its default behaviour.
        FrameLayout sheet = bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }

        int screenH = sheet.getResources().getDisplayMetrics().heightPixels;
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(screenH);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows the UPI or bank fields for the selected payout method, then re-lays out the sheet.
     */
    private static void syncPayoutMethodLayouts(
            int selectedPayoutMethodId,
            LinearLayout layoutUPI,
            LinearLayout layoutBank,
            NestedScrollView dialogScroll,
            View sheetView) {
        // Any checked id other than rbUPI shows the bank fields. Relayout is posted so it runs
        // after the visibility changes, letting the sheet and scroll view resize to the new
        // content.
        if (layoutUPI == null || layoutBank == null) {
            return;
        }
        if (selectedPayoutMethodId == R.id.rbUPI) {
            layoutUPI.setVisibility(View.VISIBLE);
            layoutBank.setVisibility(View.GONE);
        } else {
            layoutUPI.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
        }
        if (sheetView != null) {
            sheetView.post(() -> {
                sheetView.requestLayout();
                if (dialogScroll != null) {
                    dialogScroll.requestLayout();
                }
            });
        }
    }

    /** Latest balance from {@link EarningsDataManager} (₹). */
    private double getVendorWalletBalanceRupees() {
        // Returns 0.0 when no wallet stats are cached, which then fails the minimum-balance check
        // in submitVendorWithdrawalRequest.
        EarningsResponse.WalletStats w = earningsDataManager.getWalletStats();
        return w != null ? w.getCurrentBalance() : 0.0;
    }

    /**
     * Whole rupees only. Rejects blank and non-digit input. Returns {@code null} if invalid.
     */
    @Nullable
    private Integer parseWholeRupeeAmount(String amountText) {
        // Commas are stripped before the digits-only check, so "1,500" gives 1500 while "1500.50"
        // or "-500" give null. Values above the int range give null, and digit strings too long
        // for a long throw NumberFormatException, which also gives null.
        if (TextUtils.isEmpty(amountText)) {
            return null;
        }
        String t = amountText.trim().replace(",", "");
        if (!t.matches("\\d+")) {
            return null;
        }
        try {
            long value = Long.parseLong(t);
            if (value > Integer.MAX_VALUE) {
                return null;
            }
            return (int) value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns null when there is no error body or reading it fails. The body can be read once, so
     * callers read it a single time and reuse the string.
     */
    private String readWithdrawalErrorBody(@NonNull Response<?> response) {
        try {
            if (response.errorBody() == null) {
                return null;
            }
            return response.errorBody().string();
        } catch (Exception e) {
            Log.e(WITHDRAWAL_DEBUG, "readWithdrawalErrorBody: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    private String messageFromWithdrawalErrorJson(@Nullable String errorBody) {
        if (TextUtils.isEmpty(errorBody)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(errorBody);
            if (o.has("message") && !o.optString("message").isEmpty()) {
                return o.optString("message");
            }
        } catch (Exception ignored) {
            // not json
        }
        return null;
    }

    /**
     * Validates the entered amount and payout details, then submits a UPI or bank withdrawal request.
     */
    private void submitVendorWithdrawalRequest(
            @NonNull final Dialog sheet,
            @NonNull final MaterialButton btnSubmitClaim,
            @NonNull final TextInputEditText etAmount,
            @NonNull final RadioGroup rgPayoutMethod,
            @NonNull final TextInputEditText etUPIID,
            @NonNull final TextInputEditText etAccountNumber,
            @NonNull final TextInputEditText etIFSC) {
        // Checks run in order: in-flight guard, wallet minimum, amount, token, network, then
        // payout fields. With a wallet of 800, an amount of 500 passes and 900 fails; with a
        // wallet of 450 the request stops before the amount is read.
        if (withdrawalSubmitInFlight) {
            return;
        }
        final double walletBalance = getVendorWalletBalanceRupees();
        Log.d(WITHDRAWAL_DEBUG, "wallet balance: " + walletBalance);
        if (walletBalance < MIN_WITHDRAWAL_RUPEES) {
            Toast.makeText(this, "Minimum withdrawal amount is " + MIN_WITHDRAWAL_RUPEES, Toast.LENGTH_SHORT).show();
            return;
        }
        final Integer amountInt = parseWholeRupeeAmount(
                etAmount.getText() != null ? etAmount.getText().toString().trim() : "");
        // The 1e-6 tolerance keeps a whole amount equal to a balance stored as a double from
        // failing on rounding.
        if (amountInt == null || amountInt < MIN_WITHDRAWAL_RUPEES || amountInt > walletBalance + 1e-6) {
            Toast.makeText(this, "Enter valid amount", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(WITHDRAWAL_DEBUG, "entered amount: " + amountInt);
        final boolean useUpi = rgPayoutMethod.getCheckedRadioButtonId() == R.id.rbUPI;
        Log.d(WITHDRAWAL_DEBUG, "payout method: " + (useUpi ? "upi" : "bank"));

        final String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        final String authHeader = "Bearer " + token;
        Call<VendorProcessWithdrawalResponse> call;
        if (useUpi) {
            String upi = etUPIID.getText() != null ? etUPIID.getText().toString().trim() : "";
            if (TextUtils.isEmpty(upi)) {
                Toast.makeText(this, "Please enter UPI ID", Toast.LENGTH_SHORT).show();
                return;
            }
            // UPI path sends only the amount and the trimmed UPI id.
            VendorWithdrawalUpiRequest body = new VendorWithdrawalUpiRequest(amountInt, upi);
            Log.d(WITHDRAWAL_DEBUG, "request JSON: " + withdrawalGson.toJson(body));
            call = authApiInterface.processVendorWithdrawalUpi(authHeader, body);
        } else {
            String acc = etAccountNumber.getText() != null ? etAccountNumber.getText().toString().trim() : "";
            String ifsc = etIFSC.getText() != null ? etIFSC.getText().toString().trim() : "";
            if (TextUtils.isEmpty(acc) || TextUtils.isEmpty(ifsc)) {
                Toast.makeText(this, "Please enter account number and IFSC code", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both fields are trimmed and the IFSC code is upper-cased before sending.
            VendorWithdrawalBankRequest body =
                    new VendorWithdrawalBankRequest(amountInt, acc, ifsc.toUpperCase(Locale.US));
            Log.d(WITHDRAWAL_DEBUG, "bank request amount: " + amountInt);
            call = authApiInterface.processVendorWithdrawalBank(authHeader, body);
        }
        enqueueProcessWithdrawal(sheet, btnSubmitClaim, call);
    }

    private void enqueueProcessWithdrawal(
            @NonNull final Dialog sheet,
            @NonNull final MaterialButton btnSubmitClaim,
            @NonNull final Call<VendorProcessWithdrawalResponse> call) {
        // The flag, disabled button and loader are set before enqueueing, and every callback path
        // resets all three.
        withdrawalSubmitInFlight = true;
        btnSubmitClaim.setEnabled(false);
        GlobalLoader.show(this);
        call.enqueue(new Callback<VendorProcessWithdrawalResponse>() {
            @Override
            public void onResponse(
                    Call<VendorProcessWithdrawalResponse> c,
                    Response<VendorProcessWithdrawalResponse> response) {
                GlobalLoader.hide(WithdrawalActivity.this);
                withdrawalSubmitInFlight = false;
                if (btnSubmitClaim != null) {
                    btnSubmitClaim.setEnabled(true);
                }
                final VendorProcessWithdrawalResponse body = response.body();
                // The error body is read only when the response is not a successful one with a
                // body, and the string is kept for logging and the message fallback.
                final String errorBodyStr =
                        response.isSuccessful() && body != null ? null : readWithdrawalErrorBody(response);
                if (response.isSuccessful() && body != null) {
                    Log.d(WITHDRAWAL_DEBUG, "response JSON: " + withdrawalGson.toJson(body));
                } else {
                    Log.d(WITHDRAWAL_DEBUG, "error body: " + (errorBodyStr != null ? errorBodyStr : ""));
                }
                // Success needs an HTTP success, a body, and the body's own success flag; a 2xx
                // reply whose flag is false falls through to the message handling below.
                boolean ok = response.isSuccessful() && body != null && body.isSuccess();
                if (ok) {
                    if (sheet != null && sheet.isShowing()) {
                        sheet.dismiss();
                    }
                    showWithdrawalSubmittedDialog();
                    // Refreshes the shared earnings data and reloads the list without a loader.
                    // bindWalletBalance shows the cached balance now; the listener updates it
                    // again when the refresh arrives.
                    earningsDataManager.refreshData(WithdrawalActivity.this);
                    loadWithdrawals(false);
                    bindWalletBalance();
                    return;
                }
                String msg = null;
                if (response.isSuccessful() && body != null) {
                    msg = body.getMessage();
                }
                if (TextUtils.isEmpty(msg)) {
                    // Message priority: the body's message, then the error body's JSON message,
                    // then a generic text.
                    msg = messageFromWithdrawalErrorJson(errorBodyStr);
                }
                final String shown = !TextUtils.isEmpty(msg)
                        ? msg
                        : "Something went wrong. Please try again.";
                Toast.makeText(WithdrawalActivity.this, shown, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<VendorProcessWithdrawalResponse> c, Throwable t) {
                GlobalLoader.hide(WithdrawalActivity.this);
                withdrawalSubmitInFlight = false;
                if (btnSubmitClaim != null) {
                    btnSubmitClaim.setEnabled(true);
                }
                Log.d(WITHDRAWAL_DEBUG, "error body: " + (t.getMessage() != null ? t.getMessage() : "unknown"));
                Toast.makeText(
                        WithdrawalActivity.this,
                        "Something went wrong. Please try again.",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shown only after a confirmed success, once the sheet has been dismissed.
     */
    private void showWithdrawalSubmittedDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Request Submitted")
                .setMessage("Your withdrawal request has been submitted successfully. It will be processed within 72 hours.")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
