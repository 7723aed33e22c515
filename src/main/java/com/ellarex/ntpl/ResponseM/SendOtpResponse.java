package com.ellarex.ntpl.ResponseM;

/**
 * Answer to a request that mails or texts an OTP: status and message only.
 */
public class SendOtpResponse extends SimpleStatusResponse {}
