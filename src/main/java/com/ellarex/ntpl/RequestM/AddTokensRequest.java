/*
 * Gson maps this request body to the JSON keys tokens, payment_id, token_type and token_plan_id.
 * The int fields always appear in the output, while with Gson's default settings a null string
 * field is left out.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class AddTokensRequest {

    @SerializedName("tokens")
    private int tokens;

    @SerializedName("payment_id")
    private String paymentId;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("token_plan_id")
    private int tokenPlanId;

    /**
     * Used when the body is built through setters; every field starts at null or 0.
     */
    public AddTokensRequest() { }

    /**
     * tokenType stays null and tokenPlanId stays 0, and that 0 is still written to the JSON.
     */
    public AddTokensRequest(int tokens, String paymentId) {
        this.tokens = tokens;
        this.paymentId = paymentId;
    }

    public AddTokensRequest(int tokens, String paymentId, String tokenType, int tokenPlanId) {
        this.tokens = tokens;
        this.paymentId = paymentId;
        this.tokenType = tokenType;
        this.tokenPlanId = tokenPlanId;
    }

    public int getTokens() {
        return tokens;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getTokenPlanId() {
        return tokenPlanId;
    }

    public void setTokenPlanId(int tokenPlanId) {
        this.tokenPlanId = tokenPlanId;
    }
}
