/*
 * Gson response model for a guest apply call. It carries the status, message, a guest flag, an
 * apply mode, a target URL, a click id and the related VendorProduct.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class GuestApplyResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Boxed Boolean, so a missing guest_apply is null, and unboxing it directly would throw.
     */
    @SerializedName("guest_apply")
    private Boolean guestApply;

    @SerializedName("apply_mode")
    private String applyMode;

    @SerializedName("target_url")
    private String targetUrl;

    /**
     * Boxed, so an absent click_id stays null rather than 0.
     */
    @SerializedName("click_id")
    private Integer clickId;

    @SerializedName("product")
    private VendorProduct product;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getGuestApply() {
        return guestApply;
    }

    public String getApplyMode() {
        return applyMode;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public Integer getClickId() {
        return clickId;
    }

    public VendorProduct getProduct() {
        return product;
    }

    public boolean isSuccessStatus() {
        // Trims and ignores case before comparing, so " SUCCESS " counts as success, while a null
        // status gives false.
        return status != null && "success".equalsIgnoreCase(status.trim());
    }
}
