/*
 * Shows the vendor's customers fetched from the server, narrows them locally by search text, the
 * latest check's month and year, and a score range, and acts on one customer through the adapter's
 * callbacks. Each load replaces allCustomers, and applyFilters rebuilds the visible subset from it
 * and the filter fields whenever the text, the dialog or a load changes anything. Apply either
 * submits an application for a pending product or hands the customer to the product listing; the
 * PDF actions fetch the report and open it or save it to Downloads. onCreate reads the pending
 * product and registers the result launcher before any view exists. PDF bytes are written on a
 * background executor, and results return to the main thread through runOnUi.
 */
package com.ellarex.ntpl.Fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ellarex.ntpl.Activity.AllTokenButPage;
import com.ellarex.ntpl.Activity.ApplicationPipelineActivity;
import com.ellarex.ntpl.Activity.CreditScoreActivity;
import com.ellarex.ntpl.Activity.ProductListing;
import com.ellarex.ntpl.Activity.ProductWebViewActivity;
import com.ellarex.ntpl.Adapter.CustomerListAdapter;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.InternetRestorable;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.ResponseM.CustomersResponse;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.databinding.DialogCustomerFilterBinding;
import com.ellarex.ntpl.databinding.FragmentCustomersBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vendor's customers tab: each customer with the latest credit check, search and filter, the
 * check's PDF, and Apply (for a product picked in the marketplace, or through the marketplace).
 */
