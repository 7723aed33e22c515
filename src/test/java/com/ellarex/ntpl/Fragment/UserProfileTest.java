/*
 * Robolectric checks for the profile tab of UserHomePage as a logged-in user. setUp opens the home
 * page, taps the profile nav item and waits for the seeded name, so every check starts on a loaded
 * profile. Editing the name must update the screen, the server profile and the local session
 * together. The vendor request goes through UserKYCActivity with typed details and three picked
 * images, then checks what the server stored and that a second request is turned away. Logout must
 * land on the guest home with the task cleared.
 */
package com.ellarex.ntpl.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellarex.ntpl.Activity.ProductsForGestOnly;
import com.ellarex.ntpl.Activity.UserHomePage;
import com.ellarex.ntpl.Activity.UserKYCActivity;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Rule
    public final StandInRule standIn = StandInRule.user();

    private UserHomePage home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(UserHomePage.class).setup().get();
        home.findViewById(R.id.navUserProfile).performClick();
        // Waiting for the name confirms that the profile request finished before any check taps a
        // button.
        StandIn.waitFor("profile", () -> "Ravi Kumar".equals(text(home, R.id.tvUserProfileName)));
    }

    @Test
    public void editUsername() {
        home.findViewById(R.id.btnUserProfileEdit).performClick();
        // The edit button's dialog is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dup_etUsername)).setText("Ravi K");
        dialog.findViewById(R.id.dup_btnSave).performClick();

        StandIn.waitFor("new name", () -> "Ravi K".equals(text(home, R.id.tvUserProfileName)));
        assertEquals("Ravi K", standIn.call("GET", "api/mobile/user/profile", null)
                .getAsJsonObject("profile").get("username").getAsString());
        // The local session copy of the name must change too, not only the server's.
        assertEquals("Ravi K", UserSessionManager.getInstance(home).getUserName());
    }

    @Test
    public void requestToBecomeVendorWithKycImages() throws Exception {
        home.findViewById(R.id.btnProfileVendorRequest).performClick();
        // The started intent is reused to build UserKYCActivity, so any extras set by the profile
        // screen reach the KYC form.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UserKYCActivity.class.getName(), started.getComponent().getClassName());
        UserKYCActivity kyc = Robolectric.buildActivity(UserKYCActivity.class, started).setup().get();
        StandIn.waitFor("KYC form", () -> kyc.findViewById(R.id.btnSubmitKyc).isShown());

        type(kyc, R.id.etPanNumber, "ABCPK1234F");
        type(kyc, R.id.etAadharNumber, "123412341234");
        type(kyc, R.id.etUpiId, "ravi@okaxis");
        type(kyc, R.id.etBankAccountNumber, "001122334455");
        type(kyc, R.id.etBankIfsc, "HDFC0001234");
        // Each of the three upload cards gets its own picked image.
        for (int card : new int[]{R.id.cardPanUpload, R.id.cardAadharUpload, R.id.cardChequeUpload}) {
            pickImage(kyc, card);
        }
        kyc.findViewById(R.id.btnSubmitKyc).performClick();

        // The local vendor-request flag is set only after the submission goes through, so it marks
        // the end of the upload.
        StandIn.waitFor("submitted", () -> UserSessionManager.getInstance(kyc).isUserVendorRequestSent());
        AlertDialog submitted = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(submitted.isShowing());
        // Confirming the success dialog is what closes the KYC screen.
        submitted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("KYC closed", kyc::isFinishing);
        JsonObject stored = standIn.call("GET", "api/mobile/user/kyc", null).getAsJsonObject("kyc");
        assertEquals("ABCPK1234F", stored.get("pan_number").getAsString());
        // A non-null cheque URL shows that the picked image reached the server.
        assertFalse(stored.get("cheque_image_url").isJsonNull());
        // After one submission, a repeat request gets the under-review message instead of creating
        // another request.
        assertEquals("Your vendor request is already under review.",
                standIn.call("POST", "api/mobile/user/request-vendor", "{}").get("message").getAsString());
    }

    @Test
    public void logoutLandsOnGuestHome() {
        home.findViewById(R.id.btnUserProfileLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // removes the intent from the queue, so it cannot be fetched a second time.
        Intent[] next = new Intent[1];
        StandIn.waitFor("guest home", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);

        assertEquals(ProductsForGestOnly.class.getName(), next[0].getComponent().getClassName());
        // CLEAR_TASK must be set, so that Back cannot return to the logged-in screens.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserSessionManager.getInstance(home).isLoggedIn());
        // Both the session flag and the finishing home page are required.
        assertTrue(home.isFinishing());
    }

    /** Taps an upload card and hands back a small PNG as the picked image. */
    private static void pickImage(Activity kyc, int card) throws Exception {
        kyc.findViewById(card).performClick();
        // The click queues an activity-for-result; its intent is needed to deliver the result back
        // to the same request.
        ShadowActivity.IntentForResult pick = shadowOf(kyc).getNextStartedActivityForResult();
        // The card id goes into the file name, so the three picks never overwrite each other.
        File file = new File(kyc.getCacheDir(), "picked_" + card + ".png");
        // A 64×48 image filled with one colour, written as PNG.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2A5CAA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with RESULT_OK and the file's Uri as the data, the shape a gallery pick
        // returns.
        shadowOf(kyc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Returns null for a missing view, so waitFor conditions stay false instead of throwing.
     */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
