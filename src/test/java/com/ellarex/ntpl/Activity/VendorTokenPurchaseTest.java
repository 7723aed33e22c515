/*
 * Robolectric checks for buying a token pack in AllTokenButPage as a vendor, driving the page's
 * Razorpay callbacks directly instead of a real checkout. openShopAndBuyFirstCreditPack waits for
 * the plans to load, taps buy and waits until checkout has been launched. Each test then calls
 * onPaymentSuccess or onPaymentError on the page. It reads the balance in two places: the first
 * tab's count on screen and cibil_credits from the vendor overview endpoint. The balance starts at
 * 5, and one paid pack takes it to 10.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.android.material.tabs.TabLayout;
import com.razorpay.PaymentData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying a token pack in AllTokenButPage: the balance grows only for a paid order. */
@RunWith(RobolectricTestRunner.class)
public class VendorTokenPurchaseTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private AllTokenButPage openShopAndBuyFirstCreditPack() {
        AllTokenButPage page = Robolectric.buildActivity(AllTokenButPage.class).setup().get();
        // The first tab shows 5 once the plans and balance have loaded, so buying never starts on
        // an empty screen.
        StandIn.waitFor("plans", () -> "5".equals(creditCount(page)));
        page.findViewById(R.id.btnBuySelectedPlan).performClick();
        // Checkout counts as open only when the buy button is disabled and an activity start is
        // queued; the tests read the order id from that checkout.
        StandIn.waitFor("checkout", () -> !page.findViewById(R.id.btnBuySelectedPlan).isEnabled()
                && org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return page;
    }

    @Test
    public void aPaidPackAddsItsTokens() {
        AllTokenButPage page = openShopAndBuyFirstCreditPack();
        // Builds PaymentData that the backend has recorded as paid, for the order the page itself
        // created.
        PaymentData paid = StandIn.paid(standIn.backend(), StandIn.checkoutOrderId(page), "pay_Pack0001");

        page.onPaymentSuccess(paid.getPaymentId(), paid);
        StandIn.waitFor("balance reloaded", () -> "10".equals(creditCount(page)));
        // The server balance must agree with the screen, so a purely local increment would fail
        // here.
        assertEquals(10, cibilCredits());
    }

    @Test
    public void anUnpaidOrForgedPaymentLeavesTheBalance() {
        AllTokenButPage page = openShopAndBuyFirstCreditPack();
        String orderId = StandIn.checkoutOrderId(page);
        // Cancels the checkout first and waits for the buy button to come back, so the forged
        // success arrives at a page that has left checkout.
        page.onPaymentError(2, "Payment cancelled by user", null);
        StandIn.waitFor("buy enabled again", () -> page.findViewById(R.id.btnBuySelectedPlan).isEnabled());

        // Same order id but signature "0000"; the page must refuse it after verification, as the
        // toast below confirms.
        PaymentData forged = StandIn.paymentData(orderId, "pay_Pack0002", "0000");
        page.onPaymentSuccess(forged.getPaymentId(), forged);
        StandIn.waitFor("verification refused",
                () -> "Payment verification failed".equals(ShadowToast.getTextOfLatestToast()));
        // Both the server value and the tab stay at the starting 5.
        assertEquals(5, cibilCredits());
        assertEquals("5", creditCount(page));
    }

    private int cibilCredits() {
        return standIn.call("GET", "api/mobile/vendor/overview", null)
                .getAsJsonObject("data").getAsJsonObject("vendor").get("cibil_credits").getAsInt();
    }

    /**
     * Reads the count from the custom view of tab 0, the value the tests compare against
     * cibil_credits.
     */
    private static String creditCount(AllTokenButPage page) {
        TabLayout tabs = page.findViewById(R.id.tokenTabLayout);
        TextView count = tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTokenTabCount);
        return count.getText().toString();
    }
}
