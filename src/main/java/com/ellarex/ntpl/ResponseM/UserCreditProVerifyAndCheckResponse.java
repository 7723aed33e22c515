/*
 * Gson model of a verify-and-check response. Simple fields resolve from the root, then from
 * "data", then from an embedded raw report (raw_json at the root or under data), which rawPath
 * walks key by key. rawString and rawInt wrap rawPath to return text or a whole number. Credit
 * age, active accounts and enquiries come only from that raw report. Android's TextUtils.isEmpty
 * treats null and "" as empty, but not whitespace.
 */
package com.ellarex.ntpl.ResponseM;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserCreditProVerifyAndCheckResponse {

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
     * The raw report that every rawString and rawInt lookup walks, via resolveRawJson.
     */
    @SerializedName("raw_json")
    private JsonElement rawJson;

    @SerializedName("raw_api")
    private JsonElement rawApi;

    @SerializedName("full_report")
    private JsonElement fullReport;

    @SerializedName("raw_http_status")
    private Integer rawHttpStatus;

    @SerializedName("data")
    private NestedPayload data;

    @SerializedName("check")
    private CheckPayload check;

    public String resolveStatus() {
        // TextUtils.isEmpty does not trim, so a root status of "  " passes this test, trims to "",
        // and data.status is never consulted.
        if (!TextUtils.isEmpty(status)) return status.trim();
        if (data != null && !TextUtils.isEmpty(data.status)) return data.status.trim();
        return "";
    }

    public String resolveMessage() {
        if (!TextUtils.isEmpty(message)) return message;
        // Once data exists, its message is returned even when it is null or empty.
        if (data != null) return data.message;
        return message;
    }

    public boolean isOutcomeSuccess() {
        String st = resolveStatus().toLowerCase(java.util.Locale.ROOT);
        return "success".equals(st) || "ok".equals(st);
    }

    /**
     * Falls back through root, data, the raw response.transaction_id, and finally the report
     * header's REPORT-ID. Each step is taken only when the one before is empty.
     */
    public String resolveReferenceId() {
        if (!TextUtils.isEmpty(referenceId)) return referenceId;
        if (data != null && !TextUtils.isEmpty(data.referenceId)) return data.referenceId;
        String txnId = rawString("response", "transaction_id");
        if (!TextUtils.isEmpty(txnId)) return txnId;
        return rawString("response", "data", "credit_report", "HEADER", "REPORT-ID");
    }

    /**
     * The raw report is tried at two depths, first under "response" and then with "data" at the
     * top level.
     */
    public Integer resolveScore() {
        if (score != null) return score;
        if (data != null && data.score != null) return data.score;
        Integer responseScore = rawInt("response", "data", "credit_report", "SCORES", "SCORE", "SCORE-VALUE");
        if (responseScore != null) return responseScore;
        return rawInt("data", "credit_report", "SCORES", "SCORE", "SCORE-VALUE");
    }

    public String resolveName() {
        if (!TextUtils.isEmpty(name)) return name;
        if (data != null && !TextUtils.isEmpty(data.name)) return data.name;
        String responseName = rawString("response", "data", "name");
        if (!TextUtils.isEmpty(responseName)) return responseName;
        return rawString("response", "data", "credit_report", "REQUEST", "NAME");
    }

    public String resolvePan() {
        if (!TextUtils.isEmpty(pan)) return pan;
        if (data != null && !TextUtils.isEmpty(data.pan)) return data.pan;
        return rawString("response", "data", "credit_report", "REQUEST", "PAN");
    }

    public String resolvePhone() {
        if (!TextUtils.isEmpty(phone)) return phone;
        if (data != null && !TextUtils.isEmpty(data.phone)) return data.phone;
        String responseMobile = rawString("response", "data", "mobile");
        if (!TextUtils.isEmpty(responseMobile)) return responseMobile;
        return rawString("response", "data", "credit_report", "REQUEST", "PHONE-1");
    }

    /**
     * Built only from the raw report. If years is "5" and months is missing, the result is "5
     * years 0 months". When both are missing the result is null.
     */
    public String resolveCreditAge() {
        String years = rawString("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "DERIVED-ATTRIBUTES", "LENGTH-OF-CREDIT-HISTORY-YEAR");
        String months = rawString("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "DERIVED-ATTRIBUTES", "LENGTH-OF-CREDIT-HISTORY-MONTH");
        if (TextUtils.isEmpty(years) && TextUtils.isEmpty(months)) return null;
        return (TextUtils.isEmpty(years) ? "0" : years) + " years "
                + (TextUtils.isEmpty(months) ? "0" : months) + " months";
    }

    /**
     * Uses the active-account count when present, otherwise the total number of primary accounts.
     */
    public Integer resolveActiveAccounts() {
        Integer active = rawInt("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "PRIMARY-ACCOUNTS-SUMMARY", "PRIMARY-ACTIVE-NUMBER-OF-ACCOUNTS");
        if (active != null) return active;
        return rawInt("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "PRIMARY-ACCOUNTS-SUMMARY", "PRIMARY-NUMBER-OF-ACCOUNTS");
    }

    /**
     * Tries two spellings of the six-month enquiry key in turn and returns the first that parses.
     */
    public Integer resolveEnquiries() {
        Integer sixMonth = rawInt("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "DERIVED-ATTRIBUTES", "INQURIES-IN-LAST-SIX-MONTHS");
        if (sixMonth != null) return sixMonth;
        return rawInt("response", "data", "credit_report", "ACCOUNTS-SUMMARY",
                "DERIVED-ATTRIBUTES", "INQUIRIES-IN-LAST-SIX-MONTHS");
    }

    public JsonElement resolveRawJson() {
        // A JSON null at the root is skipped, but data.rawJson is returned unchecked.
        if (rawJson != null && !rawJson.isJsonNull()) return rawJson;
        if (data != null) return data.rawJson;
        return null;
    }

    public JsonElement resolveRawApi() {
        if (rawApi != null && !rawApi.isJsonNull()) return rawApi;
        if (data != null) return data.rawApi;
        return null;
    }

    public JsonElement resolveFullReport() {
        if (fullReport != null && !fullReport.isJsonNull()) return fullReport;
        if (data != null) return data.fullReport;
        return null;
    }

    public Integer resolveRawHttpStatus() {
        if (rawHttpStatus != null) return rawHttpStatus;
        if (data != null) return data.rawHttpStatus;
        return null;
    }

    public CheckPayload resolveCheck() {
        if (check != null) return check;
        if (data != null) return data.check;
        return null;
    }

    /**
     * There is no root-level link field, so data comes first, then the raw report under
     * response.data, then the raw report's top-level data.
     */
    public String resolveCreditReportLink() {
        if (data != null && !TextUtils.isEmpty(data.creditReportLink)) return data.creditReportLink;
        String responseLink = rawString("response", "data", "credit_report_link");
        if (!TextUtils.isEmpty(responseLink)) return responseLink;
        return rawString("data", "credit_report_link");
    }

    private String rawString(String... path) {
        JsonElement value = rawPath(path);
        if (value == null || value.isJsonNull()) return null;
        // Primitives come back as bare text, and objects or arrays as compact JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Drops any fractional part, then keeps only digits and minus signs before parsing; null when nothing parses. */
    private Integer rawInt(String... path) {
        String value = rawString(path);
        if (TextUtils.isEmpty(value)) return null;
        // "720.5" becomes "720" and parses to 720. "1,234" has its comma stripped and parses to
        // 1234.
        int dot = value.indexOf('.');
        if (dot >= 0) value = value.substring(0, dot);
        try {
            // Text with no digits, such as "N/A", strips to "" or to a lone "-". The parse then
            // fails and the method returns null.
            return Integer.parseInt(value.replaceAll("[^0-9-]", ""));
        } catch (Exception ignored) {
            return null;
        }
    }

    /** Follows the keys in order through nested objects of the raw JSON; null if any step is missing. */
    private JsonElement rawPath(String... path) {
        JsonElement current = resolveRawJson();
        // The raw report must be a JSON object. An empty path returns that object itself.
        if (current == null || !current.isJsonObject()) return null;
        for (String key : path) {
            // A primitive or array reached before the last key ends the walk with null instead of
            // throwing.
            if (current == null || !current.isJsonObject()) return null;
            JsonObject obj = current.getAsJsonObject();
            if (!obj.has(key)) return null;
            current = obj.get(key);
        }
        return current;
    }

    /**
     * Has no getters. Only the outer class's resolve methods read these fields.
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

        @SerializedName("raw_json")
        private JsonElement rawJson;

        @SerializedName("raw_api")
        private JsonElement rawApi;

        @SerializedName("full_report")
        private JsonElement fullReport;

        @SerializedName("raw_http_status")
        private Integer rawHttpStatus;

        @SerializedName("credit_report_link")
        private String creditReportLink;

        @SerializedName("check")
        private CheckPayload check;
    }

    /**
     * Both ids are primitives that read as 0 when absent, which is why getId can compare against
     * 0.
     */
    public static class CheckPayload {
        @SerializedName("id")
        private int id;

        @SerializedName("report_id")
        private int reportId;

        @SerializedName("pdf_url")
        private String pdfUrl;

        @SerializedName("credit_report_link")
        private String creditReportLink;

        public int getId() {
            // A missing or non-positive id falls back to reportId. For example, id 0 with
            // report_id 42 gives 42.
            return id > 0 ? id : reportId;
        }

        public String getPdfUrl() {
            // Falls back to credit_report_link, which may itself be null.
            if (!TextUtils.isEmpty(pdfUrl)) return pdfUrl;
            return creditReportLink;
        }
    }
}
