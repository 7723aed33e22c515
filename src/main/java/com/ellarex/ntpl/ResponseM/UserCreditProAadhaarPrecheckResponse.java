/*
 * Read-only holder for a precheck response: Gson binds status, message and score by field name,
 * maps credit_age and precheck_token through @SerializedName, and no setter changes them.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class UserCreditProAadhaarPrecheckResponse {

    private String status;

    private String message;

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
