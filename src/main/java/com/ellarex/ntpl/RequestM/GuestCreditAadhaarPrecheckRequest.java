/*
 * An immutable body for the guest precheck that carries phone as well as aadhaar_phone. It has no
 * getters, so its fields are read only through Gson's reflection when the body is serialized.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class GuestCreditAadhaarPrecheckRequest {

    @SerializedName("full_name")
    private final String fullName;

    @SerializedName("pan_number")
    private final String panNumber;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("aadhaar_phone")
    private final String aadhaarPhone;

    @SerializedName("email")
    private final String email;

    /**
     * Arguments are stored as given, with no checks or trimming.
     */
    public GuestCreditAadhaarPrecheckRequest(String fullName, String panNumber,
                                             String phone, String aadhaarPhone, String email) {
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.phone = phone;
        this.aadhaarPhone = aadhaarPhone;
        this.email = email;
    }
}
