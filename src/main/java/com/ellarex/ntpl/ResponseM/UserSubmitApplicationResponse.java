/*
 * Gson-mapped result of submitting a product application: status, message, apply mode and target
 * URL, with isSuccessStatus classifying the status.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Product application response with apply mode and target URL.
 */
public class UserSubmitApplicationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("apply_mode")
    private String applyMode;

    @SerializedName("target_url")
    private String targetUrl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApplyMode() {
        return applyMode;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isSuccessStatus() {
        // Surrounding spaces and letter case are ignored, so SUCCESS with padding counts as
        // success; a null status does not.
        return status != null && "success".equalsIgnoreCase(status.trim());
    }
}
