/*
 * Holds the server base address and every relative request path the app uses, grouped by caller:
 * vendor, guest, user, credit check, credit pro and credit refresh. The class contains only
 * compile-time String constants and no logic.
 */
package com.ellarex.ntpl.Network;

/**
 * A holder of constants only; none of its members are computed at run time.
 */
public class ApiConstants {

    // ==================== BASE ====================
    public static final String BASE_URL = "https://app.creditportal.example/";

    // ==================== MOBILE AUTH ====================
    public static final String MOBILE_AUTH_CREDENTIALS = "api/mobile/auth/credentials";

    // ==================== REGISTRATION / OTP / LOGIN ====================
    public static final String REGISTER_SEND = "api/mobile/vendor/auth/register/send";
    /**
     * Registration uses three steps under one prefix: send, resend the OTP, then verify.
     */
    public static final String REGISTER_RESEND_OTP = "api/mobile/vendor/auth/register/resend-otp";
    public static final String REGISTER_VERIFY = "api/mobile/vendor/auth/register/verify";

    /**
     * Despite the constant's name, the path has no "email" segment; it is the plain send-otp route
     * under vendor auth.
     */
    public static final String SEND_EMAIL_OTP = "api/mobile/vendor/auth/send-otp";
    public static final String VERIFY_EMAIL_OTP = "api/mobile/vendor/auth/verify-otp";

    public static final String LOGIN = "api/mobile/vendor/auth/login";

    /** Login by phone (vendor): send OTP then verify OTP. */
    public static final String LOGIN_SEND_PHONE_OTP = "api/mobile/vendor/auth/login/send-phone-otp";
    public static final String LOGIN_VERIFY_PHONE_OTP = "api/mobile/vendor/auth/login/verify-phone-otp";

    public static final String LOGOUT = "api/mobile/vendor/auth/logout";

    // ==================== PASSWORD RESET ====================
    public static final String FORGOT_PASSWORD = "api/mobile/vendor/auth/forgot-password";
    public static final String RESET_PASSWORD = "api/mobile/vendor/auth/reset-password";

    // ==================== GUEST APIs ====================
    public static final String GUEST_APPLY_CLICK = "api/mobile/guest/apply-click";
    public static final String GUEST_PRODUCTS = "api/mobile/guest/products";

    // ==================== VENDOR PROFILE / DASHBOARD / CUSTOMERS ====================
    public static final String VENDOR_PROFILE = "api/mobile/vendor/profile";
    /**
     * VENDOR_KYC_GET and VENDOR_KYC_UPDATE hold the same string, so the path alone does not tell a
     * read from an update.
     */
    public static final String VENDOR_KYC_GET = "api/mobile/vendor/kyc";
    public static final String VENDOR_KYC_UPDATE = "api/mobile/vendor/kyc";
    public static final String VENDOR_BANNERS = "api/mobile/vendor/banners";
    public static final String VENDOR_PRODUCTS = "api/mobile/vendor/products";
    public static final String VENDOR_OVERVIEW = "api/mobile/vendor/overview";
    public static final String VENDOR_APPLICATIONS = "api/mobile/vendor/applications";
    public static final String VENDOR_CUSTOMERS = "api/mobile/vendor/customers";
    public static final String VENDOR_EARNINGS = "api/mobile/vendor/earnings";
    public static final String VENDOR_WALLET_LEDGER = "api/mobile/vendor/wallet-ledger";

    public static final String VENDOR_SUBMIT_APPLICATION = "api/mobile/vendor/submit-application";
    public static final String VENDOR_PREFILL_MOBILE_LOOKUP = "api/mobile/vendor/prefill/mobile-lookup";
    public static final String VENDOR_PREFILL_HISTORY = "api/mobile/vendor/prefill/history";

    // ==================== WITHDRAWAL APIs ====================
    public static final String VENDOR_WITHDRAWALS = "api/mobile/vendor/withdrawals";
    public static final String VENDOR_PROCESS_WITHDRAWAL = "api/mobile/vendor/process-withdrawal";

    // ==================== CIBIL LOGS ====================
    public static final String CIBIL_LOG_PDF = "api/mobile/vendor/cibil-logs/{id}/pdf";

