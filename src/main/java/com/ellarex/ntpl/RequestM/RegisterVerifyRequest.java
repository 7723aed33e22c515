package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Registration verify body: the token from the send step, the OTP and the client label.
 */
public class RegisterVerifyRequest {

    @SerializedName("registration_token")
    private String registrationToken;

    @SerializedName("otp")
    private String otp;

    @SerializedName("device_name")
    private String deviceName;

    private RegisterVerifyRequest(String registrationToken, String otp, String deviceName) {
        this.registrationToken = registrationToken;
        this.otp = otp;
        this.deviceName = deviceName;
    }

    /** Verifies the registration with the OTP that was sent to the email address. */
    public static RegisterVerifyRequest forEmailOtp(String registrationToken, String emailOtp, String deviceName) {
        return new RegisterVerifyRequest(registrationToken, emailOtp, deviceName);
    }
}
