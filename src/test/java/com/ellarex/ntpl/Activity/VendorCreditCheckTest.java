/*
 * Drives CreditScoreActivity for a vendor. reachPaymentChoice fills in the customer's details,
 * reads the OTP from the backend, verifies it and returns the payment choice dialog, from which a
 * test either spends a token or goes to checkout. The token test then follows the report PDF into
 * DownloadNotificationStore and through NotificationActivity, where tapping the row marks it read
 * and opens a chooser for a PDF viewer. The pro test delivers the payment success to a recreated
 * activity, and a third test checks the empty notifications screen.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Model.DownloadNotification;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.VendorSession;
import com.razorpay.PaymentData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A customer credit check paid with a vendor token, its PDF, and the notification it leaves. */
@RunWith(RobolectricTestRunner.class)
public class VendorCreditCheckTest {

    @Rule
    public final StandInRule standIn = StandInRule.vendor();

    @Test
    public void aTokenPaidCheckShowsTheScoreAndItsPdfIsListedInNotifications() throws Exception {
        CreditScoreActivity check = Robolectric.buildActivity(CreditScoreActivity.class).setup().get();
        // The balance must read 5 tokens before the flow starts, so the later value of 4 shows
        // that exactly one token was spent.
        StandIn.waitFor("balances", () -> "5 tokens".equals(text(check, R.id.tvNormalTokenCount)));

        Dialog method = reachPaymentChoice(check);
        // Skipping payment spends a token instead of opening checkout; the backend's cibil_credits
        // then drops from 5 to 4, matching the screen.
        method.findViewById(R.id.cardSkipPayment).performClick();

        StandIn.waitFor("score", () -> "812".equals(text(check, R.id.tvScore)));
        assertEquals("Excellent", text(check, R.id.tvRating));
        assertEquals("4", text(check, R.id.tvTokensLeft));
        assertEquals(4, standIn.call("GET", "api/mobile/vendor/overview", null)
                .getAsJsonObject("data").getAsJsonObject("vendor").get("cibil_credits").getAsInt());

        check.findViewById(R.id.btnDownloadReportPdf).performClick();
        // The store is polled until it holds an entry, and the title of its first entry names the
        // customer.
        StandIn.waitFor("download listed", () -> !DownloadNotificationStore.getAll(check).isEmpty());
        List<DownloadNotification> listed = DownloadNotificationStore.getAll(check);
        assertEquals("Credit Report: Sunita Sharma", listed.get(0).getTitle());

        // A PDF viewer is installed.
        ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewPdf");
        // The package manager is given an activity with a VIEW filter for application/pdf in the
        // default category, so the PDF view intent can resolve to an activity.
        shadowOf(check.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(check.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = notifications.findViewById(R.id.rvNotifications);
        View row = VendorSession.row(rows, 0);
        assertEquals("Credit Report: Sunita Sharma",
                ((TextView) row.findViewById(R.id.tvNotificationTitle)).getText().toString());
        // The new download counts as unread until its row is tapped, and the tap brings the count
        // to 0 before the chooser is checked.
        assertEquals(1, DownloadNotificationStore.getUnreadCount(notifications));

        row.performClick();
        assertEquals(0, DownloadNotificationStore.getUnreadCount(notifications));
        Intent opened = shadowOf(notifications).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
        // The chooser wraps the VIEW intent in EXTRA_INTENT, and that intent's type must be the
        // PDF MIME type.
        Intent view = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertTrue(notifications.findViewById(R.id.layoutNotificationsEmpty).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aProCheckPaidWhileTheScreenWasRecreatedStillRuns() {
        ActivityController<CreditScoreActivity> controller = Robolectric.buildActivity(CreditScoreActivity.class).setup();
        CreditScoreActivity check = controller.get();
        // The pro card is picked before the details are filled, and Proceed Payment is taken
        // instead of the skip card, so an order is created for checkout.
        check.findViewById(R.id.cardProCreditCheck).performClick();
        reachPaymentChoice(check).findViewById(R.id.cardProceedPayment).performClick();
        String orderId = StandIn.checkoutOrderId(check);

        // The checkout covers the screen, which is recreated before the payment result arrives.
        CreditScoreActivity again = controller.recreate().get();
        // The PaymentData from StandIn.paid supplies both the payment id and the data passed to
        // the new instance.
        PaymentData paid = StandIn.paid(standIn.backend(), orderId, "pay_Pro00001");
        again.onPaymentSuccess(paid.getPaymentId(), paid);
        StandIn.waitFor("score", () -> "812".equals(text(again, R.id.tvScore)));
    }

    @Test
    public void withoutDownloadsTheNotificationScreenShowsItsEmptyState() {
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // With nothing in DownloadNotificationStore, the empty layout is visible and the adapter
        // exists with zero rows.
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.layoutNotificationsEmpty).getVisibility());
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.rvNotifications)).getAdapter().getItemCount());
    }

    /** Sunita Sharma's details, the OTP step and the verified OTP: returns the payment choice dialog. */
    private Dialog reachPaymentChoice(CreditScoreActivity check) {
        // The PAN is typed in lowercase, and the same number is used for the contact and Aadhaar
        // mobiles; the backend's OTP is read under that number.
        type(check, R.id.etFullName, "Sunita Sharma");
        type(check, R.id.etPanNumber, "bcdps5678k");
        type(check, R.id.etMobileNumber, "9876500001");
        type(check, R.id.etAadhaarMobileNumber, "9876500001");
        check.findViewById(R.id.btnSendOtp).performClick();
        StandIn.waitFor("OTP step", () -> check.findViewById(R.id.step2Container).getVisibility() == View.VISIBLE);

        type(check, R.id.etOtp, standIn.backend().latestOtpFor("9876500001"));
        check.findViewById(R.id.btnVerifyOtp).performClick();
        // The latest dialog is used only once it holds cardSkipPayment, so an earlier dialog
        // cannot be mistaken for the payment choice.
        StandIn.waitFor("payment choice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cardSkipPayment) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
