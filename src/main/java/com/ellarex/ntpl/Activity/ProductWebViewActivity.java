/*
 * Shows a product web page in a WebView and lets the person start an application for that product
 * from an apply button, using a guest, vendor or signed-in user path picked from the launching
 * Intent's extras. onCreate copies the extras into fields, loads the trimmed URL, and wires the
 * button and back handling. onApplyClicked hands off to one of three submit methods. Each posts a
 * Retrofit request and, on success, sets applyStarted, hides the button and loads a returned or
 * affiliate URL into the same WebView. applyStarted decides whether the button shows at start and
 * which exit dialog appears, and finish returns it to the caller along with title, image, guest
 * message and source.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.GuestApplyRequest;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.ResponseM.GuestApplyResponse;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.Utils.ApplyFlowStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Embedded WebView for a product page with an optional apply button for guest, user and vendor flows;
 * back navigation is handled via {@link OnBackPressedCallback}.
 */
public class ProductWebViewActivity extends BaseActivity {

    /**
     * Keys for the launching Intent's extras; finish reuses the apply-started, title, image,
     * guest-message and guest-source keys for its result Intent, so callers read results with
     * these same constants.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_APPLY = "show_apply";
    public static final String EXTRA_APPLY_STARTED = "apply_started";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_CUSTOMER_ID = "customer_id";
    public static final String EXTRA_AFFILIATE_URL = "affiliate_url";
    public static final String EXTRA_IS_VENDOR = "is_vendor";
    public static final String EXTRA_IS_GUEST = "is_guest";
    public static final String EXTRA_GUEST_SOURCE = "guest_source";
    public static final String EXTRA_PRODUCT_TITLE = "product_title";
    public static final String EXTRA_PRODUCT_IMAGE = "product_image";
    public static final String EXTRA_GUEST_MESSAGE = "guest_message";
    /**
     * Log tags for the Log.d and Log.e calls below; they only group debug output and change no
     * behaviour.
     */
    public static final String VENDOR_WEBVIEW_FLOW = "VENDOR_WEBVIEW_FLOW";
    public static final String GUEST_APPLY = "GUEST_APPLY";
    public static final String AFFILIATE_WEBVIEW = "AFFILIATE_WEBVIEW";
    public static final String APPLY_FLOW_DEBUG = "APPLY_FLOW_DEBUG";
    public static final String VIEW_DETAILS_APPLY = "VIEW_DETAILS_APPLY";
    public static final String VENDOR_WEBVIEW_DEBUG = "VENDOR_WEBVIEW_DEBUG";
    /**
     * Used only to turn requests and responses into JSON text for debug log lines.
     */
    private final Gson logGson = new Gson();
    private ProgressBar progressBar;
    private WebView webView;
    private MaterialButton btnApply;
    /**
     * productId and customerId become -1 when the extra is absent; the submit methods treat any
     * value at or below zero as missing.
     */
    private int productId;
    private int customerId;
    private boolean isVendor;
    private boolean isGuest;
    /**
     * Starts from the extra and becomes true once an apply call succeeds; it hides the button,
     * changes back handling for guests and is returned to the caller in finish.
     */
    private boolean applyStarted;
    private String guestSource;
    private String affiliateUrl;
    private String productTitle;
    private String productImage;
    /**
     * Starts from the extra and is replaced by the server message, or a fixed default, after a
     * successful guest apply; finish passes it back.
     */
    private String guestApplyMessage;
    private AuthApiInterface api;
    /**
     * Supplies the token for the vendor path only; the user path reads its token from
     * UserSessionManager at click time.
     */
    private SessionManager vendorSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn under the system bars; the insets listener below pads the root view so
        // the page and button are not hidden behind them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product_webview);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_color));
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(false);

        // Pads the root view by the system bar insets, so a 24px status bar gives 24px top
        // padding; returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // One Retrofit service per activity, shared by the guest, user and vendor submit paths.
        api = AuthApiClient.getClient().create(AuthApiInterface.class);
        vendorSessionManager = SessionManager.getInstance(this);

