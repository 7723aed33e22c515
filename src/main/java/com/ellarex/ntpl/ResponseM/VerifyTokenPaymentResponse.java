package com.ellarex.ntpl.ResponseM;

/**
 * Answer to a token payment verification: status ("success" when the tokens were credited) and
 * message.
 */
public class VerifyTokenPaymentResponse extends SimpleStatusResponse {}
