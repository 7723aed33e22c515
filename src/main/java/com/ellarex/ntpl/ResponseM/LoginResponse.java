/*
 * Gson target for the vendor login reply: outcome fields, the logged-in vendor, bearer token
 * fields, and a kyc_success flag read through two methods. RegisterVerifyResponse inherits every
 * field, so a key change here affects both replies.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Vendor login response; the vendor twin of {@link UserLoginResponse}.
 */
public class LoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("login_mode")
    private String loginMode;

    @SerializedName("vendor")
    private Vendor vendor;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_at")
    private String expiresAt;

    /** Boxed, so a response without the key (null) can be told apart from an explicit false. */
    @SerializedName("kyc_success")
    private Boolean kycSuccess;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getErrorCode() { return errorCode; }
    public String getLoginMode() { return loginMode; }
    public Vendor getVendor() { return vendor; }

    public String getAccessToken() { return accessToken; }
    public String getTokenType() { return tokenType; }
    public String getExpiresAt() { return expiresAt; }

    /**
     * Call this before isKycSuccess when a missing key and an explicit false must be handled
     * differently.
     */
    public boolean hasKycSuccessField() { return kycSuccess != null; }
    /**
     * Boolean.TRUE.equals returns false for null, so a missing key reads as false here without
     * throwing.
     */
    public boolean isKycSuccess() { return Boolean.TRUE.equals(kycSuccess); }
}
