package com.ellarex.ntpl.RequestM;

/**
 * Vendor credit-check payment verification body; the same JSON as the user one.
 */
public class CreditCheckVerifyPaymentRequest extends UserCreditCheckVerifyPaymentRequest {

    public CreditCheckVerifyPaymentRequest(String orderId, String paymentId, String signature) {
        super(orderId, paymentId, signature);
    }
}
