/*
 * Gson response model for a credential check. It holds the status and message, which channel was
 * checked, the contact values, a registration flag, the account type and a next field. Helper
 * methods turn the free-text account_type and checked_via strings into case-insensitive boolean
 * tests, and hasKnownAccountType combines the two account-type tests.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class CredentialsCheckResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("checked_via")
    private String checkedVia;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    /**
     * Primitive boolean, so a missing registered key deserializes as false rather than null.
     */
    @SerializedName("registered")
    private boolean registered;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("next")
    private String next;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCheckedVia() {
        return checkedVia;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getNext() {
        return next;
    }

    /** @return true when account is a regular application user. */
    public boolean isUserAccount() {
        // Calling equalsIgnoreCase on the literal keeps this null-safe: a null or absent
        // account_type gives false, while USER or User give true.
        return "user".equalsIgnoreCase(accountType);
    }

    /** @return true when account is a vendor. */
    public boolean isVendorAccount() {
        return "vendor".equalsIgnoreCase(accountType);
    }

    /** @return true when API returns a supported account type. */
    public boolean hasKnownAccountType() {
        // False for null or for any other value, for example admin.
        return isUserAccount() || isVendorAccount();
    }

    public boolean isCheckedViaPhone() {
        // The same null-safe, case-insensitive comparison applies here and in isCheckedViaEmail.
        return "phone".equalsIgnoreCase(checkedVia);
    }

    public boolean isCheckedViaEmail() {
        return "email".equalsIgnoreCase(checkedVia);
    }
}
