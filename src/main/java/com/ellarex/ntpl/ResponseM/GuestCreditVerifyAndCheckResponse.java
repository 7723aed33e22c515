/*
 * Gson response model for a guest credit check that may also create a user. It returns the score
 * and identity fields, report PDF links, a redirect URL, a guest password token, a User, and
 * access token details. GuestCreditProVerifyAndCheckResponse extends it without adding fields, so
 * both parse the same JSON. getPreferredPdfUrl and isSuccessStatus are the only methods that
 * compute anything; the rest return fields as parsed.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Guest credit check result; includes auto registration fields.
 */
public class GuestCreditVerifyAndCheckResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("score")
    private Integer score;

    @SerializedName("name")
    private String name;

    @SerializedName("pan")
    private String pan;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("pdf_url")
    private String pdfUrl;

    @SerializedName("mobile_pdf_url")
    private String mobilePdfUrl;

    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("guest_password_token")
    private String guestPasswordToken;

    /**
     * Boxed Boolean: null when the key is missing, so unboxing it directly would throw.
     */
    @SerializedName("guest_user_created")
    private Boolean guestUserCreated;

    @SerializedName("user")
    private User user;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    /**
     * Kept as the raw string from the JSON; this class does no date parsing.
     */
    @SerializedName("expires_at")
    private String expiresAt;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getPan() {
        return pan;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getMobilePdfUrl() {
        return mobilePdfUrl;
    }

    /** Prefer mobile-optimized PDF URL when backend returns it. */
    public String getPreferredPdfUrl() {
        // Falls back to pdf_url when mobile_pdf_url is null, empty or whitespace-only, for example
        // "  ". A chosen mobile URL is returned untrimmed, and the result is null when both are
        // absent.
        return mobilePdfUrl != null && !mobilePdfUrl.trim().isEmpty() ? mobilePdfUrl : pdfUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getGuestPasswordToken() {
        return guestPasswordToken;
    }

    public Boolean getGuestUserCreated() {
        return guestUserCreated;
    }

    public User getUser() {
        return user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public boolean isSuccessStatus() {
        // Same test as GuestApplyResponse: a trimmed, case-insensitive match on success, and false
        // for null.
        return status != null && "success".equalsIgnoreCase(status.trim());
    }
}
