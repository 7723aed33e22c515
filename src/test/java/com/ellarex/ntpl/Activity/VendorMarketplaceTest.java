/*
 * Exercises ProductListing, the marketplace opened for one customer, and checks the outcome
 * through the application pipeline, started intents, toasts and the backend's
 * api/mobile/vendor/applications list. setUp takes the first customer the backend returns.
 * openMarketplace starts the listing with a customer id and waits until every product is bound.
 * productRow finds a product's row by its title, then the test presses that row's Apply or Details
 * button. In-app products submit an application, while the affiliate product opens the lender
 * page. Without a customer, Apply routes to MainActivity's customer list.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Auth.AuthApiClient;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.VendorSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The vendor marketplace (ProductListing) for a customer, and the pipeline that lists the result. */
@RunWith(RobolectricTestRunner.class)
public class VendorMarketplaceTest {

    /**
     * The calls in these tests pass no token, and they reach vendor endpoints under this rule.
     */
    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    private JsonObject customer;

    @Before
    public void setUp() {
        // The chosen customer's id and full_name are used throughout; if the list is empty, get(0)
        // throws and every test fails in setup.
        customer = standIn.call("GET", "api/mobile/vendor/customers", null)
                .getAsJsonArray("customers").get(0).getAsJsonObject();
    }

