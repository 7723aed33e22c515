package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Password reset body: the email, the OTP mailed by forgot-password and the new password twice.
 */
public class ResetPasswordRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("otp")
    private String otp;

    @SerializedName("password")
    private String password;

    @SerializedName("password_confirmation")
    private String passwordConfirmation;

    public ResetPasswordRequest(String email, String otp, String password, String passwordConfirmation) {
        this.email = email;
        this.otp = otp;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
