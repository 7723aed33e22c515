/*
 * Drives the guest apply path with Robolectric against the backend that StandInRule.guest() sets
 * up. The first test taps Apply on the first guest product row and reads the intent the home
 * started for a result. It builds ProductWebViewActivity from that same intent, then feeds the
 * page's result back to the home to check the apply banner and its route to LoginPage. The second
 * test opens product pages directly through openProductPage and checks two cases: the toast for an
 * unavailable product and the login dialog for a product applied for inside the app.
 * StandIn.waitFor polls until each asynchronous backend answer reaches the UI.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A guest applies from the guest home through the product page's guest apply flow. */
@RunWith(RobolectricTestRunner.class)
public class GuestApplyTest {

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    @Test
    public void applyRecordsTheClickOpensThePartnerFormAndTheHomeShowsItOnReturn() {
        ProductsForGestOnly home = Robolectric.buildActivity(ProductsForGestOnly.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rvGuestProducts);
        // The adapter binds rows only after the products load, so this wait guards the view holder
        // dereferenced on the next line.
        StandIn.waitFor("product rows", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCompactApply).performClick();

        // getNextStartedActivityForResult removes the intent from the queue. The same intent is
        // reused below both to build the page and to deliver its result back to the home.
        Intent pageIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(pageIntent.getBooleanExtra(ProductWebViewActivity.EXTRA_IS_GUEST, false));
        // Row position 0 must carry product id 1, which the partner form address check below
        // relies on.
        assertEquals(1, pageIntent.getIntExtra(ProductWebViewActivity.EXTRA_PRODUCT_ID, -1));
        ProductWebViewActivity page = Robolectric.buildActivity(ProductWebViewActivity.class, pageIntent).setup().get();
        page.findViewById(R.id.btnWebApply).performClick();
        WebView web = page.findViewById(R.id.webViewProduct);
        // The stand-in answers with the partner form's address carrying the id of the click it recorded.
        StandIn.waitFor("partner form", () -> shadowOf(web).getLastLoadedUrl().contains("pages/apply/1?click_id="));
        // After the partner form loads, the apply button must no longer be shown.
        assertFalse(page.findViewById(R.id.btnWebApply).isShown());

        page.finish();
        // Robolectric does not route a finished activity's result by itself, so the page's result
        // code and data are handed to the home here. The banner assertions below depend on this
        // delivery.
        shadowOf(home).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(home.findViewById(R.id.cardGuestHomeBannerApply).isShown());
        assertTrue(((TextView) home.findViewById(R.id.btnGuestHomeBannerApply)).getText().toString()
                .contains("Instant Personal Loan"));
        home.findViewById(R.id.btnGuestHomeBannerApply).performClick();
        // The banner's button sends the guest to LoginPage.
        assertEquals(LoginPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnavailableProductShowsItsMessageAndOneNeedingLoginOffersLogin() {
        // Id 999 is answered as unavailable, so its apply click ends in the toast rather than a
        // form.
        ProductWebViewActivity gone = openProductPage(999);
        gone.findViewById(R.id.btnWebApply).performClick();
        StandIn.waitFor("unavailable message",
                () -> "This product is currently unavailable.".equals(ShadowToast.getTextOfLatestToast()));

        // The stand-in's home loan is applied for inside the app, so a guest must log in.
        ProductWebViewActivity internal = openProductPage(3);
        internal.findViewById(R.id.btnWebApply).performClick();
        StandIn.waitFor("login dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the dialog's positive button posts before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginPage.class.getName(), shadowOf(internal).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the page as a guest with the apply button shown, pointing at the backend's product
     * page for the id, so the test skips the home list.
     */
    private ProductWebViewActivity openProductPage(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductWebViewActivity.class)
                .putExtra(ProductWebViewActivity.EXTRA_URL, standIn.backend().baseUrl() + "pages/products/" + productId)
                .putExtra(ProductWebViewActivity.EXTRA_PRODUCT_ID, productId)
                .putExtra(ProductWebViewActivity.EXTRA_IS_GUEST, true)
                .putExtra(ProductWebViewActivity.EXTRA_SHOW_APPLY, true);
        return Robolectric.buildActivity(ProductWebViewActivity.class, intent).setup().get();
    }
}
