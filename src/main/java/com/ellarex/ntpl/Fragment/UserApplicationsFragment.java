/*
 * Shows the signed-in user's applications, fetched with a bearer token, and narrows them locally
 * by status, date window and a text search. onViewCreated wires the views and starts the first
 * load. loadApplications replaces allApplications with the response, or clears it on error. The
 * network result, the filter dialog's Apply button and each search edit all end in
 * applyFiltersAndSearch, which rebuilds the adapter list from allApplications and then picks the
 * empty-state text. The first load shows a pulsing skeleton, while pull-to-refresh uses the swipe
 * spinner; each network callback dismisses both before checking isAdded.
 */
package com.ellarex.ntpl.Fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ellarex.ntpl.Adapter.UserApplicationAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.UserApplicationModel;
import com.ellarex.ntpl.ResponseM.UserApplicationsResponse;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.TopBarUiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserApplicationsFragment extends Fragment {

    /**
     * Log tag shared by instance methods and the static logErrorBody.
     */
    private static final String DBG = "USER_APPLICATION_DEBUG";

    /**
     * Used only to serialize a successful response body into the debug log.
     */
    private final Gson gson = new Gson();

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView rv;
    private LinearLayout layoutEmpty;
    private LinearLayout layoutSkeleton;
    private TextView tvEmptyTitle;
    private TextView tvEmptyHint;
    private TextInputEditText etSearch;

    private AuthApiInterface api;
    private UserApplicationAdapter adapter;
    /**
     * Full unfiltered list from the last load; every filter pass reads it, and the adapter only
     * ever receives a new filtered list built from it.
     */
    private final List<UserApplicationModel> allApplications = new ArrayList<>();

    /**
     * Only the filter dialog sets it, to "pending", "approved", "disbursed" or null; matchesStatus
     * compares it trimmed and case-insensitively.
     */
    private String filterStatusKey;      // null = All
    private int filterDateMode;          // 0 All, 1 Today, 2 Last 7 days, 3 Last 30 days
    /**
     * Raw text from the search box; it is trimmed and lowercased only inside
     * applyFiltersAndSearch, and it starts empty so the first pass matches everything.
     */
    private String searchQuery = "";

    /**
     * Kept so hideSkeletonLoading can cancel the infinitely repeating pulse; null whenever no
     * skeleton is running.
     */
    private ObjectAnimator skeletonAnimator;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.user_fragment_applications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopBarUiHelper.bind(view, true);
        api = AuthApiClient.getClient().create(AuthApiInterface.class);

        swipeRefresh = view.findViewById(R.id.swipeRefreshUserApplications);
        rv = view.findViewById(R.id.rvUserApplications);
        layoutEmpty = view.findViewById(R.id.layoutUserApplicationsEmpty);
        layoutSkeleton = view.findViewById(R.id.layoutUserApplicationsSkeleton);
        tvEmptyTitle = view.findViewById(R.id.tvUserApplicationsEmptyTitle);
        tvEmptyHint = view.findViewById(R.id.tvUserApplicationsEmptyHint);
        etSearch = view.findViewById(R.id.etUserApplicationsSearch);
        ImageButton btnFilter = view.findViewById(R.id.btnUserApplicationsFilter);

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.accent),
                ContextCompat.getColor(requireContext(), R.color.success),
                ContextCompat.getColor(requireContext(), R.color.warning)
        );
        // Passes false so a refresh keeps the current list on screen under the swipe spinner
        // instead of swapping in the skeleton.
        swipeRefresh.setOnRefreshListener(() -> loadApplications(false));

        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new UserApplicationAdapter();
        rv.setAdapter(adapter);

        btnFilter.setOnClickListener(v -> showFilterDialog());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so filtering reruns per keystroke against the cached list
                // without another request.
                searchQuery = s != null ? s.toString() : "";
                applyFiltersAndSearch();
            }
        });

        // true selects the skeleton instead of the swipe spinner for the initial fetch.
        loadApplications(true);
    }

    @Override
    public void onDestroyView() {
        // Cancels the infinite animator before the view goes away so it stops driving the old
        // skeleton layout.
        hideSkeletonLoading();
        super.onDestroyView();
    }

    /**
     * Checks connectivity and the stored access token, shows the matching loading indicator, then
     * fetches asynchronously; on the no-network or missing-token paths it only toasts and stops
     * the spinner, leaving the current list as it is.
     */
    private void loadApplications(boolean firstLoad) {
        // requireContext throws once the fragment is detached, so every later step depends on this
        // guard.
        if (!isAdded()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            // A pull gesture has already started the spinner, so early returns must stop it.
            stopRefreshing();
            return;
        }
        String token = UserSessionManager.getInstance(requireContext()).getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(requireContext(), "Authentication error", Toast.LENGTH_SHORT).show();
            stopRefreshing();
            return;
        }

        if (firstLoad) {
            showSkeletonLoading();
        } else {
            swipeRefresh.setRefreshing(true);
        }
        String bearer = "Bearer " + token;
        api.getUserApplications(bearer).enqueue(new Callback<UserApplicationsResponse>() {
            @Override
            public void onResponse(
                    @NonNull Call<UserApplicationsResponse> call,
                    @NonNull Response<UserApplicationsResponse> response
            ) {
                // Indicators are cleared before the isAdded check so they are reset even if the
                // fragment detached during the request.
                hideSkeletonLoading();
                stopRefreshing();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    UserApplicationsResponse body = response.body();
                    Log.d(DBG, "API response=" + gson.toJson(body));
                    // Clearing before addAll replaces the old list instead of appending; a null
                    // effective list leaves it empty.
                    allApplications.clear();
                    List<UserApplicationModel> items = body.getEffectiveList();
                    if (items != null) {
                        allApplications.addAll(items);
                    }
                    Log.d(DBG, "list size=" + allApplications.size());
                    applyFiltersAndSearch();
                } else {
                    // The cached list is cleared so stale rows from an earlier load are not shown;
                    // with allApplications empty, updateEmptyState then shows the no-applications
                    // text rather than the filtered-out text.
                    logErrorBody(response);
                    Toast.makeText(requireContext(), R.string.user_products_load_failed, Toast.LENGTH_SHORT).show();
                    allApplications.clear();
                    applyFiltersAndSearch();
                }
            }

            @Override
            public void onFailure(
                    @NonNull Call<UserApplicationsResponse> call,
                    @NonNull Throwable t
            ) {
                hideSkeletonLoading();
                stopRefreshing();
                if (!isAdded()) {
                    return;
                }
                // Network or parsing failure: same reset as an error response, plus the
                // throwable's message in a toast.
                Log.e(DBG, "getUserApplications: " + t.getMessage(), t);
                Toast.makeText(requireContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                allApplications.clear();
                applyFiltersAndSearch();
            }
        });
    }

    private void stopRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Pulses the skeleton's alpha from 0.55 to 1 in 720 ms and back, so one full cycle is 1440 ms,
     * repeating until cancelled; the list and empty layout are hidden here and only reappear
     * through updateEmptyState.
     */
    private void showSkeletonLoading() {
        if (layoutSkeleton != null) {
            layoutSkeleton.setVisibility(View.VISIBLE);
            skeletonAnimator = ObjectAnimator.ofFloat(layoutSkeleton, View.ALPHA, 0.55f, 1f);
            skeletonAnimator.setDuration(720);
            skeletonAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            skeletonAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            skeletonAnimator.start();
        }
        if (rv != null) {
            rv.setVisibility(View.GONE);
        }
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    private void hideSkeletonLoading() {
        if (skeletonAnimator != null) {
            skeletonAnimator.cancel();
            skeletonAnimator = null;
        }
        if (layoutSkeleton != null) {
            // Cancel leaves alpha at whatever mid-pulse value it reached, so it is restored to
            // fully opaque.
            layoutSkeleton.setAlpha(1f);
            layoutSkeleton.setVisibility(View.GONE);
        }
    }

    /**
     * Reading the error body can throw an IOException; it is caught and logged so the caller still
     * goes on to show its failure toast.
     */
    private static void logErrorBody(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                Log.e(DBG, "error body: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(DBG, "logErrorBody: " + e.getMessage());
        }
    }

    /**
     * Chips are pre-checked from the current filters, and filters change only on Apply; Cancel
     * leaves them as they were.
     */
    private void showFilterDialog() {
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_user_applications_filter, null, false);
        ChipGroup chipStatus = dialogView.findViewById(R.id.chipGroupUserAppStatus);
        ChipGroup chipDate = dialogView.findViewById(R.id.chipGroupUserAppDate);

        syncStatusChipCheck(chipStatus);
        syncDateChipCheck(chipDate);

        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.user_app_filter_title)
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss())
                .setPositiveButton(R.string.user_app_filter_apply, (d, w) -> {
                    // With no chip checked, getCheckedChipId gives View.NO_ID, which falls through
                    // to the else branch and clears the status filter.
                    int statusId = chipStatus.getCheckedChipId();
                    if (statusId == R.id.chipUserAppStatusPending) {
                        filterStatusKey = "pending";
                    } else if (statusId == R.id.chipUserAppStatusApproved) {
                        filterStatusKey = "approved";
                    } else if (statusId == R.id.chipUserAppStatusDisbursed) {
                        filterStatusKey = "disbursed";
                    } else {
                        filterStatusKey = null;
                    }

                    // Maps the date chip to filterDateMode; any other id, including none checked,
                    // resets it to 0.
                    int dateId = chipDate.getCheckedChipId();
                    if (dateId == R.id.chipUserAppDateToday) {
                        filterDateMode = 1;
                    } else if (dateId == R.id.chipUserAppDate7) {
                        filterDateMode = 2;
                    } else if (dateId == R.id.chipUserAppDate30) {
                        filterDateMode = 3;
                    } else {
                        filterDateMode = 0;
                    }
                    applyFiltersAndSearch();
                })
                .show();
    }

    /**
     * Reverse of the Apply mapping, matched case-insensitively; a null key is passed through safe
     * so equalsIgnoreCase never sees null, and it selects the All chip.
     */
    private void syncStatusChipCheck(ChipGroup group) {
        int id = R.id.chipUserAppStatusAll;
        if ("pending".equalsIgnoreCase(safe(filterStatusKey))) {
            id = R.id.chipUserAppStatusPending;
        } else if ("approved".equalsIgnoreCase(safe(filterStatusKey))) {
            id = R.id.chipUserAppStatusApproved;
        } else if ("disbursed".equalsIgnoreCase(safe(filterStatusKey))) {
            id = R.id.chipUserAppStatusDisbursed;
        }
        group.check(id);
    }

    /**
     * Selects the chip matching filterDateMode; any value outside 1 to 3 selects All.
     */
    private void syncDateChipCheck(ChipGroup group) {
        int id = R.id.chipUserAppDateAll;
        if (filterDateMode == 1) {
            id = R.id.chipUserAppDateToday;
        } else if (filterDateMode == 2) {
            id = R.id.chipUserAppDate7;
        } else if (filterDateMode == 3) {
            id = R.id.chipUserAppDate30;
        }
        group.check(id);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * An item is kept only if it passes status, then date, then search, in that order; the query
     * is normalized once per pass rather than per item.
     */
    private void applyFiltersAndSearch() {
        List<UserApplicationModel> filtered = new ArrayList<>();
        String q = searchQuery.trim().toLowerCase(Locale.getDefault());

        for (UserApplicationModel item : allApplications) {
            if (!matchesStatus(item)) {
                continue;
            }
            if (!matchesDate(item)) {
                continue;
            }
            if (!matchesSearch(item, q)) {
                continue;
            }
            filtered.add(item);
        }

        adapter.setItems(filtered);
        Log.d(DBG, "filter applied results size=" + filtered.size()
                + " status=" + filterStatusKey
                + " dateMode=" + filterDateMode
                + " searchLen=" + q.length());
        updateEmptyState(filtered);
    }

    private boolean matchesStatus(UserApplicationModel item) {
        // A null or empty key means no status filter.
        if (TextUtils.isEmpty(filterStatusKey)) {
            return true;
        }
        String st = item.getStatus();
        // Example: a server status " Approved " trims and matches the key "approved"; a null
        // status never matches an active filter.
        return st != null && st.trim().equalsIgnoreCase(filterStatusKey.trim());
    }

    /**
     * While any date filter is active, an item whose applied-at value cannot be parsed is
     * excluded.
     */
    private boolean matchesDate(UserApplicationModel item) {
        if (filterDateMode == 0) {
            return true;
        }
        Long ts = UserApplicationAdapter.parseAppliedAtMillis(item.getAppliedAt());
        if (ts == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (filterDateMode == 1) {
            return isSameLocalCalendarDay(ts, now);
        }
        if (filterDateMode == 2) {
            // A rolling window of 604,800,000 ms ending now; timestamps later than now are
            // excluded by the upper bound.
            long weekMs = 7L * 24L * 60L * 60L * 1000L;
            return ts >= now - weekMs && ts <= now;
        }
        if (filterDateMode == 3) {
            // Rolling 30 days (2,592,000,000 ms), not a calendar month.
            long monthMs = 30L * 24L * 60L * 60L * 1000L;
            return ts >= now - monthMs && ts <= now;
        }
        return true;
    }

    /**
     * Compares year and day-of-year in the device's default time zone; for example, 23:30
     * yesterday and 00:10 today are 40 minutes apart but are different days.
     */
    private static boolean isSameLocalCalendarDay(long ts, long now) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(ts);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(now);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Expects q already trimmed and lowercased; it is a substring match on the product title or
     * applicant name, and null fields count as empty strings, so they never match a non-empty
     * query.
     */
    private static boolean matchesSearch(UserApplicationModel item, String q) {
        if (q.isEmpty()) {
            return true;
        }
        String t = item.getProductTitle() != null ? item.getProductTitle().toLowerCase(Locale.getDefault()) : "";
        String n = item.getApplicantName() != null ? item.getApplicantName().toLowerCase(Locale.getDefault()) : "";
        return t.contains(q) || n.contains(q);
    }

    /**
     * An empty result gets one of two messages: the "no applications" text when nothing was
     * loaded, or the "filtered out" text when filters or search removed every item.
     */
    private void updateEmptyState(List<UserApplicationModel> filtered) {
        boolean empty = filtered.isEmpty();
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            return;
        }
        if (allApplications.isEmpty()) {
            tvEmptyTitle.setText(R.string.user_fragment_applications_empty);
            tvEmptyHint.setText(R.string.user_fragment_applications_empty_hint);
        } else {
            tvEmptyTitle.setText(R.string.user_app_empty_title);
            tvEmptyHint.setText(R.string.user_app_empty_filtered);
        }
    }
}
