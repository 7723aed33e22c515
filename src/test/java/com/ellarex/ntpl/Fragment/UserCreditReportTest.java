/*
 * Robolectric checks for the credit screens in UserHomePage, opened straight onto the credit
 * section with a starting tab passed as intent extras. Tab 0 is the credit report and tab 1 the
 * pro report. Each check logs in through UserSession against the rule's backend and waits for
 * on-screen text before asserting. The refresh check sends the payment callback twice in a fixed
 * order: first an unpaid signature that must change nothing, then a paid order that must renew the
 * report. The last check registers a new user whose profile lacks PAN and Aadhaar details, and
 * confirms that refresh is refused before any create-order request.
 */
package com.ellarex.ntpl.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Activity.UserHomePage;
import com.ellarex.ntpl.Model.DownloadNotification;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.UserSession;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCreditReportTest {

    /**
     * The rule starts as a guest, so every check logs in itself; the last one first registers its
     * own user.
     */
    @Rule
    public final StandInRule standIn = StandInRule.guest();

    /**
     * setup() runs the activity through create, start and resume with the extras, so the credit
     * section is already requested when this returns.
     */
    private UserHomePage openCredit(int tab) {
        Intent intent = new Intent().putExtra(UserHomePage.EXTRA_OPEN_CREDIT, true)
                .putExtra(UserHomePage.EXTRA_CREDIT_INITIAL_TAB, tab);
        return Robolectric.buildActivity(UserHomePage.class, intent).setup().get();
    }

    @Test
    public void creditReportShowsScoreAndAccountsAndDownloadsPdf() throws Exception {
        UserSession.login(standIn.backend());
        UserHomePage home = openCredit(0);
        StandIn.waitFor("report", () -> "GOOD".equals(text(home, R.id.tvCreditScoreStatus)));
        RecyclerView accounts = home.findViewById(R.id.rvCreditDashboardSections);
        // The three seeded accounts must appear both as list rows and in the overview count.
        assertEquals(3, accounts.getAdapter().getItemCount());
        assertEquals("3", text(home, R.id.tvCreditOverviewAccounts));

        home.findViewById(R.id.btnCreditScoreDownload).performClick();
        // An entry appears only after the download finishes and is stored, so the file read below
        // exists by then.
        StandIn.waitFor("download entry", () -> !DownloadNotificationStore.getAll(home).isEmpty());
        DownloadNotification saved = DownloadNotificationStore.getAll(home).get(0);
        assertEquals("Credit Report", saved.getTitle());
        byte[] pdf = Files.readAllBytes(new File(saved.getFilePath()).toPath());
        // A real PDF starts with the "%PDF" header, so this rules out an error page saved under a
        // .pdf name.
        assertTrue(new String(pdf, 0, 5).startsWith("%PDF"));
    }

    @Test
    public void creditReportProShowsOverviewAndTrend() {
        UserSession.login(standIn.backend());
        UserHomePage home = openCredit(1);
        StandIn.waitFor("pro report", () -> "742".equals(text(home, R.id.tvProScore)));
        LinearLayout overview = home.findViewById(R.id.layoutProOverviewGrid);
        assertEquals(2, overview.getChildCount());
        // Open balances 1,18,500 + 23,400 of 3,00,000 + 1,50,000 sanctioned.
        ViewGroup utilization = (ViewGroup) ((ViewGroup) ((ViewGroup) overview.getChildAt(1)).getChildAt(2)).getChildAt(0);
        assertEquals("Utilization", ((TextView) utilization.getChildAt(1)).getText().toString());
        // 1,41,900 used out of 4,50,000 is 31.5%, which is shown rounded to 32%.
        assertEquals("32%", ((TextView) utilization.getChildAt(0)).getText().toString());
        // The improvement line ends with an arrow and the current score.
        assertTrue(text(home, R.id.tvScoreImprovement).endsWith("→ 742"));
        LineChart chart = home.findViewById(R.id.chartScoreHistory);
        assertNotNull(chart.getData());
    }

    @Test
    public void paidRefreshRenewsTheReportAndUnpaidLeavesIt() {
        UserSession.login(standIn.backend());
        UserHomePage home = openCredit(0);
        StandIn.waitFor("report", () -> "GOOD".equals(text(home, R.id.tvCreditScoreStatus)));
        // Captured once before both payments, so each half compares against the same baseline.
        String before = text(home, R.id.tvCreditScoreLastUpdated);

        String order = startRefresh(home);
        home.onPaymentSuccess("pay_Unpaid0001", StandIn.paymentData(order, "pay_Unpaid0001", "unpaid"));
        // String.valueOf turns a missing toast into "null", so the condition stays false instead
        // of throwing until the refusal shows.
        StandIn.waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("invalid signature"));
        // An invalid signature must leave the report untouched.
        assertEquals(before, text(home, R.id.tvCreditScoreLastUpdated));

        order = startRefresh(home);
        // A fresh refresh opens a new order; the paid PaymentData is tied to that order, not the
        // refused one.
        home.onPaymentSuccess("pay_Refresh0001", StandIn.paid(standIn.backend(), order, "pay_Refresh0001"));
        StandIn.waitFor("refreshed", () -> !before.equals(text(home, R.id.tvCreditScoreLastUpdated))
                && "GOOD".equals(text(home, R.id.tvCreditScoreStatus)));
        // Reads the first profile's latest credit check with the session's access token, so the
        // screen can be matched against the stored score and timestamp.
        JsonObject latest = StandIn.call(standIn.backend(), "GET", "api/mobile/user/profiles", null,
                        com.ellarex.ntpl.LocalDB.UserSessionManager.getInstance(home).getAccessToken())
                .getAsJsonArray("profiles").get(0).getAsJsonObject().getAsJsonObject("latest_checks")
                .getAsJsonObject("credit");
        assertEquals(742, latest.get("cibil_score").getAsInt());
        // The last-updated text must end with the backend's checked_at value.
        assertTrue(text(home, R.id.tvCreditScoreLastUpdated).endsWith(latest.get("checked_at").getAsString()));
    }

    @Test
    public void refreshNeedsPanAndAadhaarInTheProfile() {
        // Registration takes two calls: send returns a registration_token, and verify takes it
        // together with the OTP the backend issued for that email.
        JsonObject sent = standIn.call("POST", "api/mobile/user/auth/register/send",
                "{\"name\":\"Neha Rao\",\"phone\":\"9000000077\",\"email\":\"neha@standin.test\","
                        + "\"password\":\"Neha@123\",\"password_confirmation\":\"Neha@123\"}");
        standIn.call("POST", "api/mobile/user/auth/register/verify", "{\"registration_token\":\""
                + sent.get("registration_token").getAsString() + "\",\"otp\":\""
                + standIn.backend().latestOtpFor("neha@standin.test") + "\"}");
        UserSession.login(standIn.backend(), "neha@standin.test", "Neha@123");
        // Records request paths from this point on, so the create-order check covers only what the
        // credit screen sends.
        List<String> requests = UserSession.recordRequests();
        UserHomePage home = openCredit(0);
        StandIn.waitFor("empty report", () -> home.findViewById(R.id.cardCreditEmptyState).isShown());

        home.findViewById(R.id.cardCreditRefresh).performClick();
        StandIn.waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Add PAN name, PAN number, Aadhaar phone in your profile before refreshing.",
                ShadowToast.getTextOfLatestToast());
        // The refusal happens before any order is created on the server.
        assertFalse(requests.stream().anyMatch(p -> p.endsWith("create-order")));
    }

    /** Taps the refresh card and returns the order id that the checkout was opened with. */
    private static String startRefresh(UserHomePage home) {
        home.findViewById(R.id.cardCreditRefresh).performClick();
        return StandIn.checkoutOrderId(home);
    }

    /**
     * Returns null for a missing view, so waitFor conditions built as "X".equals(text(...)) stay
     * false while the screen is still loading.
     */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
