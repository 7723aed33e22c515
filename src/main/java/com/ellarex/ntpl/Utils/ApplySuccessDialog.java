/*
 * Shows a dialog after an application is submitted. It offers to open the home page with a request
 * to show applications, or to close.
 */
package com.ellarex.ntpl.Utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ellarex.ntpl.Activity.UserHomePage;
import com.ellarex.ntpl.R;

public final class ApplySuccessDialog {
    private ApplySuccessDialog() {
    }

    public static void show(@NonNull Activity activity) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.application_submitted_title)
                .setMessage(R.string.application_submitted_message)
                .setPositiveButton(R.string.application_view_status, (d, which) -> {
                    Intent i = new Intent(activity, UserHomePage.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running UserHomePage. Activities above it
                    // are closed, and it receives the intent through onNewIntent instead of a new
                    // copy being started.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("open_applications", true);
                    activity.startActivity(i);
                })
                .setNegativeButton(R.string.action_close, (d, which) -> d.dismiss())
                .show();
    }
}
