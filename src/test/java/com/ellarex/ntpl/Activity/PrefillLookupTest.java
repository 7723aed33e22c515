/*
 * Tests FrefillPage's lookup by mobile number under a vendor session from StandInRule.vendor().
 * setUp sets the local prefill_credits value to 2, builds the page, waits for the history title
 * and opens the lookup form. The tests then compare the page with the backend's overview and
 * history endpoints. A found mobile fills the result sections, lowers credits from 2 to 1 both
 * locally and on the server, and adds one history row. A bad number, missing consent and an
 * unknown number each leave the server's credits at 2, and the first two also leave the history
 * empty.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.VendorSession;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The vendor's prefill quick check by mobile number, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrefillLookupTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private SessionManager session;
    private FrefillPage page;

    @Before
    public void setUp() {
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Starting from two credits makes a successful lookup visible as a drop to 1.
        session.saveData("prefill_credits", "2");
        page = Robolectric.buildActivity(FrefillPage.class).setup().get();
        // Waits until the title shows its count prefix, so the history has loaded before the form
        // opens.
        StandIn.waitFor("history loaded", () -> text(R.id.tvHistoryTitle).startsWith("Lookup history ("));
        click(R.id.btnOpenLookup);
    }

    @Test
    public void lookupShowsSectionsSpendsATokenAndAppearsInHistory() {
        ((TextView) page.findViewById(R.id.etMobile)).setText("9876543210");
        // The consent box starts unchecked, so one click checks it.
        click(R.id.cbConsent);
        click(R.id.btnFetchDetails);
        StandIn.waitFor("result", () -> page.findViewById(R.id.layoutResult).getVisibility() == View.VISIBLE);

        assertEquals("RAVI KUMAR", text(R.id.tvResultName));
        assertEquals("PAN ABCPK1234F", text(R.id.tvHeroPan));
        View phones = page.findViewById(R.id.rvPhones);
        assertNotNull(phones);
        // One phone is listed, and one address inside the address card.
        assertEquals(1, ((RecyclerView) phones).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.cardAddressInfo).findViewById(R.id.rvAddresses))
                .getAdapter().getItemCount());
        assertTrue(((TextView) page.findViewById(R.id.tvRawJson)).getText().toString().contains("9876543210"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutPdfActions).getVisibility());

        // After the lookup the local balance drops from 2 to 1, and the server's overview must
        // agree.
        StandIn.waitFor("balance refreshed", () -> "1".equals(session.getData("prefill_credits")));
        JsonObject overview = standIn.call("GET", "api/mobile/vendor/overview", null);
        assertEquals(1, overview.getAsJsonObject("data").getAsJsonObject("credit_check").get("prefill_credits").getAsInt());

        ((TabLayout) page.findViewById(R.id.prefillTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = page.findViewById(R.id.rvHistory);
        StandIn.waitFor("history row", () -> history.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutHistory).getVisibility());
        View row = VendorSession.row(history, 0);
        assertEquals("9876543210", ((TextView) row.findViewById(R.id.tvHistoryMobile)).getText().toString());
        // The row records the tokens the lookup spent, here one.
        assertEquals("Tokens used: 1", ((TextView) row.findViewById(R.id.tvHistoryToken)).getText().toString());
    }

    @Test
    public void uncheckedConsentOrBadMobileBlocksTheLookup() {
        TextInputLayout til = page.findViewById(R.id.tilMobile);
        ((TextView) page.findViewById(R.id.etMobile)).setText("98765");
        click(R.id.cbConsent);
        click(R.id.btnFetchDetails);
        // The five-digit number is rejected at its field.
        assertEquals("Enter a valid 10-digit mobile number", String.valueOf(til.getError()));

        ((TextView) page.findViewById(R.id.etMobile)).setText("9876543210");
        // This second click unchecks the box ticked above, so the valid number now fails on
        // consent.
        click(R.id.cbConsent);
        click(R.id.btnFetchDetails);
        assertEquals("Please confirm the customer's consent to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.layoutResult).getVisibility());

        // Neither blocked attempt reached the server: history stays empty and credits stay at 2.
        JsonObject history = standIn.call("GET", "api/mobile/vendor/prefill/history", null);
        assertEquals(0, history.getAsJsonArray("rows").size());
        JsonObject overview = standIn.call("GET", "api/mobile/vendor/overview", null);
        assertEquals(2, overview.getAsJsonObject("data").getAsJsonObject("credit_check").get("prefill_credits").getAsInt());
    }

    @Test
    public void unknownMobileShowsTheErrorCardAndSpendsNoToken() {
        ((TextView) page.findViewById(R.id.etMobile)).setText("9000000999");
        click(R.id.cbConsent);
        click(R.id.btnFetchDetails);
        StandIn.waitFor("error card", () -> page.findViewById(R.id.cardErrorState).getVisibility() == View.VISIBLE);

        // The message carries the server's 404 status along with the not-found text.
        assertTrue(text(R.id.tvErrorMessage).contains("No details were found"));
        assertTrue(text(R.id.tvErrorMessage).contains("HTTP 404"));
        assertEquals(View.GONE, page.findViewById(R.id.layoutResult).getVisibility());
        JsonObject overview = standIn.call("GET", "api/mobile/vendor/overview", null);
        // A failed lookup spends no credit.
        assertEquals(2, overview.getAsJsonObject("data").getAsJsonObject("credit_check").get("prefill_credits").getAsInt());
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        // Idling after every click runs the main-thread work the click posts before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
