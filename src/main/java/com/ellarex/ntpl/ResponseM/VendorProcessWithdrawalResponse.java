package com.ellarex.ntpl.ResponseM;

/**
 * Answer to a vendor withdrawal request: status and message.
 */
public class VendorProcessWithdrawalResponse extends SimpleStatusResponse {

    /** Null-safe; trims and ignores case, so " Success " passes. */
    public boolean isSuccess() {
        return getStatus() != null && "success".equalsIgnoreCase(getStatus().trim());
    }
}
