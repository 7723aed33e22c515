/*
 * Shows wallet ledger entries as rows, each with a signed amount coloured as credit or debit,
 * labelled detail lines, and a status whose text and colour come from free-text status. setItems
 * stores a copy of the given list and refreshes all rows. onBindViewHolder formats each item
 * through the static helpers labelLine, formatStatus and resolveStatusColor.
 */
package com.ellarex.ntpl.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.WalletLedgerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WalletLedgerAdapter extends RecyclerView.Adapter<WalletLedgerAdapter.LedgerVH> {

    /**
     * Replaced wholesale by setItems with a fresh copy and never changed in place.
     */
    private List<WalletLedgerItem> items = new ArrayList<>();

    public void setItems(List<WalletLedgerItem> newItems) {
        this.items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LedgerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_ledger_row, parent, false);
        return new LedgerVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LedgerVH holder, int position) {
        WalletLedgerItem item = items.get(position);
        // A null entry is skipped, so the row keeps the text from its previous binding.
        if (item == null) {
            return;
        }

        holder.tvDate.setText(!TextUtils.isEmpty(item.getCreatedAt()) ? item.getCreatedAt() : "—");

        // An explicit credit flag wins; otherwise an entry not flagged debit counts as credit only
        // when its amount is zero or positive. E.g. amount -50 with neither flag is Debit, and so
        // is a null amount with neither flag.
        boolean isCredit = item.isCredit() || (!item.isDebit() && item.getAmount() != null && item.getAmount() >= 0);
        holder.tvType.setText(isCredit ? "Credit" : "Debit");

        // The sign comes from isCredit, so only the magnitude is shown; e.g. -1234.5 as a debit
        // reads "- ₹1,234.50" where commas group digits.
        double amount = item.getAmount() == null ? 0d : Math.abs(item.getAmount());
        String amountText = isCredit ? String.format(Locale.getDefault(), "+ ₹%,.2f", amount)
                : String.format(Locale.getDefault(), "- ₹%,.2f", amount);
        holder.tvAmount.setText(amountText);

        // Type label and amount share one colour so both read as credit or debit.
        int amountColor = ContextCompat.getColor(holder.itemView.getContext(),
                isCredit ? R.color.success : R.color.error_red);
        holder.tvAmount.setTextColor(amountColor);
        holder.tvType.setTextColor(amountColor);

        holder.tvSource.setText(labelLine("Source", item.getSource()));
        holder.tvReference.setText(labelLine("Reference", item.getReference()));
        holder.tvParticular.setText(labelLine("Particular", item.getParticular()));

        String statusText = formatStatus(item.getStatus());
        holder.tvStatus.setText(statusText);
        holder.tvStatus.setTextColor(resolveStatusColor(holder.tvStatus, item.getStatus()));
    }

    private static String labelLine(@NonNull String label, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return label + ": —";
        }
        return label + ": " + value;
    }

    /**
     * Trims, then capitalizes the first letter and lowercases the rest, e.g. "PENDING" gives
     * "Pending"; a whitespace-only status trims to an empty string.
     */
    private static String formatStatus(@Nullable String raw) {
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
     * Keyword groups are tested in the order success, failure, in progress, so e.g. "payment
     * failed after credit" is green because credit is checked first; unmatched text keeps
     * text_primary.
     */
    private static int resolveStatusColor(@NonNull TextView view, @Nullable String rawStatus) {
        if (TextUtils.isEmpty(rawStatus)) {
            return ContextCompat.getColor(view.getContext(), R.color.text_primary);
        }

        // Locale.ROOT keeps keyword matching independent of the device language.
        String s = rawStatus.trim().toLowerCase(Locale.ROOT);
        int colorRes = R.color.text_primary;
        if (s.contains("paid") || s.contains("credit") || s.contains("success") || s.contains("complete")) {
            colorRes = R.color.success;
        } else if (s.contains("reject") || s.contains("fail")) {
            colorRes = R.color.error_red;
        } else if (s.contains("process") || s.contains("pending")) {
            colorRes = R.color.warning;
        }
        return ContextCompat.getColor(view.getContext(), colorRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LedgerVH extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvType;
        final TextView tvAmount;
        final TextView tvSource;
        final TextView tvReference;
        final TextView tvParticular;
        final TextView tvStatus;
        final View statusDot;

        LedgerVH(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvLedgerDate);
            tvType = itemView.findViewById(R.id.tvLedgerType);
            tvAmount = itemView.findViewById(R.id.tvLedgerAmount);
            tvSource = itemView.findViewById(R.id.tvLedgerSource);
            tvReference = itemView.findViewById(R.id.tvLedgerReference);
            tvParticular = itemView.findViewById(R.id.tvLedgerParticular);
            tvStatus = itemView.findViewById(R.id.tvLedgerStatus);
            statusDot = itemView.findViewById(R.id.viewLedgerStatusDot);
        }
    }
}
