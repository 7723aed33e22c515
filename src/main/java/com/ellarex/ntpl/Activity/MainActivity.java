/*
 * Hosts the vendor's tab screens in one fragment container and keeps the bottom bar's highlight in
 * step with whichever fragment is shown. It stays open only while SessionManager reports a valid
 * approved vendor session, checked in onCreate and again on each resume, and otherwise goes to
 * LoginPage. Tab taps replace the container fragment and go on the back stack, while intent
 * routing and the back-to-Dashboard fallback do not. Back pops that stack first, then falls back
 * to Dashboard, and only on Dashboard can a second press close the app. Payment results and
 * internet-restored events reach the current fragment only when its type handles them.
 */
package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.ellarex.ntpl.Fragment.CustomersFragment;
import com.ellarex.ntpl.Fragment.DashboardFragment;
import com.ellarex.ntpl.Fragment.ProfileFragment;
import com.ellarex.ntpl.Fragment.TokenFragment;
import com.ellarex.ntpl.InternetRestorable;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.BackNavigationDebug;
import com.ellarex.ntpl.Utils.DoubleBackPressExitHelper;
import com.ellarex.ntpl.Utils.HostStatusBarTheme;
import com.ellarex.ntpl.databinding.ActivityMainBinding;

/**
 * Host for the vendor's four bottom-navigation tabs (Dashboard, Token, Customers, Profile). It
 * also receives payment results and passes them to the Dashboard or Token tab when shown.
 */
public class MainActivity extends BaseActivity implements PaymentResultWithDataListener {

    private static final String TAG = "MainActivity";

    /**
     * Boolean extra read by handleIntentRouting; when true, Customers opens instead of the default
     * tab.
     */
    public static final String EXTRA_OPEN_CUSTOMERS = "open_customers";
    /**
     * Int extra passed to Customers; -1, the default when absent, is also what a plain tab tap
     * sends.
     */
    public static final String EXTRA_PENDING_VENDOR_PRODUCT_ID = "pending_vendor_product_id";

    private ActivityMainBinding binding;
    private SessionManager sessionManager;
    /**
     * Tracks the first back press on Dashboard; cleared in onDestroy.
     */
    private final DoubleBackPressExitHelper doubleBackPressExitHelper = new DoubleBackPressExitHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        HostStatusBarTheme.applyTopBarStatusBar(this);

