/*
 * Shows a product URL in an in-app WebView and can offer an Apply button that submits the chosen
 * product and customer to the vendor-application API. All settings come from intent extras; an
 * empty URL closes the screen at once. After a successful submit it records the start in
 * ApplyFlowStore, loads the server's target URL or the affiliate URL in the same WebView, and
 * hides the button. Back first walks the WebView history and then asks before closing. The WebView
 * is torn down in onDestroy.
 */
package com.ellarex.ntpl.Activity;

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
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.Utils.ApplyFlowStore;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Affiliate URL WebView with an optional Apply button on the same screen.
 */
public class VendorProductWebViewActivity extends BaseActivity {

    /**
     * Extras read once in onCreate; missing product or customer IDs become -1, which
     * onApplyClicked rejects.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_APPLY = "show_apply";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_CUSTOMER_ID = "customer_id";
    public static final String EXTRA_AFFILIATE_URL = "affiliate_url";

    /**
     * Same tag value as UserHomePage's, so logs from both screens can be filtered together.
     */
    public static final String APPLY_FLOW_DEBUG = "APPLY_FLOW_DEBUG";

    private WebView webView;
    private ProgressBar progressBar;
    private MaterialButton btnApply;

    private AuthApiInterface api;
    private SessionManager sessionManager;
    private final Gson logGson = new Gson();

