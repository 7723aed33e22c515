/*
 * Vendor screen with a lookup tab and a history tab. A lookup checks a 10-digit mobile and the
 * consent box, posts them with the session token, and builds result sections from the response's
 * personal, identity, contact and report objects plus a raw JSON view. After any HTTP response,
 * success or error, the history is reloaded and the vendor overview is fetched so the prefill
 * credit count kept in the session is updated; a transport failure refreshes neither. Both the
 * result and the history rows open their PDF through fetchPdf, which downloads with the token,
 * writes the file on a background thread, then views, saves or shares it on the UI thread.
 */
package com.ellarex.ntpl.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.MobilePrefillLookupRequest;
import com.ellarex.ntpl.ResponseM.MobilePrefillHistoryResponse;
import com.ellarex.ntpl.ResponseM.MobilePrefillLookupResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;
import com.ellarex.ntpl.Utils.PdfReportTransferHelper;
import com.ellarex.ntpl.databinding.ActivityFrefillPageBinding;
import com.ellarex.ntpl.databinding.ItemPrefillHistoryBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionAddressBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionContactBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionIdentityBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionPersonalBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionRawBinding;
import com.ellarex.ntpl.databinding.ViewPrefillSectionReportBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor prefill quick check: looks up a customer's details by mobile number with their consent
 * (one prefill token), shows them in sections with the report PDF, and lists past lookups.
 * After each lookup the history and the vendor's prefill balance are refreshed.
 */
public class FrefillPage extends BaseActivity {

    private static final String TAG = "FrefillPage";
    /**
     * Static, so it is shared by every instance of this screen. PDF writes therefore run one at a
     * time in request order, even across activity instances.
     */
    private static final ExecutorService PDF_IO = Executors.newSingleThreadExecutor();
    /**
     * Action codes passed from the PDF buttons through fetchPdf to pdfDone, which picks what to do
     * with the written file.
     */
    private static final int PDF_VIEW = 0, PDF_DOWNLOAD = 1, PDF_SHARE = 2;

    private ActivityFrefillPageBinding binding;
    private SessionManager sessionManager;
    private AuthApiInterface api;
    private String accessToken;
    /**
     * Backs HistoryAdapter. It is cleared and refilled only after a successful history response.
     */
    private final List<JsonObject> historyRows = new ArrayList<>();
    private final HistoryAdapter historyAdapter = new HistoryAdapter();
    /**
     * Holds the contact, address, report and raw sections added to layoutResult, so the next
     * result can remove exactly those views and nothing else.
     */
    private final List<View> sectionViews = new ArrayList<>();
    /**
     * Set by showResult and read by the result card's three PDF buttons. History rows pass their
     * own URL and mobile instead.
     */
    private String resultPdfUrl;
    private String resultMobile;
    /**
     * Blocks a second lookup while one is in flight, and stops onInternetRestored from reloading
     * history during a lookup.
     */
    private boolean lookupRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFrefillPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GlobalLoader.init(this);

        sessionManager = SessionManager.getInstance(this);
        accessToken = sessionManager.getAccessToken();
        api = AuthApiClient.getClient().create(AuthApiInterface.class);

        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.rvHistory.setAdapter(historyAdapter);
        binding.btnBack.setOnClickListener(v -> finish());
        binding.prefillTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.btnOpenLookup.setOnClickListener(v -> {
            binding.cardOpenLookup.setVisibility(View.GONE);
            binding.cardLookupForm.setVisibility(View.VISIBLE);
            binding.etMobile.requestFocus();
        });
        binding.btnFetchDetails.setOnClickListener(v -> fetchDetails());
        binding.btnTryAgain.setOnClickListener(v -> fetchDetails());
        binding.btnCheckNew.setOnClickListener(v -> {
            binding.etMobile.setText("");
            binding.cbConsent.setChecked(false);
            binding.layoutResult.setVisibility(View.GONE);
            binding.cardOpenLookup.setVisibility(View.GONE);
            binding.cardLookupForm.setVisibility(View.VISIBLE);
        });
        binding.btnCloseResult.setOnClickListener(v -> {
            binding.layoutResult.setVisibility(View.GONE);
            binding.cardEmptyState.setVisibility(View.VISIBLE);
            binding.cardOpenLookup.setVisibility(View.VISIBLE);
        });
        binding.btnViewPdf.setOnClickListener(v -> fetchPdf(resultPdfUrl, resultMobile, PDF_VIEW));
        binding.btnDownloadPdf.setOnClickListener(v -> fetchPdf(resultPdfUrl, resultMobile, PDF_DOWNLOAD));
        binding.btnSharePdf.setOnClickListener(v -> fetchPdf(resultPdfUrl, resultMobile, PDF_SHARE));

