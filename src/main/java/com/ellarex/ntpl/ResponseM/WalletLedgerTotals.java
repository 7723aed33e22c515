/*
 * Credit and debit totals of a wallet ledger, accepting either the total_credits and total_debits
 * keys or the shorter credits and debits keys.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class WalletLedgerTotals {

    @SerializedName("total_credits")
    private Double totalCredits;

    @SerializedName("credits")
    private Double credits;

    @SerializedName("total_debits")
    private Double totalDebits;

    @SerializedName("debits")
    private Double debits;

    public Double getTotalCredits() {
        // The total_ key wins when both are sent, and with neither the result is null. A payload
        // with only credits 120.5 gives 120.5.
        return totalCredits != null ? totalCredits : credits;
    }

    public Double getTotalDebits() {
        return totalDebits != null ? totalDebits : debits;
    }
}
