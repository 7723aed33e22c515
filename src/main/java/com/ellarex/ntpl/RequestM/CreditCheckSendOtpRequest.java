package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Send-OTP body: the mobile number the OTP goes to, under the key phone.
 */
public class CreditCheckSendOtpRequest {

    @SerializedName("phone")
    private String phone;

    public CreditCheckSendOtpRequest(String phone) {
        this.phone = phone;
    }
}
