package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Credit-check send-OTP answer. Status is "success", or "bypass" when the server skips the SMS
 * and returns the code in otp.
 */
public class CreditCheckSendOtpResponse extends SimpleStatusResponse {

    @SerializedName("otp")
    private String otp;

    public String getOtp() { return otp; }
}
