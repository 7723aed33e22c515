/*
 * Gson fills these plain holders from an overview JSON payload, and most members simply store or
 * return one mapped field. The root keeps a status string and a data object. That data object
 * groups vendor details, referral details, counts, credit-check fees and credits, a list of token
 * plans, and support info. Any key missing from the JSON leaves its field at the Java default:
 * null for objects, strings and lists, 0 for numbers and false for booleans. The one derived value
 * is getIsPopular, which turns a loosely typed flag into an int.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root JSON: {@code { "status":"success", "data": { ... } }}
 */
public class OverviewResponse {

    /**
     * Kept as a raw string; nothing here checks it against "success", so callers must compare it
     * themselves.
     */
    @SerializedName("status")
    private String status;

    /**
     * Null when the payload has no data key, so callers must check it before reaching any nested
     * section.
     */
    @SerializedName("data")
    private OverviewData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public OverviewData getData() {
        return data;
    }

    public void setData(OverviewData data) {
        this.data = data;
    }

    /** Nested {@code data} object (inner payload). */
    public static class OverviewData {

        /**
         * Every section below is filled on its own; any of them can be null while the others are
         * present.
         */
        @SerializedName("vendor")
        private OverviewVendor vendor;

        @SerializedName("referral")
        private OverviewReferral referral;

        @SerializedName("counts")
        private OverviewCounts counts;

        @SerializedName("credit_check")
        private OverviewCreditCheck creditCheck;

        /**
         * Null, not an empty list, when token_plans is absent; when present it holds the plans in
         * JSON array order.
         */
        @SerializedName("token_plans")
        private List<OverviewTokenPlan> tokenPlans;

        @SerializedName("support")
        private OverviewSupport support;

        public OverviewVendor getVendor() {
            return vendor;
        }

        public void setVendor(OverviewVendor vendor) {
            this.vendor = vendor;
        }

        public OverviewReferral getReferral() {
            return referral;
        }

        public void setReferral(OverviewReferral referral) {
            this.referral = referral;
        }

        public OverviewCounts getCounts() {
            return counts;
        }

        public void setCounts(OverviewCounts counts) {
            this.counts = counts;
        }

        public OverviewCreditCheck getCreditCheck() {
            return creditCheck;
        }

        public void setCreditCheck(OverviewCreditCheck creditCheck) {
            this.creditCheck = creditCheck;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up through this
         * object.
         */
        public List<OverviewTokenPlan> getTokenPlans() {
            return tokenPlans;
        }

        public void setTokenPlans(List<OverviewTokenPlan> tokenPlans) {
            this.tokenPlans = tokenPlans;
        }

        public OverviewSupport getSupport() {
            return support;
        }

        public void setSupport(OverviewSupport support) {
            this.support = support;
        }
    }

    /**
     * Holds one optional link string, which stays null when the support section or its key is
     * missing.
     */
    public static class OverviewSupport {

        @SerializedName("payout_whatsapp_url")
        private String payoutWhatsappUrl;

        public String getPayoutWhatsappUrl() {
            return payoutWhatsappUrl;
        }

        public void setPayoutWhatsappUrl(String payoutWhatsappUrl) {
            this.payoutWhatsappUrl = payoutWhatsappUrl;
        }
    }

    /**
     * One purchasable token plan; apart from is_popular, every field maps straight from its JSON
     * key with no conversion.
     */
    public static class OverviewTokenPlan {

        @SerializedName("id")
        private int id;

        @SerializedName("token_type")
        private String tokenType;

        @SerializedName("name")
        private String name;

        @SerializedName("tokens")
        private int tokens;

        /**
         * Stored as text exactly as sent; nothing here keeps it in step with priceRupees.
         */
        @SerializedName("price")
        private String price;

        /**
         * A separate whole-rupee amount, read independently of price and 0 when absent.
         */
        @SerializedName("price_rupees")
        private int priceRupees;

        /** API may send {@code 0}/{@code 1} or boolean; normalized via {@link #getIsPopular()}. */
        @SerializedName("is_popular")
        private JsonElement isPopular;

        @SerializedName("badge_text")
        private String badgeText;

        /**
         * A numeric status for the plan, separate from the root's string status.
         */
        @SerializedName("status")
        private int status;

        /**
         * The timestamps are kept as raw strings and are not parsed into dates here.
         */
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * These three type fields come from separate JSON keys and are not derived from tokenType
         * or from each other.
         */
        @SerializedName("purchase_token_type")
        private String purchaseTokenType;

        @SerializedName("token_type_key")
        private String tokenTypeKey;

