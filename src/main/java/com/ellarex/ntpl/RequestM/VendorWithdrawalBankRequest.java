/*
 * Gson request body for a withdrawal whose payout method is fixed to bank by the constructor. It
 * also carries the amount, the account number and the IFSC code, and all fields are final.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/** Withdrawal request paid out to a bank account. */
public class VendorWithdrawalBankRequest {

    @SerializedName("amount")
    private final int amount;

    @SerializedName("payout_method")
    private final String payoutMethod;

    @SerializedName("bank_account_number")
    private final String bankAccountNumber;

    @SerializedName("bank_ifsc")
    private final String bankIfsc;

    public VendorWithdrawalBankRequest(int amount, String bankAccountNumber, String bankIfsc) {
        this.amount = amount;
        // Hardcoded rather than passed in, so every instance serializes payout_method as bank.
        // VendorWithdrawalUpiRequest sets upi instead.
        this.payoutMethod = "bank";
        this.bankAccountNumber = bankAccountNumber;
        this.bankIfsc = bankIfsc;
    }
}
