/*
 * Supplies the user-side pieces to BaseForgotPasswordActivity: the log tag and two Retrofit calls,
 * forgot-password and reset-password, both built on the user endpoints of AuthApiInterface.
 * Nothing here enqueues a call or reads a response.
 */
package com.ellarex.ntpl.Activity;

import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.ResetPasswordRequest;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.SimpleStatusResponse;

import retrofit2.Call;

/**
 * User-side twin of ForgotPasswordActivity: same two steps, on the user auth endpoints.
 */
public class UserForgotPasswordActivity extends BaseForgotPasswordActivity {

    private static final String USER_LOGIN_DEBUG = "USER_LOGIN_DEBUG";

    @Override
    protected String getLogTag() {
        return USER_LOGIN_DEBUG;
    }

    /**
     * Returns the call unexecuted; when it is sent and how its response is handled is left to the
     * caller.
     */
    @Override
    protected Call<SendOtpResponse> createForgotPasswordCall(AuthApiInterface apiInterface, EmailRequest request) {
        return apiInterface.userForgotPassword(request);
    }

    @Override
    protected Call<SimpleStatusResponse> createResetPasswordCall(AuthApiInterface apiInterface,
                                                                ResetPasswordRequest resetRequest) {
        return apiInterface.userResetPassword(resetRequest);
    }
}
