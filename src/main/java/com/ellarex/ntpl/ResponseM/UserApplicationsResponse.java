package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * User applications response: list under {@code applications} or {@code data}.
 */
public class UserApplicationsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("applications")
    private List<UserApplicationModel> applications;

    /** Backend may send the same list under {@code data}. */
    @SerializedName("data")
    private List<UserApplicationModel> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Prefers a non-empty {@code applications}, then a non-empty {@code data}, then whichever
     * is present, else an empty list.
     */
    public List<UserApplicationModel> getEffectiveList() {
        // With applications [] and data [a, b], data is returned. With both empty, the
        // applications list is returned. With both absent, an immutable empty list is returned.
        if (applications != null && !applications.isEmpty()) {
            return applications;
        }
        if (data != null && !data.isEmpty()) {
            return data;
        }
        if (applications != null) {
            return applications;
        }
        if (data != null) {
            return data;
        }
        return Collections.emptyList();
    }
}
