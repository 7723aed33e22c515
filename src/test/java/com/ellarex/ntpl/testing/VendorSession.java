package com.ellarex.ntpl.testing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.LocalDB.SessionManager;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/**
 * Test support for the vendor screens: the stand-in's seeded vendor logged in through the app's
 * own session store, and a list row laid out so that it can be clicked.
 */
public final class VendorSession {

    public static final String EMAIL = "vendor@standin.test";
    public static final String PASSWORD = "Vendor@123";

    private VendorSession() {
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
}
