/*
 * Holds one withdrawal record parsed by Gson from the JSON keys in the annotations, and turns its
 * loosely filled fields into display text and a payout category. Several fields can carry the same
 * fact, so the display getters pick the first non-empty one and fill gaps with "" or "—". The
 * payout checks read paymentMethod, upiId and both destination fields. getPayoutCategoryForFilter
 * runs its own quick checks first, then combines isLikelyBankPayout and isLikelyUpiPayout.
 */
package com.ellarex.ntpl.ResponseM;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WithdrawalItem{
    @SerializedName("id")
    private int id;

    /**
     * Boxed Double, so a missing or null "amount" stays null and callers must check before
     * unboxing.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("requested_at")
    private String requestedAt;

    @SerializedName("destination")
    private String destination;

    @SerializedName("payout_destination")
    private String payoutDestination;

    @SerializedName("upi_id")
    private String upiId;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("processed_at")
    private String processedAt;

    @SerializedName("paid_at")
    private String paidAt;

    @SerializedName("note")
    private String note;

    @SerializedName("rejection_reason")
    private String rejectionReason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRequestedAt() {
        return requestedAt;
    }

    public String getDestination() {
        return destination;
    }

    public String getPayoutDestination() {
        return payoutDestination;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getProcessedAt() {
        return processedAt;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getNote() {
        return note;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    /** Prefer {@code requested_at}; fall back to {@code created_at}. */
    public String getRequestedTimestamp() {
        // TextUtils.isEmpty treats null and "" alike, so an empty requested_at falls back too.
        // created_at is returned as is, even when empty; only null becomes "".
        if (!TextUtils.isEmpty(requestedAt)) {
            return requestedAt;
        }
        return createdAt != null ? createdAt : "";
    }

    /** Uses {@code destination}, then {@code payout_destination}, then the UPI id with its payment method. */
    public String getDestinationDisplay() {
        // Order decides the result: a non-empty destination hides the other fields. With only
        // upiId "abc@xyz" and no payment method, the result is "UPI abc@xyz".
        if (!TextUtils.isEmpty(destination)) {
            return destination;
        }
        if (!TextUtils.isEmpty(payoutDestination)) {
            return payoutDestination;
        }
        if (!TextUtils.isEmpty(upiId)) {
            String method = !TextUtils.isEmpty(paymentMethod) ? paymentMethod : "UPI";
            return method + " " + upiId;
        }
        return "—";
    }

    /** Prefer {@code paid_at}; fall back to {@code processed_at}. */
    public String getProcessedTimestamp() {
        if (!TextUtils.isEmpty(paidAt)) {
            return paidAt;
        }
        // "—" appears only when processed_at is null; an empty processed_at is returned as "".
        return processedAt != null ? processedAt : "—";
    }

    /** Prefer {@code note}; fall back to {@code rejection_reason}. */
    public String getNoteDisplay() {
        if (!TextUtils.isEmpty(note)) {
            return note;
        }
        return rejectionReason != null ? rejectionReason : "";
    }

    /**
     * True when this row looks like a UPI payout (UPI id set, payment_method contains upi, or payout text contains upi/@).
     */
    public boolean isLikelyUpiPayout() {
        // The first match wins: a UPI id, then "upi" in the method, then bank words in the method
        // that rule UPI out, and only when none matched, the destination text.
        if (!TextUtils.isEmpty(upiId)) {
            return true;
        }
        if (!TextUtils.isEmpty(paymentMethod)) {
            String pm = paymentMethod.toLowerCase(java.util.Locale.US).trim();
            if (pm.contains("upi")) {
                return true;
            }
            if (pm.contains("bank") || pm.contains("neft") || pm.contains("imps")
                    || pm.contains("rtgs") || pm.contains("transfer")) {
                return false;
            }
        }
        String combined = combinedDestinationLower();
        // "@" counts as a UPI sign, so a destination like "abc@xyz" with no method gives true.
        return combined.contains("upi") || combined.contains("@");
    }

    /**
     * True when this row looks like a bank payout (payment_method or payout text looks like bank; excludes pure UPI).
     */
    public boolean isLikelyBankPayout() {
        // Bank words are tested before "upi", so a method such as "upi bank" counts as bank here
        // and as UPI in isLikelyUpiPayout. Unlike the UPI check, "account" also counts as bank.
        if (!TextUtils.isEmpty(paymentMethod)) {
            String pm = paymentMethod.toLowerCase(java.util.Locale.US).trim();
            if (pm.contains("bank") || pm.contains("neft") || pm.contains("imps")
                    || pm.contains("rtgs") || pm.contains("transfer") || (pm.contains("account"))) {
                return true;
            }
            if (pm.contains("upi")) {
                return false;
            }
        }
        String combined = combinedDestinationLower();
        return combined.contains("ifsc") || combined.contains("a/c") || combined.contains("acct")
                || combined.contains("account") || combined.contains("bank");
    }

    /**
     * With both fields empty this returns "", which matches no keyword. With only the second field
     * set, the text starts with a space, which the contains checks ignore.
     */
    private String combinedDestinationLower() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(destination)) {
            sb.append(destination);
        }
        if (!TextUtils.isEmpty(payoutDestination)) {
            sb.append(' ').append(payoutDestination);
        }
        return sb.toString().toLowerCase(java.util.Locale.US);
    }

    /**
     * Payout mode for filters: 0=unknown / no filter match, 1=UPI, 2=bank.
     */
    public int getPayoutCategoryForFilter() {
        // A UPI id, or a method naming UPI or a bank word, settles the category at once. This list
        // lacks "account", so a method of "account" goes on to the combined checks.
        if (!TextUtils.isEmpty(upiId)) {
            return 1;
        }
        if (!TextUtils.isEmpty(paymentMethod)) {
            String pm = paymentMethod.toLowerCase(java.util.Locale.US).trim();
            if (pm.contains("upi")) {
                return 1;
            }
            if (pm.contains("bank") || pm.contains("neft") || pm.contains("imps")
                    || pm.contains("rtgs") || pm.contains("transfer")) {
                return 2;
            }
        }
        // The two helpers can both be true: a method of "account" with destination "abc@xyz" makes
        // bank and UPI true, and the rules below then return 1, because UPI wins a tie.
        boolean bank = isLikelyBankPayout();
        boolean upi = isLikelyUpiPayout();
        if (bank && !upi) {
            return 2;
        }
        if (upi && !bank) {
            return 1;
        }
        if (upi) {
            return 1;
        }
        if (bank) {
            return 2;
        }
        return 0;
    }
}
