package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level Gson response. The payload arrives either nested under data or flat beside status.
 */
public class WithdrawalResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private WithdrawalData data;

    /**
     * {@code withdrawals} / {@code stats} may also appear at the top level next to {@code status}
     * instead of nested under {@code data}; {@code data} is then null.
     */
    @SerializedName("withdrawals")
    private List<WithdrawalItem> withdrawals;

    @SerializedName("stats")
    private WithdrawalStats stats;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public WithdrawalData getData() { return data; }
    public void setData(WithdrawalData data) { this.data = data; }

    /**
     * Nested {@code data} when present, otherwise flat
     * {@code withdrawals} / {@code stats} from the same JSON object.
     */
    public WithdrawalData getEffectiveData() {
        // Nested data wins. Flat withdrawals and stats are ignored whenever data is present.
        if (data != null) {
            return data;
        }
        // A new wrapper is built on each call. Its list and stats may still be null, so callers
        // must null-check them.
        WithdrawalData flat = new WithdrawalData();
        flat.setWithdrawals(withdrawals);
        flat.setStats(stats);
        return flat;
    }

    /** True if there is any list, stats or nested payload. */
    public boolean hasAnyPayload() {
        if (data != null) {
            return true;
        }
        // Returns false only when all three are absent. An empty withdrawals list still counts as
        // a payload.
        return withdrawals != null || stats != null;
    }
}
