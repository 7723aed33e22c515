/*
 * Shows wallet totals and a filterable list of loan commission rows, fed by a shared
 * EarningsDataManager that reports back through the DataListener callbacks. The activity adds
 * itself as a listener in onResume and removes itself in onPause, and onResume starts a load only
 * when the manager has no data and is not already loading. Incoming data goes through displayData,
 * which fills the stat cards and copies rows into allCommissionRows. applyFilter then rebuilds
 * filteredRows from currentFilter and updates the adapter, the empty view and the counts. Chips,
 * the two stat cards, swipe refresh and internet restoration all lead into either this filter path
 * or a reload.
 */
package com.ellarex.ntpl.Activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.ellarex.ntpl.Adapter.CommissionAdapter;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.EarningsResponse;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * EarningsActivity - Shows loan application commissions and wallet stats.
 *
 * Gets its data from the shared EarningsDataManager instance.
 */
public class EarningsActivity extends BaseActivity implements EarningsDataManager.DataListener {

    private static final String TAG = "EarningsActivity";

    // ==================== VIEWS ====================
    private TextView tvCurrentWallet, tvTotalCommission;
    private TextView tvPendingAmount, tvPendingCount;
    private TextView tvCreditedAmount, tvCreditedCount;
    private MaterialCardView cardPending, cardCredited;
    private LinearLayout btnBack;
    private ImageView ivBackArrow;
    private SwipeRefreshLayout swipeRefreshLayout;

    // Filter Chips
    private Chip chipAll, chipPending, chipPaid;

    // Commission List
    private RecyclerView rvCommissions;
    private CommissionAdapter commissionAdapter;

    // Empty State & Pagination
    private TextView tvShowAllCommissions;
    private LinearLayout layoutEmpty;
    private TextView tvShowEntries, tvPaginationInfo;
    // Title and description the empty layout has in the layout file, before any state changes them.
    private String defaultEmptyTitle, defaultEmptyDesc;

    // ==================== DATA ====================
    private EarningsDataManager dataManager;
    /**
     * Holds one of "all", "pending" or "paid"; applyFilter compares it with equals, so any other
     * value would make every row excluded.
     */
    private String currentFilter = "all";
    /**
     * Full row list from the latest data; filteredRows is rebuilt from it, and that same
     * filteredRows object is handed to the adapter each time, so both lists are cleared and
     * refilled rather than replaced.
     */
    private List<EarningsResponse.LoanCommissionRow> allCommissionRows = new ArrayList<>();
    private List<EarningsResponse.LoanCommissionRow> filteredRows = new ArrayList<>();
    /**
     * Becomes true once onDataLoaded runs, even for a null response; after that, a new load no
     * longer hides the list, and errors show a toast instead of replacing the list with the error
     * state.
     */
    private boolean isDataLoaded = false;

    // ==================== LIFECYCLE ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_earnings);

        // With edge-to-edge enabled, the root view is padded by the system bar insets so content
        // is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        dataManager = EarningsDataManager.getInstance();

