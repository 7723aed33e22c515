/*
 * Holds the KYC JSON shared by vendor and user endpoints: status and message for the call's
 * outcome, plus one nested KycData block with identity numbers, bank details and document URLs.
 * KycData is also the parent of the KYC blocks nested in the vendor and user profile responses. A
 * change to its fields or keys therefore changes what those responses parse too.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * KYC read and update response (vendor and user): {@code {"status", "message", "kyc": {...}}}.
 */
public class KycResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * kyc is null when the key is absent, for example on a reply that carries only status and
     * message.
     */
    @SerializedName("kyc")
    private KycData kyc;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public KycData getKyc() { return kyc; }

    /** KYC fields and document image URLs. Setters let a screen fill it from another source. */
    public static class KycData {

        /**
         * Numbers are kept as strings, so leading zeros and any formatting the server sends
         * survive unchanged.
         */
        @SerializedName("pan_number")
        private String panNumber;

        @SerializedName("aadhar_number")
        private String aadharNumber;

        @SerializedName("bank_account_number")
        private String bankAccountNumber;

        @SerializedName("bank_ifsc")
        private String bankIfsc;

        @SerializedName("upi_id")
        private String upiId;

        @SerializedName("pan_image_url")
        private String panImageUrl;

        @SerializedName("aadhar_image_url")
        private String aadharImageUrl;

        @SerializedName("cheque_image_url")
        private String chequeImageUrl;

        /** Null when the key is absent. */
        @SerializedName("is_kyc_completed")
        private Boolean isKycCompleted;

        /**
         * Both approval fields are raw text; no set of values is checked here.
         */
        @SerializedName("approval_status")
        private String approvalStatus;

        @SerializedName("approval_message")
        private String approvalMessage;

        public String getPanNumber() { return panNumber; }
        public void setPanNumber(String panNumber) { this.panNumber = panNumber; }

        public String getAadharNumber() { return aadharNumber; }
        public void setAadharNumber(String aadharNumber) { this.aadharNumber = aadharNumber; }

        public String getBankAccountNumber() { return bankAccountNumber; }
        public void setBankAccountNumber(String bankAccountNumber) { this.bankAccountNumber = bankAccountNumber; }

        public String getBankIfsc() { return bankIfsc; }
        public void setBankIfsc(String bankIfsc) { this.bankIfsc = bankIfsc; }

        public String getUpiId() { return upiId; }
        public void setUpiId(String upiId) { this.upiId = upiId; }

        public String getPanImageUrl() { return panImageUrl; }
        public void setPanImageUrl(String panImageUrl) { this.panImageUrl = panImageUrl; }

        public String getAadharImageUrl() { return aadharImageUrl; }
        public void setAadharImageUrl(String aadharImageUrl) { this.aadharImageUrl = aadharImageUrl; }

        public String getChequeImageUrl() { return chequeImageUrl; }
        public void setChequeImageUrl(String chequeImageUrl) { this.chequeImageUrl = chequeImageUrl; }

        /**
         * Returns the boxed value. Unboxing it straight into a boolean throws NullPointerException
         * when the key was missing, so compare with Boolean.TRUE instead.
         */
        public Boolean getIsKycCompleted() { return isKycCompleted; }
        public void setIsKycCompleted(Boolean isKycCompleted) { this.isKycCompleted = isKycCompleted; }

        public String getApprovalStatus() { return approvalStatus; }
        public void setApprovalStatus(String approvalStatus) { this.approvalStatus = approvalStatus; }

        public String getApprovalMessage() { return approvalMessage; }
        public void setApprovalMessage(String approvalMessage) { this.approvalMessage = approvalMessage; }
    }
}
