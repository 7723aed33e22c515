package com.ellarex.ntpl.Activity;

import android.os.Bundle;

import com.ellarex.ntpl.databinding.ActivityUserCreditCheckProBinding;

/**
 * User credit check (normal or Pro): details, Aadhaar precheck, OTP, payment, result.
 */
public class User_CreditCheckPro extends BaseActivity {

    private ActivityUserCreditCheckProBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCreditCheckProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
