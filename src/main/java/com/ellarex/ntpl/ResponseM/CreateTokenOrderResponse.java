package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Razorpay order created by the server (token purchases and credit checks): the order id, the
 * public key, and the amount in paise with its currency, all handed to Checkout as they are.
 */
public class CreateTokenOrderResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("key_id")
    private String keyId;

    /** Amount in paise. */
    @SerializedName("amount")
    private int amount;

    @SerializedName("currency")
    private String currency;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getOrderId() { return orderId; }
    public String getKeyId() { return keyId; }
    public int getAmount() { return amount; }
    public String getCurrency() { return currency; }
}