        // Content draws under the status bar; each tab's top bar takes the top inset itself.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding stays 0 while the sides and bottom take the system bar insets, so the
            // bottom bar clears the navigation bar.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        sessionManager = SessionManager.getInstance(this);
        // Checked before any navigation is wired; the return stops setup so no tab loads without a
        // vendor session.
        if (!sessionManager.hasValidApprovedVendorSession()) {
            Log.e(TAG, "onCreate: no vendor session, redirecting to LoginPage");
            Toast.makeText(this, "Please login first", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginPage.class));
            finish();
            return;
        }

        setupBottomNavigation();
        registerBackNavigation();
        // After a re-creation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            handleIntentRouting(getIntent(), false);
        } else {
            // Restoring the fragment does not restore the bar's highlight, so it is recomputed
            // from the shown fragment.
            syncNavWithCurrentFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent rather than the one that first
        // created the activity.
        setIntent(intent);
        // fromNewIntent true lets a plain intent leave the current tab alone.
        handleIntentRouting(intent, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session that ended elsewhere sends the vendor back to login.
        if (sessionManager != null && !sessionManager.hasValidApprovedVendorSession()) {
            startActivity(new Intent(this, LoginPage.class));
            finish();
        }
    }

    /**
     * open_customers opens Customers with the pending product; a plain intent keeps the current
     * tab, or shows Dashboard on first creation.
     */
    private void handleIntentRouting(Intent intent, boolean fromNewIntent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_OPEN_CUSTOMERS, false)) {
            // Not put on the back stack, so Customers becomes the root that back falls away from.
            openCustomersTab(intent.getIntExtra(EXTRA_PENDING_VENDOR_PRODUCT_ID, -1), false);
            return;
        }
        // On first creation Dashboard is always loaded; on a new intent only when the container is
        // still empty.
        if (!fromNewIntent || currentFragment() == null) {
            selectNavItem(binding.navDashboard, binding.icDashboard, binding.tvDashboard);
            loadFragment(new DashboardFragment(), false);
        }
    }

    public void openCustomersTab(int pendingProductId, boolean addToBackStack) {
        selectNavItem(binding.navCustomers, binding.icCustomers, binding.tvCustomers);
        Fragment current = currentFragment();
        // Customers already shown gets the new product id directly instead of being replaced,
        // keeping its state.
        if (current instanceof CustomersFragment) {
            ((CustomersFragment) current).setPendingProductId(pendingProductId);
            return;
        }
        loadFragment(CustomersFragment.newInstance(pendingProductId), addToBackStack);
    }

    private void setupBottomNavigation() {
        binding.navDashboard.setOnClickListener(v -> {
            selectNavItem(binding.navDashboard, binding.icDashboard, binding.tvDashboard);
            // A new fragment is built on every tap, but loadFragment drops it when that tab's
            // class is already shown.
            loadFragment(new DashboardFragment(), true);
        });
        binding.navToken.setOnClickListener(v -> {
            selectNavItem(binding.navToken, binding.icToken, binding.tvToken);
            loadFragment(new TokenFragment(), true);
        });
        // -1 means no pending product.
        binding.navCustomers.setOnClickListener(v -> openCustomersTab(-1, true));
        binding.navProfile.setOnClickListener(v -> {
            selectNavItem(binding.navProfile, binding.icProfile, binding.tvProfile);
            loadFragment(new ProfileFragment(), true);
        });
    }

    private void registerBackNavigation() {
        // Enabled from the start and tied to this activity's lifecycle, so it handles every back
        // press while the activity is active.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fm = getSupportFragmentManager();
                Fragment current = currentFragment();
                BackNavigationDebug.logBackPress(fm, current, TAG);
                // popBackStackImmediate finishes before returning, so the sync that follows sees
                // the fragment the pop revealed.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                    syncNavWithCurrentFragment();
                    return;
                }
                if (current instanceof DashboardFragment) {
                    if (doubleBackPressExitHelper.shouldExitOnSecondBackPress(
                            MainActivity.this, getString(R.string.press_again_to_exit))) {
                        // finishAffinity closes this activity together with those below it in the
                        // task.
                        finishAffinity();
                    }
                } else {
                    // Any other root tab falls back to Dashboard, so the next back reaches the exit check.
                    selectNavItem(binding.navDashboard, binding.icDashboard, binding.tvDashboard);
                    loadFragment(new DashboardFragment(), false);
                }
            }
        });
    }

    private void syncNavWithCurrentFragment() {
        Fragment current = currentFragment();
        if (current instanceof DashboardFragment) {
            selectNavItem(binding.navDashboard, binding.icDashboard, binding.tvDashboard);
        } else if (current instanceof TokenFragment) {
            selectNavItem(binding.navToken, binding.icToken, binding.tvToken);
        } else if (current instanceof CustomersFragment) {
            selectNavItem(binding.navCustomers, binding.icCustomers, binding.tvCustomers);
        } else if (current instanceof ProfileFragment) {
            selectNavItem(binding.navProfile, binding.icProfile, binding.tvProfile);
        }
    }

    /** All four items are reset before one is highlighted, so exactly one ends up selected. */
    private void selectNavItem(LinearLayout layout, ImageView icon, TextView text) {
        resetOne(binding.navDashboard, binding.icDashboard, binding.tvDashboard);
        resetOne(binding.navToken, binding.icToken, binding.tvToken);
        resetOne(binding.navCustomers, binding.icCustomers, binding.tvCustomers);
        resetOne(binding.navProfile, binding.icProfile, binding.tvProfile);
        layout.setSelected(true);
        // Background, icon and text colour together mark the selected item; resetOne undoes all
        // three.
        layout.setBackgroundResource(R.drawable.nav_item_bg);
        icon.setColorFilter(getResources().getColor(R.color.nav_selected));
        text.setTextColor(getResources().getColor(R.color.nav_selected));
    }

    private void resetOne(LinearLayout layout, ImageView icon, TextView text) {
        layout.setSelected(false);
        // Resource id 0 removes the background.
        layout.setBackgroundResource(0);
        icon.setColorFilter(getResources().getColor(R.color.nav_unselected));
        text.setTextColor(getResources().getColor(R.color.nav_unselected));
    }

    /** A fragment of the class already shown is dropped, so tapping the active tab keeps its state. */
    private void loadFragment(Fragment fragment, boolean addToBackStack) {
        Fragment current = currentFragment();
        // Exact class comparison, so a subclass of the shown fragment would still replace it.
        if (current != null && fragment.getClass() == current.getClass()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment);
        if (addToBackStack) {
            // Unnamed entries, so back pops them one at a time.
            transaction.addToBackStack(null);
        }
        // commit is scheduled rather than run at once, so currentFragment may still return the old
        // fragment right after this call.
        transaction.commit();
    }

    private Fragment currentFragment() {
        // The fragment now in the container, or null before the first one is attached.
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Override
    protected void onInternetRestored() {
        super.onInternetRestored();
        Fragment current = currentFragment();
        // Only fragments that implement InternetRestorable refresh; other tabs ignore the event.
        if (current instanceof InternetRestorable) {
            ((InternetRestorable) current).refreshAfterInternetRestored();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        Fragment current = currentFragment();
        // Only Dashboard and Token handle payment results; on any other tab the result is dropped.
        if (current instanceof DashboardFragment) {
            ((DashboardFragment) current).handlePaymentSuccess(paymentData);
        } else if (current instanceof TokenFragment) {
            ((TokenFragment) current).handlePaymentSuccess(paymentData);
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Fragment current = currentFragment();
        // Errors follow the same routing as successes, passing the code and response text.
        if (current instanceof DashboardFragment) {
            ((DashboardFragment) current).handlePaymentError(code, response);
        } else if (current instanceof TokenFragment) {
            ((TokenFragment) current).handlePaymentError(code, response);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the helper lets go of its pending state while the activity is
        // still intact.
        doubleBackPressExitHelper.clear();
        super.onDestroy();
    }
}
