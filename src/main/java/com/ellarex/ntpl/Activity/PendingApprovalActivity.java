package com.ellarex.ntpl.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.ellarex.ntpl.Utils.ProfileSupportIntents;
import com.ellarex.ntpl.databinding.ActivityPendingApprovalBinding;

/**
 * Shown after a registration or login whose account still waits for admin approval. No session is
 * kept here, so checking the status means logging in again.
 */
public class PendingApprovalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPendingApprovalBinding binding = ActivityPendingApprovalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnCheckStatus.setOnClickListener(v -> openLogin());
        binding.btnBackToLogin.setOnClickListener(v -> openLogin());
        binding.rowWhatsappSupport.setOnClickListener(v -> ProfileSupportIntents.openWhatsAppSupport(this));
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