        // The lookup tab is shown before the token check, so the layout is in a known state even
        // when the activity is about to finish.
        showTab(0);
        // Without a token the screen closes before any request. loadHistory and every later call
        // would otherwise send "Bearer " with nothing after it.
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Please log in again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadHistory();
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        // A running lookup reloads history itself when it completes, so reconnecting only reloads
        // when no lookup is pending.
        if (!isFinishing() && !lookupRunning) loadHistory();
    }

    private void showTab(int position) {
        binding.layoutLookup.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.layoutHistory.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    // =========================
    // LOOKUP
    // =========================

    private void fetchDetails() {
        if (lookupRunning) return;
        // Every non-digit is removed before checking. "98765 43210" becomes "9876543210" and
        // passes, while "+91 98765 43210" becomes 12 digits and is rejected.
        String mobile = textOf(binding.etMobile).replaceAll("\\D", "");
        binding.tilMobile.setError(null);
        if (mobile.isEmpty()) {
            binding.tilMobile.setError("Enter the customer's mobile number");
            return;
        }
        if (mobile.length() != 10) {
            binding.tilMobile.setError("Enter a valid 10-digit mobile number");
            return;
        }
        if (!binding.cbConsent.isChecked()) {
            Toast.makeText(this, "Please confirm the customer's consent to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        lookupRunning = true;
        binding.btnFetchDetails.setEnabled(false);
        GlobalLoader.show(this);
        // The checkbox's own label text is sent as the third value, so changing that string
        // changes what the server receives.
        MobilePrefillLookupRequest request = new MobilePrefillLookupRequest(
                mobile, "1", binding.cbConsent.getText().toString());
        api.vendorPrefillMobileLookup(bearer(), request).enqueue(new Callback<MobilePrefillLookupResponse>() {
            @Override
            public void onResponse(Call<MobilePrefillLookupResponse> call, Response<MobilePrefillLookupResponse> response) {
                // Callbacks that arrive after the activity is closing are dropped. Nothing runs:
                // no loader hide, no result, no refresh.
                if (isFinishing() || isDestroyed()) return;
                endLookup();
                MobilePrefillLookupResponse body = response.body();
                // Counts as success when the call is 2xx with a body and either the trimmed status
                // equals "success" (any case) or data is a JSON object. So status "ok" with object
                // data still shows a result.
                if (response.isSuccessful() && body != null
                        && ("success".equalsIgnoreCase(trim(body.getStatus())) || isObject(body.getData()))) {
                    showResult(mobile, body);
                } else {
                    // The body's message and raw status are preferred over the error body and HTTP
                    // code. For example, a body with message "X" and rawHttpStatus 402 shows "X
                    // (HTTP 402)". A missing message falls back to "Could not fetch details".
                    String message = body != null ? body.getMessage() : errorMessage(response);
                    Integer httpStatus = body != null && body.getRawHttpStatus() != null ? body.getRawHttpStatus() : response.code();
                    showError(TextUtils.isEmpty(message) ? "Could not fetch details" : message, httpStatus);
                }
                // Failed lookups are logged too, so the history and balance refresh either way.
                loadHistory();
                refreshPrefillBalance();
            }

            @Override
            public void onFailure(Call<MobilePrefillLookupResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                endLookup();
                Log.e(TAG, "prefill lookup failed: " + t.getMessage());
                // A null status means no "(HTTP …)" suffix. Unlike onResponse, a transport failure
                // refreshes neither history nor balance.
                showError("Could not reach the server. Please try again.", null);
            }
        });
    }

    /**
     * Undoes the three changes made when the lookup started. It runs before the result or error is
     * shown so the form is usable again either way.
     */
    private void endLookup() {
        lookupRunning = false;
        binding.btnFetchDetails.setEnabled(true);
        GlobalLoader.hide(this);
    }

    /**
     * Hides the result and empty cards and shows the error card. The lookup form stays visible so
     * "Try again" resubmits the same inputs.
     */
    private void showError(String message, @Nullable Integer httpStatus) {
        binding.layoutResult.setVisibility(View.GONE);
        binding.cardEmptyState.setVisibility(View.GONE);
        binding.cardErrorState.setVisibility(View.VISIBLE);
        binding.tvErrorTitle.setText("Lookup failed");
        binding.tvErrorMessage.setText(httpStatus != null ? message + " (HTTP " + httpStatus + ")" : message);
    }

    private void showResult(String mobile, MobilePrefillLookupResponse body) {
        // A missing or non-object data becomes an empty object, so every field below falls back to
        // blank, "—" or "No details found" instead of failing.
        JsonObject data = isObject(body.getData()) ? body.getData().getAsJsonObject() : new JsonObject();
        JsonObject personal = obj(data, "personal");
        JsonObject identity = obj(data, "identity");
        JsonObject contact = obj(data, "contact");
        JsonObject report = obj(data, "report");
        resultMobile = mobile;
        resultPdfUrl = body.getPdfUrl();

        binding.cardEmptyState.setVisibility(View.GONE);
        binding.cardErrorState.setVisibility(View.GONE);
        binding.cardLookupForm.setVisibility(View.GONE);
        binding.layoutResult.setVisibility(View.VISIBLE);

        // Name lookup order is personal.full_name, then personal.name, then identity.name_on_pan;
        // the first non-empty one wins.
        String name = firstNonEmpty(str(personal, "full_name"), str(personal, "name"), str(identity, "name_on_pan"));
        binding.tvResultName.setText(TextUtils.isEmpty(name) ? "—" : name);
        String checkedAt = str(report, "checked_at");
        binding.tvResultSummary.setText("Mobile " + mobile + (TextUtils.isEmpty(checkedAt) ? "" : " · " + checkedAt));
        binding.tvHeroPan.setText("PAN " + orDash(firstNonEmpty(str(identity, "pan_number"), str(identity, "pan"))));
        binding.tvHeroAge.setText("Age " + orDash(str(personal, "age")));
        // A blank status shows as "Success". Otherwise label() formats it, so "not_found" shows as
        // "Not found".
        binding.tvHeroStatus.setText(label(firstNonEmpty(trim(body.getStatus()), "success")));
        // PDF actions are shown only when the response carried a URL. resultPdfUrl is still
        // overwritten, with null if none.
        binding.layoutPdfActions.setVisibility(TextUtils.isEmpty(resultPdfUrl) ? View.GONE : View.VISIBLE);

        // Sections are rebuilt on each result: personal and identity into the page's own row
        // containers, the others before the PDF actions.
        binding.layoutPersonalRows.removeAllViews();
        binding.layoutIdentityRows.removeAllViews();
        // Only views recorded in sectionViews are removed. Static children of layoutResult, such
        // as the PDF actions, stay put.
        for (View v : sectionViews) binding.layoutResult.removeView(v);
        sectionViews.clear();
        LayoutInflater inflater = getLayoutInflater();

        // Personal and identity sections are attached straight into their containers, which were
        // emptied above, so they are not tracked in sectionViews.
        ViewPrefillSectionPersonalBinding personalSection =
                ViewPrefillSectionPersonalBinding.inflate(inflater, binding.layoutPersonalRows, true);
        addRows(personalSection.layoutPersonalRows, "Personal details", personal);
        ViewPrefillSectionIdentityBinding identitySection =
                ViewPrefillSectionIdentityBinding.inflate(inflater, binding.layoutIdentityRows, true);
        addRows(identitySection.layoutIdentityRows, "Identity", identity);

        ViewPrefillSectionContactBinding contactSection = ViewPrefillSectionContactBinding.inflate(inflater);
        bindList(contactSection.rvPhones, contactSection.tvNoPhones, strings(contact, "phones"), false);
        bindList(contactSection.rvEmails, contactSection.tvNoEmails, strings(contact, "emails"), false);
        // The contact layout has its own address list, but addresses get a separate section below,
        // so both of its address views are hidden here.
        contactSection.rvAddresses.setVisibility(View.GONE);
        contactSection.tvNoAddresses.setVisibility(View.GONE);
        addSection(contactSection.getRoot());

        ViewPrefillSectionAddressBinding addressSection = ViewPrefillSectionAddressBinding.inflate(inflater);
        // Addresses use elements() rather than strings(), so object entries survive and the
        // adapter can read their fields.
        bindList(addressSection.rvAddresses, addressSection.tvNoAddresses, elements(contact, "addresses"), true);
        addSection(addressSection.getRoot());

        ViewPrefillSectionReportBinding reportSection = ViewPrefillSectionReportBinding.inflate(inflater);
        addRows(reportSection.layoutReportRows, "Report", report);
        addSection(reportSection.getRoot());

        ViewPrefillSectionRawBinding rawSection = ViewPrefillSectionRawBinding.inflate(inflater);
        // rawJson is used unless it is null or JSON null, in which case data is used. When both
        // are absent the view shows "{}".
        JsonElement raw = body.getRawJson() != null && !body.getRawJson().isJsonNull() ? body.getRawJson() : body.getData();
        String rawText = raw == null ? "{}" : new GsonBuilder().setPrettyPrinting().create().toJson(raw);
        rawSection.tvRawJson.setText(rawText);
        rawSection.layoutRawHeader.setOnClickListener(v -> {
            // The header toggles the raw block on each tap, judging from the current visibility,
            // and flips the arrow to match.
            boolean open = rawSection.layoutRawContent.getVisibility() != View.VISIBLE;
            rawSection.layoutRawContent.setVisibility(open ? View.VISIBLE : View.GONE);
            rawSection.tvRawArrow.setText(open ? "▲" : "▼");
        });
        rawSection.btnCopyRawJson.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("Prefill JSON", rawText));
                Toast.makeText(this, "JSON copied", Toast.LENGTH_SHORT).show();
            }
        });
        addSection(rawSection.getRoot());
    }

    private void addSection(View section) {
        // Each section is inserted at the PDF actions' current index, which pushes those actions
        // down. Sections therefore keep their call order and always sit above the PDF buttons; for
        // example, with the actions at index 5, contact goes to 5, then address to 6.
        binding.layoutResult.addView(section, binding.layoutResult.indexOfChild(binding.layoutPdfActions));
        sectionViews.add(section);
    }

    /** A title row, then one "Label  value" row per scalar field of the section object. */
    private void addRows(LinearLayout container, String title, JsonObject section) {
        // The heading is added but not counted. A section with only nested objects or arrays still
        // shows its title followed by "No details found".
        TextView heading = rowText(title, R.color.text_primary, 15);
        heading.setTypeface(heading.getTypeface(), android.graphics.Typeface.BOLD);
        container.addView(heading);
        int added = 0;
        for (Map.Entry<String, JsonElement> entry : section.entrySet()) {
            // Nested objects, arrays and JSON null are skipped. {"age":34,"extra":{…}} gives one
            // row, "Age  34".
            if (!entry.getValue().isJsonPrimitive()) continue;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dp(4), 0, 0);
            TextView key = rowText(label(entry.getKey()), R.color.text_secondary, 13);
            TextView value = rowText(entry.getValue().getAsString(), R.color.text_primary, 13);
            // Key and value share the row by weight 1 : 1.4, so the label takes about 42% of the
            // width whatever the text length.
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f));
            container.addView(row);
            added++;
        }
        if (added == 0) container.addView(rowText("No details found", R.color.text_secondary, 13));
    }

    private TextView rowText(String text, int colorRes, int sp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(ContextCompat.getColor(this, colorRes));
        return tv;
    }

    /**
     * A new adapter and layout manager are set on each call. An empty list hides the RecyclerView
     * and shows its "none" text instead.
     */
    private void bindList(RecyclerView list, TextView empty, List<JsonElement> items, boolean addresses) {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ContactAdapter(items, addresses));
        list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Rows of item_prefill_contact (one value) or item_prefill_address (address, type, reported date). */
    private static final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each adapter keeps the list it was given. A new lookup builds new sections and adapters
         * rather than updating these.
         */
        private final List<JsonElement> items;
        private final boolean addresses;

        ContactAdapter(List<JsonElement> items, boolean addresses) {
            this.items = items;
            this.addresses = addresses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    addresses ? R.layout.item_prefill_address : R.layout.item_prefill_contact, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonElement item = items.get(position);
            View v = holder.itemView;
            // In contact mode each item is shown through scalar(), so a non-primitive entry
            // appears as its JSON text.
            if (!addresses) {
                ((TextView) v.findViewById(R.id.tvContactValue)).setText(scalar(item));
                return;
            }
            // An address can be an object or a plain value. A plain value becomes the line, and
            // its type and reported date stay empty, which hides those two views.
            JsonObject address = item.isJsonObject() ? item.getAsJsonObject() : new JsonObject();
            // The line comes from "address" first, then "line". The reported date comes from
            // "reported_date", then "date_reported".
            String line = item.isJsonObject() ? firstNonEmpty(str(address, "address"), str(address, "line")) : scalar(item);
            String type = str(address, "type");
            String reported = firstNonEmpty(str(address, "reported_date"), str(address, "date_reported"));
            ((TextView) v.findViewById(R.id.tvAddress)).setText(orDash(line));
            TextView meta = v.findViewById(R.id.tvAddressMeta);
            meta.setText(type);
            meta.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
            TextView reportedView = v.findViewById(R.id.tvAddressReported);
            reportedView.setText("Reported " + reported);
            reportedView.setVisibility(TextUtils.isEmpty(reported) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // =========================
    // HISTORY AND BALANCE
    // =========================

    private void loadHistory() {
        // With no network the list is left as it is, without a message; the reconnect hook reloads
        // it later.
        if (!NetworkUtils.isNetworkAvailable(this)) return;
        api.getVendorPrefillHistory(bearer()).enqueue(new Callback<MobilePrefillHistoryResponse>() {
            @Override
            public void onResponse(Call<MobilePrefillHistoryResponse> call, Response<MobilePrefillHistoryResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                // On an error response the previous rows stay on screen; only a successful
                // response replaces them.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, "prefill history HTTP " + response.code());
                    return;
                }
                historyRows.clear();
                // Only object rows are kept, because the row binder reads them with str().
                // Primitive or null entries are dropped.
                for (JsonElement row : rowsOf(response.body().getRows())) {
                    if (row.isJsonObject()) historyRows.add(row.getAsJsonObject());
                }
                historyAdapter.notifyDataSetChanged();
                binding.tvHistoryTitle.setText("Lookup history (" + historyRows.size() + ")");
                binding.cardHistoryEmpty.setVisibility(historyRows.isEmpty() ? View.VISIBLE : View.GONE);
                binding.rvHistory.setVisibility(historyRows.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<MobilePrefillHistoryResponse> call, Throwable t) {
                Log.e(TAG, "prefill history failed: " + t.getMessage());
            }
        });
    }

    /** rows as an array, or the first array inside an object. */
    private static JsonArray rowsOf(@Nullable JsonElement rows) {
        // Takes the array directly, or else the first array-valued entry in the object's field
        // order. For {"meta":{…},"data":[…]} that is data. Anything else gives an empty list.
        if (rows != null && rows.isJsonArray()) return rows.getAsJsonArray();
        if (rows != null && rows.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : rows.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) return entry.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    /** The dashboard reads the prefill balance from the session, so the new count is stored there. */
    private void refreshPrefillBalance() {
        api.getVendorOverview(bearer()).enqueue(new Callback<OverviewResponse>() {
            @Override
            public void onResponse(Call<OverviewResponse> call, Response<OverviewResponse> response) {
                OverviewResponse body = response.body();
                // No isFinishing check here; this only writes to the session, not to views.
                if (!response.isSuccessful() || body == null || body.getData() == null) return;
                OverviewResponse.OverviewData data = body.getData();
                // credit_check is preferred over vendor. When both are missing nothing is saved
                // and the old count stays.
                if (data.getCreditCheck() != null) {
                    sessionManager.saveData("prefill_credits", String.valueOf(data.getCreditCheck().getPrefillCredits()));
                } else if (data.getVendor() != null) {
                    sessionManager.saveData("prefill_credits", String.valueOf(data.getVendor().getPrefillCredits()));
                }
            }

            @Override
            public void onFailure(Call<OverviewResponse> call, Throwable t) {
                Log.e(TAG, "overview refresh failed: " + t.getMessage());
            }
        });
    }

    /**
     * Not static because it reads historyRows and calls fetchPdf on the activity.
     */
    private final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

        final class Holder extends RecyclerView.ViewHolder {
            final ItemPrefillHistoryBinding row;

            Holder(ItemPrefillHistoryBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemPrefillHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            JsonObject item = historyRows.get(position);
            ItemPrefillHistoryBinding row = holder.row;
            String mobile = str(item, "mobile");
            String pdfUrl = str(item, "pdf_url");
            // The used count is read from "token" or else "tokens", and shows as "0" when neither
            // is present.
            String token = firstNonEmpty(str(item, "token"), str(item, "tokens"));
            row.tvHistoryMobile.setText(orDash(mobile));
            row.tvHistoryDate.setText(orDash(firstNonEmpty(str(item, "created_at"), str(item, "date"))));
            row.tvHistoryStatus.setText(label(orDash(str(item, "status"))));
            row.tvHistoryToken.setText("Tokens used: " + (TextUtils.isEmpty(token) ? "0" : token));
            boolean hasPdf = !TextUtils.isEmpty(pdfUrl);
            row.tvHistoryPdf.setText(hasPdf ? "PDF ready" : "No PDF");
            // A row without pdf_url hides all three PDF buttons. Their listeners below are still
            // set, but fetchPdf would only toast "PDF not available".
            for (View button : new View[] {row.btnHistoryViewPdf, row.btnHistoryDownloadPdf, row.btnHistorySharePdf}) {
                button.setVisibility(hasPdf ? View.VISIBLE : View.GONE);
            }
            // Each row passes its own URL and mobile, not resultPdfUrl, so history buttons work
            // even when no lookup has been shown.
            row.btnHistoryViewPdf.setOnClickListener(v -> fetchPdf(pdfUrl, mobile, PDF_VIEW));
            row.btnHistoryDownloadPdf.setOnClickListener(v -> fetchPdf(pdfUrl, mobile, PDF_DOWNLOAD));
            row.btnHistorySharePdf.setOnClickListener(v -> fetchPdf(pdfUrl, mobile, PDF_SHARE));
        }

        @Override
        public int getItemCount() {
            return historyRows.size();
        }
    }

    // =========================
    // PDF
    // =========================

    /** Fetches the report with the vendor token, then views it, saves it to Downloads or shares it. */
    private void fetchPdf(@Nullable String url, @Nullable String mobile, int action) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "PDF not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamp keeps repeated fetches apart, for example Prefill_9876543210_<millis>.pdf.
        // A null mobile gives Prefill__<millis>.pdf.
        String name = "Prefill_" + (mobile == null ? "" : mobile) + "_" + System.currentTimeMillis() + ".pdf";
        // Only downloads go to the app's external Downloads folder, and they fall back to the
        // cache directory if that folder is unavailable. View and share always use the cache.
        File dir = action == PDF_DOWNLOAD ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        File file = new File(dir != null ? dir : getCacheDir(), name);
        PdfReportTransferHelper.logApiUrl("prefill pdf", url);
        GlobalLoader.show(this);
        api.downloadAuthenticatedPdfByUrl(url, bearer()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit delivers this on the main thread, so error cases call pdfDone directly.
                // The error response is closed first.
                if (!response.isSuccessful() || response.body() == null) {
                    PdfReportTransferHelper.closePdfResponseQuietly(response);
                    pdfDone(null, action);
                    return;
                }
                ResponseBody body = response.body();
                // Writing the stream to disk is moved off the main thread to the shared
                // single-thread executor.
                PDF_IO.execute(() -> {
                    File written = file;
                    try {
                        PdfReportTransferHelper.writeResponseBodyToFile(body, file);
                    } catch (IOException e) {
                        PdfReportTransferHelper.logError("prefill pdf write", e);
                        // A failed write reports null, which pdfDone treats the same as a failed
                        // download.
                        written = null;
                    }
                    File result = written;
                    // pdfDone touches views and starts intents, so the result is posted back to
                    // the UI thread.
                    runOnUiThread(() -> pdfDone(result, action));
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                PdfReportTransferHelper.logError("prefill pdf onFailure", t);
                pdfDone(null, action);
            }
        });
    }

    private void pdfDone(@Nullable File file, int action) {
        // A result arriving after the activity is closing is ignored.
        if (isFinishing() || isDestroyed()) return;
        GlobalLoader.hide(this);
        // A zero-byte file counts as a failure, like a missing one, so an empty response body
        // shows the retry toast.
        if (file == null || file.length() == 0) {
            Toast.makeText(this, "Could not get the PDF. Please try again.", Toast.LENGTH_LONG).show();
        } else if (action == PDF_VIEW) {
            // The viewer opens the written file, and the intent outcome is only logged.
            PdfReportTransferHelper.logIntentResult(PdfReportTransferHelper.openPdfViewer(this, file, false));
        } else if (action == PDF_DOWNLOAD) {
            PdfReportTransferHelper.logDownloadPath(file.getAbsolutePath());
            // The saved path is recorded as a notification and a toast names Downloads. No viewer
            // is opened for a download.
            DownloadNotificationStore.addDownloadedPdfNotification(this, "Prefill Report", file.getAbsolutePath());
            Toast.makeText(this, "PDF saved. Check Downloads or Files.", Toast.LENGTH_LONG).show();
        } else if (!DownloadNotificationStore.shareFromNotification(this, file.getAbsolutePath(), "Share PDF")) {
            Toast.makeText(this, "Unable to share PDF", Toast.LENGTH_SHORT).show();
        }
    }

    // =========================
    // HELPERS
    // =========================

    private String bearer() {
        // Read from the token captured in onCreate, so a token changed in the session later is not
        // picked up by this screen.
        return "Bearer " + accessToken;
    }

    private static String errorMessage(Response<?> response) {
        try {
            // Reads the error body's "message". A missing body gives "". Any read or JSON parse
            // error, such as a non-JSON body, also gives "" instead of throwing.
            return response.errorBody() == null ? "" : new JSONObject(response.errorBody().string()).optString("message", "");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isObject(@Nullable JsonElement e) {
        return e != null && e.isJsonObject();
    }

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Only primitives are read, and the result is trimmed. The number 34 gives "34"; a missing
        // key, JSON null, object or array gives "".
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    private static String scalar(JsonElement e) {
        // Non-primitives are shown as their JSON text, and a Java null becomes "null".
        return e != null && e.isJsonPrimitive() ? e.getAsString() : String.valueOf(e);
    }

    private static List<JsonElement> elements(JsonObject o, String key) {
        List<JsonElement> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                // JSON null entries are dropped so the adapters never bind an empty item.
                if (item != null && !item.isJsonNull()) out.add(item);
            }
        }
        return out;
    }

    private static List<JsonElement> strings(JsonObject o, String key) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement item : elements(o, key)) {
            // Non-primitive items and blank strings are dropped. Numbers stay, so a phone sent as
            // a number still appears.
            if (item.isJsonPrimitive() && !item.getAsString().trim().isEmpty()) out.add(item);
        }
        return out;
    }

    /**
     * Returns the first argument that is neither null nor empty, in argument order, or "" when all
     * are.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }

    private static String orDash(String value) {
        return TextUtils.isEmpty(value) ? "—" : value;
    }

    private static String trim(@Nullable String value) {
        return value == null ? "" : value.trim();
    }

    /** "date_of_birth" → "Date of birth", "not_found" → "Not found". */
    private static String label(String key) {
        // Underscores become spaces and only the first character is upper-cased. "PAN_number"
        // stays "PAN number"; "date_of_birth" becomes "Date of birth".
        String spaced = key.replace('_', ' ').trim();
        return spaced.isEmpty() ? spaced : spaced.substring(0, 1).toUpperCase(Locale.US) + spaced.substring(1);
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding. At density 2.75, dp(4) is 11.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static String textOf(TextView view) {
        return view.getText() != null ? view.getText().toString().trim() : "";
    }
}
