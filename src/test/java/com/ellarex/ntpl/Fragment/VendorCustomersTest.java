/*
 * Robolectric checks for the vendor's Customers tab in MainActivity. setUp loads the backend's
 * customer list into seeded, which supplies expected counts, names, PAN numbers, check dates and
 * ids. openCustomers opens the tab through intent extras, optionally with a pending product id (-1
 * for none), and waits until every seeded customer is listed. fillFilter fills the filter dialog
 * and leaves it open, so refusals can be checked. filter also taps the positive button and
 * requires the dialog to close. The checks cover the score filter with Apply, PDF download
 * notifications, search and date filters with clearing, rejected input, and Add Customer routing
 * by the token counts in SessionManager.
 */
package com.ellarex.ntpl.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Activity.AllTokenButPage;
import com.ellarex.ntpl.Activity.CreditScoreActivity;
import com.ellarex.ntpl.Activity.MainActivity;
import com.ellarex.ntpl.Activity.ProductListing;
import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.VendorSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The vendor's Customers tab: list, search, filters, PDF and Apply. */
@RunWith(RobolectricTestRunner.class)
public class VendorCustomersTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private JsonArray seeded;

    @Before
    public void setUp() {
        // Read before any activity opens, so it reflects the backend's seeded customers.
        seeded = standIn.call("GET", "api/mobile/vendor/customers", null).getAsJsonArray("customers");
    }

    private MainActivity openCustomers(int pendingProductId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("open_customers", true)
                .putExtra("pending_vendor_product_id", pendingProductId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The adapter can still be null before the fragment attaches it, and the list counts as
        // loaded only when it holds every seeded customer.
        StandIn.waitFor("customers", () -> list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == seeded.size());
        return activity;
    }

    @Test
    public void customersAreListedFilteredAndAppliedForWithThePendingProduct() {
        // Pending product 3 is the one whose title is checked below as "Home Loan Plus".
        MainActivity activity = openCustomers(3);
        assertTrue(activity.findViewById(R.id.navCustomers).isSelected());
        assertEquals("Customers: " + seeded.size(), text(activity, R.id.tvTotalCustomers));

        // Score 700 and above leaves the one customer scored 812.
        filter(activity, 0, "", "700", "");
        // Only the minimum score was set, and a single customer is left.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        View row = VendorSession.row(list(activity), 0);
        assertEquals("812", ((TextView) row.findViewById(R.id.tvCibilScore)).getText().toString());
        String name = ((TextView) row.findViewById(R.id.tvCustomerName)).getText().toString();

        row.findViewById(R.id.btnApply).performClick();
        StandIn.waitFor("submitted", () -> "Application submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The application with the highest id is taken as the one just submitted.
        JsonObject latest = null;
        for (JsonElement a : standIn.call("GET", "api/mobile/vendor/applications", null)
                .getAsJsonArray("applications")) {
            if (latest == null || a.getAsJsonObject().get("id").getAsInt() > latest.get("id").getAsInt()) {
                latest = a.getAsJsonObject();
            }
        }
        // Matched by name, because the row shows the name but not the customer id.
        assertEquals(name, latest.get("customer_name").getAsString());
        assertEquals("Home Loan Plus", latest.get("product_title").getAsString());

        // The product is used up: the next Apply picks a product in the marketplace for this customer.
        VendorSession.row(list(activity), 0).findViewById(R.id.btnApply).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListing.class.getName(), next.getComponent().getClassName());
        // The marketplace must receive this customer's id, looked up in seeded by full_name.
        assertEquals(customerId(name), next.getIntExtra(ProductListing.EXTRA_CUSTOMER_ID, -1));
    }

    @Test
    public void aCustomersReportDownloadIsListedInNotifications() {
        MainActivity activity = openCustomers(-1);
        View row = VendorSession.row(list(activity), 0);
        String name = ((TextView) row.findViewById(R.id.tvCustomerName)).getText().toString();
        row.findViewById(R.id.btnDownloadPdf).performClick();
        StandIn.waitFor("download listed", () -> !DownloadNotificationStore.getAll(activity).isEmpty());
        // The notification title includes the customer's name after "Credit Report: ".
        assertEquals("Credit Report: " + name, DownloadNotificationStore.getAll(activity).get(0).getTitle());
    }

    @Test
    public void searchAndDateFiltersNarrowTheListAndClearingRestoresIt() {
        MainActivity activity = openCustomers(-1);
        JsonObject first = seeded.get(0).getAsJsonObject();
        ((EditText) activity.findViewById(R.id.etSearchCustomer)).setText(first.get("pan_number").getAsString().toLowerCase());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.etSearchCustomer)).setText("");

        // The month and year of one customer's latest check keep that customer (and any other
        // checked in that month).
        String checkedAt = first.getAsJsonObject("latest_check").get("checked_at").getAsString();
        // checked_at begins with a four-digit year and a two-digit month separated by a dash, so
        // substrings 0–4 and 5–7 give the year and month.
        int year = Integer.parseInt(checkedAt.substring(0, 4));
        int month = Integer.parseInt(checkedAt.substring(5, 7));
        int sameMonth = 0;
        // Counts every seeded customer whose check shares the same year-month prefix, because the
        // filter keeps all of them.
        for (JsonElement c : seeded) {
            sameMonth += c.getAsJsonObject().getAsJsonObject("latest_check").get("checked_at").getAsString()
                    .startsWith(checkedAt.substring(0, 7)) ? 1 : 0;
        }
        // The month number is used directly as the spinner position.
        filter(activity, month, String.valueOf(year), "", "");
        assertEquals(sameMonth, list(activity).getAdapter().getItemCount());

        // A year with no checks empties the list; the empty state offers to clear the filters.
        filter(activity, 0, String.valueOf(year - 5), "", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoData).getVisibility());
        View clear = activity.findViewById(R.id.layoutNoData).findViewById(R.id.btnEmptySecondary);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing must restore both the full list and the header total.
        assertEquals(seeded.size(), list(activity).getAdapter().getItemCount());
        assertEquals("Customers: " + seeded.size(), text(activity, R.id.tvTotalCustomers));
    }

    @Test
    public void aFilterWithABadYearOrAnInvertedScoreRangeIsRefused() {
        MainActivity activity = openCustomers(-1);
        // A three-digit year such as "202" must be rejected.
        AlertDialog dialog = fillFilter(activity, 0, "202", "", "");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused filter leaves the dialog open, so the user can correct it.
        assertTrue(dialog.isShowing());
        assertEquals("Enter a 4-digit year", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etFilterYear)).setText("");
        ((EditText) dialog.findViewById(R.id.etMinScore)).setText("800");
        ((EditText) dialog.findViewById(R.id.etMaxScore)).setText("600");
        // A minimum of 800 above a maximum of 600 is refused, and the list stays unfiltered.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(seeded.size(), list(activity).getAdapter().getItemCount());
    }

    @Test
    public void addingACustomerRunsACreditCheckOnlyWithATokenLeft() {
        MainActivity activity = openCustomers(-1);
        activity.findViewById(R.id.btnAddCustomer).performClick();
        assertEquals(CreditScoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The last CIBIL and CRIF tokens were used by earlier checks.
        SessionManager session = SessionManager.getInstance(activity);
        // Both token counts are stored as strings; with both at zero, no credit check is possible.
        session.saveData("cibil_credits", "0");
        session.saveData("crif_credits", "0");
        activity.findViewById(R.id.btnAddCustomer).performClick();
        // With no tokens left, Add Customer leads to the token shop instead of the credit check.
        assertEquals(AllTokenButPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private int customerId(String name) {
        for (JsonElement c : seeded) {
            if (name.equals(c.getAsJsonObject().get("full_name").getAsString())) {
                return c.getAsJsonObject().get("id").getAsInt();
            }
        }
        // Fails with the unmatched name, which shows in the test report.
        throw new AssertionError(name);
    }

    private static AlertDialog fillFilter(MainActivity activity, int month, String year, String min, String max) {
        activity.findViewById(R.id.ivFilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spFilterMonth)).setSelection(month);
        ((EditText) dialog.findViewById(R.id.etFilterYear)).setText(year);
        ((EditText) dialog.findViewById(R.id.etMinScore)).setText(min);
        ((EditText) dialog.findViewById(R.id.etMaxScore)).setText(max);
        return dialog;
    }

    private static void filter(MainActivity activity, int month, String year, String min, String max) {
        AlertDialog dialog = fillFilter(activity, month, year, min, max);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // filter requires the dialog to close, which is how an accepted filter is detected.
        assertTrue(!dialog.isShowing());
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.rvCustomerList);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
