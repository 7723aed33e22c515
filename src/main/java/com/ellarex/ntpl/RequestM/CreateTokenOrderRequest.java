/*
 * Gson maps this request body to the JSON keys tokens, price, token_type and token_plan_id. price
 * is an int, so it holds only whole numbers. As in AddTokensRequest, the int fields always appear
 * in the output.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class CreateTokenOrderRequest {

    @SerializedName("tokens")
    private int tokens;

    @SerializedName("price")
    private int price;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("token_plan_id")
    private int tokenPlanId;

    /** body: tokens, price, token_type, token_plan_id */
    public CreateTokenOrderRequest() {
    }

    /**
     * tokenType stays null and tokenPlanId stays 0; the 0 is still written as token_plan_id.
     */
    public CreateTokenOrderRequest(int tokens, int price) {
        this.tokens = tokens;
        this.price = price;
    }

    public CreateTokenOrderRequest(int tokens, int price, String tokenType, int tokenPlanId) {
        this.tokens = tokens;
        this.price = price;
        this.tokenType = tokenType;
        this.tokenPlanId = tokenPlanId;
    }

    public int getTokens() {
        return tokens;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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
