/*
 * Gson writes each field under its snake_case key, so one object carries the report kind, the
 * applicant's name, email, PAN and Aadhaar phone, and the Razorpay order, payment and signature
 * values.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Credit refresh body sent after a Razorpay payment: the profile the report is pulled for and
 * the payment to verify.
 */
public class CreditRefreshVerifyAndRefreshRequest {

    @SerializedName("report_type")
    private String reportType;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("email")
    private String email;

    @SerializedName("pan_number")
    private String panNumber;

    @SerializedName("aadhaar_phone")
    private String aadhaarPhone;

    @SerializedName("razorpay_order_id")
    private String razorpayOrderId;

    @SerializedName("razorpay_payment_id")
    private String razorpayPaymentId;

    @SerializedName("razorpay_signature")
    private String razorpaySignature;

    /**
     * Arguments are stored as given, with no checks. orderId, paymentId and signature fill the
     * three razorpay_ keys in that order, so swapping any two of these strings still compiles.
     */
    public CreditRefreshVerifyAndRefreshRequest(String reportType, String fullName, String email,
            String panNumber, String aadhaarPhone, String orderId, String paymentId, String signature) {
        this.reportType = reportType;
        this.fullName = fullName;
        this.email = email;
        this.panNumber = panNumber;
        this.aadhaarPhone = aadhaarPhone;
        this.razorpayOrderId = orderId;
        this.razorpayPaymentId = paymentId;
        this.razorpaySignature = signature;
    }
}
