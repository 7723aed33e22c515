/*
 * A body for confirming a payment that writes each of three values under two JSON keys. Its fields
 * can only be filled by the three-argument constructor, since the class has no setters.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Payment verification body (JSON); each id is sent both plain and with the
 * {@code razorpay_} prefix.
 */
public class UserCreditCheckVerifyPaymentRequest {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("payment_id")
    private String paymentId;

    @SerializedName("signature")
    private String signature;

    @SerializedName("razorpay_order_id")
    private String razorpayOrderId;

    @SerializedName("razorpay_payment_id")
    private String razorpayPaymentId;

    @SerializedName("razorpay_signature")
    private String razorpaySignature;

    /**
     * Leaves all six fields null, because no setter exists to fill them later.
     */
    public UserCreditCheckVerifyPaymentRequest() {
    }

    /**
     * Each plain key and its razorpay_ twin hold the same String reference, so a null argument
     * leaves both keys null.
     */
    public UserCreditCheckVerifyPaymentRequest(String orderId, String paymentId, String signature) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.signature = signature;
        this.razorpayOrderId = orderId;
        this.razorpayPaymentId = paymentId;
        this.razorpaySignature = signature;
    }
}
