/*
 * Runs the user's paid credit check screen, User_CreditCheckPro, from the prefilled profile
 * through the OTP step to a checkout order. It then delivers a payment success built by
 * StandIn.paid from the backend and that order. reachCheckout is the shared path: it waits for the
 * PAN prefill, continues past both steps, types the OTP issued for the profile's mobile and
 * returns the order id read from the page. The tests check the result view and result code,
 * completion on a recreated activity, and that PAN validation happens before the precheck request.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.UserSession;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCreditCheckTest {

    @Rule
    public final StandInRule standIn = StandInRule.user();

    @Test
    public void paidCheckEndsOnResult() {
        User_CreditCheckPro page = Robolectric.buildActivity(User_CreditCheckPro.class).setup().get();
        String orderId = reachCheckout(page);
        // The success handler is called directly with a payment id and the matching PaymentData
        // for the order.
        page.onPaymentSuccess("pay_UserCheck0001", StandIn.paid(standIn.backend(), orderId, "pay_UserCheck0001"));

        StandIn.waitFor("result", () -> page.findViewById(R.id.resultContainer).isShown());
        assertEquals("742", text(page, R.id.tvCreditProScoreValue));
        assertEquals("GOOD", text(page, R.id.tvCreditProScoreLabel));
        assertTrue(text(page, R.id.tvCreditProReportDetails).contains("RAVI KUMAR"));
        assertTrue(page.findViewById(R.id.btnCreditProDownload).isShown());
        // RESULT_OK must be set on the activity once the report is shown.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aPaymentReachingTheRecreatedScreenStillRunsTheCheck() {
        ActivityController<User_CreditCheckPro> controller = Robolectric.buildActivity(User_CreditCheckPro.class).setup();
        String orderId = reachCheckout(controller.get());

        // recreate yields a new activity instance, and the payment success goes to that instance,
        // not to the one that opened checkout; the check must still complete.
        User_CreditCheckPro again = controller.recreate().get();
        again.onPaymentSuccess("pay_UserCheck0002", StandIn.paid(standIn.backend(), orderId, "pay_UserCheck0002"));
        StandIn.waitFor("result", () -> again.findViewById(R.id.resultContainer).isShown());
        assertEquals("742", text(again, R.id.tvCreditProScoreValue));
    }

    @Test
    public void badPanIsRefusedBeforeAnyCall() {
        List<String> requests = UserSession.recordRequests();
        User_CreditCheckPro page = Robolectric.buildActivity(User_CreditCheckPro.class).setup().get();
        StandIn.waitFor("profile prefill", () -> "ABCPK1234F".equals(text(page, R.id.etCreditProPan)));
        page.findViewById(R.id.btnSelectionContinue).performClick();
        ((EditText) page.findViewById(R.id.etCreditProPan)).setText("ABCP1234KF");
        page.findViewById(R.id.btnDetailsContinue).performClick();
        assertNotNull(((TextInputLayout) page.findViewById(R.id.tilCreditProPan)).getError());

        ((EditText) page.findViewById(R.id.etCreditProPan)).setText("abcpk1234f");
        page.findViewById(R.id.btnDetailsContinue).performClick();
        StandIn.waitFor("OTP step", () -> page.findViewById(R.id.otpContainer).isShown());
        assertEquals(1, requests.stream().filter(p -> p.endsWith("credit-check/aadhaar-precheck")).count());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The prefilled details, the OTP step and the OTP verified: returns the checkout's order. */
    private String reachCheckout(User_CreditCheckPro page) {
        StandIn.waitFor("profile prefill", () -> "ABCPK1234F".equals(text(page, R.id.etCreditProPan)));
        page.findViewById(R.id.btnSelectionContinue).performClick();
        page.findViewById(R.id.btnDetailsContinue).performClick();
        StandIn.waitFor("OTP step", () -> page.findViewById(R.id.otpContainer).isShown());
        ((EditText) page.findViewById(R.id.etCreditProOtp)).setText(standIn.backend().latestOtpFor("9000000002"));
        page.findViewById(R.id.btnOtpVerify).performClick();
        return StandIn.checkoutOrderId(page);
    }
}
