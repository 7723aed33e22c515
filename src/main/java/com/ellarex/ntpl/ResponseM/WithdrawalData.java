package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Withdrawals payload holder. Both fields may be null. The setters let the response build this
 * object from root-level fields.
 */
public class WithdrawalData {

    @SerializedName("withdrawals")
    private List<WithdrawalItem> withdrawals;

    @SerializedName("stats")
    private WithdrawalStats stats;

    public List<WithdrawalItem> getWithdrawals() { return withdrawals; }
    public void setWithdrawals(List<WithdrawalItem> withdrawals) { this.withdrawals = withdrawals; }

    public WithdrawalStats getStats() { return stats; }
    public void setStats(WithdrawalStats stats) { this.stats = stats; }
}
