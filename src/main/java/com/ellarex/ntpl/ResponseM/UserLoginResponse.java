/*
 * Gson-mapped result of a login call, carrying the outcome, any error code, the user, and the
 * access token with its type and expiry. isSuccess and isPendingApproval classify the outcome from
 * status and error_code.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class UserLoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("login_mode")
    private String loginMode;

    @SerializedName("user")
    private User user;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_at")
    private String expiresAt;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getLoginMode() { return loginMode; }
    public User getUser() { return user; }

    public String getAccessToken() { return accessToken; }
    public String getTokenType() { return tokenType; }
    public String getExpiresAt() { return expiresAt; }

    public String getErrorCode() { return errorCode; }

    public boolean isSuccess() {
        // Exact, case-sensitive match; a null status counts as not successful.
        return "success".equals(status);
    }

    /** Admin approval required before login completes. */
    public boolean isPendingApproval() {
        // Either signal alone is enough, so a non-pending status with error code
        // PENDING_ADMIN_APPROVAL still counts as pending.
        return "pending_approval".equals(status) || "PENDING_ADMIN_APPROVAL".equals(errorCode);
    }
}
