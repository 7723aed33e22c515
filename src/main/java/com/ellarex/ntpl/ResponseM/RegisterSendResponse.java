/*
 * Gson holder for the reply to a registration OTP request. It carries a status text, a message, a
 * registration token with its lifetime in minutes, and an SMS delivery status. Success has to be
 * judged from these strings, since the reply has no boolean flag. Both constructors and all
 * setters leave the fields exactly as given.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Registration OTP send response JSON (no ok/success booleans).
 */
public class RegisterSendResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("registration_token")
    private String registrationToken;

    /**
     * Stays 0 when the key is absent, which cannot be told apart from a real lifetime of zero
     * minutes.
     */
    @SerializedName("expires_in_minutes")
    private int expiresInMinutes;

    @SerializedName("sms_status")
    private String smsStatus;

    /**
     * Gives Gson a no-argument constructor, so any field missing from the JSON keeps its Java
     * default.
     */
    public RegisterSendResponse() {
    }

    /**
     * Builds an instance directly with every field set, with no checks; null strings are stored as
     * they are.
     */
    public RegisterSendResponse(String status, String message, String registrationToken, int expiresInMinutes,
            String smsStatus) {
        this.status = status;
        this.message = message;
        this.registrationToken = registrationToken;
        this.expiresInMinutes = expiresInMinutes;
        this.smsStatus = smsStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public void setRegistrationToken(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    public int getExpiresInMinutes() {
        return expiresInMinutes;
    }

    public void setExpiresInMinutes(int expiresInMinutes) {
        this.expiresInMinutes = expiresInMinutes;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    @Override
    public String toString() {
        // Prints every field, the registration token included, and shows null strings as the word
        // null.
        return "RegisterSendResponse{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", registrationToken='" + registrationToken + '\'' +
                ", expiresInMinutes=" + expiresInMinutes +
                ", smsStatus='" + smsStatus + '\'' +
                '}';
    }
}
