/*
 * A body with seven fields for the user verify-and-check step. It has no getters or setters, so
 * the seven-argument constructor is the only way to give the fields values, and Gson reads them by
 * reflection.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Verify-and-check request body for the user flow.
 */
public class UserCreditCheckVerifyAndCheckRequest {

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("pan_number")
    private String panNumber;

    @SerializedName("phone")
    private String phone;

    @SerializedName("aadhaar_phone")
    private String aadhaarPhone;

    @SerializedName("email")
    private String email;

    @SerializedName("payment_id")
    private String paymentId;

    @SerializedName("precheck_token")
    private String precheckToken;

    /**
     * Without setters, an instance built this way keeps every field null.
     */
    public UserCreditCheckVerifyAndCheckRequest() {
    }

    /**
     * payment_id and precheck_token come last, after the identity fields; no skip fields exist in
     * this body.
     */
    public UserCreditCheckVerifyAndCheckRequest(String fullName, String panNumber, String phone,
                                                String aadhaarPhone, String email,
                                                String paymentId, String precheckToken) {
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.phone = phone;
        this.aadhaarPhone = aadhaarPhone;
        this.email = email;
        this.paymentId = paymentId;
        this.precheckToken = precheckToken;
    }
}
