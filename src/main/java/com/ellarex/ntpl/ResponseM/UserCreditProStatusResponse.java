/*
 * Gson model of a status response whose status and message may sit at the root or under "data".
 * The resolve methods prefer the root value and fall back to data, and isOutcomeSuccess judges the
 * outcome from resolveStatus.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserCreditProStatusResponse {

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

    public String resolveStatus() {
        // A whitespace-only status counts as missing, and the value returned is always trimmed.
        if (status != null && !status.trim().isEmpty()) {
            return status.trim();
        }
        if (data != null && data.status != null && !data.status.trim().isEmpty()) {
            return data.status.trim();
        }
        // Returns empty rather than null so that isOutcomeSuccess can lowercase the result without
        // a null check.
        return "";
    }

    public String resolveMessage() {
        if (message != null && !message.isEmpty()) return message;
        if (data != null && data.message != null && !data.message.isEmpty()) return data.message;
        // If neither message has text, the root message is returned as it is, so the caller may
        // get null or "".
        return message;
    }

    public boolean isOutcomeSuccess() {
        // Only "success" or "ok" after trimming match, in any case. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        String st = resolveStatus().toLowerCase(java.util.Locale.ROOT);
        return "success".equals(st) || "ok".equals(st);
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
