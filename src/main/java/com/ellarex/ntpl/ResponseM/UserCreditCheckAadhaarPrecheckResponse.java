/*
 * Gson holder for an Aadhaar precheck reply: status, message, an optional score, the credit age as
 * text, and a token returned by the precheck. It is read-only and has no setters.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Parses the Aadhaar precheck response.
 */
public class UserCreditCheckAadhaarPrecheckResponse {

    /**
     * These three fields have no SerializedName, so Gson matches them by the field names
     * themselves.
     */
    private String status;
    private String message;
    /**
     * Boxed, so a missing score stays null instead of turning into 0.
     */
    private Integer score;

    @SerializedName("credit_age")
    private String creditAge;

    @SerializedName("precheck_token")
    private String precheckToken;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getScore() {
        return score;
    }

    public String getCreditAge() {
        return creditAge;
    }

    public String getPrecheckToken() {
        return precheckToken;
    }
}