    private ProductListing openMarketplace(int customerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListing.class)
                .putExtra(ProductListing.EXTRA_CUSTOMER_ID, customerId);
        ProductListing listing = Robolectric.buildActivity(ProductListing.class, intent).setup().get();
        // The backend product count is read after the activity starts, and the wait for an exact
        // match ensures productRow can reach any title; invalid ids such as -1 and 9999 still list
        // all products.
        int products = standIn.call("GET", "api/mobile/vendor/products", null)
                .getAsJsonArray("products").size();
        StandIn.waitFor("products", () -> products(listing).getAdapter().getItemCount() == products);
        return listing;
    }

    private View productRow(ProductListing listing, String title) {
        // Rows are scanned by tvCompactTitle up to the adapter count; if no title matches, an
        // AssertionError names the missing product.
        for (int i = 0; i < products(listing).getAdapter().getItemCount(); i++) {
            View row = VendorSession.row(products(listing), i);
            TextView name = row.findViewById(R.id.tvCompactTitle);
            if (title.equals(name.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no product " + title);
    }

    @Test
    public void marketplaceAppliesForTheCustomerAndThePipelineListsIt() {
        ProductListing listing = openMarketplace(customer.get("id").getAsInt());
        productRow(listing, "Home Loan Plus").findViewById(R.id.btnCompactApply).performClick();
        // Home Loan Plus submits in the app, which is confirmed by the success toast.
        StandIn.waitFor("submitted", () -> "Application submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The backend list is read first; the pipeline waits to show the same number of rows, and
        // |= keeps the result true once any row matches both the product title and the customer
        // name.
        JsonArray applications = standIn.call("GET", "api/mobile/vendor/applications", null)
                .getAsJsonArray("applications");
        ApplicationPipelineActivity pipeline = Robolectric.buildActivity(ApplicationPipelineActivity.class).setup().get();
        RecyclerView rows = pipeline.findViewById(R.id.rvApplications);
        StandIn.waitFor("pipeline", () -> rows.getAdapter().getItemCount() == applications.size());
        boolean listed = false;
        for (int i = 0; i < applications.size(); i++) {
            View row = VendorSession.row(rows, i);
            listed |= "Home Loan Plus".equals(((TextView) row.findViewById(R.id.tvProductTitle)).getText().toString())
                    && customer.get("full_name").getAsString()
                    .equals(((TextView) row.findViewById(R.id.tvCustomerName)).getText().toString());
        }
        assertTrue("the new application is in the pipeline", listed);
    }

    @Test
    public void affiliateProductsOpenTheLenderPageAndNoCustomerLeadsToTheCustomerList() {
        ProductListing listing = openMarketplace(customer.get("id").getAsInt());
        // Car Loan Express opens ProductWebViewActivity carrying apply_started and the customer
        // id; peek in the wait leaves the intent for getNextStartedActivity to take.
        productRow(listing, "Car Loan Express").findViewById(R.id.btnCompactApply).performClick();
        StandIn.waitFor("lender page", () -> shadowOf(listing).peekNextStartedActivity() != null);
        Intent web = shadowOf(listing).getNextStartedActivity();
        assertEquals(ProductWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("apply_started", false));
        assertEquals(customer.get("id").getAsInt(), web.getIntExtra("customer_id", -1));

        // With -1 no customer is chosen, so Apply sends the user to MainActivity with
        // open_customers set and the product id kept pending; this happens without a wait, before
        // any network reply.
        ProductListing noCustomer = openMarketplace(-1);
        productRow(noCustomer, "Car Loan Express").findViewById(R.id.btnCompactApply).performClick();
        Intent home = shadowOf(noCustomer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("open_customers", false));
        assertEquals(4, home.getIntExtra("pending_vendor_product_id", -1));
    }

    @Test
    public void anApplyAnsweredAfterTheScreenClosedDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListing.class)
                .putExtra(ProductListing.EXTRA_CUSTOMER_ID, customer.get("id").getAsInt());
        // The controller is kept so the activity can be destroyed while its apply request is still
        // in flight.
        ActivityController<ProductListing> controller = Robolectric.buildActivity(ProductListing.class, intent).setup();
        StandIn.waitFor("products", () -> products(controller.get()).getAdapter().getItemCount() > 0);
        productRow(controller.get(), "Car Loan Express").findViewById(R.id.btnCompactApply).performClick();
        controller.pause().stop().destroy();

        // The test waits until the OkHttp dispatcher has no running calls, then idles the main
        // looper, so the late callback runs against the destroyed activity; passing means no crash
        // and the backend still recorded the application.
        StandIn.waitFor("answer", () -> AuthApiClient.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Car Loan Express", standIn.call("GET", "api/mobile/vendor/applications", null)
                .getAsJsonArray("applications").get(0).getAsJsonObject().get("product_title").getAsString());
    }

    @Test
    public void detailsPageAppliesForTheMarketplacesCustomer() {
        int customerId = customer.get("id").getAsInt();
        ProductListing listing = openMarketplace(customerId);
        productRow(listing, "Home Loan Plus").findViewById(R.id.btnCompactDetails).performClick();
        Intent details = shadowOf(listing).getNextStartedActivity();
        // The details intent carries the marketplace's customer id, and the page built from that
        // intent applies for the same customer.
        assertEquals(customerId, details.getIntExtra(ProductWebViewActivity.EXTRA_CUSTOMER_ID, -1));

        ProductWebViewActivity page = Robolectric.buildActivity(ProductWebViewActivity.class, details).setup().get();
        page.findViewById(R.id.btnWebApply).performClick();
        // The page hides its Apply button once the request succeeds, and the backend's first
        // application is then checked.
        StandIn.waitFor("applied", () -> !page.findViewById(R.id.btnWebApply).isShown());
        JsonObject latest = standIn.call("GET", "api/mobile/vendor/applications", null)
                .getAsJsonArray("applications").get(0).getAsJsonObject();
        assertEquals("Home Loan Plus", latest.get("product_title").getAsString());
        assertEquals(customer.get("full_name").getAsString(), latest.get("customer_name").getAsString());
    }

    @Test
    public void applyingForAnotherVendorsCustomerIsRefused() {
        // 9999 is used as a customer id outside this vendor's customers, and the refusal is
        // surfaced as a toast.
        ProductListing listing = openMarketplace(9999);
        productRow(listing, "Home Loan Plus").findViewById(R.id.btnCompactApply).performClick();
        StandIn.waitFor("refused", () -> "You do not have access to this customer".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView products(ProductListing listing) {
        return listing.findViewById(R.id.rvProducts);
    }
}