    // ==================== TOKENS ====================
    public static final String VENDOR_TOKENS = "api/mobile/vendor/tokens";
    public static final String ADD_TOKENS = "api/mobile/vendor/add-tokens";
    public static final String CREATE_RAZORPAY_TOKEN_ORDER = "api/mobile/vendor/create-razorpay-token-order";
    public static final String VERIFY_RAZORPAY_TOKEN_PAYMENT = "api/mobile/vendor/verify-razorpay-token-payment";

    // ==================== CREDIT CHECK (VENDOR) ====================
    public static final String CREDIT_CHECK_SEND_OTP = "api/mobile/credit-check/send-otp";
    public static final String CREDIT_CHECK_VERIFY_AND_CHECK = "api/mobile/credit-check/verify-and-check";

    public static final String CREDIT_CHECK_VERIFY_OTP = "api/mobile/credit-check/verify-otp";

    // Aadhaar pre-check
    public static final String CREDIT_CHECK_AADHAAR_PRECHECK = "api/mobile/credit-check/aadhaar-precheck";

    public static final String CREDIT_CHECK_CREATE_RAZORPAY_ORDER = "api/mobile/credit-check/create-razorpay-order";
    public static final String CREDIT_CHECK_VERIFY_PAYMENT = "api/mobile/credit-check/verify-payment";
    /**
     * Here the {id} placeholder is the last segment, unlike CIBIL_LOG_PDF where text follows it.
     */
    public static final String CREDIT_CHECK_REPORT_PDF = "api/mobile/credit-check/report-pdf/{id}";

    // ==================== CREDIT PRO (VENDOR) ====================
    public static final String CREDIT_PRO_SEND_OTP = "api/mobile/credit-pro/send-otp";
    public static final String CREDIT_PRO_VERIFY_AND_CHECK = "api/mobile/credit-pro/verify-and-check";
    public static final String CREDIT_PRO_VERIFY_OTP = "api/mobile/credit-pro/verify-otp";
    public static final String CREDIT_PRO_AADHAAR_PRECHECK = "api/mobile/credit-pro/aadhaar-precheck";
    public static final String CREDIT_PRO_CREATE_RAZORPAY_ORDER = "api/mobile/credit-pro/create-razorpay-order";
    public static final String CREDIT_PRO_VERIFY_PAYMENT = "api/mobile/credit-pro/verify-payment";
    public static final String CREDIT_PRO_REPORT_PDF = "api/mobile/credit-pro/report-pdf/{id}";

    // ==================== GUEST CREDIT CHECK ====================
    public static final String GUEST_CREDIT_SEND_OTP = "api/cibil/send-otp";
    public static final String GUEST_CREDIT_VERIFY_AND_CHECK = "api/cibil/verify-and-check";

    // ==================== GUEST CREDIT CHECK PRO ====================
    public static final String GUEST_CREDIT_PRO_SEND_OTP = "api/credit-pro/send-otp";
    public static final String GUEST_CREDIT_PRO_VERIFY_AND_CHECK = "api/credit-pro/verify-and-check";

    // ==================== AADHAAR / RAZORPAY (Guest Credit APIs) ====================
    public static final String GUEST_CREDIT_AADHAAR_PRECHECK = "api/cibil/aadhaar-precheck";
    public static final String GUEST_CREDIT_CREATE_RAZORPAY_ORDER = "api/cibil/create-razorpay-order";

    public static final String GUEST_CREDIT_PRO_AADHAAR_PRECHECK = "api/credit-pro/aadhaar-precheck";
    public static final String GUEST_CREDIT_PRO_CREATE_RAZORPAY_ORDER = "api/credit-pro/create-razorpay-order";


    // ================= USER APIs =================

// USER REGISTRATION / OTP / LOGIN
    public static final String USER_REGISTER_SEND = "api/mobile/user/auth/register/send";
    public static final String USER_REGISTER_RESEND_OTP = "api/mobile/user/auth/register/resend-otp";
    public static final String USER_REGISTER_VERIFY = "api/mobile/user/auth/register/verify";

    public static final String USER_SEND_EMAIL_OTP = "api/mobile/user/auth/send-otp";
    public static final String USER_VERIFY_EMAIL_OTP = "api/mobile/user/auth/verify-otp";

