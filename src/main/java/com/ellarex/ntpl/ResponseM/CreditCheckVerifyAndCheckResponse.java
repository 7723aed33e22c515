/*
 * Gson response model for a verify-and-check credit call whose fields may appear at the top level
 * or be repeated inside data. Each resolve method prefers the top-level value and otherwise reads
 * the same field from the nested payload, so callers get one view whichever shape the server used.
 * The nested CheckPayload holds the check id, the remaining tokens and a PDF URL. Setters on the
 * outer class let an instance be built or patched by hand as well as parsed by Gson.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreditCheckVerifyAndCheckResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("reference_id")
    private String referenceId;

    @SerializedName("score")
    private Integer score;

    @SerializedName("name")
    private String name;

    @SerializedName("pan")
    private String pan;

    @SerializedName("phone")
    private String phone;

    /**
     * The same CheckPayload type is used here and inside NestedPayload, so resolveCheck can return
     * either one.
     */
    @SerializedName("check")
    private CheckPayload check;

    @SerializedName("data")
    private NestedPayload data;

    /**
     * Mirrors the top-level fields except data itself. It has getters only, so its values come
     * from the parsed JSON.
     */
    public static class NestedPayload {

        @SerializedName("status")
        private String status;

        @SerializedName("message")
        private String message;

        @SerializedName("reference_id")
        private String referenceId;

        @SerializedName("score")
        private Integer score;

        @SerializedName("name")
        private String name;

        @SerializedName("pan")
        private String pan;

        @SerializedName("phone")
        private String phone;

        @SerializedName("check")
        private CheckPayload check;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public Integer getScore() {
            return score;
        }

        public String getName() {
            return name;
        }

        public String getPan() {
            return pan;
        }

        public String getPhone() {
            return phone;
        }

        public CheckPayload getCheck() {
            return check;
        }
    }

    /**
     * Explicit no-argument constructor, which Gson can use to instantiate the class before filling
     * fields.
     */
    public CreditCheckVerifyAndCheckResponse() {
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

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CheckPayload getCheck() {
        return check;
    }

    public void setCheck(CheckPayload check) {
        this.check = check;
    }

    public NestedPayload getData() {
        return data;
    }

    public void setData(NestedPayload data) {
        this.data = data;
    }

    /** Prefer top-level {@code status}; fall back to {@code data.status}. */
    public String resolveStatus() {
        // Trims and treats whitespace-only as missing. It returns an empty string rather than null
        // when neither level has a value, which lets isOutcomeSuccess lowercase the result without
        // a null check.
        if (status != null && !status.trim().isEmpty()) {
            return status.trim();
        }
        if (data != null && data.status != null && !data.status.trim().isEmpty()) {
            return data.status.trim();
        }
        return "";
    }

    public String resolveMessage() {
        // An empty value counts as missing but a blank one does not, and nothing is trimmed. If
        // both are null or empty, the top-level message itself is returned, so the result can be
        // null or an empty string.
        if (message != null && !message.isEmpty()) {
            return message;
        }
        if (data != null && data.message != null && !data.message.isEmpty()) {
            return data.message;
        }
        return message;
    }

    public String resolveReferenceId() {
        // An empty top-level reference id falls through to data. The nested value is returned
        // unchecked, so it may itself be empty, and null is returned when data is absent.
        if (referenceId != null && !referenceId.isEmpty()) {
            return referenceId;
        }
        return data != null ? data.referenceId : null;
    }

    public Integer resolveScore() {
        // Only null falls through, since a score has no empty form. A top-level score of 0 is
        // returned as is, even if data holds a different score.
        if (score != null) {
            return score;
        }
        return data != null ? data.score : null;
    }

    /**
     * Same rule as resolveReferenceId: a non-empty top-level name wins, otherwise data.name is
     * returned as is, or null when data is missing.
     */
    public String resolveName() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return data != null ? data.name : null;
    }

    /**
     * Same fallback rule as resolveName, applied to pan.
     */
    public String resolvePan() {
        if (pan != null && !pan.isEmpty()) {
            return pan;
        }
        return data != null ? data.pan : null;
    }

    /**
     * Same fallback rule as resolveName, applied to phone.
     */
    public String resolvePhone() {
        if (phone != null && !phone.isEmpty()) {
            return phone;
        }
        return data != null ? data.phone : null;
    }

    public CheckPayload resolveCheck() {
        // Only a null check object falls through. A present but empty object is returned even when
        // data carries a fuller one.
        if (check != null) {
            return check;
        }
        return data != null ? data.check : null;
    }

    public boolean isOutcomeSuccess() {
        // Same rule as CreditCheckStatusResponse: success or ok in any case under Locale.ROOT, and
        // an empty resolved status is not a success.
        String s = resolveStatus().toLowerCase(Locale.ROOT);
        return "success".equals(s) || "ok".equals(s);
    }

    /**
     * Declared at the end of the class but used by both the top level and NestedPayload.
     */
    public static class CheckPayload {

        /**
         * Primitive int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
         */
        @SerializedName("id")
        private int id;

        /**
         * Boxed, so an absent tokens_left stays null instead of looking like zero tokens
         * remaining.
         */
        @SerializedName("tokens_left")
        private Integer tokensLeft;

        @SerializedName("pdf_url")
        private String pdfUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getTokensLeft() {
            return tokensLeft;
        }

        public void setTokensLeft(Integer tokensLeft) {
            this.tokensLeft = tokensLeft;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
}
