/*
 * Drives KYCActivity under Robolectric against the backend the rule serves. It covers four cases:
 * an already logged-in vendor resubmitting documents, a login held in SessionManager until KYC is
 * done, client-side validation, and an expired token. Each test opens the screen with startKyc,
 * which waits until the loading skeleton hides. It then fills fields with type, answers the image
 * picker with pickImage and presses buttons with click. Finally it checks both the views and the
 * record returned by GET api/mobile/vendor/kyc. click and pickImage idle the main looper after
 * each action, so posted UI work has run before the next assertion.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.ellarex.ntpl.testing.VendorSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Vendor KYC against the stand-in, in a normal session and for a login that waits for KYC. */
@RunWith(RobolectricTestRunner.class)
public class VendorKycTest {

    /**
     * Tests here get their vendor token themselves, through VendorSession.login or the login
     * helper, rather than from this rule.
     */
    @Rule
    public final StandInRule standIn = StandInRule.guest();

    private SessionManager session;

    @Before
    public void setUp() {
        // Tests stash logins and overwrite tokens in this instance before the activity starts,
        // then read it back to check what the activity left behind.
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vendorSubmitsThreeImagesAndSeesItPending() throws Exception {
        // After this login the screen starts out showing the completed status, which the first
        // assertion pins before any editing.
        String token = VendorSession.login(standIn.backend());
        KYCActivity activity = startKyc();
        TextView status = activity.findViewById(R.id.tvKycStatus);
        assertEquals(activity.getString(R.string.vendor_kyc_status_completed), status.getText().toString());

        // Edit has to be pressed before the upload cards are used; no text fields are retyped, so
        // only the three new images change.
        click(activity, R.id.btnEditKyc);
        pickImage(activity, R.id.cardPanUpload, "pan");
        pickImage(activity, R.id.cardAadharUpload, "aadhar");
        pickImage(activity, R.id.cardChequeUpload, "cheque");
        click(activity, R.id.btnSubmitKyc);
        // The submit is an asynchronous HTTP call, so the test polls the status text until it
        // turns to pending instead of asserting at once.
        StandIn.waitFor("KYC submitted", () -> activity.getString(R.string.vendor_kyc_status_pending)
                .equals(status.getText().toString()));

        // The backend record confirms the submission: its status is pending and the stored image
        // URLs point under files/.
        JsonObject kyc = StandIn.call(standIn.backend(), "GET", "api/mobile/vendor/kyc", null, token).getAsJsonObject("kyc");
        assertEquals("pending", kyc.get("approval_status").getAsString());
        assertTrue(kyc.get("pan_image_url").getAsString().contains("files/"));
        assertTrue(kyc.get("cheque_image_url").getAsString().contains("files/"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEditKyc).getVisibility());
    }

    @Test
    public void badDetailsOrMissingImagesAreRefusedBeforeAnyCall() throws Exception {
        // The login for this account is stashed rather than saved as a session, which puts the
        // activity into its finish-KYC-after-login mode.
        LoginResponse login = login("nokyc@standin.test");
        session.stashVendorLoginForKycCompletion(login);
        KYCActivity activity = startKyc();

        // An empty form shows every required-field error, plus the cheque message, because no
        // cheque image has been picked.
        click(activity, R.id.btnSubmitKyc);
        assertShown(activity, R.id.tvPanError, R.string.vendor_kyc_error_pan_required);
        assertShown(activity, R.id.tvAadharError, R.string.vendor_kyc_error_aadhar_required);
        assertShown(activity, R.id.tvUpiError, R.string.vendor_kyc_error_payment_required);
        assertShown(activity, R.id.tvChequeStatus, R.string.vendor_kyc_error_cheque_image);

        // In the second round the lower-case PAN and IFSC fail the format checks while the
        // 12-digit Aadhaar passes, so its error is GONE; the cheque card is still not picked.
        type(activity, R.id.etPanNumber, "abcde12345");
        type(activity, R.id.etAadharNumber, "123412341234");
        type(activity, R.id.etBankAccountNumber, "001234567890");
        type(activity, R.id.etBankIfsc, "hdfc1001234");
        pickImage(activity, R.id.cardPanUpload, "pan");
        pickImage(activity, R.id.cardAadharUpload, "aadhar");
        click(activity, R.id.btnSubmitKyc);
        assertShown(activity, R.id.tvPanError, R.string.vendor_kyc_error_pan_invalid);
        assertShown(activity, R.id.tvBankError, R.string.vendor_kyc_error_ifsc_invalid);
        assertShown(activity, R.id.tvChequeStatus, R.string.vendor_kyc_error_cheque_image);
        assertEquals(View.GONE, activity.findViewById(R.id.tvAadharError).getVisibility());
        // No dialog appears and the backend still reports not_submitted, which shows validation
        // stopped before any request; the stashed login also stays pending.
        assertNull(ShadowDialog.getLatestDialog());

        JsonObject kyc = StandIn.call(standIn.backend(), "GET", "api/mobile/vendor/kyc", null, login.getAccessToken())
                .getAsJsonObject("kyc");
        assertEquals("not_submitted", kyc.get("approval_status").getAsString());
        assertTrue(session.hasPendingKycVendorLogin());
    }

    @Test
    public void loginWaitingForKycSubmitsAndLandsOnMainActivity() throws Exception {
        LoginResponse login = login("nokyc@standin.test");
        // This login cannot be kept as an approved session on its own, so the approved session
        // asserted at the end must come from the KYC flow.
        assertFalse(SessionManager.canPersistApprovedVendorSession(login));
        session.stashVendorLoginForKycCompletion(login);
        KYCActivity activity = startKyc();
        assertEquals(activity.getString(R.string.vendor_kyc_login_kyc_message),
                ((TextView) activity.findViewById(R.id.tvKycMessage)).getText().toString());

        // Upper-case PAN and IFSC values pass the same checks that rejected the lower-case ones in
        // the previous test.
        type(activity, R.id.etPanNumber, "ABCDE1234F");
        type(activity, R.id.etAadharNumber, "987698769876");
        type(activity, R.id.etBankAccountNumber, "001234567890");
        type(activity, R.id.etBankIfsc, "HDFC0001234");
        pickImage(activity, R.id.cardPanUpload, "pan");
        pickImage(activity, R.id.cardAadharUpload, "aadhar");
        pickImage(activity, R.id.cardChequeUpload, "cheque");
        click(activity, R.id.btnSubmitKyc);
        // The test waits for a showing AlertDialog with a visible positive button, because the
        // dialog only appears once the asynchronous submit returns.
        StandIn.waitFor("submitted dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                        .getVisibility() == View.VISIBLE);
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button handler's posted work, which starts MainActivity and finishes
        // this screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Confirming turns the stashed login into an approved session with login mode password,
        // and the backend holds the typed account number with status pending.
        assertTrue(session.hasValidApprovedVendorSession());
        assertEquals("password", session.getLoginMode());
        JsonObject kyc = StandIn.call(standIn.backend(), "GET", "api/mobile/vendor/kyc", null, login.getAccessToken())
                .getAsJsonObject("kyc");
        assertEquals("001234567890", kyc.get("bank_account_number").getAsString());
        assertEquals("pending", kyc.get("approval_status").getAsString());
    }

    @Test
    public void expiredLoginKycSessionLogsOutToLoginPage() {
        // The stored token is overwritten with one the backend rejects, so the first KYC load
        // fails.
        session.stashVendorLoginForKycCompletion(login("nokyc@standin.test"));
        session.saveData("access_token", "expired-token");
        // startKyc is not used here because it waits for the skeleton to hide; the test waits for
        // the activity to finish itself instead.
        KYCActivity activity = Robolectric.buildActivity(KYCActivity.class).setup().get();
        StandIn.waitFor("logged out", activity::isFinishing);

        assertEquals(activity.getString(R.string.vendor_kyc_session_expired_login_kyc),
                ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On expiry the activity shows a toast, opens LoginPage and clears the stashed login.
        assertFalse(session.hasPendingKycVendorLogin());
    }

    // ---- helpers

    private LoginResponse login(String email) {
        // The email is concatenated into the JSON unescaped, so it must not contain quotes; the
        // password is fixed and the body is mapped by Gson.
        JsonObject body = standIn.call("POST", "api/mobile/vendor/auth/login",
                "{\"email\":\"" + email + "\",\"password\":\"Vendor@123\"}");
        return new Gson().fromJson(body, LoginResponse.class);
    }

    private static KYCActivity startKyc() {
        // setup() runs the activity through create, start and resume, so its first load request is
        // already sent when the wait begins.
        ActivityController<KYCActivity> controller = Robolectric.buildActivity(KYCActivity.class).setup();
        KYCActivity activity = controller.get();
        // The skeleton going GONE marks the end of the initial KYC fetch, after which the form can
        // be driven.
        StandIn.waitFor("KYC loaded",
                () -> activity.findViewById(R.id.layoutKycSkeleton).getVisibility() == View.GONE);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets handlers posted to the main thread run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text is set directly without key events, so this works only because the activity reads
     * the fields when submit is pressed.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Both visibility and the exact string are checked, so a visible view showing a stale message
     * still fails.
     */
    private static void assertShown(Activity activity, int id, int messageRes) {
        TextView view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(activity.getString(messageRes), view.getText().toString());
    }

    /** Taps an upload card and answers the picker with a small PNG written here. */
    private static void pickImage(Activity activity, int cardId, String name) throws Exception {
        // A real 40 by 30 PNG is written to the cache dir so the activity can open the returned
        // file Uri; the name keeps the PAN, Aadhaar and cheque files apart.
        File file = new File(activity.getCacheDir(), "picked_" + name + ".png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x3366cc);
        ImageIO.write(image, "png", file);
        click(activity, cardId);
        // The card click must start an ACTION_GET_CONTENT request for a result, and the assertion
        // pins that.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The same intent also sits in the started-activities list; popping it here means a later
        // getNextStartedActivity, such as the MainActivity check, does not return a leftover
        // picker intent.
        shadowOf(activity).getNextStartedActivity();
        // receiveResult hands RESULT_OK and the file Uri to the activity's result handling for
        // this exact request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
