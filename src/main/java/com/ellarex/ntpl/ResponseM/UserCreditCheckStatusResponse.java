/*
 * Gson holder for a credit-check status reply whose status and message may sit at the top level or
 * inside a nested data object. The resolve methods check the top level first and then data.
 * isOutcomeSuccess builds on resolveStatus to judge the outcome.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Parses credit check status responses; status and message may be top-level or under {@code data}.
 */
public class UserCreditCheckStatusResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private NestedPayload data;

    public String getStatus() {
        return status;
    }

    public NestedPayload getData() {
        return data;
    }

    /** Trimmed top-level status if present, else trimmed {@code data.status}, else empty. */
    public String resolveStatus() {
        // A status of spaces only counts as missing, so the nested one is tried instead.
        if (status != null && !status.trim().isEmpty()) {
            return status.trim();
        }
        if (data != null && data.getStatus() != null && !data.getStatus().trim().isEmpty()) {
            return data.getStatus().trim();
        }
        return "";
    }

    /**
     * Unlike resolveStatus there is no trimming, and " " counts as present; if both messages are
     * missing this returns the top-level value, which may be null or "".
     */
    public String resolveMessage() {
        if (message != null && !message.isEmpty()) {
            return message;
        }
        if (data != null && data.getMessage() != null && !data.getMessage().isEmpty()) {
            return data.getMessage();
        }
        return message;
    }

    public boolean isOutcomeSuccess() {
        // Locale.ROOT keeps the lowercasing independent of the device language; " OK " resolves to
        // "OK", becomes "ok" and counts as success, while an empty status does not.
        String s = resolveStatus().toLowerCase(Locale.ROOT);
        return "success".equals(s) || "ok".equals(s);
    }

    public static class NestedPayload {
        @SerializedName("status")
        private String status;

        @SerializedName("message")
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
