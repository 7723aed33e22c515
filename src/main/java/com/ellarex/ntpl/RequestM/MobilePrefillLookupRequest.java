package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Mobile prefill lookup request body.
 */
public class MobilePrefillLookupRequest {

    @SerializedName("mobile")
    private String mobile;

    /**
     * consent is a String, so the value goes out exactly as passed, not as a JSON boolean.
     */
    @SerializedName("consent")
    private String consent;

    @SerializedName("consent_text")
    private String consentText;

    /**
     * @param mobile      mobile number to look up
     * @param consent     consent flag
     * @param consentText consent text shown to the user
     */
    public MobilePrefillLookupRequest(String mobile, String consent, String consentText) {
        // All three values are set only here, and there are no setters.
        this.mobile = mobile;
        this.consent = consent;
        this.consentText = consentText;
    }

    public String getMobile() {
        return mobile;
    }

    public String getConsent() {
        return consent;
    }

    public String getConsentText() {
        return consentText;
    }
}
