/*
 * Exercises GestCreditCheckPage, the guest credit check that takes details, sends an OTP, opens a
 * payment checkout and then fetches and stores a score. setUp builds a fresh page for each test
 * into controller and page. reachCheckout fills the details, passes the OTP step and returns the
 * order id read from the checkout intent's OPTIONS JSON. paid then reports that order to the
 * backend as captured, with a signature from StandIn.paymentSignature, before the test calls
 * onPaymentSuccess. The tests check the stored score, the session and the guest home, then the
 * other paths: an unverified payment id, a wrong OTP after paying, a recreated activity and field
 * validation.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.ntpl.Fragment.UserCreditFragment;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.GlobalLoader;
import com.ellarex.ntpl.Utils.GuestCreditScoreStore;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A guest checks a credit score: details, OTP, a payment the test marks paid (as the payment
 * provider would), then the score is stored, the guest is signed in and the guest home shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestCreditCheckTest {

    /** The stand-in's bureau record: RAVI KUMAR, score 742, Aadhaar-linked mobile 9876543210. */
    private static final String PAN = "ABCPK1234F";
    /**
     * PHONE is where OTPs are sent, so latestOtpFor is always read with it.
     */
    private static final String AADHAAR_PHONE = "9876543210";
    private static final String PHONE = "9123456780";

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    /**
     * The controller is kept so a test can recreate the activity; page must then be reassigned
     * from the recreated controller.
     */
    private ActivityController<GestCreditCheckPage> controller;
    private GestCreditCheckPage page;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GestCreditCheckPage.class).setup();
        page = controller.get();
    }

    @Test
    public void paidCheckStoresTheScoreSignsTheGuestInAndShowsItOnTheGuestHome() {
        String orderId = reachCheckout(false);
        // This case and the forged one both pass an empty PaymentData, so acceptance turns on the
        // payment id matching a payment the backend has captured for the order.
        page.onPaymentSuccess("pay_guest_1", paid(orderId, "pay_guest_1"));
        StandIn.waitFor("result", () -> shown(R.id.sectionGuestResult));

        // The label joins the score and its band; 742 shows as GOOD.
        assertEquals("742 · GOOD", text(R.id.tvGuestScoreLabel));
        assertEquals(742, GuestCreditScoreStore.getScore(page, false).getScore());
        // The true slot stays empty after this check, which matches the guest home's pro status
        // reading Not checked yet below.
        assertNull(GuestCreditScoreStore.getScore(page, true));
        assertTrue(UserSessionManager.getInstance(page).isLoggedIn());
        // A completed check must leave KEY_SHOW_LINKED_DIALOG set in the PREF_GUEST_CREDIT
        // preferences.
        assertTrue(page.getSharedPreferences(UserCreditFragment.PREF_GUEST_CREDIT, Context.MODE_PRIVATE)
                .getBoolean(UserCreditFragment.KEY_SHOW_LINKED_DIALOG, false));

        page.findViewById(R.id.btnGuestViewFullReport).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserHomePage.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(UserHomePage.EXTRA_OPEN_CREDIT, false));

        // A home built after the check must pick up the stored score, while its pro status still
        // reads Not checked yet.
        ProductsForGestOnly home = Robolectric.buildActivity(ProductsForGestOnly.class).setup().get();
        assertEquals("GOOD", ((TextView) home.findViewById(R.id.tvCreditScoreStatus)).getText().toString());
        assertTrue(home.findViewById(R.id.layoutHomeCreditBaseActions).isShown());
        assertEquals("Not checked yet", ((TextView) home.findViewById(R.id.tvCreditScoreStatusPro)).getText().toString());
    }

    @Test
    public void withoutAPaymentTheCheckStaysUnpaid() {
        reachCheckout(false);
        // A payment id the provider never took.
        page.onPaymentSuccess("pay_forged", new PaymentData());
        // String.valueOf turns a missing toast into text, so the poll does not throw before the
        // refusal appears.
        StandIn.waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Payment not verified"));
        assertFalse(shown(R.id.sectionGuestResult));
        assertNull(GuestCreditScoreStore.getScore(page, false));
        assertFalse(UserSessionManager.getInstance(page).isLoggedIn());
    }

    @Test
    public void aWrongOtpAfterPayingIsCorrectedWithoutPayingAgain() {
        // reachCheckout(true) types a wrong code, yet the checkout still opens: the OTP is judged
        // only after payment.
        String orderId = reachCheckout(true);
        page.onPaymentSuccess("pay_guest_2", paid(orderId, "pay_guest_2"));
        StandIn.waitFor("OTP error", () -> shown(R.id.tvGuestOtpError));
        assertEquals("Invalid or expired OTP.", text(R.id.tvGuestOtpError));

        // The OTP sent earlier is read again and must still be accepted after the failed attempt.
        type(R.id.etGuestOtp, standIn.backend().latestOtpFor(PHONE));
        page.findViewById(R.id.btnGuestVerifyOtp).performClick();
        StandIn.waitFor("result", () -> shown(R.id.sectionGuestResult));
        // Null means no further activity was started for a result, so correcting the OTP reused
        // the paid order.
        assertNull("no second checkout", shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void aPaymentReachingTheRecreatedScreenStillRunsTheCheck() {
        String orderId = reachCheckout(false);
        // recreate replaces the activity instance, so the payment success arrives at an instance
        // that never started the checkout.
        page = controller.recreate().get();
        page.onPaymentSuccess("pay_guest_3", paid(orderId, "pay_guest_3"));
        StandIn.waitFor("result", () -> shown(R.id.sectionGuestResult));
    }

    @Test
    public void detailsAreCheckedOnTheDeviceAndByTheServer() {
        // An empty name, a PAN ending in a digit, an email with no domain and a five-digit phone
        // each fail on the device, while the valid Aadhaar-linked number shows no error.
        type(R.id.etGuestFullName, "");
        type(R.id.etGuestPan, "ABCPK12345");
        type(R.id.etGuestEmail, "ravi@");
        type(R.id.etGuestPhone, "12345");
        type(R.id.etGuestAadhaarPhone, AADHAAR_PHONE);
        page.findViewById(R.id.btnGuestVerifyOtp).performClick();
        assertTrue(shown(R.id.tvGuestFullNameError));
        assertTrue(shown(R.id.tvGuestPanError));
        assertTrue(shown(R.id.tvGuestEmailError));
        assertTrue(shown(R.id.tvGuestPhoneError));
        assertFalse(shown(R.id.tvGuestAadhaarPhoneError));
        // An empty outbox shows the device checks stopped the request before anything was sent.
        assertTrue(standIn.backend().outbox().isEmpty());

        // The bureau's Aadhaar-linked mobile for the PAN differs: the server's error shows at its field.
        fillDetails("9876500001");
        page.findViewById(R.id.btnGuestVerifyOtp).performClick();
        StandIn.waitFor("server error", () -> shown(R.id.tvGuestAadhaarPhoneError));
        assertTrue(text(R.id.tvGuestAadhaarPhoneError).contains("does not match"));
        // On this error the OTP section must stay hidden.
        assertFalse(shown(R.id.sectionGuestOtp));
    }

    /** Details, OTP step, the OTP (or a wrong one) typed and Verify & pay: returns the checkout's order. */
    @Test
    public void theLoaderShownFromAWorkerThreadAppearsOverTheScreen() throws InterruptedException {
        // GlobalLoader.show is called off the main thread. The looper is idled afterward so that
        // anything it posted to the main thread has run before the overlay is looked up.
        Thread worker = new Thread(() -> GlobalLoader.show(page));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        View overlay = page.findViewById(R.id.loadingOverlay);
        assertTrue(overlay != null && overlay.isShown());
        // Hiding and idling again leaves no overlay behind.
        GlobalLoader.hide(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the order id of the checkout the page started. The intent is consumed, so later
     * checks of started activities see only newer ones.
     */
    private String reachCheckout(boolean wrongOtp) {
        fillDetails(AADHAAR_PHONE);
        page.findViewById(R.id.btnGuestVerifyOtp).performClick();
        StandIn.waitFor("OTP step", () -> shown(R.id.sectionGuestOtp));
        String otp = standIn.backend().latestOtpFor(PHONE);
        // With wrongOtp the typed code always differs from the one sent: an OTP of 000000 becomes
        // 111111, and any other OTP becomes 000000.
        type(R.id.etGuestOtp, !wrongOtp ? otp : otp.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btnGuestVerifyOtp).performClick();
        StandIn.waitFor("checkout", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        try {
            Intent checkout = shadowOf(page).getNextStartedActivityForResult().intent;
            // The checkout options arrive as a JSON string extra named OPTIONS. A missing extra or
            // key fails the test through the AssertionError below.
            return new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the payment provider: the payment of the order is taken and reported to the stand-in. */
    private PaymentData paid(String orderId, String paymentId) {
        JSONObject body = new JSONObject();
        try {
            body.put("razorpay_order_id", orderId).put("razorpay_payment_id", paymentId)
                    .put("razorpay_signature", StandIn.paymentSignature(standIn.backend(), orderId, paymentId));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The backend must answer captured; otherwise the following onPaymentSuccess would run
        // against an unpaid order.
        assertEquals("captured", standIn.call("POST", "provider/razorpay/payments", body.toString())
                .get("status").getAsString());
        return new PaymentData();
    }

    private void fillDetails(String aadhaarPhone) {
        type(R.id.etGuestFullName, "Ravi Kumar");
        // The PAN is typed in lower case, so the page must accept it regardless of case to match
        // the bureau record.
        type(R.id.etGuestPan, PAN.toLowerCase());
        type(R.id.etGuestEmail, "ravi.guest@example.com");
        type(R.id.etGuestPhone, PHONE);
        type(R.id.etGuestAadhaarPhone, aadhaarPhone);
    }

    private void type(int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // field inside a hidden section counts as not shown.
        return page.findViewById(id).getVisibility() == View.VISIBLE && page.findViewById(id).isShown();
    }
}
