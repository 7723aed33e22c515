/*
 * Gson response model for a status plus a vendor application list, which the JSON may carry under
 * either applications or data.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("applications")
    private List<VendorApplication> applications;

    @SerializedName("data")
    private List<VendorApplication> data;

    public String getStatus() { return status; }

    /** Vendor application list; supports {@code applications} or generic {@code data} payloads. */
    public List<VendorApplication> getEffectiveList() {
        // data wins when both keys are present. If neither is present the result is null and
        // hasListPayload returns false, while an empty list still counts as a payload.
        if (data != null) {
            return data;
        }
        return applications;
    }

    public boolean hasListPayload() {
        return getEffectiveList() != null;
    }

}
