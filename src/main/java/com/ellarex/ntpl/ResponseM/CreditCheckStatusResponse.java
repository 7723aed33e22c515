/*
 * Gson response model for a credit check status, where status and message may arrive at the top
 * level or nested under data. resolveStatus and resolveMessage take the top-level value first and
 * fall back to the nested one. isOutcomeSuccess builds its answer on resolveStatus.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreditCheckStatusResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private NestedPayload data;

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

    public NestedPayload getData() {
        return data;
    }

    public void setData(NestedPayload data) {
        this.data = data;
    }

    /**
     * Prefer top-level {@code status}; fall back to {@code data.status}.
     */
    public String resolveStatus() {
        // A whitespace-only value counts as missing. For example, a status of two spaces with
        // data.status of " Success " returns Success, trimmed. If both are blank the result is an
        // empty string, never null.
        if (status != null && !status.trim().isEmpty()) {
            return status.trim();
        }
        if (data != null && data.status != null && !data.status.trim().isEmpty()) {
            return data.status.trim();
        }
        return "";
    }

    /**
     * Prefer top-level {@code message}; fall back to {@code data.message}.
     */
    public String resolveMessage() {
        // Unlike resolveStatus, this does no trimming, so a whitespace-only message is returned as
        // is.
        if (message != null && !message.isEmpty()) {
            return message;
        }
        if (data != null && data.message != null && !data.message.isEmpty()) {
            return data.message;
        }
        // Reached when neither value is non-empty, so the result is the top-level message itself,
        // which can be null or an empty string.
        return message;
    }

    public boolean isOutcomeSuccess() {
        // Locale.ROOT keeps the lowercasing independent of the device locale. Only success or ok,
        // in any case, count as success, and the empty string from resolveStatus gives false.
        String s = resolveStatus().toLowerCase(Locale.ROOT);
        return "success".equals(s) || "ok".equals(s);
    }
}
