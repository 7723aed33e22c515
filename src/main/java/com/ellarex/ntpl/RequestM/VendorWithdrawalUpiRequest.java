/*
 * Gson request body for a withdrawal to a UPI id, with every field final and set once in the
 * constructor.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/** Withdrawal request paid out via UPI. */
public class VendorWithdrawalUpiRequest {

    @SerializedName("amount")
    private final int amount;

    @SerializedName("payout_method")
    private final String payoutMethod;

    @SerializedName("upi_id")
    private final String upiId;

    public VendorWithdrawalUpiRequest(int amount, String upiId) {
        this.amount = amount;
        // Fixed value, so callers cannot choose another payout method through this class.
        this.payoutMethod = "upi";
        this.upiId = upiId;
    }
}