    public static final String USER_LOGIN = "api/mobile/user/auth/login";
    /**
     * The line break only splits the Java literal; the path itself contains no break.
     */
    public static final String USER_LOGIN_SEND_PHONE_OTP =
            "api/mobile/user/auth/login/send-phone-otp";

    public static final String USER_LOGIN_VERIFY_PHONE_OTP =
            "api/mobile/user/auth/login/verify-phone-otp";

    public static final String USER_RESET_PASSWORD = "api/mobile/user/auth/reset-password";
    public static final String USER_FORGOT_PASSWORD = "api/mobile/user/auth/forgot-password";
// USER PROFILE / KYC / DASHBOARD DATA
    public static final String USER_MOBILE_PROFILE = "api/mobile/user/profile";
    public static final String USER_MOBILE_PROFILES = "api/mobile/user/profiles";
    /**
     * As on the vendor side, the get and update KYC constants hold the same string.
     */
    public static final String USER_KYC_GET = "api/mobile/user/kyc";
    public static final String USER_KYC_UPDATE = "api/mobile/user/kyc";

    public static final String USER_BANNERS = "api/mobile/user/banners";
    public static final String USER_PRODUCTS = "api/mobile/user/products";

    public static final String USER_REQUEST_VENDOR = "api/mobile/user/request-vendor";
    public static final String USER_APPLICATIONS = "api/mobile/user/applications";

    public static final String USER_SUBMIT_APPLICATION = "api/mobile/user/submit-application";

// CREDIT APIs
    public static final String USER_CREDIT_CHECK_SEND_OTP =
            "api/mobile/user/credit-check/send-otp";

    public static final String USER_CREDIT_CHECK_VERIFY_OTP =
            "api/mobile/user/credit-check/verify-otp";

    public static final String USER_CREDIT_CHECK_VERIFY_AND_CHECK =
            "api/mobile/user/credit-check/verify-and-check";

    public static final String USER_CREDIT_CHECK_AADHAAR_PRECHECK =
            "api/mobile/user/credit-check/aadhaar-precheck";

    public static final String USER_CREDIT_CHECK_CREATE_RAZORPAY_ORDER =
            "api/mobile/user/credit-check/create-razorpay-order";

    public static final String USER_CREDIT_CHECK_VERIFY_PAYMENT =
            "api/mobile/user/credit-check/verify-payment";

    /**
     * The {id} placeholder must be replaced before use, just as in the other report-pdf paths.
     */
    public static final String USER_CREDIT_CHECK_REPORT_PDF =
            "api/mobile/user/credit-check/report-pdf/{id}";

// CREDIT PRO APIs
    public static final String USER_CREDIT_PRO_SEND_OTP =
            "api/mobile/user/credit-pro/send-otp";

    public static final String USER_CREDIT_PRO_VERIFY_OTP =
            "api/mobile/user/credit-pro/verify-otp";

    public static final String USER_CREDIT_PRO_VERIFY_AND_CHECK =
            "api/mobile/user/credit-pro/verify-and-check";

    public static final String USER_CREDIT_PRO_CREATE_RAZORPAY_ORDER =
            "api/mobile/user/credit-pro/create-razorpay-order";

    public static final String USER_CREDIT_PRO_VERIFY_PAYMENT =
            "api/mobile/user/credit-pro/verify-payment";

    public static final String USER_CREDIT_PRO_REPORT_PDF =
            "api/mobile/user/credit-pro/report-pdf/{id}";

// Aadhaar pre-check (Credit Pro)
    public static final String USER_CREDIT_PRO_AADHAAR_PRECHECK =
            "api/mobile/user/credit-pro/aadhaar-precheck";


    // ==================== CREDIT REFRESH ====================
    public static final String CREATE_ORDER =
            "api/mobile/user/credit-refresh/create-order";

    public static final String CREDIT_REFRESH_VERIFY_AND_REFRESH =
            "api/mobile/user/credit-refresh/verify-and-refresh";

    // ==================== BACKWARD COMPATIBILITY ALIASES ====================
    // Mobile credentials check
    @Deprecated public static final String MOBILE_AUTH_CHECK_MOBILE = MOBILE_AUTH_CREDENTIALS;
    @Deprecated public static final String CHECK_MOBILE = MOBILE_AUTH_CREDENTIALS;
    @Deprecated public static final String USER_CHECK_MOBILE = MOBILE_AUTH_CREDENTIALS;

}
