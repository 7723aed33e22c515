/*
 * Loads one URL from the launching intent into a WebView under a toolbar whose title comes from
 * the intent or falls back to a default string. A missing or blank URL closes the screen with a
 * toast before the toolbar or WebView is touched. A chrome client drives a progress bar from page
 * progress. A view client hides that bar when the page finishes, and also when the main page
 * fails, adding a toast in that case. The WebView is detached and destroyed in onDestroy.
 */
package com.ellarex.ntpl.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.databinding.ActivityPolicyWebviewBinding;

/**
 * Shows one policy page (privacy, terms, refund, disclaimer) opened from the profile support rows
 * through ProfileSupportIntents. Back walks the page history first, then closes.
 */
public class PolicyWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate: the page URL, which is required, and an optional toolbar
     * title.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private ActivityPolicyWebviewBinding binding;
    /**
     * Held apart from the binding so onDestroy can destroy it and set it to null, and the back
     * callback checks it for null.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets content draw under the system bars. The insets listener below pads the
        // root by the bar sizes so the toolbar and page stay clear of them.
        EdgeToEdge.enable(this);
        binding = ActivityPolicyWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_color));
        // Light status bar icons are turned off so the icons stay readable on the primary-coloured
        // status bar.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        String url = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        String title = getIntent() != null ? getIntent().getStringExtra(EXTRA_TITLE) : null;
        // The second test catches a URL made only of spaces, which the first lets through; the
        // trimmed URL is what gets loaded.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Toast.makeText(this, R.string.policy_webview_invalid_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        binding.toolbarPolicy.setTitle(!TextUtils.isEmpty(title)
                ? title : getString(R.string.policy_webview_default_title));
        binding.toolbarPolicy.setNavigationOnClickListener(v -> finish());

        webView = binding.webViewPolicy;
        configureWebView(webView);
        webView.loadUrl(url.trim());

        // Enabled from the start and tied to this activity's lifecycle, so every back press while
        // the screen is shown goes through it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void configureWebView(WebView view) {
        WebSettings settings = view.getSettings();
        // JavaScript and DOM storage are on for pages that need scripts and local storage.
        // Overview mode together with a wide viewport zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                // Below 100 the bar shows the percentage; at 100 it is filled and hidden.
                if (newProgress < 100) {
                    binding.progressPolicyWeb.setVisibility(View.VISIBLE);
                    binding.progressPolicyWeb.setProgress(newProgress);
                } else {
                    binding.progressPolicyWeb.setProgress(100);
                    binding.progressPolicyWeb.setVisibility(View.GONE);
                }
            }
        });

        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                // Hides the bar also when the chrome client never reported 100.
                binding.progressPolicyWeb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Only a failed page load is reported; failing images or scripts stay silent.
                if (request != null && request.isForMainFrame()) {
                    binding.progressPolicyWeb.setVisibility(View.GONE);
                    Toast.makeText(PolicyWebViewActivity.this, R.string.policy_webview_load_error,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and both clients are dropped before destroy, so no callback reaches
        // the binding afterwards. The WebView is removed from its parent first because it should
        // be detached from the view tree before destroy is called.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // With the field null, a back callback that still runs falls through to finish.
            webView = null;
        }
        super.onDestroy();
    }
}
