package com.ellarex.ntpl.Activity;

import android.os.Bundle;

import com.ellarex.ntpl.databinding.ActivityNotificationBinding;

/**
 * The in-app list of downloaded PDF reports, reached from the bell of every top bar.
 */
public class NotificationActivity extends BaseActivity {

    private ActivityNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
