package com.ellarex.ntpl.Activity;

import android.os.Bundle;

import com.ellarex.ntpl.databinding.ActivityMainBinding;

/**
 * Host for the vendor's four bottom-navigation tabs.
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_OPEN_CUSTOMERS = "open_customers";
    public static final String EXTRA_PENDING_VENDOR_PRODUCT_ID = "pending_vendor_product_id";

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
