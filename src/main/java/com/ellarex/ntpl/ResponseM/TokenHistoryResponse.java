/*
 * Parses the vendor token screen's reply: a status plus one data block. That block holds the
 * plans, past purchases, lifetime and current-month usage summaries, and the commission paid per
 * check. Both summaries share the UsageSummary shape: a check count, a rupee total and the list of
 * checks behind them. Plans reuse the overview's plan type, so that class's keys must match both
 * endpoints. Missing keys leave lists and objects null and numbers 0.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Vendor tokens: {@code {"status":"success", "data": {plans, purchase_history, lifetime,
 * current_month, per_check_commission_rupees}}}.
 */
public class TokenHistoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private TokenHistoryData data;

    public String getStatus() { return status; }
    public TokenHistoryData getData() { return data; }

    public static class TokenHistoryData {

        /** The same plan objects as the overview's token_plans. */
        @SerializedName("plans")
        private List<OverviewResponse.OverviewTokenPlan> plans;

        @SerializedName("purchase_history")
        private List<PurchaseHistoryItem> purchaseHistory;

        /**
         * Both periods are parsed by the same class; either may be null when its key is missing.
         */
        @SerializedName("lifetime")
        private UsageSummary lifetime;

        @SerializedName("current_month")
        private UsageSummary currentMonth;

        /**
         * This rate is a double, but the rupee totals below are ints. Gson rejects a fractional
         * number under an int key and fails the whole parse rather than rounding. So 2.5 is fine
         * here, but not as commission_rupees.
         */
        @SerializedName("per_check_commission_rupees")
        private double perCheckCommissionRupees;

        public List<OverviewResponse.OverviewTokenPlan> getPlans() { return plans; }
        public List<PurchaseHistoryItem> getPurchaseHistory() { return purchaseHistory; }
        public UsageSummary getLifetime() { return lifetime; }
        public UsageSummary getCurrentMonth() { return currentMonth; }
        public double getPerCheckCommissionRupees() { return perCheckCommissionRupees; }
    }

    /** Checks run in a period, the commission they earned in whole rupees, and the checks. */
    public static class UsageSummary {

        @SerializedName("checks_used")
        private int checksUsed;

        /**
         * Must arrive as a whole number. A value such as 12.5 makes the int read throw, and the
         * parse of the whole reply fails.
         */
        @SerializedName("commission_total_rupees")
        private int commissionTotalRupees;

        @SerializedName("usage")
        private List<UsageItem> usage;

        public int getChecksUsed() { return checksUsed; }
        public int getCommissionTotalRupees() { return commissionTotalRupees; }
        public List<UsageItem> getUsage() { return usage; }
    }

    /** One credit check that used a token. */
    public static class UsageItem {

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("checked_at")
        private String checkedAt;

        @SerializedName("report_type")
        private String reportType;

        @SerializedName("report_type_label")
        private String reportTypeLabel;

        @SerializedName("bureau_provider")
        private String bureauProvider;

        /**
         * A check without a score key reads as 0.
         */
        @SerializedName("cibil_score")
        private int cibilScore;

        @SerializedName("commission_rupees")
        private int commissionRupees;

        @SerializedName("reference_id")
        private String referenceId;

        public String getFullName() { return fullName; }
        public String getCheckedAt() { return checkedAt; }
        public String getReportType() { return reportType; }
        public String getReportTypeLabel() { return reportTypeLabel; }
        public String getBureauProvider() { return bureauProvider; }
        public int getCibilScore() { return cibilScore; }
        public int getCommissionRupees() { return commissionRupees; }
        public String getReferenceId() { return referenceId; }
    }

    /** One token purchase; status is "success", "pending" or "failed". */
    public static class PurchaseHistoryItem {

        @SerializedName("token_type")
        private String tokenType;

        @SerializedName("tokens_bought")
        private int tokensBought;

        /**
         * amount_paid is a double, unlike the whole-rupee ints in the usage types, so paise
         * survive here.
         */
        @SerializedName("amount_paid")
        private double amountPaid;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("razorpay_payment_id")
        private String razorpayPaymentId;

        @SerializedName("status")
        private String status;

        public String getTokenType() { return tokenType; }
        public int getTokensBought() { return tokensBought; }
        public double getAmountPaid() { return amountPaid; }
        public String getCreatedAt() { return createdAt; }
        public String getRazorpayPaymentId() { return razorpayPaymentId; }
        public String getStatus() { return status; }
    }
}
