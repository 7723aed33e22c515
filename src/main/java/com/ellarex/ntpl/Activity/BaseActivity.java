/*
 * Adds a full-screen no-internet overlay to any activity that extends this class, and shows it
 * whenever NetworkUtils reports no network. The overlay is inflated into the window's decor view
 * after onCreate. A default-network callback, registered in onStart and removed in onStop, keeps
 * the overlay in step with the network, and each start also runs a sync. The try-again button
 * schedules a delayed recheck on the main thread, and the other button opens Wi-Fi settings.
 * Subclasses override onInternetRestored to react when a visible overlay is hidden.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.NetworkUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * The spinner stays up for this long after a try-again press before the network is checked
     * again.
     */
    private static final long TRY_AGAIN_CHECK_DELAY_MS = 500;

    /**
     * Bound to the main looper so the delayed recheck runs on the UI thread and can touch the
     * overlay views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View noInternetOverlay;
    private ProgressBar noInternetProgress;
    private MaterialButton noInternetTryAgain;
    private MaterialButton noInternetOpenWifi;
    @Nullable
    private ConnectivityManager connectivityManager;
    @Nullable
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Non-null only while a try-again recheck is queued; the sync method reads it so it leaves
     * that check's spinner and disabled button alone.
     */
    @Nullable
    private Runnable pendingConnectivityCheck;
    /**
     * Keeps click listeners from being attached twice if the overlay is inflated again.
     */
    private boolean noInternetActionsWired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ensureNoInternetOverlay();
        syncNoInternetOverlayWithNetwork();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering before the sync means a network change that arrives just after the sync
        // still triggers a refresh.
        registerNetworkCallback();
        syncNoInternetOverlayWithNetwork();
    }

    @Override
    protected void onStop() {
        // Drops a queued recheck so it cannot fire and show a toast while the activity is stopped.
        cancelPendingConnectivityCheck();
        unregisterNetworkCallback();
        super.onStop();
    }

    private void ensureNoInternetOverlay() {
        // Skips re-inflation while the existing overlay is still attached; a detached one is
        // replaced.
        if (noInternetOverlay != null && noInternetOverlay.getParent() != null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The decor view is passed only to resolve layout params (attachToRoot is false); the
        // overlay is then added with match-parent params to cover the whole window.
        noInternetOverlay = LayoutInflater.from(this)
                .inflate(R.layout.no_internet_layout, decorView, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(noInternetOverlay, params);
        // Starts hidden; the sync that follows in onPostCreate decides whether to show it.
        noInternetOverlay.setVisibility(View.GONE);

        noInternetProgress = noInternetOverlay.findViewById(R.id.progressRefresh);
        noInternetTryAgain = noInternetOverlay.findViewById(R.id.btnNoInternetTryAgain);
        noInternetOpenWifi = noInternetOverlay.findViewById(R.id.tvNoInternetOpenWifi);

        wireNoInternetActions();
    }

    private void wireNoInternetActions() {
        if (noInternetActionsWired) {
            return;
        }
        noInternetActionsWired = true;
        if (noInternetTryAgain != null) {
            noInternetTryAgain.setOnClickListener(v -> onNoInternetTryAgainClicked());
        }
        if (noInternetOpenWifi != null) {
            noInternetOpenWifi.setOnClickListener(v -> openWifiSettings());
        }
    }

    private void onNoInternetTryAgainClicked() {
        cancelPendingConnectivityCheck();
        if (noInternetProgress != null) {
            noInternetProgress.setVisibility(View.VISIBLE);
        }
        if (noInternetTryAgain != null) {
            noInternetTryAgain.setEnabled(false);
        }

        pendingConnectivityCheck = () -> {
            // Clearing the reference first lets the sync below treat no check as pending.
            pendingConnectivityCheck = null;
            boolean networkUp = NetworkUtils.isNetworkAvailable(BaseActivity.this);

            if (noInternetProgress != null) {
                noInternetProgress.setVisibility(View.GONE);
            }
            if (noInternetTryAgain != null) {
                noInternetTryAgain.setEnabled(true);
            }

            // Only a restored network goes through the sync, which hides the overlay and may call
            // onInternetRestored; otherwise the overlay stays and a toast says the device is still
            // offline.
            if (networkUp) {
                syncNoInternetOverlayWithNetwork();
            } else {
                Toast.makeText(BaseActivity.this, R.string.no_internet_still_offline, Toast.LENGTH_SHORT).show();
            }
        };
        mainHandler.postDelayed(pendingConnectivityCheck, TRY_AGAIN_CHECK_DELAY_MS);
    }

    private void openWifiSettings() {
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            // Falls back to the general wireless settings screen, then to a toast if neither
            // screen can be started.
            try {
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception ignored) {
                Toast.makeText(BaseActivity.this, R.string.no_internet_open_settings_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void cancelPendingConnectivityCheck() {
        if (pendingConnectivityCheck != null) {
            mainHandler.removeCallbacks(pendingConnectivityCheck);
            pendingConnectivityCheck = null;
        }
        if (noInternetProgress != null && noInternetOverlay != null && noInternetOverlay.getVisibility() == View.VISIBLE) {
            noInternetProgress.setVisibility(View.GONE);
        }
        if (noInternetTryAgain != null) {
            noInternetTryAgain.setEnabled(true);
        }
    }

    private void registerNetworkCallback() {
        // Repeated onStart calls don't register a second callback.
        if (networkCallback != null) {
            return;
        }
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Posted to the UI thread because these callbacks are not delivered on it.
                runOnUiThread(BaseActivity.this::syncNoInternetOverlayWithNetwork);
            }

            @Override
            public void onLost(@NonNull Network network) {
                runOnUiThread(BaseActivity.this::syncNoInternetOverlayWithNetwork);
            }
        };
        try {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception e) {
            // Clearing the field lets the next onStart retry registration and makes unregister
            // skip it.
            networkCallback = null;
        }
    }

    private void unregisterNetworkCallback() {
        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
            // Both fields are cleared so the next onStart fetches the service again and registers
            // a fresh callback.
            networkCallback = null;
            connectivityManager = null;
        }
    }

    /**
     * Called on the UI thread only when the overlay goes from visible to hidden; the default does
     * nothing.
     */
    protected void onInternetRestored() {
    }

    private void syncNoInternetOverlayWithNetwork() {
        if (noInternetOverlay == null) {
            return;
        }
        boolean hasNet = NetworkUtils.isNetworkAvailable(this);
        // Read before the visibility changes, so onInternetRestored fires only on a real
        // transition and not on every sync while online.
        boolean wasOverlayShowing = noInternetOverlay.getVisibility() == View.VISIBLE;

        if (hasNet) {
            cancelPendingConnectivityCheck();
            if (noInternetProgress != null) {
                noInternetProgress.setVisibility(View.GONE);
            }
            if (noInternetTryAgain != null) {
                noInternetTryAgain.setEnabled(true);
            }
            noInternetOverlay.setVisibility(View.GONE);
            if (wasOverlayShowing) {
                onInternetRestored();
            }
        } else {
            noInternetOverlay.setVisibility(View.VISIBLE);
            // Moves the overlay to the top of the decor view's children so it also covers views
            // added after it.
            noInternetOverlay.bringToFront();
            if (noInternetProgress != null && pendingConnectivityCheck == null) {
                noInternetProgress.setVisibility(View.GONE);
            }
            if (noInternetTryAgain != null && pendingConnectivityCheck == null) {
                noInternetTryAgain.setEnabled(true);
            }
        }
    }
}
