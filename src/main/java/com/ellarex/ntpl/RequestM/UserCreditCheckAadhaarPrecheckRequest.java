/*
 * An immutable body for the user credit-check precheck, with four final fields set in the
 * constructor. Like CreditCheckAadhaarPrecheckRequest, it sends aadhaar_phone but no phone key.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class UserCreditCheckAadhaarPrecheckRequest {

    @SerializedName("full_name")
    private final String fullName;

    @SerializedName("pan_number")
    private final String panNumber;

    @SerializedName("aadhaar_phone")
    private final String aadhaarPhone;

    @SerializedName("email")
    private final String email;

    /**
     * The values are stored unchanged, and the class exposes getters but no setters.
     */
    public UserCreditCheckAadhaarPrecheckRequest(String fullName, String panNumber,
                                                 String aadhaarPhone, String email) {
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.aadhaarPhone = aadhaarPhone;
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getAadhaarPhone() {
        return aadhaarPhone;
    }

    public String getEmail() {
        return email;
    }
}