    private int productId;
    private int customerId;
    private String affiliateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product_webview);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_color));
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(false);

        // Unlike the home screen, top padding is applied as well, so the page sits below the
        // status bar, which is coloured primary_color with light icons.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        api = AuthApiClient.getClient().create(AuthApiInterface.class);
        sessionManager = SessionManager.getInstance(this);

        // Every read is guarded against a null intent, so a missing intent ends up at the
        // empty-URL exit below.
        String url = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        boolean showApply = getIntent() != null
                && getIntent().getBooleanExtra(EXTRA_SHOW_APPLY, false);
        productId = getIntent() != null ? getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1) : -1;
        customerId = getIntent() != null ? getIntent().getIntExtra(EXTRA_CUSTOMER_ID, -1) : -1;
        affiliateUrl = getIntent() != null ? getIntent().getStringExtra(EXTRA_AFFILIATE_URL) : null;

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.policy_webview_invalid_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Log.d(APPLY_FLOW_DEBUG, "WebView opened url=" + url.trim());

        progressBar = findViewById(R.id.progressProductWeb);
        webView = findViewById(R.id.webViewProduct);
        btnApply = findViewById(R.id.btnWebApply);

        configureWebView(webView);
        // The URL is trimmed both for the log and for the load, so padded extras still load.
        webView.loadUrl(url.trim());

        // The listener is set even when the button is hidden; it only fires once show_apply made
        // the button visible.
        if (btnApply != null) {
            btnApply.setVisibility(showApply ? View.VISIBLE : View.GONE);
            btnApply.setOnClickListener(v -> onApplyClicked());
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // WebView history is used up first, so the exit dialog appears only on the first
                // page the WebView loaded.
                if (webView != null && webView.canGoBack()) {
                    Log.d(APPLY_FLOW_DEBUG, "Back pressed (WebView goBack)");
                    webView.goBack();
                    return;
                }
                Log.d(APPLY_FLOW_DEBUG, "Back pressed (show exit confirm)");
                showExitConfirm();
            }
        });
    }

    private void showExitConfirm() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.webview_exit_title)
                .setMessage(R.string.webview_exit_message)
                .setPositiveButton(R.string.webview_exit_yes, (d, w) -> {
                    Log.d(APPLY_FLOW_DEBUG, "Back pressed (exit confirmed)");
                    finish();
                })
                .setNegativeButton(R.string.webview_exit_no, (d, w) -> d.dismiss())
                .show();
    }

    /**
     * Checks run in order: network, then access token, then IDs. The first failure shows its own
     * toast and no request is sent. IDs of 0 are rejected as well as the -1 default.
     */
    private void onApplyClicked() {
        Log.d(APPLY_FLOW_DEBUG, "Apply clicked (vendor from View Details) product_id=" + productId);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = sessionManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "Authentication error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (productId <= 0 || customerId <= 0) {
            Toast.makeText(this, "Please select a customer", Toast.LENGTH_SHORT).show();
            return;
        }

        UserSubmitApplicationRequest request = new UserSubmitApplicationRequest(productId, customerId);
        Log.d(APPLY_FLOW_DEBUG, "request JSON=" + logGson.toJson(request));
        GlobalLoader.show(this);

        // The stored access token is sent as a Bearer credential in the call's auth parameter.
        String bearerToken = "Bearer " + token;
        api.submitVendorApplication(bearerToken, request)
                .enqueue(new Callback<UserSubmitApplicationResponse>() {
                    @Override
                    public void onResponse(Call<UserSubmitApplicationResponse> call,
                            Response<UserSubmitApplicationResponse> response) {
                        // The loader is hidden before the isFinishing check, so it is cleared even
                        // when the result is then ignored.
                        GlobalLoader.hide(VendorProductWebViewActivity.this);
                        Log.d(APPLY_FLOW_DEBUG, "apply response HTTP=" + response.code());

                        if (isFinishing()) {
                            return;
                        }
                        // HTTP errors, an empty body and a body whose isSuccessStatus is false all
                        // end in the same generic toast, with the button still visible for a
                        // retry.
                        if (!response.isSuccessful() || response.body() == null
                                || !response.body().isSuccessStatus()) {
                            Toast.makeText(VendorProductWebViewActivity.this,
                                    "Something went wrong", Toast.LENGTH_LONG).show();
                            return;
                        }

                        UserSubmitApplicationResponse data = response.body();
                        Log.d(APPLY_FLOW_DEBUG, "API success apply_mode=" + data.getApplyMode());
                        // Recorded only after server success. A failed or cancelled submit never
                        // triggers the success flow in the home screen.
                        ApplyFlowStore.markVendorApplyStarted(VendorProductWebViewActivity.this);

                        // Prefer the server's target URL, fall back to the affiliate URL.
                        String target = data.getTargetUrl() != null
                                ? data.getTargetUrl().trim() : "";
                        String fallback = affiliateUrl != null ? affiliateUrl.trim() : "";
                        // A null or blank target after trimming falls back to the affiliate URL.
                        // If both are empty, nothing new is loaded, but the button is still
                        // hidden.
                        String urlToLoad = !TextUtils.isEmpty(target) ? target : fallback;

                        if (!TextUtils.isEmpty(urlToLoad) && webView != null) {
                            Log.d(APPLY_FLOW_DEBUG, "URL loaded (post-apply) " + urlToLoad);
                            webView.loadUrl(urlToLoad);
                        }
                        if (btnApply != null) {
                            btnApply.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserSubmitApplicationResponse> call, Throwable t) {
                        GlobalLoader.hide(VendorProductWebViewActivity.this);
                        Log.e(APPLY_FLOW_DEBUG, "apply onFailure: " + t.getMessage(), t);
                        Toast.makeText(VendorProductWebViewActivity.this,
                                "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * JavaScript, DOM storage, wide viewport and script-opened windows are all enabled. Mixed
     * content uses compatibility mode, so some insecure subresources on secure pages may load.
     */
    private void configureWebView(WebView v) {
        WebSettings settings = v.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        v.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // Below 100 the bar is shown with the current value; at 100 it is filled and
                // hidden. onPageFinished also hides it in case 100 is never reported.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        v.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(APPLY_FLOW_DEBUG, "URL loaded " + url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show a toast; errors in images, scripts and other
                // subresources are ignored.
                if (request != null && request.isForMainFrame()) {
                    Toast.makeText(VendorProductWebViewActivity.this,
                            R.string.policy_webview_load_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this screen and builds the history that back walks through.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and both clients are detached before the view is removed and
        // destroyed, so no progress or page callbacks reach the activity during teardown. The
        // field is then nulled, which the back handler's null check allows for.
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
