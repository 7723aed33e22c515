/*
 * An immutable body: the four final fields are set once in the constructor and can only be read
 * after that. It has aadhaar_phone but no phone key, unlike the verify-and-check body.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Aadhaar precheck JSON body.
 */
public class CreditCheckAadhaarPrecheckRequest {

    @SerializedName("full_name")
    private final String fullName;

    @SerializedName("pan_number")
    private final String panNumber;

    @SerializedName("aadhaar_phone")
    private final String aadhaarPhone;

    @SerializedName("email")
    private final String email;

    /**
     * Values are stored as given, with no checks; a null argument is left as null in the field.
     */
    public CreditCheckAadhaarPrecheckRequest(String fullName, String panNumber,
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
