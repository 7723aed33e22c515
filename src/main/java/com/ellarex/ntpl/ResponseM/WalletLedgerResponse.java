package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletLedgerResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private WalletLedgerData data;

    /** Ledger/totals may also come at root without wrapping in {@code data}. */
    @SerializedName("ledger")
    private List<WalletLedgerItem> ledger;

    @SerializedName("totals")
    private WalletLedgerTotals totals;

    public String getStatus() {
        return status;
    }

    public WalletLedgerData getData() {
        return data;
    }

    /** Normalized payload for UI (prefers nested {@code data}, else root fields). */
    public WalletLedgerData getEffectiveData() {
        // A present data object wins even if it is empty, and any root ledger or totals are then
        // ignored.
        if (data != null) {
            return data;
        }
        // Never returns null. A new holder is built on each call, and its ledger and totals may
        // both be null.
        WalletLedgerData fallback = new WalletLedgerData();
        fallback.setLedger(ledger);
        fallback.setTotals(totals);
        return fallback;
    }

    /** True if the response contains any wallet ledger payload (even if totals/ledger are empty). */
    public boolean hasAnyPayload() {
        // Data alone counts as a payload. At root, either field being non-null is enough.
        if (data != null) {
            return true;
        }
        return ledger != null || totals != null;
    }
}
