/*
 * Parses a user profile reply whose profile object may sit under any of three keys. Gson fills
 * each candidate field independently, and resolveProfileForUi then picks one. Profile carries
 * account details, PAN and Aadhaar-linked fields, and a nested KYC block. That block's KycData
 * subclass adds an isKycCompleted alias to the shared KYC fields.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * User profile read and update response. The profile object may come under "profile", "user" or
 * "data".
 */
public class UserMobileProfileResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * All three fields have the same type, so Gson fills whichever keys appear; if two are sent,
     * both are parsed.
     */
    @SerializedName("profile")
    private Profile profile;

    @SerializedName("user")
    private Profile user;

    @SerializedName("data")
    private Profile data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }

    /** The first of profile, user and data that is present; null when none is. */
    public Profile resolveProfileForUi() {
        // The order sets precedence: when a reply carries both profile and user, profile is
        // returned and user is ignored.
        if (profile != null) return profile;
        if (user != null) return user;
        // data is returned even when null, so the result is null only when all three keys are
        // absent.
        return data;
    }

    public static class Profile {

        @SerializedName("username")
        private String username;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("approval_status")
        private String approvalStatus;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("profile_image_url")
        private String profileImageUrl;

        @SerializedName("pan_name")
        private String panName;

        @SerializedName("pan_number")
        private String panNumber;

        @SerializedName("aadhar_phone")
        private String aadharPhone;

        @SerializedName("kyc")
        private KycData kyc;

        public String getUsername() { return username; }
        public String getEmail() { return email; }
        public String getPhone() { return phone; }
        public String getApprovalStatus() { return approvalStatus; }
        public String getCreatedAt() { return createdAt; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public String getPanName() { return panName; }
        public String getPanNumber() { return panNumber; }
        public String getAadharPhone() { return aadharPhone; }
        public KycData getKyc() { return kyc; }
    }

    /** The profile's KYC block: the same JSON as the KYC endpoint's. */
    public static class KycData extends KycResponse.KycData {

        /**
         * Alias for the inherited getter. It returns the boxed Boolean, so callers comparing it to
         * true must handle null.
         */
        public Boolean isKycCompleted() { return getIsKycCompleted(); }
    }
}
