package com.ellarex.ntpl.ResponseM;

/**
 * Same JSON shape as the standard guest verify-and-check response.
 */
public class GuestCreditProVerifyAndCheckResponse extends GuestCreditVerifyAndCheckResponse {}
