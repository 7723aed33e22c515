/*
 * Shows a lock screen that, on a fresh start, launches the system confirm-device-credential
 * prompt. When the prompt returns RESULT_OK, it starts the activity chosen by
 * SplaceScreen.destination in a new, cleared task and finishes. A cancelled or failed prompt, or a
 * device with no secure lock, leaves the screen up with a retry button that runs the same prompt
 * again. Back closes the whole task affinity rather than revealing what is underneath.
 */
package com.ellarex.ntpl.Activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.databinding.ActivityAppLockBinding;

/**
 * Launch gate while app lock is on: asks for the device screen lock and continues to the
 * launcher's destination only when it is confirmed.
 */
public class AppLockActivity extends BaseActivity {

    private static final String TAG = "APP_LOCK_DEBUG";

    private ActivityAppLockBinding binding;

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED. The prompt's result comes back here, not through
     * onActivityResult.
     */
    private final ActivityResultLauncher<Intent> credentialPrompt = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    continueToApp();
                } else {
                    // Failed or cancelled: the app stays closed until the user retries.
                    Log.d(TAG, "prompt not confirmed: " + result.getResultCode());
                    showRetry(R.string.app_lock_screen_body);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvAppLockHeadline.setText(R.string.app_lock_screen_headline);
        binding.tvAppLockBody.setText(R.string.app_lock_screen_body);
        binding.btnAppLockRetry.setText(R.string.app_lock_retry);
        binding.btnAppLockRetry.setOnClickListener(v -> promptForCredential());

        // Only a fresh creation prompts on its own. After a recreation, such as rotation, the
        // result of a prompt that is already running still arrives through credentialPrompt, so
        // prompting again would stack a second prompt.
        if (savedInstanceState == null) {
            promptForCredential();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the lock screen leaves the app.
        finishAffinity();
    }

    private void promptForCredential() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // createConfirmDeviceCredentialIntent is only asked for when the keyguard reports a secure
        // lock. A missing service or an unsecured device both end up as a null intent.
        Intent prompt = keyguardManager != null && keyguardManager.isDeviceSecure()
                ? keyguardManager.createConfirmDeviceCredentialIntent(
                        getString(R.string.app_lock_prompt_title), getString(R.string.app_lock_prompt_subtitle))
                : null;
        if (prompt == null) {
            // No screen lock on the device: nothing can confirm the user, so the gate stays shut.
            showRetry(R.string.app_lock_setup_security_required);
            return;
        }
        // The retry button is hidden while the prompt is open so it cannot launch a second prompt
        // before the first result comes back. showRetry brings it back.
        binding.btnAppLockRetry.setVisibility(View.GONE);
        credentialPrompt.launch(prompt);
    }

    private void showRetry(int bodyRes) {
        binding.tvAppLockBody.setText(bodyRes);
        binding.btnAppLockRetry.setVisibility(View.VISIBLE);
    }

    private void continueToApp() {
        Intent intent = new Intent(this, SplaceScreen.destination(this));
        // NEW_TASK together with CLEAR_TASK drops this lock screen and everything below it, so
        // pressing back from the destination cannot return to the gate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
