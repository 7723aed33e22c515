/*
 * Gson model of a credit-check response in which the same values may arrive at the root, under
 * "data", or under "check". Each resolve method tries the root field first and then falls back
 * through the other places in a fixed order, so callers get one value without knowing which layout
 * was sent. isOutcomeSuccess builds on resolveStatus. The class holds only the parsed fields and
 * does no other work.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserCreditCheckVerifyAndCheckResponse {

    @SerializedName("status")          private String status;
    @SerializedName("message")         private String message;
    @SerializedName("reference_id")    private String referenceId;
    @SerializedName("score")           private Integer score;
    @SerializedName("name")            private String name;
    @SerializedName("pan")             private String pan;
    @SerializedName("phone")           private String phone;

    @SerializedName("credit_age")      private String creditAge;
    @SerializedName("active_accounts") private Integer activeAccounts;
    @SerializedName("late_payments")   private Integer latePayments;
    @SerializedName("enquiries")       private Integer enquiries;

    /**
     * Kept as a raw JsonElement because it may be a string, a number, an object or an array;
     * resolvePaymentHistory turns any of these into text.
     */
    @SerializedName("payment_history") private JsonElement paymentHistory;

    /**
     * An alternate home for the root fields, read when the root value is absent.
     */
    @SerializedName("data")            private NestedPayload data;
    /**
     * Holds account details that resolveCreditAge, resolveActiveAccounts, resolveEnquiries and
     * resolvePaymentHistory read before falling back to data.
     */
    @SerializedName("check")           private CheckPayload check;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getReferenceId() { return referenceId; }
    public Integer getScore() { return score; }
    public String getName() { return name; }
    public String getPan() { return pan; }
    public String getPhone() { return phone; }
    public Integer getActiveAccounts() { return activeAccounts; }
    public Integer getLatePayments() { return latePayments; }
    public String getCreditAge() { return creditAge; }
    public Integer getEnquiries() { return enquiries; }
    public JsonElement getPaymentHistory() { return paymentHistory; }
    public CheckPayload getCheck() { return check; }
    public NestedPayload getData() { return data; }

    /** Resolved status: root {@code status} first, then {@code data.status}, else empty. */
    public String resolveStatus() {
        // Trimming first means a whitespace-only status counts as missing, and the result is
        // always trimmed.
        if (status != null && !status.trim().isEmpty()) {
            return status.trim();
        }
        if (data != null && data.status != null && !data.status.trim().isEmpty()) {
            return data.status.trim();
        }
        // Returns empty rather than null, so isOutcomeSuccess can lowercase the result directly.
        return "";
    }

    /**
     * Not trimmed, unlike status. If both messages are null or empty, the root message is returned
     * as it stands, so the result can be null or "".
     */
    public String resolveMessage() {
        if (message != null && !message.isEmpty()) return message;
        if (data != null && data.message != null && !data.message.isEmpty()) return data.message;
        return message;
    }

    public String resolveReferenceId() {
        if (referenceId != null && !referenceId.isEmpty()) return referenceId;
        // data.referenceId is returned unchecked and may be null or empty.
        if (data != null) return data.referenceId;
        return null;
    }

    /**
     * Only null counts as missing here, so a root score of 0 still wins over data.score.
     */
    public Integer resolveScore() {
        if (score != null) return score;
        if (data != null) return data.score;
        return null;
    }

    public String resolveName() {
        if (name != null && !name.isEmpty()) return name;
        if (data != null) return data.name;
        return null;
    }

    public String resolvePan() {
        if (pan != null && !pan.isEmpty()) return pan;
        if (data != null) return data.pan;
        return null;
    }

    public String resolvePhone() {
        if (phone != null && !phone.isEmpty()) return phone;
        if (data != null) return data.phone;
        return null;
    }

    /**
     * Reads only the root-level check, never data.check, so a check object nested under data does
     * not take part.
     */
    public String resolveCreditAge() {
        if (creditAge != null && !creditAge.isEmpty()) return creditAge;
        if (check != null && check.creditAge != null && !check.creditAge.isEmpty()) return check.creditAge;
        if (data != null) return data.creditAge;
        return null;
    }

    public Integer resolveActiveAccounts() {
        if (activeAccounts != null) return activeAccounts;
        if (check != null && check.activeAccounts != null) return check.activeAccounts;
        if (data != null) return data.activeAccounts;
        return null;
    }

    public Integer resolveEnquiries() {
        if (enquiries != null) return enquiries;
        if (check != null && check.enquiries != null) return check.enquiries;
        if (data != null) return data.enquiries;
        return null;
    }

    /**
     * The order is root JSON, root check JSON, root late-payment count, data JSON, then data
     * late-payment count. A root late_payments of 3 therefore yields "3 late payments" even when
     * data.payment_history is present.
     */
    public String resolvePaymentHistory() {
        if (hasJsonValue(paymentHistory)) return jsonToText(paymentHistory);
        if (check != null && hasJsonValue(check.paymentHistory)) return jsonToText(check.paymentHistory);
        if (latePayments != null) return latePayments + " late payments";
        if (data != null) {
            if (hasJsonValue(data.paymentHistory)) return jsonToText(data.paymentHistory);
            if (data.latePayments != null) return data.latePayments + " late payments";
        }
        return null;
    }

    private static boolean hasJsonValue(JsonElement el) {
        // A JSON null literal counts as absent, the same as a missing key.
        return el != null && !el.isJsonNull();
    }

    private static String jsonToText(JsonElement el) {
        // A primitive yields its bare text, so the string "good" comes back without quotes and the
        // number 5 as "5". Objects and arrays come back as compact JSON text.
        if (el.isJsonPrimitive()) return el.getAsString();
        return el.toString();
    }

    /**
     * Prefers the root check and falls back to data.check. The fallback is the only route that
     * reaches a check nested under data.
     */
    public CheckPayload resolveCheck() {
        if (check != null) return check;
        if (data != null) return data.check;
        return null;
    }

    /**
     * Success when the resolved status is {@code "success"} or {@code "ok"}, ignoring case.
     */
    public boolean isOutcomeSuccess() {
        // Locale.ROOT keeps lowercasing independent of the device locale, so "OK" still matches
        // under a Turkish locale. The match is exact after trimming, so "successful" is not a
        // success.
        String st = resolveStatus().toLowerCase(java.util.Locale.ROOT);
        return "success".equals(st) || "ok".equals(st);
    }

    /**
     * Mirrors the root fields for responses that wrap them under "data". The outer class reads its
     * private fields directly in the resolve methods.
     */
    public static class NestedPayload {
        @SerializedName("status")          private String status;
        @SerializedName("message")         private String message;
        @SerializedName("reference_id")    private String referenceId;
        @SerializedName("score")           private Integer score;
        @SerializedName("name")            private String name;
        @SerializedName("pan")             private String pan;
        @SerializedName("phone")           private String phone;
        @SerializedName("credit_age")      private String creditAge;
        @SerializedName("active_accounts") private Integer activeAccounts;
        @SerializedName("late_payments")   private Integer latePayments;
        @SerializedName("enquiries")       private Integer enquiries;
        @SerializedName("payment_history") private JsonElement paymentHistory;
        @SerializedName("check")           private CheckPayload check;

        public String getStatus() { return status; }
        public String getMessage() { return message; }
        public String getReferenceId() { return referenceId; }
        public Integer getScore() { return score; }
        public String getName() { return name; }
        public String getPan() { return pan; }
        public String getPhone() { return phone; }
        public Integer getActiveAccounts() { return activeAccounts; }
        public Integer getLatePayments() { return latePayments; }
        public String getCreditAge() { return creditAge; }
        public Integer getEnquiries() { return enquiries; }
        public JsonElement getPaymentHistory() { return paymentHistory; }
        public CheckPayload getCheck() { return check; }
    }

    /**
     * Holds only the check-level fields. Its pdf_url and tokens_left values are reached through
     * getters, not through resolve methods.
     */
    public static class CheckPayload {
        /**
         * A primitive int, so it reads as 0 when the key is absent. setId is the only way to
         * change a field after parsing.
         */
        @SerializedName("id")               private int id;
        @SerializedName("tokens_left")      private Integer tokensLeft;
        @SerializedName("pdf_url")          private String pdfUrl;
        @SerializedName("active_accounts")  private Integer activeAccounts;
        @SerializedName("credit_age")       private String creditAge;
        @SerializedName("enquiries")        private Integer enquiries;
        @SerializedName("payment_history") private JsonElement paymentHistory;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public Integer getTokensLeft() { return tokensLeft; }
        public String getPdfUrl() { return pdfUrl; }
        public Integer getActiveAccounts() { return activeAccounts; }
        public String getCreditAge() { return creditAge; }
        public Integer getEnquiries() { return enquiries; }
        public JsonElement getPaymentHistory() { return paymentHistory; }
    }
}
