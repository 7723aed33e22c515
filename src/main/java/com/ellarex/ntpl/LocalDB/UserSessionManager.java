/*
 * Keeps the signed-in user's session in one private SharedPreferences file, shared through a
 * single lazily created instance. Each of the three save methods takes a different server response
 * and writes the same set of keys in the same order: response status and message, token fields,
 * user fields, login time, device details, and finally the logged-in flag. Writes go through the
 * private saveData and saveBoolean helpers, which apply every key on its own. Reads go through
 * getData and getBoolean, which fall back to "" and false. logout wipes the whole file.
 */
package com.ellarex.ntpl.LocalDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.ellarex.ntpl.ResponseM.GuestCreditVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.User;
import com.ellarex.ntpl.ResponseM.UserLoginResponse;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;
import com.ellarex.ntpl.ResponseM.UserRegisterVerifyResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserSessionManager {

    private static final String TAG = "UserSessionManager";
    /**
     * All keys live in this one preferences file, so logout's clear removes every one of them at
     * once, including the device details and the vendor-request flag.
     */
    private static final String PREF_NAME = "NTPL_User_Pref";

    // ✅ Keys
    private static final String KEY_STATUS = "login_status";
    private static final String KEY_MESSAGE = "login_message";
    /**
     * isLoggedIn reads only this key, and each save method sets it as its very last write.
     */
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";

    /**
     * Written by the login save (taken from the response) and by the guest-credit save (a fixed
     * value); the register save never writes it, so after that path it keeps whatever an earlier
     * save wrote, or is absent after a logout.
     */
    private static final String KEY_LOGIN_MODE = "login_mode";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_EXPIRES_AT = "expires_at";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_USER_APPROVAL_STATUS = "user_approval_status";
    /**
     * Only setUserVendorRequestSent writes this key; none of the save methods reset it.
     */
    private static final String KEY_USER_VENDOR_REQUEST_SENT = "user_vendor_request_sent";

    /**
     * Holds epoch milliseconds as decimal text, because every value here except the two booleans
     * goes through saveData as a String.
     */
    private static final String KEY_LOGIN_TIMESTAMP = "login_timestamp";
    private static final String KEY_LOGIN_DATE_TIME = "login_date_time";
    private static final String KEY_LOGIN_AM_PM = "login_am_pm";

    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_DEVICE_SDK = "device_sdk";

    private final SharedPreferences sharedPreferences;
    /**
     * Created once and reused for every write; since each helper calls apply right after its put,
     * no changes stay pending on it between calls.
     */
    private final SharedPreferences.Editor editor;

    private static UserSessionManager instance;

    private UserSessionManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * synchronized so two threads calling at the same moment cannot build two instances. The
     * application context is stored rather than the caller's, so no Activity is kept alive, and
     * the context passed in on later calls is ignored.
     */
    public static synchronized UserSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionManager(context.getApplicationContext());
        }
        return instance;
    }

    // ==================== ✅ SAVE LOGIN ====================
    public void saveFromLoginResponse(UserLoginResponse response) {
        // A null response writes nothing, so any earlier session, including its logged-in flag,
        // stays as it was.
        if (response == null) {
            Log.e(TAG, "saveFromLoginResponse: null response");
            return;
        }

        // response
        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());

        // ✅ login mode
        saveData(KEY_LOGIN_MODE, response.getLoginMode());

        // token
        saveData(KEY_ACCESS_TOKEN, response.getAccessToken());
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());

        // ✅ user
        saveUserData(response.getUser());

        // login time
        saveLoginInfo();

        // device
        saveDeviceInfo();

        // ✅ logged in true
        saveBoolean(KEY_IS_LOGGED_IN, true);

        Log.d(TAG, "User session saved from login");
    }

    // ==================== ✅ SAVE REGISTER ====================
    public void saveFromRegisterVerifyResponse(UserRegisterVerifyResponse response) {
        if (response == null) {
            Log.e(TAG, "saveFromRegisterVerifyResponse: null response");
            return;
        }

        // Same sequence as the login save except that the login mode is not written.
        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());

        saveData(KEY_ACCESS_TOKEN, response.getAccessToken());
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());

        saveUserData(response.getUser());

        saveLoginInfo();
        saveDeviceInfo();

        saveBoolean(KEY_IS_LOGGED_IN, true);

        Log.d(TAG, "User session saved from registration verify");
    }

    // ==================== ✅ SAVE GUEST CREDIT ====================
    public void saveFromGuestCreditResponse(GuestCreditVerifyAndCheckResponse response) {
        if (response == null) {
            Log.e(TAG, "saveFromGuestCreditResponse: null response");
            return;
        }

        // response
        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());

        // mode
        saveData(KEY_LOGIN_MODE, "guest_credit");

        // token
        saveData(KEY_ACCESS_TOKEN, response.getAccessToken());
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());

        // user
        saveUserData(response.getUser());

        // login time
        saveLoginInfo();

        // device
        saveDeviceInfo();

        // logged in true
        saveBoolean(KEY_IS_LOGGED_IN, true);

        Log.d(TAG, "User session saved from guest credit");
    }

    // ==================== ✅ SAVE USER DATA ====================
    private void saveUserData(User user) {
        // On a null user the user keys keep their previous values and the calling save method
        // carries on, still setting the logged-in flag to true.
        if (user == null) {
            Log.e(TAG, "saveUserData: user is null");
            return;
        }

        // The id is stored as text, so getUserId returns a String, or "" when nothing was saved.
        saveData(KEY_USER_ID, String.valueOf(user.getId()));
        saveData(KEY_USER_NAME, user.getName());
        saveData(KEY_USER_EMAIL, user.getEmail());
        saveData(KEY_USER_PHONE, user.getPhone());
        saveData(KEY_USER_APPROVAL_STATUS, user.getApprovalStatus());
    }

    // ==================== LOGIN INFO ====================
    private void saveLoginInfo() {
        // One clock reading feeds all three keys, so the raw timestamp, the formatted text and the
        // AM/PM marker always describe the same instant.
        long nowMillis = System.currentTimeMillis();
        Date now = new Date(nowMillis);

        saveData(KEY_LOGIN_TIMESTAMP, String.valueOf(nowMillis));

        // A 12-hour pattern: a login at 14:05:09 is stored with the time part "02:05:09" followed
        // by the locale's PM marker, so the hour alone cannot tell morning from afternoon without
        // the marker.
        SimpleDateFormat fullFormat =
                new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault());
        saveData(KEY_LOGIN_DATE_TIME, fullFormat.format(now));

        // Only the AM/PM marker is stored, and its text depends on the device's default locale.
        SimpleDateFormat amPmFormat =
                new SimpleDateFormat("a", Locale.getDefault());
        saveData(KEY_LOGIN_AM_PM, amPmFormat.format(now));
    }

    // ==================== DEVICE INFO ====================
    private void saveDeviceInfo() {
        // Manufacturer and model joined by one space; the model is also stored alone under its own
        // key.
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        String deviceModel = Build.MODEL;
        // The numeric SDK level followed by the release string in parentheses, for example "N
        // (R)".
        String deviceSdk = Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";

        saveData(KEY_DEVICE_NAME, deviceName);
        saveData(KEY_DEVICE_MODEL, deviceModel);
        saveData(KEY_DEVICE_SDK, deviceSdk);
    }

    // ==================== GETTERS ====================

    public boolean isLoggedIn() {
        // Returns false when the key is absent, which is the state right after logout.
        return getBoolean(KEY_IS_LOGGED_IN);
    }

    public String getAccessToken() {
        // Returns "" rather than null when no token has been saved, so callers should test for
        // empty, not null.
        return getData(KEY_ACCESS_TOKEN);
    }

    public String getUserId() {
        return getData(KEY_USER_ID);
    }

    public String getUserName() {
        return getData(KEY_USER_NAME);
    }

    public String getUserEmail() {
        return getData(KEY_USER_EMAIL);
    }

    public String getUserPhone() {
        return getData(KEY_USER_PHONE);
    }

    public String getUserApprovalStatus() {
        return getData(KEY_USER_APPROVAL_STATUS);
    }

    /** User has submitted a request to become a vendor. */
    public boolean isUserVendorRequestSent() {
        // Persists across logins until logout clears it, because the save methods leave this key
        // alone.
        return getBoolean(KEY_USER_VENDOR_REQUEST_SENT);
    }

    public void setUserVendorRequestSent(boolean sent) {
        saveBoolean(KEY_USER_VENDOR_REQUEST_SENT, sent);
    }

    /** Refresh name/email/phone/approval_status from the mobile profile API response. */
    public void applyMobileProfileFromApi(UserMobileProfileResponse.Profile p) {
        // A null profile changes nothing; the id, token and login fields are never touched by this
        // method.
        if (p == null) return;
        // The name is replaced only when it is non-empty. Email, phone and approval status only
        // need to be non-null, so an empty string from the API does overwrite them.
        if (p.getUsername() != null && !p.getUsername().isEmpty()) {
            saveData(KEY_USER_NAME, p.getUsername());
        }
        if (p.getEmail() != null) {
            saveData(KEY_USER_EMAIL, p.getEmail());
        }
        if (p.getPhone() != null) {
            saveData(KEY_USER_PHONE, p.getPhone());
        }
        if (p.getApprovalStatus() != null) {
            saveData(KEY_USER_APPROVAL_STATUS, p.getApprovalStatus());
        }
    }

    // ==================== LOGOUT ====================
    public void logout() {
        // apply updates the in-memory values at once and writes to disk in the background; every
        // getter returns its default straight afterwards.
        editor.clear();
        editor.apply();
        Log.d(TAG, "User session cleared");
    }

    // ==================== UTILITIES ====================
    private void saveData(String key, String value) {
        if (editor != null && key != null) {
            // Null is stored as "", so a getter cannot tell a null value from an empty one.
            editor.putString(key, value != null ? value : "");
            // apply makes the value visible to getData immediately, even before the disk write
            // finishes.
            editor.apply();
        }
    }

    private void saveBoolean(String key, boolean value) {
        if (editor != null && key != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    private String getData(String key) {
        if (sharedPreferences != null && key != null) {
            // A key that was never written, or was cleared by logout, yields "".
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    private boolean getBoolean(String key) {
        if (sharedPreferences != null && key != null) {
            // A missing key yields false.
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }
}
