/*
 * Lists withdrawal requests, showing id, request time, rupee amount, destination, processed time,
 * a capitalized status with a keyword-based colour, and an optional note. setItems stores a copy
 * of the list and refreshes every row. Each bind of a non-null item sets every view it fills,
 * including hiding an empty note, so recycled rows carry no earlier values into those views.
 */
package com.ellarex.ntpl.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.WithdrawalItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.WithdrawalVH> {

    /**
     * Replaced wholesale by setItems with a fresh copy and never changed in place.
     */
    private List<WithdrawalItem> items = new ArrayList<>();

    public void setItems(List<WithdrawalItem> newItems) {
        this.items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WithdrawalVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdrawal_row, parent, false);
        return new WithdrawalVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalVH holder, int position) {
        // A null entry is skipped without touching the row.
        WithdrawalItem item = items.get(position);
        if (item == null) {
            return;
        }

        holder.tvId.setText(String.valueOf(item.getId()));
        holder.tvDate.setText(!TextUtils.isEmpty(item.getRequestedTimestamp())
                ? item.getRequestedTimestamp() : "—");
        // A null amount shows as zero; two decimals with locale grouping, e.g. 1500 gives
        // "₹1,500.00".
        double amount = item.getAmount() != null ? item.getAmount() : 0d;
        holder.tvAmount.setText(String.format(Locale.getDefault(), "₹%,.2f", amount));
        holder.tvDestination.setText(item.getDestinationDisplay());
        holder.tvStatus.setText(formatStatus(item.getStatus()));
        applyStatusColor(holder.tvStatus, item.getStatus());
        holder.tvProcessedDate.setText(item.getProcessedTimestamp());

        String note = item.getNoteDisplay();
        // An empty note hides the view and clears its text, so a recycled row never shows an
        // earlier item's note.
        if (!TextUtils.isEmpty(note)) {
            holder.tvNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(note);
        } else {
            holder.tvNote.setVisibility(View.GONE);
            holder.tvNote.setText("");
        }
    }

    /**
     * Trims, then capitalizes the first letter and lowercases the rest, e.g. "REJECTED" gives
     * "Rejected"; null or empty input gives a dash.
     */
    private static String formatStatus(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "—";
        }
        String trimmed = raw.trim();
        if (trimmed.length() <= 1) {
            return trimmed.toUpperCase(Locale.getDefault());
        }
        return trimmed.substring(0, 1).toUpperCase(Locale.getDefault())
                + trimmed.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * Uses the same keyword order as the ledger status colour but without credit, so e.g.
     * "credited" falls through to text_primary here.
     */
    private static void applyStatusColor(TextView view, String rawStatus) {
        if (TextUtils.isEmpty(rawStatus)) {
            // An empty status still resets the colour, so a recycled row drops the previous item's
            // status colour.
            view.setTextColor(view.getContext().getResources().getColor(R.color.text_primary));
            return;
        }

        String s = rawStatus.trim().toLowerCase(Locale.ROOT);
        int colorRes = R.color.text_primary;

        if (s.contains("paid") || s.contains("complete") || s.contains("success")) {
            colorRes = R.color.success;
        } else if (s.contains("reject") || s.contains("fail")) {
            colorRes = R.color.error_red;
        } else if (s.contains("process") || s.contains("pending")) {
            colorRes = R.color.warning;
        }

        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the withdrawal row views, looked up once per inflated view so binding avoids repeated
     * findViewById calls.
     */
    static class WithdrawalVH extends RecyclerView.ViewHolder {
        final TextView tvId;
        final TextView tvDate;
        final TextView tvAmount;
        final TextView tvDestination;
        final TextView tvStatus;
        final TextView tvProcessedDate;
        final TextView tvNote;

        WithdrawalVH(@NonNull View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tvWdId);
            tvDate = itemView.findViewById(R.id.tvWdDate);
            tvAmount = itemView.findViewById(R.id.tvWdAmount);
            tvDestination = itemView.findViewById(R.id.tvWdDestination);
            tvStatus = itemView.findViewById(R.id.tvWdStatus);
            tvProcessedDate = itemView.findViewById(R.id.tvWdProcessedDate);
            tvNote = itemView.findViewById(R.id.tvWdNote);
        }
    }
}
