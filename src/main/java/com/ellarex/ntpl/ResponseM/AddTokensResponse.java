package com.ellarex.ntpl.ResponseM;

/**
 * Answer to add-tokens: status ("success" when credited) and message.
 */
public class AddTokensResponse extends SimpleStatusResponse {}