        // initViews must run first, because every setup call after it uses the views it looks up.
        initViews();
        setupSwipeRefresh();
        setupRecyclerView();
        setupFilterChips();
        setupCardClickFilters();
        setupAnimations();
    }

    private void setupAnimations() {
        // The back button starts fully transparent and fades in over 500 ms after a 200 ms delay.
        btnBack.setAlpha(0f);
        btnBack.animate()
                .alpha(1f)
                .setDuration(500)
                .setStartDelay(200)
                .start();
    }

    private void animateBackButton() {
        // Nudges the arrow 10 px left and back over 300 ms while the button fades out over 200 ms;
        // the click handler calls finish() right after starting these.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(ivBackArrow, "translationX",
                0f, -10f, 0f);
        translateAnim.setDuration(300);
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnim.start();

        btnBack.animate()
                .alpha(0f)
                .setDuration(200)
                .start();
    }

    // ==================== INIT ====================

    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        ivBackArrow = findViewById(R.id.ivBackArrow);

        tvCurrentWallet = findViewById(R.id.tvCurrentWallet);
        tvTotalCommission = findViewById(R.id.tvTotalCommission);

        tvPendingAmount = findViewById(R.id.tvPendingAmount);
        tvPendingCount = findViewById(R.id.tvPendingCount);
        tvCreditedAmount = findViewById(R.id.tvCreditedAmount);
        tvCreditedCount = findViewById(R.id.tvCreditedCount);

        cardPending = findViewById(R.id.cardPending);
        cardCredited = findViewById(R.id.cardCredited);

        chipAll = findViewById(R.id.chipAll);
        chipPending = findViewById(R.id.chipPending);
        chipPaid = findViewById(R.id.chipPaid);

        rvCommissions = findViewById(R.id.rvCommissions);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        // The empty layout's title and description are read here, before any state overwrites
        // them, so restoreEmptyMessage can put the original text back; each is null if its view is
        // missing.
        TextView emptyTitle = layoutEmpty.findViewById(R.id.tvEmptyTitle);
        TextView emptyDesc = layoutEmpty.findViewById(R.id.tvEmptyDesc);
        defaultEmptyTitle = emptyTitle != null ? emptyTitle.getText().toString() : null;
        defaultEmptyDesc = emptyDesc != null ? emptyDesc.getText().toString() : null;
        tvPaginationInfo = findViewById(R.id.tvPaginationInfo);
        tvShowAllCommissions = findViewById(R.id.tvShowAllCommissions);
        tvShowEntries = findViewById(R.id.tvShowEntries);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshEarnings);

        btnBack.setOnClickListener(v -> {
            animateBackButton();
            finish();
        });

        tvShowAllCommissions.setOnClickListener(v -> {
            // Only scrolls the list back to the first row; the current filter is left as it is.
            rvCommissions.smoothScrollToPosition(0);
        });
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshLayout == null)
            return;

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // When offline the manager is never called on this path, so the spinner is turned off
            // here directly.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // When online, the spinner is stopped later by onDataLoaded, onLoading(false), onError
            // or onInternetUnavailable.
            dataManager.onSwipeRefresh(this);
        });
    }

    private void stopSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupRecyclerView() {
        commissionAdapter = new CommissionAdapter();
        rvCommissions.setLayoutManager(new LinearLayoutManager(this));
        rvCommissions.setAdapter(commissionAdapter);
        rvCommissions.setNestedScrollingEnabled(false);
    }

    private void setupFilterChips() {
        // Starts with chipAll checked to match the initial "all" filter.
        chipAll.setChecked(true);

        chipAll.setOnClickListener(v -> {
            updateChipSelection(chipAll);
            currentFilter = "all";
            applyFilter();
        });

        chipPending.setOnClickListener(v -> {
            updateChipSelection(chipPending);
            currentFilter = "pending";
            applyFilter();
        });

        chipPaid.setOnClickListener(v -> {
            updateChipSelection(chipPaid);
            currentFilter = "paid";
            applyFilter();
        });
    }

    /**
     * Keeps exactly one chip checked: the selected one is checked and the other two are cleared.
     */
    private void updateChipSelection(Chip selected) {
        chipAll.setChecked(selected == chipAll);
        chipPending.setChecked(selected == chipPending);
        chipPaid.setChecked(selected == chipPaid);
    }

    private void setupCardClickFilters() {
        cardPending.setOnClickListener(v -> {
            // A card tap sets the same filter and chip state as the matching chip, so the Pending
            // card behaves like chipPending and the Credited card like chipPaid.
            currentFilter = "pending";
            updateChipSelection(chipPending);
            applyFilter();
            animateCardClick(cardPending);
        });

        cardCredited.setOnClickListener(v -> {
            currentFilter = "paid";
            updateChipSelection(chipPaid);
            applyFilter();
            animateCardClick(cardCredited);
        });
    }

    private void animateCardClick(MaterialCardView card) {
        if (card == null)
            return;
        // Press feedback: the card shrinks to 97% over 80 ms, then the end action scales it back
        // to full size over another 80 ms.
        card.animate()
                .scaleX(0.97f)
                .scaleY(0.97f)
                .setDuration(80)
                .withEndAction(() -> card.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(80)
                        .start())
                .start();
    }

    // ==================== DATA LOADING ====================

    private void loadEarningsData() {
        // Offline with cached data, the cache is shown with a toast; offline with no cache, the
        // no-internet state is shown. When online, the list is hidden only if nothing is cached,
        // and the manager is asked to load.
        boolean isOnline = NetworkUtils.isNetworkAvailable(this);

        if (!isOnline) {
            if (dataManager.hasData()) {
                displayData(dataManager.getCachedData());
                Toast.makeText(this, "Showing cached data", Toast.LENGTH_SHORT).show();
            } else {
                showNoInternetState();
            }
            return;
        }

        if (!dataManager.hasData()) {
            showLoadingState();
        }
        dataManager.loadData(this, false);
    }

    private void refreshData() {
        // Called when the internet comes back; it checks the network again and shows a toast
        // instead of asking the manager if it is still offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        dataManager.refreshData(this);
    }

    // ==================== DataListener CALLBACKS ====================

    @Override
    public void onDataLoaded(EarningsResponse.EarningsData data) {
        // The flag is set before anything is displayed, so a later onLoading(true) will not hide
        // content that is already shown.
        isDataLoaded = true;
        hideLoadingState();
        stopSwipeRefresh();

        if (data != null) {
            displayData(data);
            Log.d(TAG, "Earnings data loaded successfully");
        } else {
            // A null response clears both lists and gives the adapter an empty list. The
            // pagination text becomes "Showing 0 to 0 of 0 entries", and showContentState reveals
            // the empty layout with its default text.
            allCommissionRows.clear();
            filteredRows.clear();
            if (commissionAdapter != null)
                commissionAdapter.setData(filteredRows);
            updatePaginationInfo();
            showContentState();
            Log.d(TAG, "Earnings data loaded (empty response)");
        }
    }

    @Override
    public void onLoading(boolean isLoading) {
        // Only the very first load hides the list; refreshes keep the current rows visible until
        // new data arrives.
        if (isLoading && !isDataLoaded) {
            showLoadingState();
        }
        if (!isLoading) {
            stopSwipeRefresh();
        }
    }

    @Override
    public void onError(String error) {
        hideLoadingState();
        stopSwipeRefresh();

        // The full error state replaces the list only when nothing has been shown yet and the
        // manager holds no data; otherwise a short toast appears and the current content stays.
        if (!isDataLoaded && !dataManager.hasData()) {
            showErrorState(error);
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        Log.e(TAG, "Error: " + error);
    }

    @Override
    public void onInternetUnavailable() {
        hideLoadingState();
        stopSwipeRefresh();

        // With existing content, losing the connection only stops the spinner and leaves the
        // content as it is.
        if (!isDataLoaded && !dataManager.hasData()) {
            showNoInternetState();
        }
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // refreshData checks the network again before asking the manager, so a restore signal that
        // arrives while still offline only shows a toast.
        refreshData();
    }

    // ==================== UI UPDATE ====================

    private void displayData(EarningsResponse.EarningsData data) {
        if (data == null)
            return;

        EarningsResponse.WalletStats stats = data.getWalletStats();
        // When the stats are null, the cards keep their previous text, but the rows below are
        // still replaced.
        if (stats != null) {
            tvCurrentWallet.setText(formatCurrency(stats.getCurrentBalance()));
            tvTotalCommission.setText(formatCurrency(stats.getLifetimeCommission()));

            tvPendingAmount.setText(formatCurrency(stats.getPendingAmount()));
            // For example, a pending count of 3 shows as "3 apps • tap to filter".
            tvPendingCount.setText(stats.getPendingCount() + " apps \u2022 tap to filter");

            tvCreditedAmount.setText(formatCurrency(stats.getCreditedAmount()));
            tvCreditedCount.setText(stats.getCreditedCount() + " apps \u2022 tap to filter");
        }

        // Clearing first makes a repeated load replace the rows rather than add to them; a null
        // row list leaves the list empty.
        allCommissionRows.clear();
        if (data.getLoanCommissionRows() != null) {
            allCommissionRows.addAll(data.getLoanCommissionRows());
        }

        applyFilter();
    }

    /**
     * "pending" keeps rows whose getCommissionPaid() is 0 and "paid" keeps those equal to 1. Rows
     * with paid flags 0, 1 and 2 therefore give 3 rows under "all", 1 under "pending" and 1 under
     * "paid".
     */
    private void applyFilter() {
        filteredRows.clear();

        for (EarningsResponse.LoanCommissionRow row : allCommissionRows) {
            boolean include = false;

            if ("all".equals(currentFilter)) {
                include = true;
            } else if ("pending".equals(currentFilter)) {
                include = row.getCommissionPaid() == 0;
            } else if ("paid".equals(currentFilter)) {
                include = row.getCommissionPaid() == 1;
            }

            if (include) {
                filteredRows.add(row);
            }
        }

        if (commissionAdapter != null) {
            commissionAdapter.setData(filteredRows);
        }

        if (filteredRows.isEmpty()) {
            rvCommissions.setVisibility(View.GONE);
            // The error and no-internet states overwrite the empty layout's text, so the default
            // title and description are restored before it is shown for an empty filter.
            restoreEmptyMessage();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            rvCommissions.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }

        if (tvShowEntries != null) {
            // Shows the number of rows that passed the filter.
            tvShowEntries.setText(String.valueOf(filteredRows.size()));
        }

        updatePaginationInfo();
    }

    private void updatePaginationInfo() {
        int totalCount = allCommissionRows.size();
        int filteredCount = filteredRows.size();

        // The whole filtered list is shown at once, so the range always starts at 1. For example,
        // 5 rows with 2 matching gives "Showing 1 to 2 of 5 entries", and 5 rows with none
        // matching gives "Showing 0 to 0 of 5 entries".
        if (totalCount > 0) {
            if (filteredCount > 0) {
                tvPaginationInfo.setText(String.format(Locale.getDefault(),
                        "Showing 1 to %d of %d entries", filteredCount, totalCount));
            } else {
                tvPaginationInfo.setText(String.format(Locale.getDefault(),
                        "Showing 0 to 0 of %d entries", totalCount));
            }
        } else {
            tvPaginationInfo.setText("Showing 0 to 0 of 0 entries");
        }
    }

    // ==================== STATE MANAGEMENT ====================

    private void showLoadingState() {
        // Hides both the list and the empty layout, leaving the area blank while loading.
        rvCommissions.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    private void hideLoadingState() {
        // No separate loading view to hide
    }

    private void showContentState() {
        // Shows the same list-or-empty choice as the end of applyFilter, based on the current
        // filteredRows, without filtering again.
        if (filteredRows.isEmpty()) {
            rvCommissions.setVisibility(View.GONE);
            restoreEmptyMessage();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            rvCommissions.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    private void restoreEmptyMessage() {
        TextView title = layoutEmpty.findViewById(R.id.tvEmptyTitle);
        TextView desc = layoutEmpty.findViewById(R.id.tvEmptyDesc);
        if (title != null)
            title.setText(defaultEmptyTitle);
        if (desc != null)
            desc.setText(defaultEmptyDesc);
    }

    private void showErrorState(String message) {
        rvCommissions.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);

        TextView title = layoutEmpty.findViewById(R.id.tvEmptyTitle);
        TextView desc = layoutEmpty.findViewById(R.id.tvEmptyDesc);
        if (title != null)
            title.setText("Something went wrong");
        if (desc != null)
            desc.setText(message);

        // The message appears both in the empty layout and in a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showNoInternetState() {
        rvCommissions.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);

        TextView title = layoutEmpty.findViewById(R.id.tvEmptyTitle);
        TextView desc = layoutEmpty.findViewById(R.id.tvEmptyDesc);
        if (title != null)
            title.setText("No Internet Connection");
        if (desc != null)
            desc.setText("Please check your connection and pull down to refresh.");
    }

    // ==================== HELPERS ====================

    private String formatCurrency(double amount) {
        // Adds a rupee sign, digit grouping and two decimals; for example, 12345.5 becomes
        // "₹12,345.50" in a locale that groups with commas and uses a dot for decimals.
        return String.format(Locale.getDefault(), "\u20B9%,.2f", amount);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "dd MMM yyyy"; if parsing fails, the input is
     * returned unchanged.
     */
    private String formatDate(String dateStr) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return outputFormat.format(inputFormat.parse(dateStr));
        } catch (ParseException e) {
            return dateStr;
        }
    }

    // ==================== LIFECYCLE ====================

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added before the load check, so a load started below reports back to
        // this activity.
        dataManager.addListener(this);

        // Skips loading when cached data exists or a load is already running, which prevents a
        // duplicate request on each resume.
        if (!dataManager.hasData() && !dataManager.isLoading()) {
            loadEarningsData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dataManager.removeListener(this);
    }
}
