package com.ellarex.ntpl.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.Security.AppLockPreferences;
import com.ellarex.ntpl.databinding.ActivitySplaceScreenBinding;

/**
 * Launcher: shows the splash for a moment, then routes to the app lock (when on), the user home,
 * the vendor host, the vendor KYC screen for a login waiting for KYC, or the guest home.
 */
public class SplaceScreen extends BaseActivity {

    private static final String TAG = "SplaceScreen";
    private static final long SPLASH_DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable routeRunnable = this::route;
    private ActivitySplaceScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplaceScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.outerRing.setAlpha(0f);
        binding.outerRing.animate().alpha(1f).scaleX(1.08f).scaleY(1.08f).setDuration(900).start();
        binding.innerGlow.setAlpha(0.4f);
        binding.innerGlow.animate().alpha(1f).setDuration(900).start();
        binding.ivLogo.setScaleX(0.8f);
        binding.ivLogo.setScaleY(0.8f);
        binding.ivLogo.animate().scaleX(1f).scaleY(1f).setDuration(700).start();

        handler.postDelayed(routeRunnable, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(routeRunnable);
        super.onDestroy();
    }

    /** Where a launch goes once any app lock has been passed. The user session wins over a vendor one. */
    static Class<?> destination(Context context) {
        if (UserSessionManager.getInstance(context).isLoggedIn()) {
            return UserHomePage.class;
        }
        SessionManager sessionManager = SessionManager.getInstance(context);
        if (sessionManager.hasValidApprovedVendorSession()) {
            return MainActivity.class;
        }
        if (sessionManager.hasPendingKycVendorLogin()) {
            return KYCActivity.class;
        }
        return ProductsForGestOnly.class;
    }

    private void route() {
        Class<?> next = AppLockPreferences.isAppLockEnabled(this) ? AppLockActivity.class : destination(this);
        Log.d(TAG, "route -> " + next.getSimpleName());
        Intent intent = new Intent(this, next);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
