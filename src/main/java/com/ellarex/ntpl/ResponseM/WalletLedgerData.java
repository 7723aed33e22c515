/*
 * Holds a wallet ledger: the list of entries plus the credit and debit totals. Gson fills it from
 * a nested data object, and WalletLedgerResponse also builds one through the setters from
 * root-level fields.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletLedgerData {

    @SerializedName("ledger")
    private List<WalletLedgerItem> ledger;

    @SerializedName("totals")
    private WalletLedgerTotals totals;

    public List<WalletLedgerItem> getLedger() {
        return ledger;
    }

    public void setLedger(List<WalletLedgerItem> ledger) {
        this.ledger = ledger;
    }

    public WalletLedgerTotals getTotals() {
        return totals;
    }

    public void setTotals(WalletLedgerTotals totals) {
        this.totals = totals;
    }
}
