package com.ellarex.ntpl.ResponseM;

/**
 * Answer to a user's request to become a vendor: status and message.
 */
public class UserVendorRequestResponse extends SimpleStatusResponse {}
