/*
 * An immutable body that adds the otp and precheck_token from earlier steps to the guest's
 * identity fields. The constructor also fixes mobile_app and device_name, so callers cannot change
 * either. There are no getters, so the values are only read when Gson serializes the body.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Guest verify-and-check request body, including the Aadhaar OTP.
 */
public class GuestCreditVerifyAndCheckRequest {

    @SerializedName("full_name")
    private final String fullName;

    @SerializedName("pan_number")
    private final String panNumber;

    @SerializedName("email")
    private final String email;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("aadhaar_phone")
    private final String aadhaarPhone;

    @SerializedName("otp")
    private final String otp;

    @SerializedName("precheck_token")
    private final String precheckToken;

    @SerializedName("payment_id")
    private final String paymentId;

    /**
     * A primitive boolean, so it is always written to the JSON; the constructor sets it to true.
     */
    @SerializedName("mobile_app")
    private final boolean mobileApp;

    /**
     * Set to the constant "android-app" in every instance.
     */
    @SerializedName("device_name")
    private final String deviceName;

    /**
     * The order of the parameters (email, then phone, then aadhaar_phone) differs from the other
     * verify-and-check bodies, so positional arguments must follow this order.
     */
    public GuestCreditVerifyAndCheckRequest(String fullName, String panNumber,
                                            String email, String phone, String aadhaarPhone,
                                            String otp, String precheckToken, String paymentId) {
        this.fullName = fullName;
        this.panNumber = panNumber;
        this.email = email;
        this.phone = phone;
        this.aadhaarPhone = aadhaarPhone;
        this.otp = otp;
        this.precheckToken = precheckToken;
        this.paymentId = paymentId;
        this.mobileApp = true;
        this.deviceName = "android-app";
    }
}