public class CustomersFragment extends Fragment
        implements InternetRestorable, CustomerListAdapter.CustomerActionListener {

    private static final String TAG = "CustomersFragment";
    /**
     * Argument key that newInstance and setPendingProductId write and onCreate reads back, so the
     * pending product survives fragment recreation.
     */
    public static final String ARG_PENDING_VENDOR_PRODUCT_ID = "pending_vendor_product_id";
    /**
     * Static, so every instance shares one worker thread and PDF writes run one at a time, off the
     * main thread.
     */
    private static final ExecutorService PDF_IO_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Non-null only between onCreateView and onDestroyView; every network callback and filter path
     * checks it before touching views.
     */
    private FragmentCustomersBinding binding;
    private CustomerListAdapter adapter;
    private SessionManager sessionManager;
    private AuthApiInterface authApiInterface;
    /**
     * The list request in flight, kept so a new load or the view's destruction can cancel it.
     */
    private Call<CustomersResponse> customersCall;
    /**
     * Registered in onCreate because the result API requires registration before the fragment is
     * started; launched only after an affiliate-mode apply succeeds.
     */
    private ActivityResultLauncher<Intent> vendorWebViewLauncher;

    /**
     * Full unfiltered list from the last successful load; as a fragment field it outlives view
     * recreation, so onCreateView can re-show it without waiting for the network.
     */
    private final List<CustomersResponse.Customer> allCustomers = new ArrayList<>();
    /** Product chosen in the marketplace before a customer; below 1 means none. */
    private int pendingProductId = -1;
    /**
     * Blocks a second submit while one is pending; set just before enqueue and cleared first thing
     * in both callbacks.
     */
    private boolean applyInFlight;

    /** 0 = all months, 1-12 = January-December; 0 year and -1 scores mean no filter. */
    private int filterMonth = 0;
    private int filterYear = 0;
    private int filterMinScore = -1;
    private int filterMaxScore = -1;

    /**
     * The id goes into the arguments rather than only the field so that a system-recreated
     * fragment gets it back in onCreate.
     */
    public static CustomersFragment newInstance(int pendingProductId) {
        CustomersFragment fragment = new CustomersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PENDING_VENDOR_PRODUCT_ID, pendingProductId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Field and arguments are updated together so a later recreation sees the same value; a
     * successful apply calls this with -1 to clear it.
     */
    public void setPendingProductId(int productId) {
        pendingProductId = productId;
        if (getArguments() != null) {
            getArguments().putInt(ARG_PENDING_VENDOR_PRODUCT_ID, productId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields -1, which onApplyClicked treats as no pending product.
            pendingProductId = getArguments().getInt(ARG_PENDING_VENDOR_PRODUCT_ID, -1);
        }
        // On return from the affiliate page, the submitted apply is confirmed as ProductListing does.
        vendorWebViewLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The dialog is shown only when the returned intent carries the apply-started
                    // flag and the fragment is still attached, since it needs requireContext.
                    if (result != null && result.getData() != null
                            && result.getData().getBooleanExtra(ProductWebViewActivity.EXTRA_APPLY_STARTED, false)
                            && isAdded()) {
                        new MaterialAlertDialogBuilder(requireContext())
                                .setTitle("Application Submitted")
                                .setMessage("Your application has been submitted successfully.")
                                .setPositiveButton("View Status", (d, w) ->
                                        startActivity(new Intent(requireContext(), ApplicationPipelineActivity.class)))
                                .setNegativeButton("Close", (d, w) -> d.dismiss())
                                .show();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentCustomersBinding.inflate(inflater, container, false);
        sessionManager = SessionManager.getInstance(requireContext());
        // A fresh service instance is created with each view; it is used by the list load, the
        // apply submit and the PDF fetches.
        authApiInterface = AuthApiClient.getClient().create(AuthApiInterface.class);

        adapter = new CustomerListAdapter(requireContext(), this);
        binding.rvCustomerList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvCustomerList.setAdapter(adapter);

        // Pull-to-refresh reruns the load, which clears the spinner on every exit path, including
        // the early returns.
        binding.swipeRefreshCustomers.setOnRefreshListener(this::loadCustomers);
        // Each edit re-filters at once with no delay, scanning allCustomers per keystroke.
        binding.etSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyFilters();
            }
        });
        binding.ivSearch.setOnClickListener(v -> applyFilters());
        binding.ivFilter.setOnClickListener(v -> showFilterDialog());
        binding.btnAddCustomer.setOnClickListener(v -> startCreditCheck());
        binding.layoutNoData.btnEmptyPrimary.setOnClickListener(v -> startCreditCheck());
        binding.layoutNoData.btnEmptySecondary.setOnClickListener(v -> clearFilters());
        // With no cached customers the count simply reads "Customers: 0"; after recreation with a
        // cached list, the list and empty state are rebuilt at once before the reload finishes.
        if (allCustomers.isEmpty()) {
            updateCount(0);
        } else {
            applyFilters();
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a credit check or an application picks up
        // server-side changes.
        loadCustomers();
    }

    @Override
    public void refreshAfterInternetRestored() {
        if (!isAdded()) return;
        loadCustomers();
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a late response from touching a view that is gone; the cancelled call's
        // onFailure then returns early on isCanceled.
        if (customersCall != null) {
            customersCall.cancel();
            customersCall = null;
        }
        super.onDestroyView();
        // Cleared after super so the callbacks' binding checks see the view as gone.
        binding = null;
    }

    private void loadCustomers() {
        if (binding == null) return;
        String token = sessionManager.getAccessToken();
        // Without a token the current list is kept unchanged and only the spinner is stopped.
        if (TextUtils.isEmpty(token)) {
            binding.swipeRefreshCustomers.setRefreshing(false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            binding.swipeRefreshCustomers.setRefreshing(false);
            return;
        }
        // Only the newest request may replace the list; the cancelled one reports through
        // onFailure and is ignored there.
        if (customersCall != null) {
            customersCall.cancel();
        }
        customersCall = authApiInterface.getVendorCustomers("Bearer " + token);
        customersCall.enqueue(new Callback<CustomersResponse>() {
            @Override
            public void onResponse(Call<CustomersResponse> call, Response<CustomersResponse> response) {
                // The response may arrive after the view was destroyed or the fragment detached.
                if (binding == null || !isAdded()) return;
                binding.swipeRefreshCustomers.setRefreshing(false);
                CustomersResponse body = response.body();
                // Only an HTTP success whose status is exactly "success" replaces the list;
                // otherwise the old list and filters stay as they were.
                if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                    allCustomers.clear();
                    // A null customers array leaves the list empty, so applyFilters shows the "No
                    // customers yet" state.
                    if (body.getCustomers() != null) {
                        allCustomers.addAll(body.getCustomers());
                    }
                    applyFilters();
                } else {
                    Log.e(TAG, "customers HTTP=" + response.code());
                    Toast.makeText(getContext(), "Unable to load customers", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CustomersResponse> call, Throwable t) {
                // Cancelled calls end silently, since cancelling is how loadCustomers and
                // onDestroyView drop a stale request.
                if (binding == null || !isAdded() || call.isCanceled()) return;
                binding.swipeRefreshCustomers.setRefreshing(false);
                Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ------------------------------------------------------------------ search and filter

    private boolean hasActiveFilter() {
        // Uses the same sentinels as the filter fields, and non-blank search text also counts as a
        // filter; needs a live binding.
        return filterMonth > 0 || filterYear > 0 || filterMinScore >= 0 || filterMaxScore >= 0
                || binding.etSearchCustomer.getText().toString().trim().length() > 0;
    }

    private void applyFilters() {
        if (binding == null) return;
        // Lowercased with Locale.ROOT to match how matchesSearch lowercases each field, so the
        // comparison does not depend on the device language.
        String query = binding.etSearchCustomer.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<CustomersResponse.Customer> shown = new ArrayList<>();
        for (CustomersResponse.Customer c : allCustomers) {
            if (matchesSearch(c, query) && matchesFilter(c)) {
                shown.add(c);
            }
        }
        adapter.setData(shown);
        updateCount(shown.size());
        boolean empty = shown.isEmpty();
        binding.layoutNoData.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list container is hidden while the empty state shows, so pull-to-refresh is
        // unavailable there; the empty state's primary button starts a credit check instead.
        binding.swipeRefreshCustomers.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            // With no customers at all the title stays "No customers yet" even if filters are set,
            // and the Clear filters button is hidden.
            boolean filtered = hasActiveFilter() && !allCustomers.isEmpty();
            binding.layoutNoData.tvEmptyTitle.setText(filtered ? "No matching customers" : "No customers yet");
            binding.layoutNoData.tvEmptySubtitle.setText(filtered
                    ? "Change the search or clear the filters."
                    : "Run a credit check to add your first customer.");
            binding.layoutNoData.btnEmptyPrimary.setText("Credit check");
            binding.layoutNoData.btnEmptySecondary.setText("Clear filters");
            binding.layoutNoData.btnEmptySecondary.setVisibility(filtered ? View.VISIBLE : View.GONE);
        }
    }

    private void updateCount(int shown) {
        // For example 3 shown out of 10 gives "Customers: 3 of 10", while 10 of 10 gives
        // "Customers: 10".
        binding.tvTotalCustomers.setText(shown == allCustomers.size()
                ? "Customers: " + shown
                : "Customers: " + shown + " of " + allCustomers.size());
    }

    private static boolean matchesSearch(CustomersResponse.Customer c, String query) {
        // An empty query matches every customer.
        if (query.isEmpty()) return true;
        // Substring match on any of the four fields, with null fields skipped; for example the
        // query "98" matches a phone number containing 98.
        for (String field : new String[]{c.getFullName(), c.getPhone(), c.getPanNumber(), c.getEmail()}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** Month and year match the latest check's date; the score range needs a score. */
    private boolean matchesFilter(CustomersResponse.Customer c) {
        CustomersResponse.LatestCheck check = c.getLatestCheck();
        // Whenever month or year is set, a customer without a check or with an unparseable date is
        // excluded.
        if (filterMonth > 0 || filterYear > 0) {
            Calendar checked = check != null ? parseDate(check.getCheckedAt()) : null;
            if (checked == null) return false;
            // Calendar.MONTH counts from zero, so March is 2 and adding 1 gives 3 to compare with
            // filterMonth 3.
            if (filterMonth > 0 && checked.get(Calendar.MONTH) + 1 != filterMonth) return false;
            if (filterYear > 0 && checked.get(Calendar.YEAR) != filterYear) return false;
        }
        // Both bounds are inclusive: min 700 and max 750 keep scores of 700 and 750; a customer
        // without a score is dropped once either bound is set.
        if (filterMinScore >= 0 || filterMaxScore >= 0) {
            Integer score = check != null ? check.getCibilScore() : null;
            if (score == null) return false;
            if (filterMinScore >= 0 && score < filterMinScore) return false;
            if (filterMaxScore >= 0 && score > filterMaxScore) return false;
        }
        return true;
    }

    @Nullable
    private static Calendar parseDate(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        // Patterns are tried in order, and the first one that parses wins; DateFormat.parse reads
        // from the start and may ignore trailing text, so a value with an unmatched time part can
        // still match the date-only pattern.
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // Locale.US keeps digit parsing independent of the device language; the date is
                // read in the default time zone, as is the Calendar it is set into.
                Date d = new SimpleDateFormat(f, Locale.US).parse(raw.trim());
                if (d != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    return c;
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private void showFilterDialog() {
        DialogCustomerFilterBinding dialogBinding = DialogCustomerFilterBinding.inflate(getLayoutInflater());
        List<String> months = new ArrayList<>();
        months.add(getString(R.string.withdrawal_filter_all_months));
        // Index 0 is the all-months entry and index i is month i, so the spinner position equals
        // filterMonth directly.
        for (String m : new String[]{"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"}) {
            months.add(m);
        }
        dialogBinding.spFilterMonth.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, months));
        // The dialog opens showing the current filters; sentinel values appear as empty fields.
        dialogBinding.spFilterMonth.setSelection(filterMonth);
        dialogBinding.etFilterYear.setText(filterYear > 0 ? String.valueOf(filterYear) : "");
        dialogBinding.etMinScore.setText(filterMinScore >= 0 ? String.valueOf(filterMinScore) : "");
        dialogBinding.etMaxScore.setText(filterMaxScore >= 0 ? String.valueOf(filterMaxScore) : "");

        // Clear resets every filter including the search text; the Apply listener is attached
        // separately below.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Filter customers")
                .setView(dialogBinding.getRoot())
                .setPositiveButton("Apply", null)
                .setNeutralButton("Clear", (d, w) -> clearFilters())
                .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss())
                .create();
        dialog.show();
        // Set after show so that invalid input keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String year = text(dialogBinding.etFilterYear.getText());
            String min = text(dialogBinding.etMinScore.getText());
            String max = text(dialogBinding.etMaxScore.getText());
            // An empty year means no year filter; anything else must be exactly four digits.
            if (!year.isEmpty() && !year.matches("\\d{4}")) {
                Toast.makeText(getContext(), "Enter a 4-digit year", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty score field becomes -1, meaning that bound is not applied.
            int minScore = min.isEmpty() ? -1 : Integer.parseInt(min);
            int maxScore = max.isEmpty() ? -1 : Integer.parseInt(max);
            // For example min 800 with max 700 is rejected and the dialog stays open with the
            // entered values.
            if (minScore >= 0 && maxScore >= 0 && minScore > maxScore) {
                Toast.makeText(getContext(), "Min score cannot be above max score", Toast.LENGTH_SHORT).show();
                return;
            }
            // Math.max maps a -1 no-selection position to 0, meaning all months.
            filterMonth = Math.max(0, dialogBinding.spFilterMonth.getSelectedItemPosition());
            filterYear = year.isEmpty() ? 0 : Integer.parseInt(year);
            filterMinScore = minScore;
            filterMaxScore = maxScore;
            dialog.dismiss();
            applyFilters();
        });
    }

    private static String text(@Nullable CharSequence s) {
        // Null becomes the empty string, so callers can test isEmpty without a null check.
        return s == null ? "" : s.toString().trim();
    }

    private void clearFilters() {
        filterMonth = 0;
        filterYear = 0;
        filterMinScore = -1;
        filterMaxScore = -1;
        // Clearing the text also triggers afterTextChanged and its applyFilters; the explicit call
        // below re-filters again after the fields are reset.
        binding.etSearchCustomer.setText("");
        applyFilters();
    }

    // ------------------------------------------------------------------ add customer (credit check)

    /** A credit check adds the customer; it needs a CIBIL or CRIF token, as on the dashboard. */
    private void startCreditCheck() {
        if (!isAdded()) return;
        // Credit counts are read as strings from the session and parsed leniently; a missing or
        // unparseable value counts as zero.
        int cibil = parseIntSafe(sessionManager.getVendorCibilCredits());
        int crif = parseIntSafe(sessionManager.getData("crif_credits"));
        // Either counter above zero is enough to start a check; only when both are zero or less
        // does the user go to the token page.
        if (cibil <= 0 && crif <= 0) {
            Toast.makeText(getContext(), "No tokens available. Please buy tokens to continue.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(requireContext(), AllTokenButPage.class));
            return;
        }
        startActivity(new Intent(requireContext(), CreditScoreActivity.class));
    }

    private static int parseIntSafe(@Nullable String value) {
        try {
            // Parsed as a double and truncated, so "12.0" gives 12, while "abc", null or empty
            // give 0.
            return TextUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ apply

    @Override
    public void onApplyClicked(CustomersResponse.Customer customer) {
        if (customer == null || !isAdded()) return;
        // With no pending product the customer id is handed to the product listing, where the
        // product is picked instead.
        if (pendingProductId < 1) {
            Intent intent = new Intent(requireContext(), ProductListing.class);
            intent.putExtra(ProductListing.EXTRA_CUSTOMER_ID, customer.getId());
            startActivity(intent);
            return;
        }
        // Taps during a pending submit are ignored without feedback.
        if (applyInFlight) return;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied to finals because the callback clears pendingProductId and still needs the
        // submitted ids for the web view extras.
        final int productId = pendingProductId;
        final int customerId = customer.getId();
        applyInFlight = true;
        authApiInterface.submitVendorApplication("Bearer " + token,
                new UserSubmitApplicationRequest(productId, customerId)).enqueue(
                new Callback<UserSubmitApplicationResponse>() {
                    @Override
                    public void onResponse(Call<UserSubmitApplicationResponse> call,
                                           Response<UserSubmitApplicationResponse> response) {
                        // Cleared before the isAdded check so a detached fragment does not stay
                        // blocked if it is shown again.
                        applyInFlight = false;
                        if (!isAdded()) return;
                        UserSubmitApplicationResponse body = response.body();
                        if (response.isSuccessful() && body != null) {
                            // An HTTP success can still carry a failed status; its message is
                            // shown, or a generic text if it is blank.
                            if (!body.isSuccessStatus()) {
                                Toast.makeText(getContext(), !TextUtils.isEmpty(body.getMessage())
                                        ? body.getMessage() : "Something went wrong", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The product is taken; a later Apply goes through the marketplace.
                            setPendingProductId(-1);
                            String targetUrl = body.getTargetUrl();
                            // The apply mode is trimmed and compared case-insensitively; an
                            // affiliate mode with a URL opens the web view, whose result the
                            // launcher from onCreate handles.
                            if ("affiliate".equalsIgnoreCase(text(body.getApplyMode())) && !TextUtils.isEmpty(targetUrl)) {
                                Intent web = new Intent(requireContext(), ProductWebViewActivity.class);
                                web.putExtra("url", targetUrl.trim());
                                web.putExtra("product_id", productId);
                                web.putExtra("customer_id", customerId);
                                web.putExtra("is_vendor", true);
                                web.putExtra("apply_started", true);
                                vendorWebViewLauncher.launch(web);
                                return;
                            }
                            // Any other successful mode, or affiliate without a URL, finishes here
                            // with a toast.
                            Toast.makeText(getContext(), "Application submitted successfully", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String message;
                        // 403 and 404 get fixed texts; any other failure code uses the error
                        // body's message.
                        if (response.code() == 403) {
                            message = "You do not have access to this customer";
                        } else if (response.code() == 404) {
                            message = "Product not found";
                        } else {
                            message = messageFromErrorBody(response);
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<UserSubmitApplicationResponse> call, Throwable t) {
                        applyInFlight = false;
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The error JSON's "message", or a generic text, as ProductListing shows it. */
    private static String messageFromErrorBody(Response<?> response) {
        try {
            // The error body is read once; an empty or non-JSON body throws and falls back to the
            // generic text.
            String raw = response.errorBody() != null ? response.errorBody().string() : "";
            String message = new JSONObject(raw).optString("message", "");
            return message.isEmpty() ? "Something went wrong" : message;
        } catch (Exception e) {
            return "Something went wrong";
        }
    }

    // ------------------------------------------------------------------ PDF

    @Override
    public void onViewPdf(CustomersResponse.Customer customer) {
        fetchPdf(customer, false);
    }

    @Override
    public void onDownloadPdf(CustomersResponse.Customer customer) {
        fetchPdf(customer, true);
    }

    /** The check's log id is fetched when known, else its PDF URL; both with the vendor token. */
    private void fetchPdf(CustomersResponse.Customer customer, boolean download) {
        // A customer without a latest check produces no fetch and no message.
        if (!isAdded() || customer == null || customer.getLatestCheck() == null) return;
        CustomersResponse.LatestCheck check = customer.getLatestCheck();
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String bearer = "Bearer " + token;
        Call<ResponseBody> call;
        // When both are present the log id is used and the PDF URL is ignored.
        if (check.getCibilLogId() != null) {
            call = authApiInterface.downloadCibilLogPdf(bearer, check.getCibilLogId());
        } else if (!TextUtils.isEmpty(check.getPdfUrl())) {
            call = authApiInterface.downloadAuthenticatedPdfByUrl(check.getPdfUrl(), bearer);
        } else {
            Toast.makeText(getContext(), "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        PdfReportTransferHelper.logApiUrl(download ? "download customer PDF" : "view customer PDF",
                call.request().url().toString());
        final Context app = requireContext().getApplicationContext();
        // The log id when known, otherwise the customer id; it names both the cache file and the
        // saved file.
        final int reportId = check.getCibilLogId() != null ? check.getCibilLogId() : customer.getId();
        final String who = !TextUtils.isEmpty(customer.getFullName()) ? customer.getFullName().trim() : "Customer";
        // The timestamp gives each fetch its own cache file, so two fetches of the same report
        // never write to the same file.
        final File cacheFile = new File(app.getCacheDir(), "customer_report_" + reportId + "_" + System.currentTimeMillis() + ".pdf");
        if (download) {
            Toast.makeText(getContext(), "Downloading PDF…", Toast.LENGTH_SHORT).show();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    showPdfFailure(download);
                    return;
                }
                // Retrofit on Android delivers onResponse on the main thread, so the body is
                // streamed to disk on the executor instead.
                PDF_IO_EXECUTOR.execute(() -> {
                    String savedPath = null;
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, cacheFile);
                        // A save is attempted only when bytes were written; an empty cache file is
                        // reported as a failure below.
                        if (download && cacheFile.length() > 0) {
                            savedPath = savePdf(app, cacheFile, reportId);
                        }
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("customer PDF write", e);
                    }
                    final String path = savedPath;
                    runOnUi(() -> {
                        // File.length is 0 for a missing or empty file, so this covers both a
                        // failed write and an empty body.
                        if (cacheFile.length() == 0) {
                            showPdfFailure(download);
                        } else if (!download) {
                            // A viewed report stays in the cache directory; only downloads delete
                            // their cache copy afterwards.
                            boolean launched = PdfReportTransferHelper.openPdfViewer(requireContext(), cacheFile, true);
                            PdfReportTransferHelper.logIntentResult(launched);
                            if (!launched) showPdfFailure(false);
                        } else if (path != null) {
                            PdfReportTransferHelper.logDownloadPath(path);
                            DownloadNotificationStore.addDownloadedPdfNotification(app, "Credit Report: " + who, path);
                            Toast.makeText(getContext(), "PDF downloaded. Check Downloads or the notification.",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "Could not save PDF.", Toast.LENGTH_LONG).show();
                        }
                        // The cache copy is removed only after savePdf has copied it, or failed
                        // to, on the worker thread.
                        if (download) {
                            //noinspection ResultOfMethodCallIgnored
                            cacheFile.delete();
                        }
                    });
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                PdfReportTransferHelper.logError("customer PDF onFailure", t);
                showPdfFailure(download);
            }
        });
    }

    private void showPdfFailure(boolean download) {
        // Safe to call from any thread because the toast is posted through runOnUi.
        runOnUi(() -> Toast.makeText(getContext(), download ? "Download failed"
                : getString(R.string.user_credit_pdf_view_failed), Toast.LENGTH_LONG).show());
    }

    private void runOnUi(Runnable action) {
        // Without an activity the action is dropped; isAdded is checked when the action runs
        // because the fragment may detach between posting and running.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded()) action.run();
            });
        }
    }

    /**
     * Saves to public Downloads (MediaStore on Q+, the folder below Q) as CreditScoreActivity does;
     * falls back to the app's own Downloads folder. Returns the file path or content Uri, or null.
     */
    @Nullable
    private static String savePdf(Context app, File source, int reportId) {
        // The timestamp keeps each download from clashing with earlier saves of the same report.
        String fileName = "CreditCheck_" + reportId + "_" + System.currentTimeMillis() + ".pdf";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = app.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                // A null Uri skips the copy and drops to the app-folder fallback below.
                Uri uri = resolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                if (uri != null) {
                    try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(uri)) {
                        // If no stream can be opened, the inserted row is deleted after the try
                        // and the fallback runs.
                        if (out != null) {
                            copy(in, out);
                            return uri.toString();
                        }
                    } catch (Exception e) {
                        // On a copy error the half-written row is removed before rethrowing to the
                        // outer catch, which logs and falls back.
                        resolver.delete(uri, null, null);
                        throw e;
                    }
                    resolver.delete(uri, null, null);
                }
            } else {
                // Below Q the public folder is written directly; Files.copy without options fails
                // if the target exists, which the timestamped name avoids.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (dir != null && (dir.exists() || dir.mkdirs())) {
                    File dest = new File(dir, fileName);
                    Files.copy(source.toPath(), dest.toPath());
                    return dest.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "save public: " + e.getMessage());
        }
        try {
            // The fallback name has no timestamp, so FileOutputStream overwrites an earlier copy
            // of the same report.
            File dest = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "credit_check_report_" + reportId + ".pdf");
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            // An empty copy counts as a failure and returns null, which the caller reports as
            // "Could not save PDF."
            return dest.length() > 0 ? dest.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read reports the end of the stream, then flushes before the
        // caller's try-with-resources closes both streams.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
