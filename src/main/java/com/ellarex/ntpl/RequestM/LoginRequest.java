package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Password login body (user and vendor alike). One of email or phone is set; Gson leaves the
 * null one out.
 */
public class LoginRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("password")
    private String password;

    public LoginRequest(String email, String phone, String password) {
        this.email = email;
        this.phone = phone;
        this.password = password;
    }
}
