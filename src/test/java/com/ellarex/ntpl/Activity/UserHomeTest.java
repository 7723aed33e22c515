/*
 * Exercises the user home screen against the backend: the banner, score and product lists loaded
 * on start, the product type filter, applying from a row or from the product details page, and the
 * rule that a user with no credit check cannot apply. Lists are read through their RecyclerView
 * adapters or through rows found by title, and waits are needed because data arrives after setup
 * returns. The last test chains several steps: registration and login through backend calls, a
 * blocked apply, a full paid check on User_CreditCheckPro, and a fresh home screen where the same
 * apply reaches the submitted dialog.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Rule
    public final StandInRule standIn = StandInRule.user();

    @Test
    public void homeShowsBannersScoresAndProducts() {
        UserHomePage home = Robolectric.buildActivity(UserHomePage.class).setup().get();
        // Products and banners are waited on separately because either list may fill first.
        StandIn.waitFor("products", () -> itemCount(home, R.id.rvUserHomeProducts) == 4);
        StandIn.waitFor("banners", () -> itemCount(home, R.id.rvUserHomeBanners) == 2);
        StandIn.waitFor("scores", () -> "Good".equals(text(home, R.id.tvCreditScoreStatus)));
        assertEquals("Good", text(home, R.id.tvCreditScoreStatusPro));
        assertTrue(itemCount(home, R.id.rvHomeCreditAccounts) > 0);

        home.findViewById(R.id.btnUserFilterCreditCard).performClick();
        // The credit card filter applies at once to the already loaded list, leaving one of the
        // four products, so no wait is used.
        assertEquals(1, itemCount(home, R.id.rvUserHomeProducts));
    }

    @Test
    public void appliedProductShowsUnderApplications() {
        ActivityController<UserHomePage> controller = Robolectric.buildActivity(UserHomePage.class).setup();
        UserHomePage home = controller.get();
        // Scores are awaited before applying; the last test shows that an apply with no credit
        // check is refused, so the check data must already be loaded.
        StandIn.waitFor("scores", () -> "Good".equals(text(home, R.id.tvCreditScoreStatus)));
        StandIn.waitFor("products", () -> productRow(home, "Home Loan Plus") != null);
        productRow(home, "Home Loan Plus").findViewById(R.id.btnCompactApply).performClick();

        StandIn.waitFor("submitted dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] viewStatus = new Intent[1];
        StandIn.waitFor("view status", () -> (viewStatus[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertTrue(viewStatus[0].getBooleanExtra(UserHomePage.EXTRA_OPEN_APPLICATIONS, false));
        // newIntent hands the intent to the same activity instance, so the home that is already
        // showing handles EXTRA_OPEN_APPLICATIONS.
        controller.newIntent(viewStatus[0]);

        StandIn.waitFor("applications", () -> rowTitles(home, R.id.rvUserApplications, R.id.tvUserAppProductTitle)
                .contains("Home Loan Plus"));
    }

    @Test
    public void appliesFromTheDetailsPage() {
        UserHomePage home = Robolectric.buildActivity(UserHomePage.class).setup().get();
        StandIn.waitFor("scores", () -> "Good".equals(text(home, R.id.tvCreditScoreStatus)));
        StandIn.waitFor("products", () -> productRow(home, "Car Loan Express") != null);
        productRow(home, "Car Loan Express").findViewById(R.id.btnCompactDetails).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductWebViewActivity.class.getName(), details.getComponent().getClassName());

        ProductWebViewActivity page = Robolectric.buildActivity(ProductWebViewActivity.class, details).setup().get();
        View apply = page.findViewById(R.id.btnWebApply);
        apply.performClick();

        // A hidden apply button marks the end of the apply call; after that, the WebView's last
        // URL carries application_id and the backend lists the product.
        StandIn.waitFor("applied", () -> apply.getVisibility() == View.GONE);
        WebView web = page.findViewById(R.id.webViewProduct);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("application_id="));
        assertTrue(standIn.call("GET", "api/mobile/user/applications", null).toString().contains("Car Loan Express"));
    }

    @Test
    public void aNewUserCanApplyOnlyAfterACreditCheck() {
        String registration = standIn.call("POST", "api/mobile/user/auth/register/send", "{\"name\":\"Sunita Sharma\","
                + "\"phone\":\"9876500001\",\"email\":\"sunita@standin.test\",\"password\":\"Secret@1\","
                + "\"password_confirmation\":\"Secret@1\"}").get("registration_token").getAsString();
        standIn.call("POST", "api/mobile/user/auth/register/verify", "{\"registration_token\":\"" + registration
                + "\",\"otp\":\"" + standIn.backend().latestOtpFor("sunita@standin.test") + "\"}");
        UserSession.login(standIn.backend(), "sunita@standin.test", "Secret@1");
        // Recording starts after login and before the home screen is built, so the list holds only
        // the screen's own requests.
        List<String> requests = UserSession.recordRequests();
        UserHomePage home = Robolectric.buildActivity(UserHomePage.class).setup().get();
        StandIn.waitFor("empty scores", () -> "Not checked yet".equals(text(home, R.id.tvCreditScoreStatus)));
        StandIn.waitFor("products", () -> productRow(home, "Home Loan Plus") != null);
        productRow(home, "Home Loan Plus").findViewById(R.id.btnCompactApply).performClick();
        // The apply is refused on the device: the toast carries user_apply_profile_missing, and
        // the recorded list has no submit-application path.
        assertEquals(home.getString(R.string.user_apply_profile_missing), ShadowToast.getTextOfLatestToast());
        assertFalse(requests.stream().anyMatch(p -> p.endsWith("submit-application")));

        User_CreditCheckPro check = Robolectric.buildActivity(User_CreditCheckPro.class).setup().get();
        // No prefill is awaited here, so name, PAN and Aadhaar mobile are typed by hand before the
        // details step.
        check.findViewById(R.id.btnSelectionContinue).performClick();
        ((EditText) check.findViewById(R.id.etCreditProFullName)).setText("Sunita Sharma");
        ((EditText) check.findViewById(R.id.etCreditProPan)).setText("BCDPS5678K");
        ((EditText) check.findViewById(R.id.etCreditProAadhaarMobile)).setText("9876500001");
        check.findViewById(R.id.btnDetailsContinue).performClick();
        StandIn.waitFor("OTP step", () -> check.findViewById(R.id.otpContainer).isShown());
        ((EditText) check.findViewById(R.id.etCreditProOtp)).setText(standIn.backend().latestOtpFor("9876500001"));
        check.findViewById(R.id.btnOtpVerify).performClick();
        String orderId = StandIn.checkoutOrderId(check);
        check.onPaymentSuccess("pay_NewUser0001", StandIn.paid(standIn.backend(), orderId, "pay_NewUser0001"));
        StandIn.waitFor("result", () -> check.findViewById(R.id.resultContainer).isShown());

        // A new UserHomePage is built so the scores load again; after the paid check the status
        // reads Excellent and the apply now opens the submitted dialog.
        UserHomePage after = Robolectric.buildActivity(UserHomePage.class).setup().get();
        StandIn.waitFor("scores", () -> "Excellent".equals(text(after, R.id.tvCreditScoreStatus)));
        StandIn.waitFor("products", () -> productRow(after, "Home Loan Plus") != null);
        productRow(after, "Home Loan Plus").findViewById(R.id.btnCompactApply).performClick();
        StandIn.waitFor("submitted dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(android.app.Activity a, int id) {
        TextView view = a.findViewById(id);
        // Returns null when the view is absent, so waits that compare against a literal on the
        // left do not throw.
        return view == null ? null : view.getText().toString();
    }

    static int itemCount(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns -1 for a missing list or adapter, a value that differs from every count the
        // tests wait for.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static View productRow(android.app.Activity a, String title) {
        RecyclerView rv = a.findViewById(R.id.rvUserHomeProducts);
        if (rv == null) {
            return null;
        }
        // Measuring at width 1080 with unbounded height and then laying out makes the RecyclerView
        // create and bind child rows; without a layout pass getChildCount can be zero.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tvCompactTitle);
            // contentEquals compares the title with the CharSequence directly, and the first row
            // whose title matches is returned.
            if (tv != null && title.contentEquals(tv.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Uses the same layout pass as productRow but works for any list and title view, and returns
     * an empty list rather than null when the list is missing.
     */
    static List<String> rowTitles(android.app.Activity a, int listId, int titleId) {
        RecyclerView rv = a.findViewById(listId);
        List<String> titles = new java.util.ArrayList<>();
        if (rv == null) {
            return titles;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(titleId);
            if (tv != null) {
                titles.add(tv.getText().toString());
            }
        }
        return titles;
    }
}
