/*
 * Gson-mapped model of a credit-profile listing: a status and message plus a list of profiles.
 * Each profile carries identity fields and either one latest bureau check or a pair of checks
 * split by report type. Callers reach a check through getFirstProfile or getProfiles, then
 * getLatestCheckForType, which picks between the two shapes the payload may take. A check keeps
 * the raw bureau JSON, and getReportJsonObject walks it down to the nested report object. Absent
 * JSON keys leave object fields null and int fields at 0.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class UserCreditProfilesResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Gson fills this from whichever of profiles, data or credit_profiles appears, and if more
     * than one is present the one read last wins. It stays null when none appears, and getProfiles
     * turns that into an empty list.
     */
    @SerializedName(value = "profiles", alternate = {"data", "credit_profiles"})
    private List<CreditProfileItem> profiles;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CreditProfileItem> getProfiles() {
        // An empty list instead of null lets callers loop or call isEmpty without a null check.
        // The empty list returned here cannot be modified.
        return profiles != null ? profiles : Collections.emptyList();
    }

    public CreditProfileItem getFirstProfile() {
        List<CreditProfileItem> list = getProfiles();
        // Returns null rather than throwing when the list is empty or the key was absent.
        return list.isEmpty() ? null : list.get(0);
    }

    public static class CreditProfileItem {
        @SerializedName("id")
        private int id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("phone")
        private String phone;

        @SerializedName("pan_number")
        private String panNumber;

        /** Single latest check, used when {@code latest_checks} is absent. */
        @SerializedName("latest_check")
        private LatestCheck latestCheck;

        @SerializedName("latest_checks")
        private LatestChecks latestChecks;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public LatestCheck getLatestCheck() {
            return latestCheck;
        }

        /** Uses {@code latest_checks.credit} / {@code credit_pro} when present, else {@code latest_check}. */
        public LatestCheck getLatestCheckForType(String reportType) {
            // Once latest_checks is present, the single latest_check is ignored even when the
            // requested type's entry is missing. For example, asking for credit_pro on a payload
            // that holds only latest_checks.credit gives null.
            if (latestChecks != null) {
                return latestChecks.get(reportType);
            }
            return latestCheck;
        }
    }

    /**
     * Latest checks keyed by report type: {@code credit} and {@code credit_pro}.
     */
    public static class LatestChecks {
        @SerializedName("credit")
        private LatestCheck credit;

        @SerializedName("credit_pro")
        private LatestCheck creditPro;

        public LatestCheck get(String reportType) {
            // Matching is exact and case-sensitive, so any other string, including null, falls
            // through to null.
            if ("credit_pro".equals(reportType)) {
                return creditPro;
            }
            if ("credit".equals(reportType)) {
                return credit;
            }
            return null;
        }
    }

    public static class LatestCheck {
        @SerializedName("report_type")
        private String reportType;

        @SerializedName("report_type_label")
        private String reportTypeLabel;

        @SerializedName("bureau_provider")
        private String bureauProvider;

        @SerializedName("cibil_log_id")
        private Integer cibilLogId;

        @SerializedName("cibil_score")
        private Integer cibilScore;

        @SerializedName("checked_at")
        private String checkedAt;

        @SerializedName("active_accounts")
        private Integer activeAccounts;

        @SerializedName("late_payments")
        private Integer latePayments;

        @SerializedName("credit_age")
        private String creditAge;

        @SerializedName("enquiries")
        private Integer enquiries;

        @SerializedName("has_pdf")
        private Boolean hasPdf;

        @SerializedName("pdf_url")
        private String pdfUrl;

        @SerializedName("reference_id")
        private String referenceId;

        @SerializedName("raw_http_status")
        private Integer rawHttpStatus;

        /**
         * Kept as an untyped JSON tree because its shape is not fixed; getReportJsonObject reads
         * into it.
         */
        @SerializedName("raw_json")
        private JsonElement rawJson;

        public Integer getCibilLogId() {
            return cibilLogId;
        }

        public String getBureauProvider() {
            return bureauProvider;
        }

        public String getReportType() {
            return reportType;
        }

        public String getReportTypeLabel() {
            return reportTypeLabel;
        }

        public Integer getCibilScore() {
            return cibilScore;
        }

        public String getCheckedAt() {
            return checkedAt;
        }

        public Integer getActiveAccounts() {
            return activeAccounts;
        }

        public Integer getLatePayments() {
            return latePayments;
        }

        public String getCreditAge() {
            return creditAge;
        }

        public Integer getEnquiries() {
            return enquiries;
        }

        public Boolean getHasPdf() {
            return hasPdf;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public JsonElement getRawJson() {
            return rawJson;
        }

        public Integer getRawHttpStatus() {
            return rawHttpStatus;
        }

        public JsonObject getReportJsonObject() {
            // Each level is checked before descending, so a missing key, JSON null, array or
            // primitive at any step yields null instead of throwing.
            if (rawJson == null || !rawJson.isJsonObject()) {
                return null;
            }
            JsonObject root = rawJson.getAsJsonObject();
            if (!root.has("report")) {
                return null;
            }
            JsonElement reportEl = root.get("report");
            if (reportEl == null || !reportEl.isJsonObject()) {
                return null;
            }
            JsonObject report = reportEl.getAsJsonObject();
            if (!report.has("ReportJSONString")) {
                return null;
            }
            JsonElement jsonStr = report.get("ReportJSONString");
            // Only an embedded JSON object is returned. If ReportJSONString holds the report as a
            // text string, it is not parsed here and the result is null.
            if (jsonStr == null || !jsonStr.isJsonObject()) {
                return null;
            }
            return jsonStr.getAsJsonObject();
        }
    }
}
