/*
 * Lists download notifications, each showing its title, a formatted time and a dimmed look once it
 * has been read. Taps on a row or on its share icon are passed, with that row's notification, to
 * listeners given at construction. submitList replaces the whole list and redraws all rows.
 */
package com.ellarex.ntpl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.Model.DownloadNotification;
import com.ellarex.ntpl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.VH> {

    public interface OnItemClickListener {
        void onItemClick(DownloadNotification notification);
    }
    public interface OnShareClickListener {
        void onShareClick(DownloadNotification notification);
    }

    /**
     * Either listener may be null. The click handlers then simply do nothing.
     */
    private final OnItemClickListener listener;
    private final OnShareClickListener shareListener;

    private final List<DownloadNotification> items = new ArrayList<>();
    /**
     * The pattern uses a 12-hour clock with an AM/PM marker. The locale is read once, when the
     * adapter is created.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());

    public NotificationAdapter(OnItemClickListener listener, OnShareClickListener shareListener) {
        this.listener = listener;
        this.shareListener = shareListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_row, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        DownloadNotification n = items.get(position);
        holder.tvTitle.setText(n.getTitle());
        // The timestamp is used as milliseconds since the epoch, which is what the Date
        // constructor expects.
        holder.tvTime.setText(sdf.format(new Date(n.getTimestamp())));
        // Read notifications are drawn at 65% opacity. Every bind sets the alpha, so a recycled
        // row never keeps the dimming from an earlier item.
        holder.itemView.setAlpha(n.isRead() ? 0.65f : 1.0f);
        // The lambda captures this bind's notification, and each bind sets a new listener, so a
        // recycled row never reports its previous item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(n);
        });
        holder.ivShare.setOnClickListener(v -> {
            if (shareListener != null) shareListener.onShareClick(n);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list clears the adapter. Otherwise the items are copied into the adapter's own list.
     */
    public void submitList(List<DownloadNotification> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final ImageView ivShare;

        VH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvTime = itemView.findViewById(R.id.tvNotificationTime);
            ivShare = itemView.findViewById(R.id.ivNotificationShare);
        }
    }
}
