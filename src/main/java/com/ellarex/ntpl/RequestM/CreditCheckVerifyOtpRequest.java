package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Verify-OTP body: the mobile number the OTP was sent to and the code entered.
 */
public class CreditCheckVerifyOtpRequest {

    @SerializedName("phone")
    private String phone;

    @SerializedName("otp")
    private String otp;

    public CreditCheckVerifyOtpRequest(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