        @SerializedName("token_type_label")
        private String tokenTypeLabel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTokenType() {
            return tokenType;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTokens() {
            return tokens;
        }

        public void setTokens(int tokens) {
            this.tokens = tokens;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPriceRupees() {
            return priceRupees;
        }

        public void setPriceRupees(int priceRupees) {
            this.priceRupees = priceRupees;
        }

        /** Popular flag: JSON may use {@code 1}/{@code 0}, {@code true}/{@code false}, or numeric strings. */
        public int getIsPopular() {
            // Covers both a missing key and an explicit JSON null, and both count as not popular.
            if (isPopular == null || isPopular.isJsonNull()) {
                return 0;
            }
            // Any parse failure in the branches below is swallowed, so this method never throws
            // and falls back to 0.
            try {
                if (isPopular.isJsonPrimitive()) {
                    JsonPrimitive p = isPopular.getAsJsonPrimitive();
                    // A JSON boolean maps to 1 for true and 0 for false.
                    if (p.isBoolean()) {
                        return p.getAsBoolean() ? 1 : 0;
                    }
                    // A number is returned as given rather than clamped, so a sent value of 2
                    // comes back as 2, not 1.
                    if (p.isNumber()) {
                        return p.getAsInt();
                    }
                    // A string is trimmed, then matched case-insensitively against true and false,
                    // and otherwise parsed as an integer: " TRUE " gives 1, "0" gives 0, "yes" or
                    // "" throws inside and ends as 0.
                    if (p.isString()) {
                        String s = p.getAsString();
                        if (s == null) {
                            return 0;
                        }
                        s = s.trim();
                        if ("true".equalsIgnoreCase(s)) {
                            return 1;
                        }
                        if ("false".equalsIgnoreCase(s)) {
                            return 0;
                        }
                        return Integer.parseInt(s);
                    }
                }
            } catch (Exception ignored) {
                // fall through
            }
            // Reached for arrays, objects and every caught failure, so any shape that cannot be
            // read counts as not popular.
            return 0;
        }

        /**
         * Wraps the int in a JsonPrimitive, so the value reads back unchanged through
         * getIsPopular's number branch.
         */
        public void setIsPopular(int isPopular) {
            this.isPopular = new JsonPrimitive(isPopular);
        }

        public String getBadgeText() {
            return badgeText;
        }

        public void setBadgeText(String badgeText) {
            this.badgeText = badgeText;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getPurchaseTokenType() {
            return purchaseTokenType;
        }

        public void setPurchaseTokenType(String purchaseTokenType) {
            this.purchaseTokenType = purchaseTokenType;
        }

        public String getTokenTypeKey() {
            return tokenTypeKey;
        }

        public void setTokenTypeKey(String tokenTypeKey) {
            this.tokenTypeKey = tokenTypeKey;
        }

        public String getTokenTypeLabel() {
            return tokenTypeLabel;
        }

        public void setTokenTypeLabel(String tokenTypeLabel) {
            this.tokenTypeLabel = tokenTypeLabel;
        }
    }

    /**
     * Fees for the credit check, given in paise and in rupees, plus credit counts; each value is
     * read as sent.
     */
    public static class OverviewCreditCheck {

        /**
         * Each paise field and its rupee partner are separate JSON values; nothing converts one to
         * the other, so 4900 paise beside 49 rupees agree only if the server sends them that way.
         */
        @SerializedName("fee_paise")
        private int feePaise;

        @SerializedName("fee_rupees")
        private int feeRupees;

        @SerializedName("credit_pro_fee_paise")
        private int creditProFeePaise;

        @SerializedName("credit_pro_fee_rupees")
        private int creditProFeeRupees;

        @SerializedName("prefill_fee_paise")
        private int prefillFeePaise;

        @SerializedName("prefill_fee_rupees")
        private int prefillFeeRupees;

        /**
         * These credit keys share their names with keys in the vendor section, but the two sets
         * are separate fields filled from different JSON objects.
         */
        @SerializedName("cibil_credits")
        private int cibilCredits;

        @SerializedName("crif_credits")
        private int crifCredits;

        @SerializedName("prefill_credits")
        private int prefillCredits;

        public int getFeePaise() {
            return feePaise;
        }

        public void setFeePaise(int feePaise) {
            this.feePaise = feePaise;
        }

        public int getFeeRupees() {
            return feeRupees;
        }

        public void setFeeRupees(int feeRupees) {
            this.feeRupees = feeRupees;
        }

        public int getCreditProFeePaise() {
            return creditProFeePaise;
        }

        public void setCreditProFeePaise(int creditProFeePaise) {
            this.creditProFeePaise = creditProFeePaise;
        }

        public int getCreditProFeeRupees() {
            return creditProFeeRupees;
        }

        public void setCreditProFeeRupees(int creditProFeeRupees) {
            this.creditProFeeRupees = creditProFeeRupees;
        }

        public int getPrefillFeePaise() {
            return prefillFeePaise;
        }

        public void setPrefillFeePaise(int prefillFeePaise) {
            this.prefillFeePaise = prefillFeePaise;
        }

        public int getPrefillFeeRupees() {
            return prefillFeeRupees;
        }

        public void setPrefillFeeRupees(int prefillFeeRupees) {
            this.prefillFeeRupees = prefillFeeRupees;
        }

        public int getCibilCredits() {
            return cibilCredits;
        }

        public void setCibilCredits(int cibilCredits) {
            this.cibilCredits = cibilCredits;
        }

        public int getCrifCredits() {
            return crifCredits;
        }

        public void setCrifCredits(int crifCredits) {
            this.crifCredits = crifCredits;
        }

        public int getPrefillCredits() {
            return prefillCredits;
        }

        public void setPrefillCredits(int prefillCredits) {
            this.prefillCredits = prefillCredits;
        }
    }

    /**
     * Two totals that default to 0 when absent, so a missing count cannot be told apart from a
     * real zero.
     */
    public static class OverviewCounts {

        @SerializedName("customers")
        private int customers;

        @SerializedName("loan_applications")
        private int loanApplications;

        public int getCustomers() {
            return customers;
        }

        public void setCustomers(int customers) {
            this.customers = customers;
        }

        public int getLoanApplications() {
            return loanApplications;
        }

        public void setLoanApplications(int loanApplications) {
            this.loanApplications = loanApplications;
        }
    }

    /**
     * Referral details; the code and both URLs are null when absent.
     */
    public static class OverviewReferral {

        @SerializedName("code")
        private String code;

        @SerializedName("storefront_url")
        private String storefrontUrl;

        @SerializedName("qr_image_url")
        private String qrImageUrl;

        /**
         * Whole minutes as sent; 0 when the key is missing.
         */
        @SerializedName("qr_rotate_minutes")
        private int qrRotateMinutes;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStorefrontUrl() {
            return storefrontUrl;
        }

        public void setStorefrontUrl(String storefrontUrl) {
            this.storefrontUrl = storefrontUrl;
        }

        public String getQrImageUrl() {
            return qrImageUrl;
        }

        public void setQrImageUrl(String qrImageUrl) {
            this.qrImageUrl = qrImageUrl;
        }

        public int getQrRotateMinutes() {
            return qrRotateMinutes;
        }

        public void setQrRotateMinutes(int qrRotateMinutes) {
            this.qrRotateMinutes = qrRotateMinutes;
        }
    }

    /**
     * The vendor account as sent; Gson binds each field through its SerializedName key, not
     * through the getter or setter names.
     */
    public static class OverviewVendor {

        @SerializedName("id")
        private int id;

        @SerializedName("username")
        private String username;

        @SerializedName("phone")
        private String phone;

        @SerializedName("email")
        private String email;

        /**
         * Held as a double, unlike the int money fields elsewhere in this payload.
         */
        @SerializedName("wallet_balance")
        private double walletBalance;

        /**
         * These credit counts are read from the vendor object and are separate from the same-named
         * fields in OverviewCreditCheck.
         */
        @SerializedName("cibil_credits")
        private int cibilCredits;

        @SerializedName("crif_credits")
        private int crifCredits;

        @SerializedName("prefill_credits")
        private int prefillCredits;

        @SerializedName("referral_code")
        private String referralCode;

        @SerializedName("total_referrals")
        private int totalReferrals;

        @SerializedName("approval_status")
        private String approvalStatus;

        @SerializedName("approval_message")
        private String approvalMessage;

        /**
         * A plain Java boolean, so unlike is_popular it gets no normalizing of numeric or string
         * flags here.
         */
        @SerializedName("is_verified")
        private boolean isVerified;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public double getWalletBalance() {
            return walletBalance;
        }

        public void setWalletBalance(double walletBalance) {
            this.walletBalance = walletBalance;
        }

        public int getCibilCredits() {
            return cibilCredits;
        }

        public void setCibilCredits(int cibilCredits) {
            this.cibilCredits = cibilCredits;
        }

        public int getCrifCredits() {
            return crifCredits;
        }

        public void setCrifCredits(int crifCredits) {
            this.crifCredits = crifCredits;
        }

        public int getPrefillCredits() {
            return prefillCredits;
        }

        public void setPrefillCredits(int prefillCredits) {
            this.prefillCredits = prefillCredits;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }

        public int getTotalReferrals() {
            return totalReferrals;
        }

        public void setTotalReferrals(int totalReferrals) {
            this.totalReferrals = totalReferrals;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getApprovalMessage() {
            return approvalMessage;
        }

        public void setApprovalMessage(String approvalMessage) {
            this.approvalMessage = approvalMessage;
        }

        public boolean isVerified() {
            return isVerified;
        }

        public void setVerified(boolean verified) {
            isVerified = verified;
        }
    }
}
