package com.ellarex.ntpl.ResponseM;

/**
 * Vendor registration verify response: the same JSON as the vendor login response.
 */
public class RegisterVerifyResponse extends LoginResponse {}
