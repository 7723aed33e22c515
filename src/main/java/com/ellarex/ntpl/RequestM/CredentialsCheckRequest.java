package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials check body: the phone number or email address typed on the login screen.
 */
public class CredentialsCheckRequest {

    @SerializedName("credential")
    private String credential;

    public CredentialsCheckRequest(String credential) {
        this.credential = credential;
    }
}
