/*
 * Gson response model for an Aadhaar precheck that exposes the status, message, score, credit age
 * and precheck token through read-only getters.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class CreditCheckAadhaarPrecheckResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Boxed Integer, so an absent or null score stays null instead of becoming 0.
     */
    @SerializedName("score")
    private Integer score;

    /**
     * Kept as a string exactly as sent; this class does not parse it.
     */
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
