/*
 * Both constructors fill the shared identity fields and precheck_token; what sets them apart is
 * how payment_id and the two skip_ fields are set. All fields have setters, so a caller can change
 * the mode after construction; the class itself does not stop payment_id and the skip fields from
 * being set together.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Credit Check verify-and-check request body (JSON).
 * <ul>
 *   <li>Payment mode: set {@code payment_id}; leave {@code skip_*} null.</li>
 *   <li>Skip-payment mode: set {@code skip_customer_payment=true}, {@code skip_request_id},
 *       and keep {@code payment_id} null.</li>
 * </ul>
 */
public class CreditCheckVerifyAndCheckRequest {

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("pan_number")
    private String panNumber;

    @SerializedName("phone")
    private String phone;

    @SerializedName("aadhaar_phone")
    private String aadhaarPhone;

    @SerializedName("email")
    private String email;

    /**
     * Null in skip-payment mode; in payment mode it carries the id of the payment already made.
     */
    @SerializedName("payment_id")
    private String paymentId;

    /** Token from the precheck step. */
    @SerializedName("precheck_token")
    private String precheckToken;

    /** Set only for skip-customer-payment flows. */
    @SerializedName("skip_customer_payment")
    private Boolean skipCustomerPayment;

    /** Request id for the skip-payment flow. */
    @SerializedName("skip_request_id")
    private String skipRequestId;

    /**
     * Every field starts null, so the body is built entirely through setters.
     */
    public CreditCheckVerifyAndCheckRequest() {
    }

    /** Payment-mode constructor (no skip flags). */
    public CreditCheckVerifyAndCheckRequest(String fullName, String panNumber, String phone,
                                            String aadhaarPhone, String email, String paymentId,
                                            String precheckToken) {
        // skipCustomerPayment and skipRequestId are never assigned here, so they stay null.
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.phone = phone;
        this.aadhaarPhone = aadhaarPhone;
        this.email = email;
        this.paymentId = paymentId;
        this.precheckToken = precheckToken;
    }

    /**
     * Skip-payment mode constructor; {@code payment_id} is left null.
     */
    public CreditCheckVerifyAndCheckRequest(String fullName, String panNumber, String phone,
                                            String aadhaarPhone, String email, boolean skipPayment,
                                            String skipRequestId, String precheckToken) {
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.phone = phone;
        this.aadhaarPhone = aadhaarPhone;
        this.email = email;
        // The boolean is boxed, so passing false stores Boolean.FALSE, and skip_customer_payment
        // is sent as false rather than left out.
        this.skipCustomerPayment = skipPayment;
        this.skipRequestId = skipRequestId;
        // Sets payment_id to null for this mode; a later setPaymentId call would put a value back.
        this.paymentId = null;
        this.precheckToken = precheckToken;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAadhaarPhone() {
        return aadhaarPhone;
    }

    public void setAadhaarPhone(String aadhaarPhone) {
        this.aadhaarPhone = aadhaarPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * May return null. Unboxing the result straight into a boolean would throw a
     * NullPointerException.
     */
    public Boolean getSkipCustomerPayment() {
        return skipCustomerPayment;
    }

    /**
     * Passing null clears the flag entirely, which is different from setting it to false.
     */
    public void setSkipCustomerPayment(Boolean skipCustomerPayment) {
        this.skipCustomerPayment = skipCustomerPayment;
    }

    public String getSkipRequestId() {
        return skipRequestId;
    }

    public void setSkipRequestId(String skipRequestId) {
        this.skipRequestId = skipRequestId;
    }

    public String getPrecheckToken() {
        return precheckToken;
    }

    public void setPrecheckToken(String precheckToken) {
        this.precheckToken = precheckToken;
    }
}
