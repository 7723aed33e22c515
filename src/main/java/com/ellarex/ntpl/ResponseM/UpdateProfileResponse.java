package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Vendor profile update answer: the profile response plus a message.
 */
public class UpdateProfileResponse extends ProfileResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() { return message; }
}
