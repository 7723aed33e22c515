package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for verifying a token purchase after Razorpay checkout. Mirrors
 * {@link CreateTokenOrderRequest} plus the three Razorpay values.
 */
public class VerifyTokenPaymentRequest {

    @SerializedName("tokens")
    private int tokens;

    @SerializedName("price")
    private int price;

    @SerializedName("razorpay_order_id")
    private String razorpayOrderId;

    @SerializedName("razorpay_payment_id")
    private String razorpayPaymentId;

    @SerializedName("razorpay_signature")
    private String razorpaySignature;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("token_plan_id")
    private int tokenPlanId;

    /**
     * token_type stays null (left out of the body) and token_plan_id stays 0.
     */
    public VerifyTokenPaymentRequest(int tokens, int price, String razorpayOrderId,
            String razorpayPaymentId, String razorpaySignature) {
        this.tokens = tokens;
        this.price = price;
        this.razorpayOrderId = razorpayOrderId;
        this.razorpayPaymentId = razorpayPaymentId;
        this.razorpaySignature = razorpaySignature;
    }

    public VerifyTokenPaymentRequest(int tokens, int price, String razorpayOrderId,
            String razorpayPaymentId, String razorpaySignature, String tokenType, int tokenPlanId) {
        this(tokens, price, razorpayOrderId, razorpayPaymentId, razorpaySignature);
        this.tokenType = tokenType;
        this.tokenPlanId = tokenPlanId;
    }
}
