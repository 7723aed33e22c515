/*
 * Maps the vendor earnings JSON onto Gson-filled objects. The root holds a status string and one
 * data block. That block splits into wallet totals, token totals, a list of per-application
 * commission rows and a list of token purchases. Screens read values only through getters, and the
 * only computed value is the formatted balance. Any key missing from the JSON leaves its field at
 * the Java default: null for objects and lists, 0 for numbers.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * Vendor earnings: {@code {"status":"success", "data": {wallet_stats, token_stats,
 * loan_commission_rows, token_purchase_history}}}.
 */
public class EarningsResponse {

    @SerializedName("status")
    private String status;

    /**
     * data is null when the key is absent, so callers check it before reading any nested block.
     */
    @SerializedName("data")
    private EarningsData data;

    public String getStatus() { return status; }
    public EarningsData getData() { return data; }

    public static class EarningsData {

        @SerializedName("wallet_stats")
        private WalletStats walletStats;

        @SerializedName("token_stats")
        private TokenStats tokenStats;

        /**
         * Either list may be null rather than empty when its key is missing, so iterate only after
         * a null check.
         */
        @SerializedName("loan_commission_rows")
        private List<LoanCommissionRow> loanCommissionRows;

        @SerializedName("token_purchase_history")
        private List<TokenPurchaseHistory> tokenPurchaseHistory;

        public WalletStats getWalletStats() { return walletStats; }
        public TokenStats getTokenStats() { return tokenStats; }
        public List<LoanCommissionRow> getLoanCommissionRows() { return loanCommissionRows; }
        public List<TokenPurchaseHistory> getTokenPurchaseHistory() { return tokenPurchaseHistory; }
    }

    /** Wallet figures in rupees; current_balance is the withdrawable balance. */
    public static class WalletStats {

        @SerializedName("current_balance")
        private double currentBalance;

        @SerializedName("lifetime_commission")
        private double lifetimeCommission;

        @SerializedName("pending_amount")
        private double pendingAmount;

        /**
         * Counts are ints and amounts are doubles. A missing key reads as 0, which cannot be told
         * apart from a real zero.
         */
        @SerializedName("pending_count")
        private int pendingCount;

        @SerializedName("credited_amount")
        private double creditedAmount;

        @SerializedName("credited_count")
        private int creditedCount;

        public double getCurrentBalance() { return currentBalance; }
        public double getLifetimeCommission() { return lifetimeCommission; }
        public double getPendingAmount() { return pendingAmount; }
        public int getPendingCount() { return pendingCount; }
        public double getCreditedAmount() { return creditedAmount; }
        public int getCreditedCount() { return creditedCount; }

        /** Same form as the screens' zero placeholder, e.g. "₹ 1234.50". */
        public String getFormattedCurrentBalance() {
            // Formats with two decimals using the device locale, so the decimal separator follows
            // that locale and no digit grouping is added. A missing balance gives "₹ 0.00".
            return String.format(Locale.getDefault(), "₹ %.2f", currentBalance);
        }
    }

    /** Token figures; no screen reads them yet. */
    public static class TokenStats {
    }

    /** One loan application's commission; commission_paid is 0 (pending) or 1 (paid). */
    public static class LoanCommissionRow {

        @SerializedName("customer_name")
        private String customerName;

        @SerializedName("product_title")
        private String productTitle;

        @SerializedName("status")
        private String status;

        @SerializedName("applied_at")
        private String appliedAt;

        @SerializedName("commission_amount")
        private double commissionAmount;

        /**
         * A missing key reads as 0, which is the same value as pending.
         */
        @SerializedName("commission_paid")
        private int commissionPaid;

        public String getCustomerName() { return customerName; }
        public String getProductTitle() { return productTitle; }
        public String getStatus() { return status; }
        public String getAppliedAt() { return appliedAt; }
        public double getCommissionAmount() { return commissionAmount; }
        public int getCommissionPaid() { return commissionPaid; }
    }

    /** One token purchase; no screen reads its fields yet. */
    public static class TokenPurchaseHistory {
    }
}
