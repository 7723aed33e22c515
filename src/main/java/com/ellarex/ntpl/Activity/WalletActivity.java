/*
 * Shows a wallet screen with three parts: the current balance from the shared earnings manager,
 * credit and debit totals, and a ledger list fetched with the saved access token that can be
 * filtered and capped in length. Each ledger response replaces ledgerFromApi and totalsFromApi.
 * bindTotals and applyFiltersAndRefreshUi then derive the totals and the visible slice from that
 * state. The type, time and entry-count choices are kept in the applied fields and
 * currentEntriesCount, and the dialogs rerun the filtering without a new request. A swipe refresh
 * reloads both the earnings and the ledger, and the earnings listener is registered in onCreate
 * and removed in onDestroy.
 */
package com.ellarex.ntpl.Activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ellarex.ntpl.Adapter.WalletLedgerAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.EarningsResponse;
import com.ellarex.ntpl.ResponseM.WalletLedgerData;
import com.ellarex.ntpl.ResponseM.WalletLedgerItem;
import com.ellarex.ntpl.ResponseM.WalletLedgerResponse;
import com.ellarex.ntpl.ResponseM.WalletLedgerTotals;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends BaseActivity {

    private static final String TAG = "WalletActivity";

    /**
     * Time-range codes held in appliedTimeFilter. They are mapped to and from chip ids in
     * syncFilterDialogUi and commitFiltersFromDialog, and passesTimeFilter branches on them.
     */
    private static final int TIME_ALL = 0;
    private static final int TIME_LAST_1_MONTH = 1;
    private static final int TIME_LAST_3_MONTHS = 2;
    private static final int TIME_CUSTOM = 3;

    /**
     * Type codes held in appliedTypeFilter. Any value other than credit or debit is treated as all
     * when filtering.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_CREDIT = 1;
    private static final int TYPE_DEBIT = 2;

    /**
     * Tried in this order by parseLedgerDate, and the first pattern that parses wins. The layouts
     * with fractions and offsets come first so that a fuller timestamp is not read by a shorter
     * layout that ignores its tail. Parsing uses Locale.US, so the month names and AM/PM markers
     * in the later layouts are read in English.
     */
    private static final String[] DATE_PATTERNS = new String[]{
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

    // UI: swipe + wallet card
    private SwipeRefreshLayout swipeRefreshWallet;
    /**
     * Set together when a swipe starts. Each one is cleared by its own completion path, and the
     * spinner stops only once both are false.
     */
    private boolean swipeAwaitingEarnings;
    private boolean swipeAwaitingLedger;

    private TextView tvCurrentBalance;
    private TextView tvTotalCredits;
    private TextView tvTotalDebits;
    private TextView tvTotalEntries;
    private TextView tvShowEntries;
    private RecyclerView rvWalletLedger;
    private LinearLayout btnBack;
    private LinearLayout layoutShowEntries;
    private ImageView ivBackArrow;
    private MaterialButton btnFilterWalletLedger;

    private LinearLayout layoutWalletLedgerEmpty;
    private TextView tvWalletLedgerEmptyTitle;
    private TextView tvWalletLedgerEmptySubtitle;

    private WalletLedgerAdapter adapter;

    private AuthApiInterface authApiInterface;
    private SessionManager sessionManager;
    private EarningsDataManager earningsDataManager;

    /**
     * Holds the full unfiltered ledger from the last applied response. It is final and refilled in
     * place, and the visible list is always a filtered copy of it.
     */
    private final List<WalletLedgerItem> ledgerFromApi = new ArrayList<>();
    /**
     * Null when the response has no totals object. bindTotals then falls back to summing
     * ledgerFromApi.
     */
    private WalletLedgerTotals totalsFromApi;

    /**
     * Upper bound on the number of rows shown after filtering. The default of 10 matches the
     * smallest option in showEntriesDialog.
     */
    private int currentEntriesCount = 10;

    private int appliedTypeFilter = TYPE_ALL;
    private int appliedTimeFilter = TIME_ALL;

    /** For custom month/year (calendar). */
    private int appliedCustomMonth = 1;
    /**
     * Kept even when the time filter is not custom, so the dialog reopens on the last chosen month
     * and year.
     */
    private int appliedCustomYear;

    /**
     * Every terminal callback clears only the earnings half of a pending swipe. A load that was
     * not started by a swipe leaves the flag false, so finishSwipeEarningsPending returns without
     * touching the spinner.
     */
    private final EarningsDataManager.DataListener earningsListener = new EarningsDataManager.DataListener() {
        @Override
        public void onDataLoaded(EarningsResponse.EarningsData data) {
            bindWalletBalance();
            finishSwipeEarningsPending();
        }

        @Override
        public void onError(String message) {
            finishSwipeEarningsPending();
        }

        @Override
        public void onLoading(boolean isLoading) {}

        @Override
        public void onInternetUnavailable() {
            finishSwipeEarningsPending();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_wallet);

        // Edge-to-edge drawing lets content go under the system bars. Padding the root by their
        // insets keeps the header and list clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Seeds the custom filter with the current month and year, using a 1-based month, before
        // any dialog can read it.
        Calendar calendar = Calendar.getInstance();
        appliedCustomMonth = calendar.get(Calendar.MONTH) + 1;
        appliedCustomYear = calendar.get(Calendar.YEAR);

        sessionManager = SessionManager.getInstance(this);
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);
        earningsDataManager = EarningsDataManager.getInstance();

        // Views are assigned before the listener is added, so any earnings callback that runs
        // bindWalletBalance finds tvCurrentBalance set.
        initViews();
        earningsDataManager.addListener(earningsListener);
        earningsDataManager.loadData(this, false);

        setupRecyclerView();
        setupSwipeRefresh();
        setupListeners();
        // Shows any stats the earnings manager already holds, or the zero placeholder, before the
        // earnings load completes.
        bindWalletBalance();
        setupAnimations();
        // The first load shows the full-screen loader and no swipe flag is involved.
        loadWalletLedger(true, false);
    }

    @Override
    protected void onDestroy() {
        // Clears both flags so that no later completion tries to stop a spinner on a destroyed
        // screen.
        swipeAwaitingEarnings = false;
        swipeAwaitingLedger = false;
        if (swipeRefreshWallet != null) {
            swipeRefreshWallet.setRefreshing(false);
        }
        earningsDataManager.removeListener(earningsListener);
        super.onDestroy();
    }

    private void initViews() {
        swipeRefreshWallet = findViewById(R.id.swipeRefreshWallet);
        tvCurrentBalance = findViewById(R.id.tvCurrentBalance);
        tvTotalCredits = findViewById(R.id.tvTotalCredits);
        tvTotalDebits = findViewById(R.id.tvTotalDebits);
        tvTotalEntries = findViewById(R.id.tvTotalEntries);
        tvShowEntries = findViewById(R.id.tvShowEntries);
        rvWalletLedger = findViewById(R.id.rvWalletLedger);
        btnBack = findViewById(R.id.btnBack);
        layoutShowEntries = findViewById(R.id.layoutShowEntries);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        btnFilterWalletLedger = findViewById(R.id.btnFilterWalletLedger);
        layoutWalletLedgerEmpty = findViewById(R.id.layoutWalletLedgerEmpty);
        tvWalletLedgerEmptyTitle = findViewById(R.id.tvWalletLedgerEmptyTitle);
        tvWalletLedgerEmptySubtitle = findViewById(R.id.tvWalletLedgerEmptySubtitle);
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshWallet == null) {
            return;
        }
        swipeRefreshWallet.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning));

        swipeRefreshWallet.setOnRefreshListener(() -> {
            // Without a network no request starts. The spinner the gesture showed is hidden at
            // once and neither flag is set.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                swipeRefreshWallet.setRefreshing(false);
                return;
            }
            // Both flags are raised before either request starts, so a fast earnings answer cannot
            // stop the spinner while the ledger request is still pending.
            swipeAwaitingEarnings = true;
            swipeAwaitingLedger = true;
            swipeRefreshWallet.setRefreshing(true);
            earningsDataManager.refreshData(WalletActivity.this);
            loadWalletLedger(false, true);
        });
    }

    /**
     * Does nothing unless a swipe is waiting on earnings, so callbacks from the initial or
     * connectivity-triggered loads leave the spinner alone.
     */
    private void finishSwipeEarningsPending() {
        if (!swipeAwaitingEarnings) {
            return;
        }
        swipeAwaitingEarnings = false;
        tryStopSwipeRefreshIndicator();
    }

    private void finishSwipeLedgerPending() {
        if (!swipeAwaitingLedger) {
            return;
        }
        swipeAwaitingLedger = false;
        tryStopSwipeRefreshIndicator();
    }

    private void tryStopSwipeRefreshIndicator() {
        if (swipeRefreshWallet == null) {
            return;
        }
        if (!swipeAwaitingEarnings && !swipeAwaitingLedger) {
            swipeRefreshWallet.setRefreshing(false);
        }
    }

    private void setupRecyclerView() {
        adapter = new WalletLedgerAdapter();
        rvWalletLedger.setLayoutManager(new LinearLayoutManager(this));
        rvWalletLedger.setAdapter(adapter);
        // Turning off nested scrolling suggests the list sits inside an outer scrolling parent
        // that does the scrolling.
        rvWalletLedger.setNestedScrollingEnabled(false);
    }

    private void setupListeners() {
        btnBack.setOnClickListener(v -> {
            animateBackButton();
            finish();
        });
        layoutShowEntries.setOnClickListener(v -> showEntriesDialog());
        if (btnFilterWalletLedger != null) {
            btnFilterWalletLedger.setOnClickListener(v -> showLedgerFilterDialog());
        }
    }

    private void bindWalletBalance() {
        EarningsResponse.WalletStats walletStats = earningsDataManager.getWalletStats();
        if (walletStats != null) {
            // The zero fallback below uses the default locale, so its decimal separator follows
            // the device.
            tvCurrentBalance.setText(walletStats.getFormattedCurrentBalance());
        } else {
            tvCurrentBalance.setText(String.format(Locale.getDefault(), "₹ %.2f", 0d));
        }
    }

    /**
     * Each total prefers the API value and falls back per field. If the API sends credits but not
     * debits, only debits come from the local sum, which runs over the whole ledger, not the
     * filtered rows.
     */
    private void bindTotals() {
        Double creditsFromApi = null;
        Double debitsFromApi = null;
        if (totalsFromApi != null) {
            creditsFromApi = totalsFromApi.getTotalCredits();
            debitsFromApi = totalsFromApi.getTotalDebits();
        }

        double sumCredits = 0d;
        double sumDebits = 0d;
        for (WalletLedgerItem item : ledgerFromApi) {
            // Amounts are summed as absolute values, so the sign only matters for classification.
            // Example: a credit-flagged 500, a debit-flagged -200 and an unflagged 300 give
            // credits 800 and debits 200. An unflagged entry with a null amount adds 0 to debits.
            double amount = item.getAmount() != null ? Math.abs(item.getAmount()) : 0d;
            if (item.isCredit() || (!item.isDebit() && item.getAmount() != null && item.getAmount() >= 0d)) {
                sumCredits += amount;
            } else {
                sumDebits += amount;
            }
        }

        if (creditsFromApi == null) {
            creditsFromApi = sumCredits;
        }
        if (debitsFromApi == null) {
            debitsFromApi = sumDebits;
        }

        // The grouping flag adds thousands separators, so 12345.5 shows as ₹12,345.50 in an
        // English locale.
        tvTotalCredits.setText(String.format(Locale.getDefault(), "₹%,.2f", creditsFromApi));
        tvTotalDebits.setText(String.format(Locale.getDefault(), "₹%,.2f", debitsFromApi));
    }

    /**
     * @param fullScreenLoader show GlobalLoader (initial / non-swipe first load)
     * @param swipeRefresh     swipe spinner was started; stop it when done
     */
    private void loadWalletLedger(boolean fullScreenLoader, boolean swipeRefresh) {
        // Both early exits clear only the swipe ledger flag, and only when this call came from a
        // swipe. The current list stays as it is.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            if (swipeRefresh) {
                finishSwipeLedgerPending();
            }
            return;
        }

        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            if (swipeRefresh) {
                finishSwipeLedgerPending();
            }
            return;
        }

        // Only the initial load blocks the screen. Swipe and connectivity reloads update in place.
        if (fullScreenLoader) {
            GlobalLoader.show(this);
        }

        String authHeader = "Bearer " + token;
        authApiInterface.getWalletLedger(authHeader).enqueue(new Callback<WalletLedgerResponse>() {
            @Override
            public void onResponse(Call<WalletLedgerResponse> call, Response<WalletLedgerResponse> response) {
                // The loader is hidden first in both callbacks, so a failure inside the handling
                // cannot leave it showing.
                if (fullScreenLoader) {
                    GlobalLoader.hide(WalletActivity.this);
                }
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        WalletLedgerResponse body = response.body();
                        // A body with no usable payload is applied as null, which empties the list
                        // and totals and shows the empty state.
                        if (!body.hasAnyPayload()) {
                            Toast.makeText(WalletActivity.this, "Unable to load wallet ledger", Toast.LENGTH_SHORT).show();
                            applyLedgerPayload(null);
                            return;
                        }
                        // A status other than success still applies whatever data came back, after
                        // warning the user.
                        if (body.getStatus() != null && !"success".equalsIgnoreCase(body.getStatus())) {
                            Toast.makeText(WalletActivity.this, "Unable to load wallet ledger", Toast.LENGTH_SHORT).show();
                        }
                        applyLedgerPayload(body.getEffectiveData());
                    } else {
                        // On an HTTP error the previous ledger and totals stay on screen.
                        handleLedgerHttpError(response);
                    }
                } finally {
                    // The finally block releases the swipe flag on every path, including the early
                    // return above and any exception thrown while applying the payload.
                    if (swipeRefresh) {
                        finishSwipeLedgerPending();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletLedgerResponse> call, Throwable t) {
                if (fullScreenLoader) {
                    GlobalLoader.hide(WalletActivity.this);
                }
                try {
                    // A transport failure keeps the previous ledger. Only the message is logged
                    // and shown.
                    Log.e(TAG, "getWalletLedger failure: " + t.getMessage());
                    Toast.makeText(WalletActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    if (swipeRefresh) {
                        finishSwipeLedgerPending();
                    }
                }
            }
        });
    }

    private void handleLedgerHttpError(Response<WalletLedgerResponse> response) {
        try {
            // Reading the error body consumes it, and any read failure is only logged, so the
            // toast below always appears.
            if (response.errorBody() != null) {
                Log.e(TAG, "Wallet ledger error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "handleLedgerHttpError: " + e.getMessage());
        }
        Toast.makeText(this, "Unable to load wallet ledger", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the state instead of appending. Both fields are reset first, so a null payload, or
     * a payload without ledger or totals, clears stale values. The entry count shows every entry
     * before filtering, and the totals are bound before the list so both reflect the same data.
     */
    private void applyLedgerPayload(WalletLedgerData data) {
        ledgerFromApi.clear();
        totalsFromApi = null;
        if (data != null) {
            if (data.getLedger() != null) {
                ledgerFromApi.addAll(data.getLedger());
            }
            totalsFromApi = data.getTotals();
        }
        tvTotalEntries.setText("Total Entries: " + ledgerFromApi.size());
        bindTotals();
        applyFiltersAndRefreshUi();
    }

    private void applyFiltersAndRefreshUi() {
        // Both filters must pass. The cap is applied after filtering, so with 37 matching entries
        // and a limit of 25 the first 25 matches are shown, and with 8 matches all 8 are.
        List<WalletLedgerItem> filtered = new ArrayList<>();
        for (WalletLedgerItem item : ledgerFromApi) {
            if (passesTypeFilter(item) && passesTimeFilter(item)) {
                filtered.add(item);
            }
        }

        int take = Math.min(currentEntriesCount, filtered.size());
        // subList is a view on filtered, so the slice is copied into its own list before it goes
        // to the adapter.
        List<WalletLedgerItem> slice = new ArrayList<>(filtered.subList(0, take));
        adapter.setItems(slice);

        // Two empty states are distinguished. With no entries at all the subtitle is hidden. When
        // entries exist but none match, the filtered title and its subtitle are shown.
        if (ledgerFromApi.isEmpty()) {
            rvWalletLedger.setVisibility(View.GONE);
            layoutWalletLedgerEmpty.setVisibility(View.VISIBLE);
            tvWalletLedgerEmptyTitle.setText(getString(R.string.wallet_ledger_empty));
            tvWalletLedgerEmptySubtitle.setVisibility(View.GONE);
        } else if (filtered.isEmpty()) {
            rvWalletLedger.setVisibility(View.GONE);
            layoutWalletLedgerEmpty.setVisibility(View.VISIBLE);
            tvWalletLedgerEmptyTitle.setText(getString(R.string.wallet_ledger_empty_filtered));
            tvWalletLedgerEmptySubtitle.setVisibility(View.VISIBLE);
        } else {
            layoutWalletLedgerEmpty.setVisibility(View.GONE);
            rvWalletLedger.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Explicit flags decide first, and the sign of the amount is used only when the matching flag
     * is absent. An unflagged entry with a zero or null amount passes neither the credit nor the
     * debit filter, although bindTotals counts an unflagged zero as a credit.
     */
    private boolean passesTypeFilter(WalletLedgerItem item) {
        if (appliedTypeFilter == TYPE_ALL) {
            return true;
        }
        if (appliedTypeFilter == TYPE_CREDIT) {
            return item.isCredit()
                    || (!item.isDebit() && item.getAmount() != null && item.getAmount() > 0d);
        }
        return item.isDebit()
                || (!item.isCredit() && item.getAmount() != null && item.getAmount() < 0d);
    }

    private boolean passesTimeFilter(WalletLedgerItem item) {
        if (appliedTimeFilter == TIME_ALL) {
            return true;
        }
        // With any time filter active, an entry whose timestamp is missing or matches no pattern
        // is excluded.
        Date entryDate = parseLedgerDate(item.getCreatedAt());
        if (entryDate == null) {
            return false;
        }

        // The cutoff is local midnight one calendar month back. At 14:30 on the 15th it is 00:00
        // on the 15th of the previous month. From the 31st, Calendar clamps to the last day of a
        // shorter month. Entries dated after now also pass.
        if (appliedTimeFilter == TIME_LAST_1_MONTH) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            return !entryDate.before(truncateToDay(c.getTime()));
        }

        if (appliedTimeFilter == TIME_LAST_3_MONTHS) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -3);
            return !entryDate.before(truncateToDay(c.getTime()));
        }

        // Compares the month and year in the device time zone. The +1 converts Calendar's 0-based
        // month to the 1-based value stored from the spinner.
        if (appliedTimeFilter == TIME_CUSTOM) {
            Calendar entryCal = Calendar.getInstance();
            entryCal.setTime(entryDate);
            return entryCal.get(Calendar.MONTH) + 1 == appliedCustomMonth
                    && entryCal.get(Calendar.YEAR) == appliedCustomYear;
        }
        return true;
    }

    /**
     * Clears the time of day in the default time zone, so the range filters include the entire
     * first day.
     */
    private static Date truncateToDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private Date parseLedgerDate(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        // Trimming lets padded values match. parse(String) does not need to consume the whole
        // string, so trailing text after a matched layout is ignored. For example, a value ending
        // in seconds and Z with no fraction fails the three SSS layouts and is read by the X
        // layout as UTC.
        String value = raw.trim();
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
                // Layouts with fractional seconds stay lenient so longer fractions still parse.
                // The others are strict, so a day-first string cannot be read as year-first.
                sdf.setLenient(pattern.contains("SSS"));
                return sdf.parse(value);
            } catch (ParseException ignored) {
                // try next
            }
        }
        // Null when no pattern fits. passesTimeFilter treats that as excluded.
        return null;
    }

    private void showEntriesDialog() {
        String[] entries = {"10", "25", "50", "100"};
        new AlertDialog.Builder(this)
                .setTitle("Show entries")
                .setItems(entries, (dialog, which) -> {
                    // The options are fixed numeric strings, so parsing cannot fail. Changing the
                    // count only re-slices the list held in memory and makes no request.
                    currentEntriesCount = Integer.parseInt(entries[which]);
                    tvShowEntries.setText(String.valueOf(currentEntriesCount));
                    applyFiltersAndRefreshUi();
                })
                .show();
    }

    private void showLedgerFilterDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_wallet_ledger_filters, null, false);

        ChipGroup chipGroupType = dialogView.findViewById(R.id.chipGroupLedgerType);
        ChipGroup chipGroupTime = dialogView.findViewById(R.id.chipGroupLedgerTime);
        LinearLayout layoutCustomMonthYear = dialogView.findViewById(R.id.layoutCustomMonthYear);
        Spinner spWalletFilterMonth = dialogView.findViewById(R.id.spWalletFilterMonth);
        Spinner spWalletFilterYear = dialogView.findViewById(R.id.spWalletFilterYear);

        List<String> monthNames = new ArrayList<>();
        String[] monthLabels = {"January", "February", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December"};
        // The spinner position plus one is the 1-based month stored in appliedCustomMonth, so the
        // list must stay in calendar order.
        for (int i = 0; i < 12; i++) {
            monthNames.add(monthLabels[i]);
        }
        spWalletFilterMonth.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, monthNames));

        List<String> yearLabels = new ArrayList<>();
        List<Integer> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from 2020 through next year. The years list is parallel to yearLabels, so a
        // spinner position indexes both.
        for (int y = 2020; y <= currentYear + 1; y++) {
            yearLabels.add(String.valueOf(y));
            years.add(y);
        }
        spWalletFilterYear.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, yearLabels));

        // The dialog is filled from the applied state before the time listener is attached.
        // syncFilterDialogUi sets the custom section visibility itself.
        syncFilterDialogUi(chipGroupType, chipGroupTime, layoutCustomMonthYear, spWalletFilterMonth, spWalletFilterYear, years);

        // Only toggles the month and year controls while editing. Nothing is applied until Apply
        // is pressed.
        chipGroupTime.setOnCheckedChangeListener((group, checkedId) -> {
            layoutCustomMonthYear.setVisibility(checkedId == R.id.chipTimeCustom ? View.VISIBLE : View.GONE);
        });

        androidx.appcompat.app.AlertDialog filterDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.wallet_filter_dialog_title)
                .setView(dialogView)
                .create();

        View btnApply = dialogView.findViewById(R.id.btnWalletFilterApply);
        View btnReset = dialogView.findViewById(R.id.btnWalletFilterReset);

        if (btnApply != null) {
            // The choices are committed before the dialog is dismissed and the list is refiltered,
            // so the new view reflects them.
            btnApply.setOnClickListener(v -> {
                commitFiltersFromDialog(chipGroupType, chipGroupTime, spWalletFilterMonth, spWalletFilterYear, years);
                filterDialog.dismiss();
                applyFiltersAndRefreshUi();
            });
        }
        if (btnReset != null) {
            btnReset.setOnClickListener(v -> {
                // Reset writes the defaults to the applied fields at once and redraws the dialog
                // without closing it. The list is refiltered on the next Apply or ledger load.
                appliedTypeFilter = TYPE_ALL;
                appliedTimeFilter = TIME_ALL;
                Calendar c = Calendar.getInstance();
                appliedCustomMonth = c.get(Calendar.MONTH) + 1;
                appliedCustomYear = c.get(Calendar.YEAR);
                syncFilterDialogUi(chipGroupType, chipGroupTime, layoutCustomMonthYear, spWalletFilterMonth, spWalletFilterYear, years);
            });
        }

        filterDialog.show();
    }

    private void syncFilterDialogUi(ChipGroup chipGroupType, ChipGroup chipGroupTime,
                                    LinearLayout layoutCustomMonthYear, Spinner spWalletFilterMonth,
                                    Spinner spWalletFilterYear, List<Integer> years) {
        chipGroupType.check(appliedTypeFilter == TYPE_CREDIT ? R.id.chipTypeCredit
                : appliedTypeFilter == TYPE_DEBIT ? R.id.chipTypeDebit : R.id.chipTypeAll);

        int checkedTime = R.id.chipTimeAll;
        if (appliedTimeFilter == TIME_LAST_1_MONTH) {
            checkedTime = R.id.chipTime1m;
        } else if (appliedTimeFilter == TIME_LAST_3_MONTHS) {
            checkedTime = R.id.chipTime3m;
        } else if (appliedTimeFilter == TIME_CUSTOM) {
            checkedTime = R.id.chipTimeCustom;
        }
        chipGroupTime.check(checkedTime);

        // The month is clamped to spinner positions 0 to 11, so an out-of-range value selects
        // January or December.
        int monthIdx = Math.max(0, Math.min(11, appliedCustomMonth - 1));
        spWalletFilterMonth.setSelection(monthIdx);

        // A year outside the spinner's range selects the last entry, which is next year.
        int yearIdx = years.indexOf(appliedCustomYear);
        if (yearIdx < 0) {
            yearIdx = years.size() - 1;
        }
        spWalletFilterYear.setSelection(Math.max(0, yearIdx));

        layoutCustomMonthYear.setVisibility(appliedTimeFilter == TIME_CUSTOM ? View.VISIBLE : View.GONE);
    }

    private void commitFiltersFromDialog(ChipGroup chipGroupType, ChipGroup chipGroupTime,
                                         Spinner spWalletFilterMonth, Spinner spWalletFilterYear,
                                         List<Integer> years) {
        // getCheckedChipId returns View.NO_ID when nothing is checked, which falls through to the
        // all branches here and below.
        int typeId = chipGroupType.getCheckedChipId();
        if (typeId == R.id.chipTypeCredit) {
            appliedTypeFilter = TYPE_CREDIT;
        } else if (typeId == R.id.chipTypeDebit) {
            appliedTypeFilter = TYPE_DEBIT;
        } else {
            appliedTypeFilter = TYPE_ALL;
        }

        int timeId = chipGroupTime.getCheckedChipId();
        if (timeId == R.id.chipTime1m) {
            appliedTimeFilter = TIME_LAST_1_MONTH;
        } else if (timeId == R.id.chipTime3m) {
            appliedTimeFilter = TIME_LAST_3_MONTHS;
        } else if (timeId == R.id.chipTimeCustom) {
            appliedTimeFilter = TIME_CUSTOM;
        } else {
            appliedTimeFilter = TIME_ALL;
        }

        // Month and year are read even for non-custom ranges so they persist. The year is kept
        // unchanged when the spinner position is outside the years list.
        appliedCustomMonth = spWalletFilterMonth.getSelectedItemPosition() + 1;
        int yearPos = spWalletFilterYear.getSelectedItemPosition();
        if (yearPos >= 0 && yearPos < years.size()) {
            appliedCustomYear = years.get(yearPos);
        }
    }

    private void setupAnimations() {
        btnBack.setAlpha(0f);
        // Fades the back button in over 500 ms after a 200 ms delay.
        btnBack.animate().alpha(1f).setDuration(500).setStartDelay(200).start();
    }

    private void animateBackButton() {
        // Nudges the arrow 10 px left and back over 300 ms while the button fades out over 200 ms.
        // The click handler calls finish right after starting this.
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(ivBackArrow, "translationX", 0f, -10f, 0f);
        moveLeft.setDuration(300);
        moveLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        moveLeft.start();
        btnBack.animate().alpha(0f).setDuration(200).start();
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // Reloads both sources without the full-screen loader or swipe flags, so the spinner is
        // not involved.
        earningsDataManager.refreshData(this);
        loadWalletLedger(false, false);
    }
}
