/*
 * Shows token purchase records as list rows. Each row has a type label with its own colour, a
 * token count, a creation time, a payment id, an amount and a status. setItems replaces the list,
 * and onBindViewHolder fills each row, using fallback text for missing fields. It picks colours
 * from the status and type strings with case-insensitive matches, and anything unrecognised goes
 * to a default branch.
 */
package com.ellarex.ntpl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.TokenHistoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TokenHistoryAdapter extends RecyclerView.Adapter<TokenHistoryAdapter.TokenHistoryViewHolder> {

    private final List<TokenHistoryResponse.PurchaseHistoryItem> items = new ArrayList<>();

    public void setItems(List<TokenHistoryResponse.PurchaseHistoryItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TokenHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_token_history, parent, false);
        return new TokenHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TokenHistoryViewHolder holder, int position) {
        TokenHistoryResponse.PurchaseHistoryItem item = items.get(position);

        // Visibility is set on every bind, so a reused row always shows the type label.
        holder.tvTokenType.setVisibility(View.VISIBLE);
        holder.tvTokenType.setText(getTokenTypeLabel(item.getTokenType()));
        holder.tvTokenType.setTextColor(getTokenTypeColor(holder, item.getTokenType()));

        // Appends a fixed suffix to the count, e.g. 5 becomes "5 Tokens".
        holder.tvTokensBought.setText(item.getTokensBought() + " Tokens");

        // Only null gets the dash; an empty string is shown as it is.
        holder.tvCreatedAt.setText(item.getCreatedAt() != null ? item.getCreatedAt() : "—");

        holder.tvPaymentId.setText("Payment ID: " + getSafeText(item.getRazorpayPaymentId(), "N/A"));

        // A positive amount is shown with two decimals, e.g. 49.5 gives "Rs.49.50". Zero or less
        // is labelled from the status: "Free" for success, otherwise "Failed / Free".
        if (item.getAmountPaid() > 0) {
            holder.tvAmountPaid.setText("Rs." + String.format(Locale.getDefault(), "%.2f", item.getAmountPaid()));
        } else {
            String status = item.getStatus();
            if ("success".equalsIgnoreCase(status)) {
                holder.tvAmountPaid.setText("Free");
            } else {
                holder.tvAmountPaid.setText("Failed / Free");
            }
        }

        holder.tvStatus.setText(getSafeText(item.getStatus(), "Unknown"));
        // Success and pending get their own colours; any other status, including null, uses the
        // error colour.
        if ("success".equalsIgnoreCase(item.getStatus())) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.success));
        } else if ("pending".equalsIgnoreCase(item.getStatus())) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.warning));
        } else {
            holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.error_red));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input returns the fallback; whitespace-only text is returned as it is.
     */
    private static String getSafeText(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * Two type codes share the "Credit Pro" label, and null or unrecognised types get "Credit".
     */
    private static String getTokenTypeLabel(String tokenType) {
        if ("crif".equalsIgnoreCase(tokenType) || "credit_pro".equalsIgnoreCase(tokenType)) {
            return "Credit Pro";
        } else if ("prefill".equalsIgnoreCase(tokenType)) {
            return "Prefill";
        }
        return "Credit";
    }

    /**
     * Uses the same branches as getTokenTypeLabel so each label keeps its colour; a new type needs
     * a matching branch in both.
     */
    private static int getTokenTypeColor(TokenHistoryViewHolder holder, String tokenType) {
        if ("crif".equalsIgnoreCase(tokenType) || "credit_pro".equalsIgnoreCase(tokenType)) {
            return ContextCompat.getColor(holder.itemView.getContext(), R.color.warning);
        } else if ("prefill".equalsIgnoreCase(tokenType)) {
            return ContextCompat.getColor(holder.itemView.getContext(), R.color.success);
        }
        return ContextCompat.getColor(holder.itemView.getContext(), R.color.accent);
    }

    /**
     * Caches the six text views of a row so each bind skips the view lookups.
     */
    public static class TokenHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvTokenType, tvTokensBought, tvAmountPaid, tvStatus, tvCreatedAt, tvPaymentId;

        public TokenHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTokenType = itemView.findViewById(R.id.tvTokenType);
            tvTokensBought = itemView.findViewById(R.id.tvTokensBought);
            tvAmountPaid = itemView.findViewById(R.id.tvAmountPaid);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvCreatedAt = itemView.findViewById(R.id.tvCreatedAt);
            tvPaymentId = itemView.findViewById(R.id.tvPaymentId);
        }
    }
}
