/*
 * Shows the signed-in vendor's applications, fetched from the API, as a list the user can narrow
 * by text search, product category and applied-on date. onCreate wires the views and starts the
 * first load. A successful response goes through bindListFromApi into originalList, and
 * applyLocalFilters then rebuilds filteredList, pushes it to the adapter and updates the count and
 * the empty state. The filter dialog edits the pick* fields, which start as a copy of the applied*
 * fields. Apply or Reset writes the result back to applied* and filters again, while simply
 * dismissing the dialog leaves the applied filters unchanged.
 */
package com.ellarex.ntpl.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.Adapter.ApplicationPipelineAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.ApplicationsResponse;
import com.ellarex.ntpl.ResponseM.VendorApplication;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationPipelineActivity extends BaseActivity {

    private static final String TAG = "ApplicationPipeline";

    /**
     * Tried in array order by parseAppliedAt, and the first layout that parses wins, so the more
     * specific ISO layouts come before the looser space- and slash-separated ones.
     */
    private  static final String[] DATE_PATTERNS = {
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
     * Date filter modes, shared by the applied* and pick* mode fields and mapped to the date chips
     * by syncDateChipUi.
     */
    private static final int DATE_MODE_ALL = 0;
    private static final int DATE_MODE_SINGLE = 1;
    private static final int DATE_MODE_RANGE = 2;

    /**
     * Tells showDatePicker which pick* field seeds the calendar, so reopening a picker starts on
     * the date chosen earlier.
     */
    private static final int PICK_SINGLE = 1;
    private static final int PICK_RANGE_START = 2;
    private static final int PICK_RANGE_END = 3;

    private SessionManager sessionManager;
    private AuthApiInterface authApiInterface;
    private ApplicationPipelineAdapter adapter;

    private TextInputEditText etSearch;
    private ImageButton btnFilterApplications;
    private SwipeRefreshLayout swipeRefreshApplications;
    private RecyclerView rvApplications;
    private LinearLayout layoutApplicationsEmpty;
    private TextView tvApplicationsEmptyTitle;
    private TextView tvApplicationsEmptySubtitle;
    private TextView tvApplicationsCount;
    private LinearLayout btnBack;

    /**
     * originalList holds everything the last load returned; filteredList is rebuilt from it on
     * every filter pass and is the list handed to the adapter.
     */
    private final List<VendorApplication> originalList = new ArrayList<>();
    private final List<VendorApplication> filteredList = new ArrayList<>();

    /**
     * Filters in effect on the list. matchesCategory and matchesDate read these, and only the
     * dialog's Apply or Reset buttons change them.
     */
    private int appliedDateMode = DATE_MODE_ALL;
    private Long appliedSingleDayMillis;
    private Long appliedRangeStartDayMillis;
    private Long appliedRangeEndDayMillis;
    private String appliedCategory;

    /**
     * Working copy edited inside the filter dialog. It is copied from the applied* fields when the
     * dialog opens and copied back only on Apply.
     */
    private int pickDateMode = DATE_MODE_ALL;
    private Long pickSingleDayMillis;
    private Long pickRangeStartDayMillis;
    private Long pickRangeEndDayMillis;

    /**
     * Used only to render the chosen days on the dialog labels, in the device locale; parsing uses
     * Locale.US separately.
     */
    private final SimpleDateFormat displayDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_application_pipeline);

        // Pads the root view by the system bar insets, because edge-to-edge drawing would
        // otherwise place content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        sessionManager = SessionManager.getInstance(this);
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        // Order matters: the views must be looked up before the helpers that attach listeners to
        // them, and the adapter must exist before loadApplications can bind results.
        initViews();
        setupRecycler();
        setupSwipeRefresh();
        setupSearch();
        setupClicks();
        loadApplications(true);
    }

    private void initViews() {
        etSearch = findViewById(R.id.etSearchApplications);
        btnFilterApplications = findViewById(R.id.btnFilterApplications);
        swipeRefreshApplications = findViewById(R.id.swipeRefreshApplications);
        rvApplications = findViewById(R.id.rvApplications);
        layoutApplicationsEmpty = findViewById(R.id.layoutApplicationsEmpty);
        tvApplicationsEmptyTitle = findViewById(R.id.tvApplicationsEmptyTitle);
        tvApplicationsEmptySubtitle = findViewById(R.id.tvApplicationsEmptySubtitle);
        tvApplicationsCount = findViewById(R.id.tvApplicationsCount);
        btnBack = findViewById(R.id.btnBack);
    }

    private void setupRecycler() {
        adapter = new ApplicationPipelineAdapter();
        rvApplications.setLayoutManager(new LinearLayoutManager(this));
        rvApplications.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        if (swipeRefreshApplications == null) {
            return;
        }
        swipeRefreshApplications.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.accent),
                ContextCompat.getColor(this, R.color.success),
                ContextCompat.getColor(this, R.color.warning)
        );

        // Checks connectivity here so the spinner stops at once when offline; loadApplications
        // repeats the check for its other callers.
        swipeRefreshApplications.setOnRefreshListener(() -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                swipeRefreshApplications.setRefreshing(false);
                return;
            }
            loadApplications(false);
        });
    }

    private void setupSearch() {
        if (etSearch == null) {
            return;
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Every edit re-filters originalList in memory with no network call, so search also
            // works on data that has already been loaded.
            @Override public void afterTextChanged(Editable s) {
                applyLocalFilters();
            }
        });
    }

    private void setupClicks() {
        btnBack.setOnClickListener(v -> finish());
        if (btnFilterApplications != null) {
            btnFilterApplications.setOnClickListener(v -> showFilterDialog());
        }
    }

    /**
     * showGlobalLoader is true only for the first load from onCreate. Pull-to-refresh and the
     * connectivity-restored reload rely on the swipe spinner instead.
     */
    private void loadApplications(boolean showGlobalLoader) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            stopSwipeRefreshSafe();
            return;
        }

        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            stopSwipeRefreshSafe();
            return;
        }

        // The loader is shown only after both early returns, so no path leaves it open without a
        // callback that hides it.
        if (showGlobalLoader) {
            GlobalLoader.show(this);
        }

        String authHeader = "Bearer " + token;

        authApiInterface.getVendorApplications(authHeader)
                .enqueue(new Callback<ApplicationsResponse>() {
                    @Override
                    public void onResponse(Call<ApplicationsResponse> call, Response<ApplicationsResponse> response) {
                        // Loader and spinner are cleared before the body is inspected, so they
                        // stop even if binding throws inside the try.
                        if (showGlobalLoader) {
                            GlobalLoader.hide(ApplicationPipelineActivity.this);
                        }
                        stopSwipeRefreshSafe();
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                ApplicationsResponse body = response.body();
                                // A body without a list payload is treated as empty:
                                // bindListFromApi(null) clears originalList, and the screen shows
                                // the no-data state.
                                if (!body.hasListPayload()) {
                                    Toast.makeText(ApplicationPipelineActivity.this,
                                            "Unable to load applications", Toast.LENGTH_SHORT).show();
                                    bindListFromApi(null);
                                    return;
                                }
                                // A non-"success" status only raises a toast; whatever list the
                                // body carries is still bound below. A null status is accepted
                                // silently.
                                if (body.getStatus() != null && !"success".equalsIgnoreCase(body.getStatus())) {
                                    Toast.makeText(ApplicationPipelineActivity.this,
                                            "Unable to load applications", Toast.LENGTH_SHORT).show();
                                }
                                bindListFromApi(body.getEffectiveList());
                            } else {
                                handleHttpError(response);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse: " + e.getMessage());
                            Toast.makeText(ApplicationPipelineActivity.this,
                                    "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplicationsResponse> call, Throwable t) {
                        if (showGlobalLoader) {
                            GlobalLoader.hide(ApplicationPipelineActivity.this);
                        }
                        stopSwipeRefreshSafe();
                        Log.e(TAG, "getVendorApplications: " + t.getMessage());
                        Toast.makeText(ApplicationPipelineActivity.this,
                                "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shared by every exit path of loadApplications, including the offline and missing-token
     * returns that happen before any request is made.
     */
    private void stopSwipeRefreshSafe() {
        if (swipeRefreshApplications != null) {
            swipeRefreshApplications.setRefreshing(false);
        }
    }

    private void handleHttpError(Response<ApplicationsResponse> response) {
        // Reading errorBody().string() can throw an IOException, so the logging is guarded and the
        // toast is still shown.
        try {
            if (response.errorBody() != null) {
                Log.e(TAG, "Applications error: " + response.errorBody().string());
            }
        } catch (Exception e) {
            Log.e(TAG, "handleHttpError: " + e.getMessage());
        }
        Toast.makeText(this, "Unable to load applications", Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces, rather than appends to, the cached list, so null or an empty response clears
     * earlier results before the filters run again.
     */
    private void bindListFromApi(List<VendorApplication> items) {
        originalList.clear();
        if (items != null) {
            originalList.addAll(items);
        }
        applyLocalFilters();
    }

    private void applyLocalFilters() {
        filteredList.clear();
        // The query is trimmed and lower-cased once here, and matchesSearch compares it against
        // lower-cased fields. An empty or whitespace-only box therefore matches everything.
        String query = etSearch != null && etSearch.getText() != null
                ? etSearch.getText().toString().trim().toLowerCase(Locale.getDefault())
                : "";

        // All three checks must pass, cheapest first. An item failing search never reaches the
        // date parsing in matchesDate.
        for (VendorApplication item : originalList) {
            if (!matchesSearch(item, query)) {
                continue;
            }
            if (!matchesCategory(item)) {
                continue;
            }
            if (!matchesDate(item)) {
                continue;
            }
            filteredList.add(item);
        }

        adapter.setItems(filteredList);
        updateCountAndEmpty();
    }

    /**
     * Example: 10 loaded and 3 matching gives "3 of 10 applications". The two empty states
     * separate "nothing loaded" from "everything filtered out", and only the second shows the
     * subtitle.
     */
    private void updateCountAndEmpty() {
        tvApplicationsCount.setText(String.format(Locale.getDefault(),
                "%d of %d applications",
                filteredList.size(),
                originalList.size()));

        if (originalList.isEmpty()) {
            layoutApplicationsEmpty.setVisibility(View.VISIBLE);
            rvApplications.setVisibility(View.GONE);
            tvApplicationsEmptyTitle.setText(getString(R.string.applications_empty));
            tvApplicationsEmptySubtitle.setVisibility(View.GONE);
            return;
        }

        if (filteredList.isEmpty()) {
            layoutApplicationsEmpty.setVisibility(View.VISIBLE);
            rvApplications.setVisibility(View.GONE);
            tvApplicationsEmptyTitle.setText(getString(R.string.applications_empty_filtered));
            tvApplicationsEmptySubtitle.setVisibility(View.VISIBLE);
            return;
        }

        layoutApplicationsEmpty.setVisibility(View.GONE);
        rvApplications.setVisibility(View.VISIBLE);
    }

    /**
     * Substring match on customer name, phone or product title; null fields count as empty strings
     * and so never match a non-empty query.
     */
    private boolean matchesSearch(VendorApplication item, String query) {
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        String name = item.getCustomerName() != null
                ? item.getCustomerName().toLowerCase(Locale.getDefault()) : "";
        String phone = item.getCustomerPhone() != null
                ? item.getCustomerPhone().toLowerCase(Locale.getDefault()) : "";
        String product = item.getProductTitle() != null
                ? item.getProductTitle().toLowerCase(Locale.getDefault()) : "";
        return name.contains(query) || phone.contains(query) || product.contains(query);
    }

    /**
     * Once a category is applied, items with no category are excluded. The comparison ignores
     * surrounding spaces and letter case.
     */
    private boolean matchesCategory(VendorApplication item) {
        if (TextUtils.isEmpty(appliedCategory)) {
            return true;
        }
        String category = item.getProductCategory();
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        return category.trim().equalsIgnoreCase(appliedCategory.trim());
    }

    /**
     * Both sides are local start-of-day millis, from dayStartMillis here and from showDatePicker
     * on the chosen day, so equality means the same calendar day. Items whose applied-at text
     * cannot be parsed drop out whenever a date mode is on.
     */
    private boolean matchesDate(VendorApplication item) {
        if (appliedDateMode == DATE_MODE_ALL) {
            return true;
        }
        Long applied = dayStartMillis(item.getAppliedAt());
        if (applied == null) {
            return false;
        }
        if (appliedDateMode == DATE_MODE_SINGLE) {
            // Single mode with no day chosen matches nothing.
            return appliedSingleDayMillis != null && applied.equals(appliedSingleDayMillis);
        }
        // The range is inclusive on both ends. If the start is later than the end, no item passes.
        // If either end was never picked, the check falls through to the final return and every
        // item with a parseable date passes.
        if (appliedDateMode == DATE_MODE_RANGE
                && appliedRangeStartDayMillis != null
                && appliedRangeEndDayMillis != null) {
            return applied >= appliedRangeStartDayMillis && applied <= appliedRangeEndDayMillis;
        }
        return true;
    }

    /**
     * Truncates the parsed instant to midnight in the device's default time zone. Two timestamps
     * on the same local day therefore give the same value, while one near midnight in another zone
     * may land on a neighbouring day.
     */
    private Long dayStartMillis(String raw) {
        Date date = parseAppliedAt(raw);
        if (date == null) {
            return null;
        }
        // Returns null when no layout in DATE_PATTERNS matches, which matchesDate treats as
        // "exclude".
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private Date parseAppliedAt(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        // Trimmed first, so padded server values still match the layouts. A new formatter is built
        // for each attempt because SimpleDateFormat holds mutable state.
        String value = raw.trim();
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Layouts with fractional seconds stay lenient so longer fractions still parse.
                // The others are strict, so a day-first string cannot be read as year-first.
                format.setLenient(pattern.contains("SSS"));
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private void showFilterDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_applications_filters, null, false);

        ChipGroup chipGroupDateMode = dialogView.findViewById(R.id.chipGroupDateMode);
        LinearLayout layoutDateSingle = dialogView.findViewById(R.id.layoutDateSingle);
        LinearLayout layoutDateRange = dialogView.findViewById(R.id.layoutDateRange);
        TextView tvDateSingleValue = dialogView.findViewById(R.id.tvDateSingleValue);
        TextView tvDateRangeStart = dialogView.findViewById(R.id.tvDateRangeStart);
        TextView tvDateRangeEnd = dialogView.findViewById(R.id.tvDateRangeEnd);
        View btnPickSingleDate = dialogView.findViewById(R.id.btnPickSingleDate);
        View btnPickRangeStart = dialogView.findViewById(R.id.btnPickRangeStart);
        View btnPickRangeEnd = dialogView.findViewById(R.id.btnPickRangeEnd);
        Spinner spCategory = dialogView.findViewById(R.id.spApplicationCategory);

        // Seeds the dialog from the applied filters, so it reopens showing what is currently in
        // effect.
        pickDateMode = appliedDateMode;
        pickSingleDayMillis = appliedSingleDayMillis;
        pickRangeStartDayMillis = appliedRangeStartDayMillis;
        pickRangeEndDayMillis = appliedRangeEndDayMillis;

        // Labels come from the data loaded at open time: "All" first, then the distinct trimmed
        // categories.
        List<String> categoryLabels = buildCategoryLabels();
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                categoryLabels);
        spCategory.setAdapter(categoryAdapter);
        // If the applied category no longer appears in the freshly loaded data, indexOf gives -1
        // and the spinner falls back to index 0, "All". The Math.min is safe because the labels
        // always contain at least "All".
        int categoryIdx = categoryLabels.indexOf(
                TextUtils.isEmpty(appliedCategory)
                        ? getString(R.string.application_filter_category_all)
                        : appliedCategory);
        if (categoryIdx < 0) {
            categoryIdx = 0;
        }
        spCategory.setSelection(Math.min(categoryIdx, categoryLabels.size() - 1));

        // Re-run after every pick so the three labels show either the chosen day or the
        // placeholder prompt.
        Runnable refreshDateLabels = () -> {
            tvDateSingleValue.setText(pickSingleDayMillis == null
                    ? getString(R.string.application_filter_pick_date)
                    : displayDate.format(new Date(pickSingleDayMillis)));
            tvDateRangeStart.setText(pickRangeStartDayMillis == null
                    ? getString(R.string.application_filter_pick_date)
                    : displayDate.format(new Date(pickRangeStartDayMillis)));
            tvDateRangeEnd.setText(pickRangeEndDayMillis == null
                    ? getString(R.string.application_filter_pick_date)
                    : displayDate.format(new Date(pickRangeEndDayMillis)));
        };
        refreshDateLabels.run();
        syncDateChipUi(chipGroupDateMode, layoutDateSingle, layoutDateRange, pickDateMode);

        chipGroupDateMode.setOnCheckedChangeListener((group, checkedId) -> {
            // NO_ID arrives when the checked chip is cleared. Returning keeps the previous pick
            // mode instead of switching to "all".
            if (checkedId == View.NO_ID) {
                return;
            }
            if (checkedId == R.id.chipDateSingle) {
                pickDateMode = DATE_MODE_SINGLE;
            } else if (checkedId == R.id.chipDateRange) {
                pickDateMode = DATE_MODE_RANGE;
            } else {
                pickDateMode = DATE_MODE_ALL;
            }
            syncDateChipUi(chipGroupDateMode, layoutDateSingle, layoutDateRange, pickDateMode);
        });

        btnPickSingleDate.setOnClickListener(v -> showDatePicker(PICK_SINGLE, millis -> {
            pickSingleDayMillis = millis;
            refreshDateLabels.run();
        }));
        btnPickRangeStart.setOnClickListener(v -> showDatePicker(PICK_RANGE_START, millis -> {
            pickRangeStartDayMillis = millis;
            refreshDateLabels.run();
        }));
        btnPickRangeEnd.setOnClickListener(v -> showDatePicker(PICK_RANGE_END, millis -> {
            pickRangeEndDayMillis = millis;
            refreshDateLabels.run();
        }));

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.application_filter_dialog_title)
                .setView(dialogView)
                .create();

        // Copies the working state into the applied fields. "All" is stored as a null category,
        // which matchesCategory treats as no filter.
        dialogView.findViewById(R.id.btnFilterApply).setOnClickListener(v -> {
            appliedDateMode = pickDateMode;
            appliedSingleDayMillis = pickSingleDayMillis;
            appliedRangeStartDayMillis = pickRangeStartDayMillis;
            appliedRangeEndDayMillis = pickRangeEndDayMillis;
            String selectedCategory = (String) spCategory.getSelectedItem();
            if (getString(R.string.application_filter_category_all).equals(selectedCategory)) {
                appliedCategory = null;
            } else {
                appliedCategory = selectedCategory;
            }
            dialog.dismiss();
            applyLocalFilters();
        });

        // Clears both the applied and the working state and resets the chips, spinner and labels,
        // then re-filters so the full list shows again.
        dialogView.findViewById(R.id.btnFilterReset).setOnClickListener(v -> {
            resetAppliedFilters();
            pickDateMode = DATE_MODE_ALL;
            pickSingleDayMillis = null;
            pickRangeStartDayMillis = null;
            pickRangeEndDayMillis = null;
            chipGroupDateMode.check(R.id.chipDateAll);
            spCategory.setSelection(0);
            refreshDateLabels.run();
            syncDateChipUi(chipGroupDateMode, layoutDateSingle, layoutDateRange, pickDateMode);
            dialog.dismiss();
            applyLocalFilters();
        });

        dialog.show();
    }

    /**
     * Keeps the chip selection and the visible input rows in step with a mode. It is called both
     * on open and after a chip change.
     */
    private void syncDateChipUi(ChipGroup group,
                                LinearLayout layoutSingle,
                                LinearLayout layoutRange,
                                int mode) {
        int checkedId = R.id.chipDateAll;
        if (mode == DATE_MODE_SINGLE) {
            checkedId = R.id.chipDateSingle;
        } else if (mode == DATE_MODE_RANGE) {
            checkedId = R.id.chipDateRange;
        }
        group.check(checkedId);
        layoutSingle.setVisibility(mode == DATE_MODE_SINGLE ? View.VISIBLE : View.GONE);
        layoutRange.setVisibility(mode == DATE_MODE_RANGE ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the chosen day as local start-of-day millis, the same form that dayStartMillis
     * produces for items.
     */
    private interface OnDatePicked {
        void onPicked(Long dayMillis);
    }

    /**
     * Opens on the day already picked for this slot, or on today if none has been picked yet.
     */
    private void showDatePicker(int pickMode, OnDatePicked callback) {
        Calendar cal = Calendar.getInstance();
        Long existing = null;
        if (pickMode == PICK_SINGLE) {
            existing = pickSingleDayMillis;
        } else if (pickMode == PICK_RANGE_START) {
            existing = pickRangeStartDayMillis;
        } else if (pickMode == PICK_RANGE_END) {
            existing = pickRangeEndDayMillis;
        }
        if (existing != null) {
            cal.setTimeInMillis(existing);
        }
        DatePickerDialog picker = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(year, month, dayOfMonth, 0, 0, 0);
                    picked.set(Calendar.MILLISECOND, 0);
                    callback.onPicked(picked.getTimeInMillis());
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * The HashSet removes duplicates only after trimming and is case-sensitive, so "Loans" and
     * "loans" stay separate entries; the sort then orders them case-insensitively.
     */
    private List<String> buildCategoryLabels() {
        Set<String> categories = new HashSet<>();
        for (VendorApplication item : originalList) {
            if (!TextUtils.isEmpty(item.getProductCategory())) {
                categories.add(item.getProductCategory().trim());
            }
        }
        List<String> sorted = new ArrayList<>(categories);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.application_filter_category_all));
        labels.addAll(sorted);
        return labels;
    }

    /**
     * Resets only the applied state; the Reset handler clears the pick* fields itself.
     */
    private void resetAppliedFilters() {
        appliedDateMode = DATE_MODE_ALL;
        appliedSingleDayMillis = null;
        appliedRangeStartDayMillis = null;
        appliedRangeEndDayMillis = null;
        appliedCategory = null;
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        loadApplications(false);
    }
}
