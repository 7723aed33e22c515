/*
 * Shows the entries kept in DownloadNotificationStore as a list, re-reading the store on every
 * resume so that entries written while another screen was in front appear. The adapter sends each
 * row's open and share actions back here. Open marks the entry read, refreshes the list and then
 * asks the store to open the file. Share asks the store to share the file under the entry's title.
 * Either action shows a toast when the store reports failure. The list and an empty layout swap
 * visibility according to whether the store returned any entries.
 */
package com.ellarex.ntpl.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellarex.ntpl.Adapter.NotificationAdapter;
import com.ellarex.ntpl.Model.DownloadNotification;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.DownloadNotificationStore;
import com.ellarex.ntpl.databinding.ActivityNotificationBinding;

import java.util.List;

/**
 * The in-app list of downloaded PDF reports of the signed-in user, vendor or guest, reached from
 * the bell of every top bar. Tapping an entry marks it read and opens the file.
 */
public class NotificationActivity extends BaseActivity {

    private ActivityNotificationBinding binding;
    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbarNotifications.setTitle(R.string.notifications_screen_title);
        binding.toolbarNotifications.setNavigationOnClickListener(v -> finish());

        // The adapter takes two callbacks: the first runs on a row's open action and the second on
        // its share action.
        adapter = new NotificationAdapter(this::openNotification, this::shareNotification);
        binding.rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        binding.rvNotifications.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate also refreshes read state and new entries
        // after returning from an opened file or another screen.
        reload();
    }

    private void reload() {
        List<DownloadNotification> list = DownloadNotificationStore.getAll(this);
        adapter.submitList(list);
        // Exactly one of the empty layout and the list is visible at a time, chosen on the same
        // isEmpty test.
        binding.layoutNotificationsEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvNotifications.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openNotification(DownloadNotification n) {
        // The entry is marked read and the list reloaded before opening, so the read state shows
        // even when opening then fails.
        DownloadNotificationStore.markRead(this, n.getId());
        reload();
        // A false return from the store means the file could not be opened, and the user gets a
        // short toast instead.
        if (!DownloadNotificationStore.openFromNotification(this, n.getFilePath())) {
            Toast.makeText(this, R.string.user_credit_pdf_view_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareNotification(DownloadNotification n) {
        if (!DownloadNotificationStore.shareFromNotification(this, n.getFilePath(), n.getTitle())) {
            Toast.makeText(this, R.string.user_credit_pdf_view_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
