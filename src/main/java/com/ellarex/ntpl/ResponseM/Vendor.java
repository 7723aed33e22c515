/*
 * Gson target for the vendor account nested in the vendor login and registration replies. It holds
 * the id, contact strings, referral code, approval status, wallet balance and check credits,
 * exposed only through getters.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Vendor account as returned by vendor login and registration.
 */
public class Vendor {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("referral_code")
    private String referralCode;

    @SerializedName("approval_status")
    private String approvalStatus;

    /**
     * wallet_balance is a double and cibil_credits an int; missing keys read as 0.
     * ProfileResponse.Profile uses the same keys in a separate class, so a key change must be made
     * in both.
     */
    @SerializedName("wallet_balance")
    private double walletBalance;

    @SerializedName("cibil_credits")
    private int cibilCredits;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getReferralCode() { return referralCode; }
    public String getApprovalStatus() { return approvalStatus; }
    public double getWalletBalance() { return walletBalance; }
    public int getCibilCredits() { return cibilCredits; }
}
