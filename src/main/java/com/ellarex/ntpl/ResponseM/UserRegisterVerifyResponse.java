package com.ellarex.ntpl.ResponseM;

/**
 * User registration verify response: the same JSON as the user login response.
 */
public class UserRegisterVerifyResponse extends UserLoginResponse {}
