/*
 * Hosts the signed-in user's four bottom-navigation tabs, swapping fragments in one container and
 * keeping the highlighted tab in step with whichever fragment is showing. Start-up and new intents
 * go through handleIntentRouting, tab clicks and public openers go through selectNavItem then
 * loadFragment, and back presses pop the fragment stack before falling back to Home or a
 * double-press exit. It also shows the apply-success dialog, either straight away or on the first
 * resume after an apply was marked as started. Razorpay payment results are passed on to the
 * credit fragment only while it is the one on screen.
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
import com.ellarex.ntpl.Fragment.UserApplicationsFragment;
import com.ellarex.ntpl.Fragment.UserCreditFragment;
import com.ellarex.ntpl.Fragment.UserHomeFragment;
import com.ellarex.ntpl.Fragment.UserProfileFragment;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.ApplyFlowStore;
import com.ellarex.ntpl.Utils.ApplySuccessDialog;
import com.ellarex.ntpl.Utils.BackNavigationDebug;
import com.ellarex.ntpl.Utils.DoubleBackPressExitHelper;
import com.ellarex.ntpl.Utils.HostStatusBarTheme;

public class UserHomePage extends BaseActivity implements PaymentResultWithDataListener {

    private static final String TAG = "UserHomePage";

    /** Debug logs for Apply → WebView → return → popup. */
    public static final String APPLY_FLOW_DEBUG = "APPLY_FLOW_DEBUG";

    /**
     * Intent extras read by handleIntentRouting; if both open flags are true, the Applications
     * extra is checked first and wins.
     */
    public static final String EXTRA_OPEN_CREDIT = "open_credit";
    public static final String EXTRA_OPEN_APPLICATIONS = "open_applications";
    /**
     * Tab index handed to UserCreditFragment.newInstance; it is used only when EXTRA_OPEN_CREDIT
     * is true, and defaults to 0.
     */
    public static final String EXTRA_CREDIT_INITIAL_TAB = "credit_initial_tab";

    private UserSessionManager userSessionManager;
    private final DoubleBackPressExitHelper doubleBackPressExitHelper = new DoubleBackPressExitHelper();

    /**
     * In-memory flag set through setApplyStartedAwaitingReturn and cleared in onResume once the
     * success dialog has been shown.
     */
    private boolean applyStartedAwaitingReturn;

    private LinearLayout navUserHome, navUserApplications, navUserCredit, navUserProfile;
    private ImageView icUserHome, icUserApplications, icUserCredit, icUserProfile;
    private TextView tvUserHomeNav, tvUserApplicationsNav, tvUserCreditNav, tvUserProfileNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_home_page);
        HostStatusBarTheme.applyTopBarStatusBar(this);

        // Bottom and side padding follow the system bars, but top padding is forced to 0, so the
        // layout runs up under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        userSessionManager = UserSessionManager.getInstance(this);
        // The session is checked before any view setup, so the navigation fields below are never
        // bound for a logged-out user.
        if (!userSessionManager.isLoggedIn()) {
            Log.e(TAG, "onCreate: User not logged in, redirecting to LoginPage");
            Toast.makeText(this, "Please login first", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginPage.class);
            startActivity(intent);
            finish();
            return;
        }

        initViews();
        setupBottomNavigation();
        registerUserBackNavigation();
        // On a fresh start the intent picks the first tab; on recreation the fragment manager has
        // already restored the fragment, so only the tab highlight is rebuilt from it.
        if (savedInstanceState == null) {
            handleIntentRouting(getIntent(), false);
        } else {
            syncUserNavWithCurrentFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls see these extras rather than the
        // ones the activity was started with.
        setIntent(intent);
        handleIntentRouting(intent, true);
    }

    /**
     * Initial routes use addToBackStack=false, so the first screen is never a back-stack entry. A
     * new intent that carries neither open flag, or a null one, leaves the current tab unchanged;
     * the same case at start-up loads Home.
     */
    private void handleIntentRouting(Intent intent, boolean fromNewIntent) {
        if (intent == null) {
            if (!fromNewIntent) {
                selectNavItem(navUserHome, icUserHome, tvUserHomeNav);
                loadFragment(new UserHomeFragment(), false);
            }
            return;
        }
        boolean openApplications = intent.getBooleanExtra(EXTRA_OPEN_APPLICATIONS, false);
        boolean openCredit = intent.getBooleanExtra(EXTRA_OPEN_CREDIT, false);
        if (openApplications) {
            Log.d(APPLY_FLOW_DEBUG, "routing to Applications (fromNewIntent=" + fromNewIntent + ")");
            openApplicationsTab(false);
            return;
        }
        if (openCredit) {
            int tab = intent.getIntExtra(EXTRA_CREDIT_INITIAL_TAB, 0);
            Log.d(APPLY_FLOW_DEBUG, "routing to Credit (fromNewIntent=" + fromNewIntent + ", tab=" + tab + ")");
            openUserCreditTab(tab, false);
            return;
        }
        if (!fromNewIntent) {
            selectNavItem(navUserHome, icUserHome, tvUserHomeNav);
            loadFragment(new UserHomeFragment(), false);
        }
    }

    /**
     * The caller picks whether this switch is a back-stack entry. Intent routing passes false, so
     * back from an Applications tab opened that way goes to Home and is not a pop.
     */
    public void openApplicationsTab(boolean addToBackStack) {
        selectNavItem(navUserApplications, icUserApplications, tvUserApplicationsNav);
        loadFragment(new UserApplicationsFragment(), addToBackStack);
    }

    private void initViews() {
        navUserHome = findViewById(R.id.navUserHome);
        navUserApplications = findViewById(R.id.navUserApplications);
        navUserCredit = findViewById(R.id.navUserCredit);
        navUserProfile = findViewById(R.id.navUserProfile);

        icUserHome = findViewById(R.id.icUserHome);
        icUserApplications = findViewById(R.id.icUserApplications);
        icUserCredit = findViewById(R.id.icUserCredit);
        icUserProfile = findViewById(R.id.icUserProfile);

        tvUserHomeNav = findViewById(R.id.tvUserHomeNav);
        tvUserApplicationsNav = findViewById(R.id.tvUserApplicationsNav);
        tvUserCreditNav = findViewById(R.id.tvUserCreditNav);
        tvUserProfileNav = findViewById(R.id.tvUserProfileNav);
    }

    private void setupBottomNavigation() {
        // Every tab click adds a back-stack entry, so back retraces the tabs the user visited, as
        // long as loadFragment did not skip the switch.
        navUserHome.setOnClickListener(v -> {
            selectNavItem(navUserHome, icUserHome, tvUserHomeNav);
            loadFragment(new UserHomeFragment(), true);
        });

        navUserApplications.setOnClickListener(v -> {
            selectNavItem(navUserApplications, icUserApplications, tvUserApplicationsNav);
            loadFragment(new UserApplicationsFragment(), true);
        });

        navUserCredit.setOnClickListener(v -> {
            selectNavItem(navUserCredit, icUserCredit, tvUserCreditNav);
            loadFragment(new UserCreditFragment(), true);
        });

        navUserProfile.setOnClickListener(v -> {
            selectNavItem(navUserProfile, icUserProfile, tvUserProfileNav);
            loadFragment(new UserProfileFragment(), true);
        });
    }

    private void registerUserBackNavigation() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Pop order matters: tab history is unwound first. When the stack is empty, a
                // non-Home fragment is replaced by Home without a stack entry, and only on Home do
                // two presses close the whole task through finishAffinity.
                FragmentManager fm = getSupportFragmentManager();
                Fragment current = fm.findFragmentById(R.id.fragmentContainerUser);
                BackNavigationDebug.logBackPress(fm, current, "UserHomePage");

                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                    // popBackStackImmediate has already run, so the container holds the restored
                    // fragment and the highlight can be read from it.
                    syncUserNavWithCurrentFragment();
                    return;
                }

                if (current instanceof UserHomeFragment) {
                    if (doubleBackPressExitHelper.shouldExitOnSecondBackPress(
                            UserHomePage.this, getString(R.string.press_again_to_exit))) {
                        finishAffinity();
                    }
                } else {
                    selectNavItem(navUserHome, icUserHome, tvUserHomeNav);
                    loadFragment(new UserHomeFragment(), false);
                }
            }
        });
    }

    /**
     * Reads the highlight from the fragment's class. An empty container or an unknown fragment
     * leaves the current highlight untouched.
     */
    private void syncUserNavWithCurrentFragment() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerUser);
        if (current instanceof UserHomeFragment) {
            selectNavItem(navUserHome, icUserHome, tvUserHomeNav);
        } else if (current instanceof UserApplicationsFragment) {
            selectNavItem(navUserApplications, icUserApplications, tvUserApplicationsNav);
        } else if (current instanceof UserCreditFragment) {
            selectNavItem(navUserCredit, icUserCredit, tvUserCreditNav);
        } else if (current instanceof UserProfileFragment) {
            selectNavItem(navUserProfile, icUserProfile, tvUserProfileNav);
        }
    }

    /**
     * All four items are reset first, so only the chosen one keeps the selected background and
     * colour.
     */
    private void selectNavItem(LinearLayout layout, ImageView icon, TextView text) {
        resetNavItems();
        layout.setSelected(true);
        layout.setBackgroundResource(R.drawable.nav_item_bg);
        icon.setColorFilter(getResources().getColor(R.color.nav_selected));
        text.setTextColor(getResources().getColor(R.color.nav_selected));
    }

    private void resetNavItems() {
        resetOne(navUserHome, icUserHome, tvUserHomeNav);
        resetOne(navUserApplications, icUserApplications, tvUserApplicationsNav);
        resetOne(navUserCredit, icUserCredit, tvUserCreditNav);
        resetOne(navUserProfile, icUserProfile, tvUserProfileNav);
    }

    private void resetOne(LinearLayout layout, ImageView icon, TextView text) {
        layout.setSelected(false);
        layout.setBackgroundResource(0);
        icon.setColorFilter(getResources().getColor(R.color.nav_unselected));
        text.setTextColor(getResources().getColor(R.color.nav_unselected));
    }

    /**
     * Skips the switch when the container already holds a fragment of the same class. For example,
     * calling openUserCreditTab(2) while a UserCreditFragment is showing neither replaces it nor
     * passes on the new tab index.
     */
    private void loadFragment(Fragment fragment, boolean addToBackStack) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerUser);
        if (current != null && fragment.getClass() == current.getClass()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainerUser, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Public openers for other components; each adds a back-stack entry, unlike the intent-driven
     * routes.
     */
    public void openUserProfileTab() {
        selectNavItem(navUserProfile, icUserProfile, tvUserProfileNav);
        loadFragment(new UserProfileFragment(), true);
    }

    public void openUserCreditTab() {
        openUserCreditTab(0);
    }

    public void openUserCreditTab(int initialTabIndex) {
        openUserCreditTab(initialTabIndex, true);
    }

    private void openUserCreditTab(int initialTabIndex, boolean addToBackStack) {
        selectNavItem(navUserCredit, icUserCredit, tvUserCreditNav);
        loadFragment(UserCreditFragment.newInstance(initialTabIndex), addToBackStack);
    }

    /**
     * Passing true also records the start in ApplyFlowStore, so onResume can react even when this
     * field is false. Passing false only clears the field.
     */
    public void setApplyStartedAwaitingReturn(boolean applyStartedAwaitingReturn) {
        this.applyStartedAwaitingReturn = applyStartedAwaitingReturn;
        if (applyStartedAwaitingReturn) {
            Log.d(APPLY_FLOW_DEBUG, "apply_started=true (awaiting return from WebView)");
            ApplyFlowStore.markApplyStarted(this);
        }
    }

    /** Shows the apply success dialog right away (API success, no WebView). */
    public void showApplySuccessImmediately() {
        Log.d(APPLY_FLOW_DEBUG, "Dialog shown (API success, no WebView)");
        ApplySuccessDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        doubleBackPressExitHelper.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is checked again on every resume, so a logout made elsewhere sends the user
        // back to LoginPage when they return here.
        if (!userSessionManager.isLoggedIn()) {
            startActivity(new Intent(this, LoginPage.class));
            finish();
            return;
        }
        // The stored flag is consumed on every resume before the early return. Either the stored
        // flag or the in-memory flag is enough to show the dialog once.
        boolean persisted = ApplyFlowStore.consumeApplyStarted(this);
        if (!applyStartedAwaitingReturn && !persisted) {
            return;
        }
        applyStartedAwaitingReturn = false;
        Log.d(APPLY_FLOW_DEBUG, "Dialog shown (after return from WebView)");
        ApplySuccessDialog.show(this);
    }


    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Payment callbacks reach the activity, and only a UserCreditFragment currently in the
        // container receives them; in any other state the result is dropped here.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerUser);
        if (current instanceof UserCreditFragment) {
            ((UserCreditFragment) current).onPaymentSuccessFromHost(razorpayPaymentId, paymentData);
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerUser);
        if (current instanceof UserCreditFragment) {
            ((UserCreditFragment) current).onPaymentErrorFromHost(code, response, paymentData);
        }
    }

}
