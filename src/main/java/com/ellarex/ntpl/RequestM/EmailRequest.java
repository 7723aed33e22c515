package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Body carrying an email address, and the OTP when one is being verified. Gson leaves a null otp
 * out, so the send form is just {"email": ...}.
 */
public class EmailRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("otp")
    private String otp;

    public EmailRequest(String email) {
        this.email = email;
    }

    public EmailRequest(String email, String otp) {
        this.email = email;
        this.otp = otp;
    }
}
