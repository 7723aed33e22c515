/*
 * Checks EarningsActivity, WalletActivity and WithdrawalActivity against the wallet_stats object
 * from api/mobile/vendor/earnings. walletStats fetches it again on every call, so later reads see
 * each debit. On-screen amounts are compared with strings formatted here or with the backend's own
 * formatted balance. Withdrawals go through the dialog that newWithdrawal opens and fills with a
 * UPI payout. The third test first lowers the wallet below 500 and then checks that the next
 * request is refused.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Earnings, the wallet and withdrawals of the logged-in vendor. */
@RunWith(RobolectricTestRunner.class)
public class VendorMoneyTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private JsonObject walletStats() {
        return standIn.call("GET", "api/mobile/vendor/earnings", null)
                .getAsJsonObject("data").getAsJsonObject("wallet_stats");
    }

    @Test
    public void earningsAndWalletShowTheCommission() {
        JsonObject stats = walletStats();
        assertTrue(stats.get("lifetime_commission").getAsDouble() > 0);

        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        // The expected text uses the default locale with grouping and two decimals; for example,
        // 12345.5 gives ₹12,345.50 under an English default.
        String commission = String.format(Locale.getDefault(), "₹%,.2f", stats.get("lifetime_commission").getAsDouble());
        StandIn.waitFor("earnings", () -> commission.equals(text(earnings, R.id.tvTotalCommission)));
        assertEquals(String.format(Locale.getDefault(), "₹%,.2f", stats.get("current_balance").getAsDouble()),
                text(earnings, R.id.tvCurrentWallet));
        RecyclerView rows = earnings.findViewById(R.id.rvCommissions);
        assertTrue(rows.getAdapter().getItemCount() > 0);

        // The wallet loads its balance itself, without a pull to refresh.
        StandIn.resetSessions();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The wallet's balance is compared verbatim with the backend's formatted_current_balance
        // string, not with one built here.
        StandIn.waitFor("wallet balance", () -> stats.get("formatted_current_balance").getAsString()
                .equals(text(wallet, R.id.tvCurrentBalance)));
        RecyclerView ledger = wallet.findViewById(R.id.rvWalletLedger);
        StandIn.waitFor("ledger", () -> ledger.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aWithdrawalBelowTheMinimumIsRefusedAndAValidOneDebitsTheWallet() {
        double balance = walletStats().get("current_balance").getAsDouble();
        // The test needs a seeded balance of at least 500, or the valid withdrawal below could not
        // succeed.
        assertTrue("seeded wallet allows a withdrawal", balance >= 500);
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        StandIn.waitFor("balance", () -> walletStats().get("formatted_current_balance").getAsString()
                .equals(text(withdrawals, R.id.tvWalletNow)));

        // 499 is refused by the app with a toast and the sheet stays open for the amount to be
        // corrected.
        Dialog sheet = newWithdrawal(withdrawals, "499");
        sheet.findViewById(R.id.btnSubmitClaim).performClick();
        assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.etAmount)).setText("500");
        sheet.findViewById(R.id.btnSubmitClaim).performClick();
        StandIn.waitFor("submitted", () -> !sheet.isShowing());
        // For example, a balance of 1200 gives "₹ 700.00" in Locale.US; this must match both the
        // backend's formatted balance and the screen once it refreshes.
        String after = String.format(Locale.US, "₹ %.2f", balance - 500);
        assertEquals(after, walletStats().get("formatted_current_balance").getAsString());
        StandIn.waitFor("wallet debited", () -> after.equals(text(withdrawals, R.id.tvWalletNow)));
    }

    @Test
    public void aWalletLeftUnderFiveHundredRefusesEveryFurtherRequest() {
        double balance = walletStats().get("current_balance").getAsDouble();
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        StandIn.waitFor("balance", () -> walletStats().get("formatted_current_balance").getAsString()
                .equals(text(withdrawals, R.id.tvWalletNow)));

        // Leaving less than 500 in the wallet refuses any further request before the amount is read.
        long leave = 400;
        // The amount is the balance truncated to whole rupees minus 400; for example, 1234.75
        // becomes 834 and leaves 400.75, which is under 500.
        Dialog sheet = newWithdrawal(withdrawals, String.valueOf((long) balance - leave));
        sheet.findViewById(R.id.btnSubmitClaim).performClick();
        StandIn.waitFor("first request", () -> !sheet.isShowing());
        // The next sheet is opened only after the screen shows the backend's new balance and that
        // balance is under 500.
        StandIn.waitFor("wallet refreshed", () -> walletStats().get("formatted_current_balance").getAsString()
                .equals(text(withdrawals, R.id.tvWalletNow)) && walletStats().get("current_balance").getAsDouble() < 500);
        Dialog again = newWithdrawal(withdrawals, "500");
        again.findViewById(R.id.btnSubmitClaim).performClick();
        // Even a 500 request is refused with the minimum message, because what is left in the
        // wallet is below 500.
        assertEquals("Minimum withdrawal amount is 500", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog newWithdrawal(WithdrawalActivity withdrawals, String amount) {
        withdrawals.findViewById(R.id.btnNewWithdrawal).performClick();
        // The dialog is read right after the click, which requires the button to show it
        // synchronously; the UPI id and payment option are filled the same way on each call so
        // only the amount varies.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) sheet.findViewById(R.id.etUPIID)).setText("asha@okhdfc");
        sheet.findViewById(R.id.rbUPI).performClick();
        return sheet;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
