/*
 * Tests MainActivity, the vendor's home, and the jobs of its tabs against the backend from
 * standIn. Covered: dashboard numbers checked against the overview response, the token tab's two
 * histories, the profile's KYC status and username edit, logout, the offline overlay, the redirect
 * when no session exists, back handling, and routing of the credit check button by token balance.
 * launch is the common start: it builds the activity and waits until the customer count has text.
 * current reads the fragment in fragmentContainer to tell which tab is shown. backendVendor
 * reaches the backend's vendor record by reflection so a test can change balances in place.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Fragment.CustomersFragment;
import com.ellarex.ntpl.Fragment.DashboardFragment;
import com.ellarex.ntpl.Fragment.ProfileFragment;
import com.ellarex.ntpl.Fragment.TokenFragment;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import standin.backend.StandInBackend;

/** The vendor's home (MainActivity) and the jobs of its Dashboard, Token and Profile tabs. */
@RunWith(RobolectricTestRunner.class)
public class VendorHomeTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The customer count having text is the signal that dashboard data arrived; text also
        // asserts that the view exists.
        StandIn.waitFor("dashboard", () -> text(activity, R.id.tvCustomerCount).length() > 0);
        return activity;
    }

    @Test
    public void dashboardShowsTheVendorsBalancesAndCounts() {
        // The expected counts are read from the backend's overview response rather than written
        // into the test.
        JsonObject overview = standIn.call("GET", "api/mobile/vendor/overview", null)
                .getAsJsonObject("data");
        MainActivity activity = launch();

        JsonObject counts = overview.getAsJsonObject("counts");
        assertEquals(counts.get("customers").getAsString(), text(activity, R.id.tvCustomerCount));
        // tvEarnings shows the loan_applications count, not an amount of money.
        assertEquals(counts.get("loan_applications").getAsString(), text(activity, R.id.tvEarnings));
        assertEquals("5", text(activity, R.id.tvTokenBalance));
        assertEquals("3", text(activity, R.id.tvCrifTokenBalance));
        assertEquals("2", text(activity, R.id.tvPrefillTokenBalance));
        double wallet = overview.getAsJsonObject("vendor").get("wallet_balance").getAsDouble();
        // The wallet is shown as a rupee sign followed by the whole part of wallet_balance, with
        // the fraction dropped by the long cast; 1250.75 would read ₹1250.
        assertEquals("₹" + (long) wallet, text(activity, R.id.tvWalletBalance));
        assertTrue(activity.findViewById(R.id.navDashboard).isSelected());

        activity.findViewById(R.id.btnTopBarNotifications).performClick();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenTabListsUsageAndPurchaseHistory() {
        JsonObject data = standIn.call("GET", "api/mobile/vendor/tokens", null).getAsJsonObject("data");
        // Expected row counts come from the tokens response, and both must be positive so that an
        // empty list cannot pass by matching zero.
        int used = data.getAsJsonObject("lifetime").getAsJsonArray("usage").size();
        int bought = data.getAsJsonArray("purchase_history").size();
        assertTrue(used > 0 && bought > 0);
        MainActivity activity = launch();

        activity.findViewById(R.id.navToken).performClick();
        StandIn.waitFor("token tab", () -> current(activity) instanceof TokenFragment);
        assertTrue(activity.findViewById(R.id.navToken).isSelected());
        // Both histories share the rvTokenHistory list, and the Lifetime and Purchase History
        // buttons change what its adapter holds.
        activity.findViewById(R.id.btnLifetime).performClick();
        RecyclerView history = activity.findViewById(R.id.rvTokenHistory);
        StandIn.waitFor("usage history", () -> history.getAdapter().getItemCount() == used);

        activity.findViewById(R.id.btnPurchaseHistory).performClick();
        StandIn.waitFor("purchase history", () -> history.getAdapter().getItemCount() == bought);
        assertEquals("2", text(activity, R.id.tvCurrentPrefillTokens));
    }

    @Test
    public void profileShowsKycProgressAndChangesTheUsername() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navProfile).performClick();
        StandIn.waitFor("profile", () -> "Completed".equals(text(activity, R.id.tvKycStatus))
                && text(activity, R.id.tvPartnerName).length() > 0);

        activity.findViewById(R.id.btnEditProfile).performClick();
        // The edit dialog is the latest one shown; saving sends the new username, which the
        // backend profile must then hold.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dup_etUsername);
        name.setText("Asha V Traders");
        dialog.findViewById(R.id.dup_btnSave).performClick();

        StandIn.waitFor("new name shown", () -> "Asha V Traders".equals(text(activity, R.id.tvPartnerName)));
        JsonObject profile = standIn.call("GET", "api/mobile/vendor/profile", null);
        assertEquals("Asha V Traders", profile.getAsJsonObject("profile").get("username").getAsString());
    }

    @Test
    public void logoutLandsOnTheGuestHomeAndForgetsTheWallet() {
        Context app = RuntimeEnvironment.getApplication();
        // Earnings are loaded into EarningsDataManager's shared instance before launch, so the
        // test can check that logout clears a cache that actually held data.
        EarningsDataManager.getInstance().loadData(app, false);
        StandIn.waitFor("earnings", () -> EarningsDataManager.getInstance().hasData());
        MainActivity activity = launch();
        activity.findViewById(R.id.navProfile).performClick();
        StandIn.waitFor("profile tab", () -> current(activity) instanceof ProfileFragment);

        activity.findViewById(R.id.btnLogout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm button before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsForGestOnly.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.getInstance(app).isLoggedIn());
        assertNull("the next vendor must not see this wallet", EarningsDataManager.getInstance().getCachedData());
    }

    @Test
    public void noInternetOverlayHandsTheRestoredConnectionToTheShownTab() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navToken).performClick();
        StandIn.waitFor("token tab", () -> "2".equals(text(activity, R.id.tvCurrentPrefillTokens)));

        // Going offline is simulated on the shadow: the active network info is cleared, then
        // onLost is called for the active network on every registered callback.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        View tryAgain = activity.findViewById(R.id.btnNoInternetTryAgain);
        assertTrue("overlay shown while offline", tryAgain.isShown());
        // Meanwhile a prefill lookup elsewhere uses one prefill token.
        standIn.call("POST", "api/mobile/vendor/prefill/mobile-lookup",
                "{\"mobile\":\"9876543210\",\"consent\":true}");

        // The backend prefill lookup moved the prefill balance from 2 to 1, so showing 1 after Try
        // Again proves the shown tab fetched its data again.
        shadowOf(cm).setActiveNetworkInfo(online);
        tryAgain.performClick();
        // One second of looper time lets the retry's posted work run before the overlay is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(tryAgain.isShown());
        StandIn.waitFor("token tab reloaded", () -> "1".equals(text(activity, R.id.tvCurrentPrefillTokens)));
    }

    @Test
    public void withoutAVendorSessionTheHomeSendsToLogin() {
        // The rule's vendor session is logged out first, so the activity must finish during setup
        // and start LoginPage.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(LoginPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToDashboardThenExitsOnlyOnTheSecondPress() {
        MainActivity activity = launch();
        activity.findViewById(R.id.navCustomers).performClick();
        StandIn.waitFor("customers tab", () -> current(activity) instanceof CustomersFragment);

        // The first back press from another tab returns to the dashboard and moves the selection;
        // from the dashboard, the next press is absorbed and only the one after it finishes the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        StandIn.waitFor("dashboard again", () -> current(activity) instanceof DashboardFragment);
        assertTrue(activity.findViewById(R.id.navDashboard).isSelected());
        assertFalse(activity.findViewById(R.id.navCustomers).isSelected());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditCheckWithoutTokensGoesToTheTokenShop() {
        // The vendor spends every CIBIL and CRIF token elsewhere.
        JsonObject vendor = backendVendor();
        // The vendor JsonObject is changed in place, so the next load reports both balances as
        // zero.
        vendor.addProperty("cibil_credits", 0);
        vendor.addProperty("crif_credits", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        StandIn.waitFor("balances", () -> "0".equals(text(activity, R.id.tvTokenBalance)));

        activity.findViewById(R.id.btnCreditChecks).performClick();
        // With no tokens of either kind, the credit check button starts AllTokenButPage.
        assertEquals(AllTokenButPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A CRIF token alone opens the check; the dashboard reloads when the vendor comes back.
        vendor.addProperty("crif_credits", 1);
        // A pause and resume cycle is enough here: the activity is not rebuilt, so the same views
        // are read afterwards.
        controller.pause().resume();
        StandIn.waitFor("pro balance", () -> "1".equals(text(activity, R.id.tvCrifTokenBalance)));
        activity.findViewById(R.id.btnCreditChecks).performClick();
        assertEquals(CreditScoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject backendVendor() {
        try {
            // vendor(int) is not public, so it is found with getDeclaredMethod, opened with
            // setAccessible and called with 1; any reflection failure becomes an AssertionError so
            // the test fails rather than working with a null record.
            java.lang.reflect.Method m = StandInBackend.class.getDeclaredMethod("vendor", int.class);
            m.setAccessible(true);
            return (JsonObject) m.invoke(standIn.backend(), 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment current(MainActivity activity) {
        // Returns whichever fragment currently sits in fragmentContainer, or null if there is
        // none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Unlike the helper in UserHomeTest, a missing view fails the test here instead of
        // yielding null.
        assertNotNull(view);
        return view.getText().toString();
    }
}