        // Each extra read guards against a null Intent and falls back to null, false or -1.
        String url = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        boolean showApply = getIntent() != null && getIntent().getBooleanExtra(EXTRA_SHOW_APPLY, false);
        productId = getIntent() != null ? getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1) : -1;
        customerId = getIntent() != null ? getIntent().getIntExtra(EXTRA_CUSTOMER_ID, -1) : -1;
        affiliateUrl = getIntent() != null ? getIntent().getStringExtra(EXTRA_AFFILIATE_URL) : null;
        applyStarted = getIntent() != null && getIntent().getBooleanExtra(EXTRA_APPLY_STARTED, false);
        isVendor = getIntent() != null && getIntent().getBooleanExtra(EXTRA_IS_VENDOR, false);
        isGuest = getIntent() != null && getIntent().getBooleanExtra(EXTRA_IS_GUEST, false);
        guestSource = getIntent() != null ? getIntent().getStringExtra(EXTRA_GUEST_SOURCE) : null;
        productTitle = getIntent() != null ? getIntent().getStringExtra(EXTRA_PRODUCT_TITLE) : null;
        productImage = getIntent() != null ? getIntent().getStringExtra(EXTRA_PRODUCT_IMAGE) : null;
        guestApplyMessage = getIntent() != null ? getIntent().getStringExtra(EXTRA_GUEST_MESSAGE) : null;

        // A missing or empty URL closes the screen at once; because finish is overridden, the
        // caller still gets RESULT_OK with the values just read from the extras.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.policy_webview_invalid_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Log.d(VENDOR_WEBVIEW_FLOW, "product_id=" + productId + " customer_id=" + customerId
                + " apply_started=" + applyStarted + " is_vendor=" + isVendor);

        // Picks only the log tag and message; loading and UI are the same in every branch.
        if (isVendor && applyStarted) {
            Log.d(AFFILIATE_WEBVIEW, "WebView opened url=" + url.trim());
        } else if (isGuest) {
            Log.d(GUEST_APPLY, "WebView Opened url=" + url.trim() + " product_id=" + productId
                    + " source=" + guestSource + " apply_started=" + applyStarted);
        } else {
            Log.d(VENDOR_WEBVIEW_FLOW, "WebView opened url=" + url.trim());
        }

        progressBar = findViewById(R.id.progressProductWeb);
        webView = findViewById(R.id.webViewProduct);
        btnApply = findViewById(R.id.btnWebApply);

        // Settings and clients are installed before loadUrl so the first load already reports
        // progress and main-frame errors.
        configureWebView(webView);
        webView.loadUrl(url.trim());

        if (btnApply != null) {
            // Visible only when the caller asked for the button and no application has started:
            // showApply true with applyStarted false gives VISIBLE, anything else gives GONE. The
            // click listener is set either way.
            btnApply.setVisibility(!showApply || applyStarted ? View.GONE : View.VISIBLE);
            btnApply.setOnClickListener(v -> onApplyClicked());
        }

        // Enabled with true, so this callback takes every back press; the activity then closes
        // only through a dialog's confirm button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A guest who has started applying always gets the exit dialog, even when the
                // WebView has history, so back never steps through the partner form's pages;
                // others walk back through history and see the dialog only at the first page.
                if (isGuest && applyStarted) {
                    Log.d(GUEST_APPLY, "Back pressed (guest apply form exit confirm)");
                    showExitConfirm();
                } else if (webView != null && webView.canGoBack()) {
                    Log.d(AFFILIATE_WEBVIEW, "back pressed (goBack)");
                    webView.goBack();
                } else {
                    Log.d(AFFILIATE_WEBVIEW, "back pressed (show exit confirm)");
                    showExitConfirm();
                }
            }
        });
    }

    /**
     * The guest check comes first, so if both isGuest and isVendor are true the guest path runs.
     */
    private void onApplyClicked() {
        Log.d(VIEW_DETAILS_APPLY, "Apply clicked (from WebView) product_id=" + productId
                + " customer_id=" + customerId);
        if (isGuest) {
            submitGuestFromWebViewDetails();
            return;
        }
        if (isVendor) {
            submitVendorFromWebViewDetails();
        } else {
            submitUserFromWebViewDetails();
        }
    }

    /**
     * Guest apply needs no token: it sends the product id, the platform string "android" and a
     * source, then loads the server's target URL into the WebView.
     */
    private void submitGuestFromWebViewDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            return;
        }
        if (productId <= 0) {
            Toast.makeText(this, "This product is currently unavailable.", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing or empty source falls back to "product_detail".
        String source = TextUtils.isEmpty(guestSource) ? "product_detail" : guestSource;
        GuestApplyRequest request = new GuestApplyRequest(productId, "android", source);
        Log.d(GUEST_APPLY, "Product ID=" + productId + " source=" + source);
        Log.d(GUEST_APPLY, "Request=" + logGson.toJson(request));
        // Disabled while the request is in flight to block double submits; both callbacks enable
        // it again.
        if (btnApply != null) {
            btnApply.setEnabled(false);
        }

        api.guestApplyClick(request).enqueue(new Callback<GuestApplyResponse>() {
            @Override
            public void onResponse(Call<GuestApplyResponse> call, Response<GuestApplyResponse> response) {
                // Enabled again before any check, so a later retry is possible whatever the
                // outcome.
                if (btnApply != null) {
                    btnApply.setEnabled(true);
                }
                Log.d(GUEST_APPLY, "Response HTTP=" + response.code());
                if (response.isSuccessful() && response.body() != null) {
                    GuestApplyResponse body = response.body();
                    Log.d(GUEST_APPLY, "Response=" + logGson.toJson(body));
                    Log.d(GUEST_APPLY, "Click ID=" + body.getClickId()
                            + " target_url=" + body.getTargetUrl());
                    // The success path needs an HTTP success, a body and a success status; if any
                    // is missing, control falls through to handleGuestApplyError.
                    if (body.isSuccessStatus()) {
                        String target = body.getTargetUrl() == null ? "" : body.getTargetUrl().trim();
                        // A success status with an empty target shows a toast and returns here, so
                        // it never reaches the error handler and leaves applyStarted false for a
                        // retry.
                        if (TextUtils.isEmpty(target)) {
                            Toast.makeText(ProductWebViewActivity.this,
                                    "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Set only after a usable target is confirmed; from now on back shows the
                        // guest exit dialog and finish reports true.
                        applyStarted = true;
                        guestApplyMessage = !TextUtils.isEmpty(body.getMessage())
                                ? body.getMessage() : "Opening partner application form.";
                        Toast.makeText(ProductWebViewActivity.this, guestApplyMessage, Toast.LENGTH_SHORT).show();
                        if (btnApply != null) {
                            btnApply.setVisibility(View.GONE);
                        }
                        // The target loads in the same WebView and adds to its history; the back
                        // handler no longer walks that history for guests.
                        if (webView != null) {
                            Log.d(GUEST_APPLY, "WebView Opened target_url=" + target);
                            webView.loadUrl(target);
                        }
                        return;
                    }
                }
                // Error feedback is skipped once the activity is finishing; the success branch
                // above does not make this check.
                if (isFinishing()) {
                    return;
                }
                handleGuestApplyError(response.code());
            }

            @Override
            public void onFailure(Call<GuestApplyResponse> call, Throwable t) {
                if (btnApply != null) {
                    btnApply.setEnabled(true);
                }
                Log.e(GUEST_APPLY, "Errors: " + t.getMessage(), t);
                // Covers network errors and failures to read the response; no HTTP code is
                // available here, so only the generic message is shown.
                Toast.makeText(ProductWebViewActivity.this,
                        "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns an HTTP status into feedback: 404 says the product is unavailable, 422 offers a login
     * dialog, anything else gets the generic toast. A 200 whose body is missing or not a success
     * status also lands here and gets the generic toast.
     */
    private void handleGuestApplyError(int httpCode) {
        Log.d(GUEST_APPLY, "Errors HTTP=" + httpCode);
        if (httpCode == 404) {
            Toast.makeText(this, "This product is currently unavailable.", Toast.LENGTH_LONG).show();
        } else if (httpCode == 422) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage("Please login to continue this application.")
                    .setPositiveButton("Login", (dialog, which) -> {
                        // Opens LoginPage on top without finishing this screen, so returning from
                        // login comes back to the same page.
                        startActivity(new Intent(this, LoginPage.class));
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            Toast.makeText(this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Signed-in user path: network, token and ids are checked in that order, and the first failing
     * check shows a toast and returns without sending anything.
     */
    private void submitUserFromWebViewDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        UserSessionManager userSessionManager = UserSessionManager.getInstance(this);
        String accessToken = userSessionManager.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both ids are required; a customer_id extra that was left out gives -1 and shows the
        // profile-missing message.
        if (productId <= 0 || customerId <= 0) {
            Toast.makeText(this, R.string.user_apply_profile_missing, Toast.LENGTH_LONG).show();
            return;
        }

        UserSubmitApplicationRequest request = new UserSubmitApplicationRequest(productId, customerId);
        Log.d(APPLY_FLOW_DEBUG, "request JSON=" + logGson.toJson(request));
        // The loader is shown before enqueue and hidden first thing in both callbacks, so it is
        // cleared even when the activity is finishing.
        GlobalLoader.show(this);
        // The stored token is prefixed with "Bearer " before being handed to the API call.
        String bearer = "Bearer " + accessToken;
        api.submitUserApplication(bearer, request).enqueue(new Callback<UserSubmitApplicationResponse>() {
            @Override
            public void onResponse(Call<UserSubmitApplicationResponse> call,
                                   Response<UserSubmitApplicationResponse> response) {
                GlobalLoader.hide(ProductWebViewActivity.this);
                Log.d(APPLY_FLOW_DEBUG, "apply response HTTP=" + response.code());
                if (isFinishing()) {
                    return;
                }
                // Any HTTP error, missing body or non-success status gets one failure toast; this
                // path does not tell them apart.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessStatus()) {
                    Toast.makeText(ProductWebViewActivity.this, R.string.user_products_load_failed,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                UserSubmitApplicationResponse body = response.body();
                Log.d(APPLY_FLOW_DEBUG, "API success apply_mode=" + body.getApplyMode());
                // Only the user path records the start in ApplyFlowStore; the vendor path sets
                // just the field.
                ApplyFlowStore.markApplyStarted(ProductWebViewActivity.this);
                applyStarted = true;
                String target = body.getTargetUrl() != null ? body.getTargetUrl().trim() : "";
                String affiliate = affiliateUrl != null ? affiliateUrl.trim() : "";
                // Prefers the server's target URL over the affiliate extra: target A with
                // affiliate B opens A; an empty target opens B; if both are empty nothing loads,
                // yet applyStarted stays true and the button is still hidden.
                String urlToOpen = !TextUtils.isEmpty(target) ? target : affiliate;
                if (!TextUtils.isEmpty(urlToOpen) && webView != null) {
                    Log.d(APPLY_FLOW_DEBUG, "URL loaded (post-apply) " + urlToOpen);
                    webView.loadUrl(urlToOpen);
                }
                if (btnApply != null) {
                    btnApply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitApplicationResponse> call, Throwable t) {
                GlobalLoader.hide(ProductWebViewActivity.this);
                Log.e(APPLY_FLOW_DEBUG, "apply onFailure: " + t.getMessage(), t);
                Toast.makeText(ProductWebViewActivity.this, "Error: " + t.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Vendor path needs a selected customer first; without one it sends the person to MainActivity
     * with the product id and returns before the network and token checks.
     */
    private void submitVendorFromWebViewDetails() {
        if (customerId <= 0) {
            Toast.makeText(this, "Please select customer first", Toast.LENGTH_SHORT).show();
            try {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and closes
                // the activities above it in the task; any exception from the launch is ignored
                // and the method still returns.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("open_customers", true);
                intent.putExtra("pending_vendor_product_id", productId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Token comes from the vendor SessionManager; a null manager counts the same as an empty
        // token.
        String accessToken = vendorSessionManager != null ? vendorSessionManager.getAccessToken() : null;
        if (TextUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the customer check, so a missing customer triggers the redirect even when
        // the product id is invalid.
        if (productId <= 0) {
            Toast.makeText(this, "Product not found", Toast.LENGTH_SHORT).show();
            return;
        }

        UserSubmitApplicationRequest request = new UserSubmitApplicationRequest(productId, customerId);
        Log.d(VENDOR_WEBVIEW_FLOW, "request JSON=" + logGson.toJson(request));
        GlobalLoader.show(this);
        String bearer = "Bearer " + accessToken;
        api.submitVendorApplication(bearer, request).enqueue(new Callback<UserSubmitApplicationResponse>() {
            @Override
            public void onResponse(Call<UserSubmitApplicationResponse> call,
                                   Response<UserSubmitApplicationResponse> response) {
                GlobalLoader.hide(ProductWebViewActivity.this);
                Log.d(VENDOR_WEBVIEW_FLOW, "apply response HTTP=" + response.code());
                if (isFinishing()) {
                    return;
                }
                // Any HTTP error, missing body or non-success status gives one generic toast.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessStatus()) {
                    Toast.makeText(ProductWebViewActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                UserSubmitApplicationResponse body = response.body();
                Log.d(VIEW_DETAILS_APPLY, "API success apply_mode=" + body.getApplyMode());
                applyStarted = true;
                String target = body.getTargetUrl() != null ? body.getTargetUrl().trim() : "";
                String affiliate = affiliateUrl != null ? affiliateUrl.trim() : "";
                // The reverse of the user path: the affiliate extra wins over the server target,
                // so affiliate B with target A opens B; an empty affiliate opens A.
                String urlToOpen = !TextUtils.isEmpty(affiliate) ? affiliate : target;
                if (!TextUtils.isEmpty(urlToOpen) && webView != null) {
                    Log.d(VIEW_DETAILS_APPLY, "affiliate_url loaded in WebView=" + urlToOpen);
                    webView.loadUrl(urlToOpen);
                }
                if (btnApply != null) {
                    btnApply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitApplicationResponse> call, Throwable t) {
                GlobalLoader.hide(ProductWebViewActivity.this);
                Log.e(VENDOR_WEBVIEW_FLOW, "apply onFailure: " + t.getMessage(), t);
                Toast.makeText(ProductWebViewActivity.this, "Error: " + t.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one of two confirm dialogs: fixed guest wording once a guest has started applying,
     * otherwise string resources. Only the positive button finishes; the negative one just
     * dismisses.
     */
    private void showExitConfirm() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        if (isGuest && applyStarted) {
            Log.d(GUEST_APPLY, "Dialog Shown exit confirmation");
            builder.setTitle("Exit Application Form?")
                    .setMessage("Are you sure you want to leave this application page?")
                    .setPositiveButton("Leave", (dialog, which) -> {
                        Log.d(GUEST_APPLY, "Back pressed (guest exit confirmed)");
                        finish();
                    })
                    .setNegativeButton("Stay", (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        builder.setTitle(R.string.webview_exit_title)
                .setMessage(R.string.webview_exit_message)
                .setPositiveButton(R.string.webview_exit_yes, (dialog, which) -> {
                    Log.d(APPLY_FLOW_DEBUG, "Back pressed (exit confirmed)");
                    finish();
                })
                .setNegativeButton(R.string.webview_exit_no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Every call to finish returns RESULT_OK with the current apply state and display fields;
     * exceptions while building the result are ignored so super.finish always runs.
     */
    @Override
    public void finish() {
        try {
            Intent result = new Intent();
            result.putExtra(EXTRA_APPLY_STARTED, applyStarted);
            result.putExtra(EXTRA_PRODUCT_TITLE, productTitle);
            result.putExtra(EXTRA_PRODUCT_IMAGE, productImage);
            result.putExtra(EXTRA_GUEST_MESSAGE, guestApplyMessage);
            result.putExtra(EXTRA_GUEST_SOURCE, guestSource);
            setResult(RESULT_OK, result);
        } catch (Exception ignored) {
        }
        super.finish();
    }

    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages work; mixed content is never
        // allowed, so http resources on an https page are blocked.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // Shows progress from 0 to 99 and hides the bar at 100; onPageFinished hides it as
                // well in case 100 is never reported.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(VENDOR_WEBVIEW_FLOW, "url loaded " + url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show a toast; failed images, scripts and other
                // subresources are ignored.
                if (request != null && request.isForMainFrame()) {
                    Toast.makeText(ProductWebViewActivity.this, R.string.policy_webview_load_error,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link and redirect inside this WebView instead of
                // handing it to another app.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown stops loading, removes the clients so no callbacks reach this dying activity,
        // detaches the view, then destroys it; nulling the field makes the null checks in the back
        // and apply callbacks skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
