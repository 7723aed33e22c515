package com.ellarex.ntpl.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.LocalDB.UserSessionManager;
import com.ellarex.ntpl.PublicApi.EarningsDataManager;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.backend.StandInBackend;

/**
 * Test support for the vendor screens: a fresh process (the app's singletons forgotten, since
 * Robolectric keeps static state between tests), the stand-in's seeded vendor logged in through
 * the app's own session store, and a list row laid out so that it can be clicked.
 */
public final class VendorSession {

    public static final String EMAIL = "vendor@standin.test";
    public static final String PASSWORD = "Vendor@123";

    private VendorSession() {
    }

    /** Drops the process-wide singletons that hold the last test's prefs or data. */
    public static void freshProcess() {
        for (Class<?> c : new Class<?>[]{SessionManager.class, UserSessionManager.class, EarningsDataManager.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seeded vendor in at the stand-in and saves the answer as LoginPage does; returns the token. */
    public static String login(StandInBackend backend) {
        JsonObject answer = StandIn.call(backend, "POST", "api/mobile/vendor/auth/login",
                "{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}", null);
        LoginResponse response = new Gson().fromJson(answer, LoginResponse.class);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.saveCompleteLoginResponse(response);
        if (!session.hasValidApprovedVendorSession()) {
            throw new AssertionError("vendor session not saved: " + answer);
        }
        return session.getAccessToken();
    }

    /** Lays the list out on a tall page and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The order that the screen handed to the payment sheet (the checkout activity it started). */
    public static String checkoutOrderId(Activity screen) {
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        try {
            return new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id");
        } catch (Exception e) {
            throw new AssertionError("no checkout started: " + checkout, e);
        }
    }

    /** What the payment sheet hands back for an order paid; signed as only tests may sign. */
    public static PaymentData paid(StandInBackend backend, String orderId, String signature) {
        String paymentId = "pay_Test" + Long.toHexString(System.nanoTime());
        PaymentData data = new PaymentData();
        try {
            for (String[] field : new String[][]{{"paymentId", paymentId}, {"orderId", orderId},
                    {"signature", signature != null ? signature : StandIn.paymentSignature(backend, orderId, paymentId)}}) {
                Field f = PaymentData.class.getDeclaredField(field[0]);
                f.setAccessible(true);
                f.set(data, field[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return data;
    }
}
