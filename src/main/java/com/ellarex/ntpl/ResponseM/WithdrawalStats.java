/*
 * Holds the summary counts and amounts for a withdrawal list, parsed by Gson from the snake_case
 * keys in the annotations, with plain getters and setters.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is boxed, so a key missing from the JSON leaves null rather than 0. Callers can tell
 * "not sent" from zero, but must null-check before unboxing. Counts are Integer and money amounts
 * are Double.
 */
public class WithdrawalStats {
    @SerializedName("total_claims")
    private Integer totalClaims;

    @SerializedName("paid_out")
    private Double paidOut;

    @SerializedName("in_process")
    private Double inProcess;

    @SerializedName("in_process_count")
    private Integer inProcessCount;

    @SerializedName("rejected_amount")
    private Double rejectedAmount;

    @SerializedName("rejected_count")
    private Integer rejectedCount;

    public Integer getTotalClaims() {
        return totalClaims;
    }

    public void setTotalClaims(Integer totalClaims) {
        this.totalClaims = totalClaims;
    }

    public Double getPaidOut() {
        return paidOut;
    }

    public void setPaidOut(Double paidOut) {
        this.paidOut = paidOut;
    }

    public Double getInProcess() {
        return inProcess;
    }

    public void setInProcess(Double inProcess) {
        this.inProcess = inProcess;
    }

    public Integer getInProcessCount() {
        return inProcessCount;
    }

    public void setInProcessCount(Integer inProcessCount) {
        this.inProcessCount = inProcessCount;
    }

    public Double getRejectedAmount() {
        return rejectedAmount;
    }

    public void setRejectedAmount(Double rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    public Integer getRejectedCount() {
        return rejectedCount;
    }

    public void setRejectedCount(Integer rejectedCount) {
        this.rejectedCount = rejectedCount;
    }
}
