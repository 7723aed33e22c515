package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Registration send body (user and vendor alike); the server answers with a registration token
 * and mails the OTP.
 */
public class RegisterSendRequest {

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("password_confirmation")
    private String passwordConfirmation;

    public RegisterSendRequest(String name, String phone, String email, String password,
            String passwordConfirmation) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
