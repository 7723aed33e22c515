/*
 * Gson-mapped wallet ledger entry, with isCredit and isDebit classifying its free-text type.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class WalletLedgerItem {

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("type")
    private String type;

    @SerializedName("source")
    private String source;

    @SerializedName("reference")
    private String reference;

    @SerializedName("particular")
    private String particular;

    @SerializedName("status")
    private String status;

    /**
     * Boxed so that an absent amount stays null rather than 0.
     */
    @SerializedName("amount")
    private Double amount;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getReference() {
        return reference;
    }

    public String getParticular() {
        return particular;
    }

    public String getStatus() {
        return status;
    }

    public Double getAmount() {
        return amount;
    }

    public boolean isCredit() {
        if (type == null) {
            return false;
        }
        // The type is trimmed and lowercased before comparison, so a padded CR and Credit both
        // count as credit. A null type is neither credit nor debit.
        String normalized = type.trim().toLowerCase();
        return normalized.equals("credit") || normalized.equals("cr");
    }

    public boolean isDebit() {
        if (type == null) {
            return false;
        }
        String normalized = type.trim().toLowerCase();
        // A type that is neither the word nor its abbreviation, such as refund, makes both
        // isCredit and isDebit false.
        return normalized.equals("debit") || normalized.equals("dr");
    }
}
