/*
 * Supplies the shared forgot-password base class with its log tag and the two auth calls it needs.
 * The forgot-password call sends an EmailRequest and expects a SendOtpResponse, and the reset call
 * sends a ResetPasswordRequest and expects a SimpleStatusResponse. This subclass only picks which
 * AuthApiInterface methods build the calls; running them is left to the base class.
 */
package com.ellarex.ntpl.Activity;

import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.ResetPasswordRequest;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.SimpleStatusResponse;

import retrofit2.Call;

public class ForgotPasswordActivity extends BaseForgotPasswordActivity {

    private static final String LOGIN_DEBUG = "LOGIN_DEBUG";

    @Override
    protected String getLogTag() {
        return LOGIN_DEBUG;
    }

    @Override
    protected Call<SendOtpResponse> createForgotPasswordCall(AuthApiInterface apiInterface, EmailRequest request) {
        return apiInterface.forgotPassword(request);
    }

    @Override
    protected Call<SimpleStatusResponse> createResetPasswordCall(AuthApiInterface apiInterface,
                                                                ResetPasswordRequest resetRequest) {
        return apiInterface.resetPassword(resetRequest);
    }
}
