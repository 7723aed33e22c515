/*
 * Parses the vendor profile reply: a status and one Profile with account details, wallet balance,
 * check credits and a nested KYC block. UpdateProfileResponse extends this class and adds only a
 * message, so both replies share these fields. The KycData subclass adds nothing; its keys,
 * getters and setters all come from KycResponse.KycData.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Vendor profile: {@code {"status":"success", "profile": {...}}}.
 */
public class ProfileResponse {

    @SerializedName("status")
    private String status;

    /**
     * profile is null when the key is absent, so read it only after checking it.
     */
    @SerializedName("profile")
    private Profile profile;

    public String getStatus() { return status; }
    public Profile getProfile() { return profile; }

    public static class Profile {

        @SerializedName("id")
        private int id;

        @SerializedName("username")
        private String username;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("referral_code")
        private String referralCode;

        @SerializedName("profile_image_url")
        private String profileImageUrl;

        /**
         * Missing numeric keys read as 0, so an empty wallet and an absent field look the same.
         */
        @SerializedName("wallet_balance")
        private double walletBalance;

        @SerializedName("cibil_credits")
        private int cibilCredits;

        /**
         * kyc may be null when the profile carries no KYC block.
         */
        @SerializedName("kyc")
        private KycData kyc;

        public int getId() { return id; }
        public String getUsername() { return username; }
        public String getEmail() { return email; }
        public String getPhone() { return phone; }
        public String getCreatedAt() { return createdAt; }
        public String getReferralCode() { return referralCode; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public double getWalletBalance() { return walletBalance; }
        public int getCibilCredits() { return cibilCredits; }
        public KycData getKyc() { return kyc; }
    }

    /** The profile's KYC block: the same JSON as the KYC endpoint's. */
    public static class KycData extends KycResponse.KycData {}
}
