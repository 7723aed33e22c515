package com.ellarex.ntpl.Activity;

import com.ellarex.ntpl.Auth.AuthApiInterface;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.ResetPasswordRequest;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.SimpleStatusResponse;

import retrofit2.Call;

public abstract class BaseForgotPasswordActivity extends BaseActivity {

    protected abstract String getLogTag();

    protected abstract Call<SendOtpResponse> createForgotPasswordCall(AuthApiInterface apiInterface, EmailRequest request);

    protected abstract Call<SimpleStatusResponse> createResetPasswordCall(AuthApiInterface apiInterface,
                                                                         ResetPasswordRequest resetRequest);
}
