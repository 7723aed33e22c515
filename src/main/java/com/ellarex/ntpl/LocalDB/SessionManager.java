/*
 * Keeps the vendor's session in one private SharedPreferences file through a process-wide
 * singleton. Each field is written as its own string key and read back with an empty string as the
 * default. A login response passes canPersistApprovedVendorSession before
 * saveCompleteLoginResponse writes its token, vendor profile, login time and device details and
 * sets the logged-in flag; a registration-verify response is written the same way under the mode
 * "registration". An approved login that still needs KYC is stashed with the flag false and the
 * mode "pending_kyc", and activateVendorSessionAfterKycSuccess later restores its real mode and
 * sets the flag. The gate methods only read these stored keys, so the order of saves and clears
 * decides what they report.
 */
package com.ellarex.ntpl.LocalDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.ellarex.ntpl.ResponseM.RegisterVerifyResponse;
import com.ellarex.ntpl.ResponseM.Vendor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SessionManager {

    private static final String TAG = "SessionManager";
    /**
     * Name of the preference file; every key in this class lives in it, which is why a single
     * clear wipes them all together.
     */
    private static final String PREF_NAME = "NTPL_Vendor_Pref";

    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static SessionManager instance;
    private final SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every write, and each helper applies right after its put, so each
     * key is committed on its own rather than as one batch.
     */
    private final SharedPreferences.Editor editor;
    private final Gson gson;

    // ─── Keys ─────────────────────────────────────────────────────────────────

    private static final String KEY_IS_LOGGED_IN = "is_logged_in";

    // Response fields
    private static final String KEY_STATUS = "login_status";
    private static final String KEY_MESSAGE = "login_message";
    private static final String KEY_LOGIN_MODE = "login_mode";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_EXPIRES_AT = "expires_at";

    // Vendor fields
    private static final String KEY_VENDOR_ID = "vendor_id";
    private static final String KEY_VENDOR_NAME = "vendor_name";
    private static final String KEY_VENDOR_EMAIL = "vendor_email";
    private static final String KEY_VENDOR_PHONE = "vendor_phone";
    private static final String KEY_VENDOR_REFERRAL_CODE = "vendor_referral_code";
    private static final String KEY_VENDOR_APPROVAL_STATUS = "vendor_approval_status";
    /**
     * These two keys lack the vendor_ prefix; the same strings are also the map keys returned by
     * getCompleteVendorData.
     */
    private static final String KEY_VENDOR_WALLET_BALANCE = "wallet_balance";
    private static final String KEY_VENDOR_CIBIL_CREDITS = "cibil_credits";

    // Additional fields (derived/calculated)
    private static final String KEY_LOGIN_TIMESTAMP = "login_timestamp";
    private static final String KEY_LOGIN_DATE_TIME = "login_date_time";
    private static final String KEY_LOGIN_AM_PM = "login_am_pm";

    // Device info
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_DEVICE_SDK = "device_sdk";

    /**
     * Placeholder login mode stored while a login waits for KYC; hasPendingKycVendorLogin matches
     * it ignoring case.
     */
    private static final String LOGIN_MODE_PENDING_KYC = "pending_kyc";
    /**
     * Holds the response's own login mode during the stash so activation can put it back into
     * KEY_LOGIN_MODE.
     */
    private static final String KEY_PENDING_VENDOR_LOGIN_MODE = "pending_vendor_login_mode";

    private SessionManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new GsonBuilder().setPrettyPrinting().create();
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's context, and the method is
            // synchronized so two first calls cannot build two instances.
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    // ════════════════════════════════════════════════════════════════════════
    // SAVE OPERATIONS
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Save complete login response + all calculated fields.
     */
    public void saveCompleteLoginResponse(LoginResponse response) {
        if (response == null) {
            Log.e(TAG, "saveCompleteLoginResponse: Response is null");
            return;
        }
        // An unapproved vendor, a missing vendor or an explicit KYC failure returns here before
        // any key is written, so whatever session the file already holds stays as it was.
        if (!canPersistApprovedVendorSession(response)) {
            Log.w(TAG, "saveCompleteLoginResponse: blocked — vendor not approved or KYC incomplete");
            return;
        }

        Log.d(TAG, "========================================");
        Log.d(TAG, "💾 Saving Complete Login Response");
        Log.d(TAG, "========================================");

        // Keys are overwritten one by one with no clear first, so keys this response does not set,
        // such as a parked pending login mode, stay in the file; a null getter result removes its
        // key and the getter then reads back an empty string.
        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());
        saveData(KEY_LOGIN_MODE, response.getLoginMode());
        saveData(KEY_ACCESS_TOKEN, response.getAccessToken());
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());

        // Save vendor fields if present
        if (response.getVendor() != null) {
            saveVendorData(response.getVendor());
        }

        saveLoginInfo();
        saveDeviceInfo();

        // The flag is written last, after the token and profile are already in the in-memory map.
        saveBoolean(KEY_IS_LOGGED_IN, true);

        Log.d(TAG, "✅ Complete login response saved successfully");
        Log.d(TAG, "========================================");
    }

    /**
     * Persist vendor session from {@link com.ellarex.ntpl.ResponseM.RegisterVerifyResponse}
     * after registration verify. Uses the same profile keys as login.
     */
    public void saveFromRegisterVerifyResponse(RegisterVerifyResponse response) {
        if (response == null) {
            Log.e(TAG, "saveFromRegisterVerifyResponse: Response is null");
            Log.e("REG_KYC_FLOW", "saveFromRegisterVerifyResponse | response=null");
            return;
        }

        String incomingToken = response.getAccessToken();
        Log.d("REG_KYC_FLOW", "saveFromRegisterVerifyResponse | incoming access_token="
                + maskToken(incomingToken)
                + " | status=" + response.getStatus()
                + " | errorCode=" + response.getErrorCode());

        // No approval check is made on this path; the fixed mode "registration" is what keeps
        // hasValidApprovedVendorSession false for such a session even though the flag is set to
        // true.
        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());
        saveData(KEY_LOGIN_MODE, "registration");
        saveData(KEY_ACCESS_TOKEN, incomingToken);
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());

        if (response.getVendor() != null) {
            saveVendorData(response.getVendor());
        }

        saveLoginInfo();
        saveDeviceInfo();
        saveBoolean(KEY_IS_LOGGED_IN, true);

        // Reading the token back right after saving works because apply updates the in-memory map
        // at once and only the disk write is deferred.
        String persistedToken = getAccessToken();
        Log.d(TAG, "Vendor session saved from registration verify");
        Log.d("REG_KYC_FLOW", "saveFromRegisterVerifyResponse | saved access_token="
                + maskToken(persistedToken) + " | isLoggedIn=" + isLoggedIn());
    }

    /**
     * Save vendor data from Vendor object
     */
    public void saveVendorData(Vendor vendor) {
        if (vendor != null) {
            // The id, wallet balance and cibil credits go through String.valueOf, so they are
            // stored as text and come back as strings from the getters.
            saveData(KEY_VENDOR_ID, String.valueOf(vendor.getId()));
            saveData(KEY_VENDOR_NAME, vendor.getName());
            saveData(KEY_VENDOR_EMAIL, vendor.getEmail());
            saveData(KEY_VENDOR_PHONE, vendor.getPhone());
            saveData(KEY_VENDOR_REFERRAL_CODE, vendor.getReferralCode());
            // This stored approval status is what isApprovedVendor, and through it
            // hasPendingKycVendorLogin and hasValidApprovedVendorSession, later checks.
            saveData(KEY_VENDOR_APPROVAL_STATUS, vendor.getApprovalStatus());
            saveData(KEY_VENDOR_WALLET_BALANCE, String.valueOf(vendor.getWalletBalance()));
            saveData(KEY_VENDOR_CIBIL_CREDITS, String.valueOf(vendor.getCibilCredits()));

            Log.d(TAG, "✅ Vendor data saved");
            Log.d(TAG, "   ID: " + vendor.getId());
            Log.d(TAG, "   Name: " + vendor.getName());
            Log.d(TAG, "   Email: " + vendor.getEmail());
            Log.d(TAG, "   Phone: " + vendor.getPhone());
            Log.d(TAG, "   Referral Code: " + vendor.getReferralCode());
            Log.d(TAG, "   Approval Status: " + vendor.getApprovalStatus());
            Log.d(TAG, "   Wallet Balance: " + vendor.getWalletBalance());
            Log.d(TAG, "   Cibil Credits: " + vendor.getCibilCredits());
        } else {
            Log.e(TAG, "saveVendorData: Vendor is null");
        }
    }

    /**
     * Save login timestamp, formatted date/time, and AM/PM
     */
    private void saveLoginInfo() {
        // One timestamp feeds all three values, so the millis, the formatted text and the marker
        // describe the same instant.
        long timestamp = System.currentTimeMillis();
        Date currentDate = new Date(timestamp);

        saveData(KEY_LOGIN_TIMESTAMP, String.valueOf(timestamp));

        // hh is the 12-hour clock, so a time of 14:05:09 is written as 02:05:09 followed by the
        // marker, and the marker is what tells it apart from the morning.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault());
        String dateTime = dateFormat.format(currentDate);
        saveData(KEY_LOGIN_DATE_TIME, dateTime);

        // AM/PM separate save
        SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
        String amPm = amPmFormat.format(currentDate);
        saveData(KEY_LOGIN_AM_PM, amPm);

        Log.d(TAG, "✅ Login info saved");
        Log.d(TAG, "   Timestamp: " + timestamp);
        Log.d(TAG, "   Date/Time: " + dateTime);
        Log.d(TAG, "   AM/PM: " + amPm);
    }

    /**
     * Save device information
     */
    private void saveDeviceInfo() {
        // The name joins manufacturer and model with one space; the SDK text puts the API level
        // before the release in parentheses, such as 34 (14).
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        String deviceModel = Build.MODEL;
        String deviceSdk = Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";

        saveData(KEY_DEVICE_NAME, deviceName);
        saveData(KEY_DEVICE_MODEL, deviceModel);
        saveData(KEY_DEVICE_SDK, deviceSdk);

        Log.d(TAG, "✅ Device info saved");
        Log.d(TAG, "   Device Name: " + deviceName);
        Log.d(TAG, "   Device Model: " + deviceModel);
        Log.d(TAG, "   SDK Version: " + deviceSdk);
    }

    // ════════════════════════════════════════════════════════════════════════
    // GET OPERATIONS
    // ════════════════════════════════════════════════════════════════════════

    public boolean isLoggedIn() {
        // Reads only the stored flag; token, approval and mode are what
        // hasValidApprovedVendorSession adds on top.
        return getBoolean(KEY_IS_LOGGED_IN);
    }

    /** Whether the stored vendor approval status is "approved" — same rule used for login response persistence. */
    public boolean isApprovedVendor() {
        String status = getVendorApprovalStatus();
        // Trimming and ignoring case means " Approved " counts, while a missing status, read as an
        // empty string, does not.
        return !TextUtils.isEmpty(status) && "approved".equalsIgnoreCase(status.trim());
    }

    /** Logged in, has token, approved vendor, and not registration-only session. */
    public boolean hasValidApprovedVendorSession() {
        // Each condition reads the file separately; a stashed pending-KYC login fails at
        // isLoggedIn, and a registration-verify session fails at the mode check.
        return isLoggedIn()
                && !TextUtils.isEmpty(getAccessToken())
                && isApprovedVendor()
                && !"registration".equalsIgnoreCase(getLoginMode());
    }

    /** Whether a vendor login response may create an active vendor session. */
    public static boolean canPersistApprovedVendorSession(LoginResponse response) {
        // Static and reading only the response, so it can be called before anything is written to
        // the file.
        if (response == null || response.getVendor() == null) {
            return false;
        }
        String approval = response.getVendor().getApprovalStatus();
        if (TextUtils.isEmpty(approval) || !"approved".equalsIgnoreCase(approval.trim())) {
            return false;
        }
        // KYC blocks only when the response carries the field and it is false; a response without
        // the field passes on approval alone.
        if (response.hasKycSuccessField() && !response.isKycSuccess()) {
            return false;
        }
        return true;
    }

    /**
     * Temporarily stash an approved vendor login while KYC is completed.
     * Session is not marked logged-in until {@link #activateVendorSessionAfterKycSuccess()}.
     */
    public void stashVendorLoginForKycCompletion(LoginResponse response) {
        if (response == null) {
            Log.e(TAG, "stashVendorLoginForKycCompletion: response is null");
            return;
        }
        // The whole file is cleared first, so nothing from an earlier session, including a true
        // logged-in flag, survives into the stash.
        editor.clear();
        editor.apply();

        saveData(KEY_STATUS, response.getStatus());
        saveData(KEY_MESSAGE, response.getMessage());
        saveData(KEY_ACCESS_TOKEN, response.getAccessToken());
        saveData(KEY_TOKEN_TYPE, response.getTokenType());
        saveData(KEY_EXPIRES_AT, response.getExpiresAt());
        // The placeholder goes into KEY_LOGIN_MODE and the real mode is parked under its own key,
        // which is how hasPendingKycVendorLogin recognises this state.
        saveData(KEY_LOGIN_MODE, LOGIN_MODE_PENDING_KYC);
        String pendingMode = response.getLoginMode();
        // A null or empty mode falls back to "vendor", the same default activation uses.
        if (TextUtils.isEmpty(pendingMode)) {
            pendingMode = "vendor";
        }
        saveData(KEY_PENDING_VENDOR_LOGIN_MODE, pendingMode);

        // No approval check is made here; if the vendor is missing or not approved,
        // hasPendingKycVendorLogin returns false and activation refuses later.
        if (response.getVendor() != null) {
            saveVendorData(response.getVendor());
        }

        // Login time and device details are not written while stashed; activation writes them when
        // the session goes live.
        saveBoolean(KEY_IS_LOGGED_IN, false);
        Log.d(TAG, "Stashed vendor login for post-KYC session activation");
    }

    public boolean hasPendingKycVendorLogin() {
        // All three must hold: the placeholder mode, a non-empty token and an approved stored
        // vendor.
        return LOGIN_MODE_PENDING_KYC.equalsIgnoreCase(getLoginMode())
                && !TextUtils.isEmpty(getAccessToken())
                && isApprovedVendor();
    }

    /** Promote stashed vendor session after KYC success. */
    public void activateVendorSessionAfterKycSuccess() {
        // Without a matching stash this returns before writing anything; a second call finds the
        // restored mode instead of the placeholder and returns the same way.
        if (!hasPendingKycVendorLogin()) {
            Log.w(TAG, "activateVendorSessionAfterKycSuccess: no pending KYC vendor login");
            return;
        }
        String realMode = getData(KEY_PENDING_VENDOR_LOGIN_MODE);
        if (TextUtils.isEmpty(realMode)) {
            realMode = "vendor";
        }
        // Restoring the real mode is what lets hasValidApprovedVendorSession pass, since the
        // placeholder is no longer stored.
        saveData(KEY_LOGIN_MODE, realMode);
        saveLoginInfo();
        saveDeviceInfo();
        saveBoolean(KEY_IS_LOGGED_IN, true);
        // The parked mode is removed only after it has been copied back and the flag set.
        editor.remove(KEY_PENDING_VENDOR_LOGIN_MODE);
        editor.apply();
        Log.d(TAG, "Vendor session activated after KYC success");
    }

    /**
     * Each getter returns an empty string when its key is absent, because getData defaults to "".
     */
    public String getStatus() {
        return getData(KEY_STATUS);
    }

    public String getLoginMessage() {
        return getData(KEY_MESSAGE);
    }

    public String getLoginMode() {
        return getData(KEY_LOGIN_MODE);
    }

    public String getAccessToken() {
        return getData(KEY_ACCESS_TOKEN);
    }

    public String getTokenType() {
        return getData(KEY_TOKEN_TYPE);
    }

    public String getExpiresAt() {
        return getData(KEY_EXPIRES_AT);
    }

    public String getVendorId() {
        return getData(KEY_VENDOR_ID);
    }

    public String getVendorName() {
        return getData(KEY_VENDOR_NAME);
    }

    public String getVendorEmail() {
        return getData(KEY_VENDOR_EMAIL);
    }

    public String getVendorPhone() {
        return getData(KEY_VENDOR_PHONE);
    }

    public String getVendorReferralCode() {
        return getData(KEY_VENDOR_REFERRAL_CODE);
    }

    public String getVendorApprovalStatus() {
        return getData(KEY_VENDOR_APPROVAL_STATUS);
    }

    public String getVendorWalletBalance() {
        return getData(KEY_VENDOR_WALLET_BALANCE);
    }

    public String getVendorCibilCredits() {
        return getData(KEY_VENDOR_CIBIL_CREDITS);
    }

    /**
     * Milliseconds since the epoch stored as decimal text; parse it to a long before comparing.
     */
    public String getLoginTimestamp() {
        return getData(KEY_LOGIN_TIMESTAMP);
    }

    public String getLoginDateTime() {
        return getData(KEY_LOGIN_DATE_TIME);
    }

    public String getLoginAmPm() {
        return getData(KEY_LOGIN_AM_PM);
    }

    public String getDeviceName() {
        return getData(KEY_DEVICE_NAME);
    }

    public String getDeviceModel() {
        return getData(KEY_DEVICE_MODEL);
    }

    public String getDeviceSdk() {
        return getData(KEY_DEVICE_SDK);
    }

    /**
     * Get only vendor data as a HashMap
     */
    public HashMap<String, String> getCompleteVendorData() {
        // Map keys are the preference key names, for example vendor_id and wallet_balance; absent
        // values appear as empty strings.
        HashMap<String, String> vendorData = new HashMap<>();
        vendorData.put(KEY_VENDOR_ID, getVendorId());
        vendorData.put(KEY_VENDOR_NAME, getVendorName());
        vendorData.put(KEY_VENDOR_EMAIL, getVendorEmail());
        vendorData.put(KEY_VENDOR_PHONE, getVendorPhone());
        vendorData.put(KEY_VENDOR_REFERRAL_CODE, getVendorReferralCode());
        vendorData.put(KEY_VENDOR_APPROVAL_STATUS, getVendorApprovalStatus());
        vendorData.put(KEY_VENDOR_WALLET_BALANCE, getVendorWalletBalance());
        vendorData.put(KEY_VENDOR_CIBIL_CREDITS, getVendorCibilCredits());
        return vendorData;
    }

    /**
     * Get complete login info as HashMap
     */
    public HashMap<String, String> getCompleteLoginInfo() {
        HashMap<String, String> loginInfo = new HashMap<>();
        // Status and message use the short names "status" and "message" rather than the stored
        // login_status and login_message; the other entries reuse the preference keys, and vendor
        // fields are left out.
        loginInfo.put("status", getStatus());
        loginInfo.put("message", getLoginMessage());
        loginInfo.put(KEY_LOGIN_MODE, getLoginMode());
        loginInfo.put(KEY_ACCESS_TOKEN, getAccessToken());
        loginInfo.put(KEY_TOKEN_TYPE, getTokenType());
        loginInfo.put(KEY_EXPIRES_AT, getExpiresAt());
        loginInfo.put(KEY_LOGIN_TIMESTAMP, getLoginTimestamp());
        loginInfo.put(KEY_LOGIN_DATE_TIME, getLoginDateTime());
        loginInfo.put(KEY_LOGIN_AM_PM, getLoginAmPm());
        loginInfo.put(KEY_DEVICE_NAME, getDeviceName());
        loginInfo.put(KEY_DEVICE_MODEL, getDeviceModel());
        loginInfo.put(KEY_DEVICE_SDK, getDeviceSdk());
        return loginInfo;
    }

    // ════════════════════════════════════════════════════════════════════════
    // CLEAR OPERATIONS
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Clear all session data (complete logout)
     */
    public void logout() {
        Log.d(TAG, "========================================");
        Log.d(TAG, "🚪 Logging out - Clearing all data");
        Log.d(TAG, "========================================");
        // Removes every key in the file, including a stashed pending-KYC login and its parked
        // mode.
        editor.clear();
        editor.apply();
        Log.d(TAG, "✅ All session data cleared");
    }

    /**
     * Clear only vendor data
     */
    public void clearVendorData() {
        // Removes only the profile; the flag and token stay, but with the approval status gone
        // isApprovedVendor and hasValidApprovedVendorSession both return false.
        editor.remove(KEY_VENDOR_ID);
        editor.remove(KEY_VENDOR_NAME);
        editor.remove(KEY_VENDOR_EMAIL);
        editor.remove(KEY_VENDOR_PHONE);
        editor.remove(KEY_VENDOR_REFERRAL_CODE);
        editor.remove(KEY_VENDOR_APPROVAL_STATUS);
        editor.remove(KEY_VENDOR_WALLET_BALANCE);
        editor.remove(KEY_VENDOR_CIBIL_CREDITS);
        editor.apply();
        Log.d(TAG, "✅ Vendor data cleared");
    }

    /**
     * Clear only login info
     */
    public void clearLoginInfo() {
        // The token and flag are untouched, so isLoggedIn still reports its earlier value.
        editor.remove(KEY_LOGIN_TIMESTAMP);
        editor.remove(KEY_LOGIN_DATE_TIME);
        editor.remove(KEY_LOGIN_AM_PM);
        editor.apply();
        Log.d(TAG, "✅ Login info cleared");
    }

    /**
     * Clear only device info
     */
    public void clearDeviceInfo() {
        // Only the three device keys go; they are written again by the next saveDeviceInfo call on
        // login or activation.
        editor.remove(KEY_DEVICE_NAME);
        editor.remove(KEY_DEVICE_MODEL);
        editor.remove(KEY_DEVICE_SDK);
        editor.apply();
        Log.d(TAG, "✅ Device info cleared");
    }

    // ════════════════════════════════════════════════════════════════════════
    // DEBUG / UTILITY
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Print all data to Logcat (for debugging)
     */
    public void printAllData() {
        Log.d(TAG, "========================================");
        Log.d(TAG, "📊 SESSION DATA DUMP");
        Log.d(TAG, "========================================");

        Log.d(TAG, "🔐 LOGIN STATUS:");
        Log.d(TAG, "   isLoggedIn: " + isLoggedIn());

        Log.d(TAG, "📝 RESPONSE DATA:");
        Log.d(TAG, "   Status: " + getStatus());
        Log.d(TAG, "   Message: " + getLoginMessage());
        Log.d(TAG, "   Login Mode: " + getLoginMode());
        // Only the token is masked in the dump; the other values are logged as stored.
        Log.d(TAG, "   Access Token: " + maskToken(getAccessToken()));
        Log.d(TAG, "   Token Type: " + getTokenType());
        Log.d(TAG, "   Expires At: " + getExpiresAt());

        Log.d(TAG, "👤 VENDOR DATA:");
        Log.d(TAG, "   ID: " + getVendorId());
        Log.d(TAG, "   Name: " + getVendorName());
        Log.d(TAG, "   Email: " + getVendorEmail());
        Log.d(TAG, "   Phone: " + getVendorPhone());
        Log.d(TAG, "   Referral Code: " + getVendorReferralCode());
        Log.d(TAG, "   Approval Status: " + getVendorApprovalStatus());
        Log.d(TAG, "   Wallet Balance: " + getVendorWalletBalance());
        Log.d(TAG, "   Cibil Credits: " + getVendorCibilCredits());

        Log.d(TAG, "⏰ LOGIN INFO:");
        Log.d(TAG, "   Timestamp: " + getLoginTimestamp());
        Log.d(TAG, "   Date/Time: " + getLoginDateTime());
        Log.d(TAG, "   AM/PM: " + getLoginAmPm());

        Log.d(TAG, "📱 DEVICE INFO:");
        Log.d(TAG, "   Device Name: " + getDeviceName());
        Log.d(TAG, "   Device Model: " + getDeviceModel());
        Log.d(TAG, "   SDK Version: " + getDeviceSdk());

        Log.d(TAG, "========================================");
    }

    private String maskToken(String token) {
        // A null or empty token prints as the text "null"; a missing token read through
        // getAccessToken is an empty string, so it prints the same.
        if (token == null || token.isEmpty()) return "null";
        // At ten characters or fewer, five from each end would reveal the whole token, so it is
        // fully hidden.
        if (token.length() <= 10) return "***";
        // Longer tokens keep five characters at each end; a 30-character token becomes its first
        // 5, three dots and its last 5, 13 characters in all.
        return token.substring(0, 5) + "..." + token.substring(token.length() - 5);
    }

    // ════════════════════════════════════════════════════════════════════════
    // SAVE & GET HELPERS
    // ════════════════════════════════════════════════════════════════════════

    public void saveData(String key, String value) {
        // A null key is skipped without a log; a null value goes to putString, which removes the
        // key, so the getter then reads an empty string.
        if (editor != null && key != null) {
            editor.putString(key, value);
            // apply queues the disk write, while later reads see the new value at once.
            editor.apply();
        }
    }

    public void saveBoolean(String key, boolean value) {
        if (editor != null && key != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public String getData(String key) {
        if (sharedPreferences != null && key != null) {
            // Missing keys read as an empty string, so callers test with TextUtils.isEmpty rather
            // than a null check.
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * Same lookup as getData(key), but the caller chooses the fallback for a missing key.
     */
    public String getData(String key, String defaultValue) {
        if (sharedPreferences != null && key != null) {
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key) {
        if (sharedPreferences != null && key != null) {
            // An absent flag reads false, so a new file or a cleared one counts as logged out.
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    public boolean hasData(String key) {
        if (sharedPreferences != null && key != null) {
            // True only when the key is stored; a key removed by a null saveData value reports
            // false.
            return sharedPreferences.contains(key);
        }
        return false;
    }
}
