/*
 * Shows a read-only history of token usage, one row per check, with customer, date, report type,
 * bureau, score, commission and reference. setItems replaces the whole list and redraws it. Each
 * bind fills every field, and a fallback text stands in for empty values. The report type text and
 * its colour are worked out by separate helpers.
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
import com.ellarex.ntpl.ResponseM.TokenHistoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TokenUsageHistoryAdapter extends RecyclerView.Adapter<TokenUsageHistoryAdapter.UsageViewHolder> {

    /**
     * The adapter owns this list: callers' lists are copied into it, so later changes to them do
     * not reach the adapter.
     */
    private final List<TokenHistoryResponse.UsageItem> items = new ArrayList<>();

    /**
     * Replaces all rows with the given items; null leaves the list empty. The full-data
     * notification redraws every row.
     */
    public void setItems(List<TokenHistoryResponse.UsageItem> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UsageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_usage_history, parent, false);
        return new UsageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UsageViewHolder holder, int position) {
        TokenHistoryResponse.UsageItem item = items.get(position);
        holder.tvUsageName.setText(getSafeText(item.getFullName(), "Unknown Customer"));
        holder.tvUsageDate.setText(getSafeText(item.getCheckedAt(), "-"));
        // The label sent by the server wins; if it is empty, a label is derived from the raw
        // report type.
        holder.tvUsageType.setText(getSafeText(item.getReportTypeLabel(), getReportTypeLabel(item.getReportType())));
        // The bureau falls back to "-" before uppercasing, so an empty bureau shows a dash.
        holder.tvUsageBureau.setText(getSafeText(item.getBureauProvider(), "-").toUpperCase(Locale.getDefault()));
        holder.tvUsageScore.setText(String.valueOf(item.getCibilScore()));
        // The commission is formatted with %d as a whole number of rupees, for example 50 shows
        // "₹50".
        holder.tvUsageCommission.setText(String.format(Locale.getDefault(), "₹%d", item.getCommissionRupees()));
        holder.tvUsageReference.setText("Ref: " + getSafeText(item.getReferenceId(), "N/A"));
        // The colour rule differs from the label rule: a "crif" bureau alone also turns the text
        // to the warning colour, even when the label reads "Credit".
        holder.tvUsageType.setTextColor(getReportTypeColor(holder, item.getReportType(), item.getBureauProvider()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static String getSafeText(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private static String getReportTypeLabel(String reportType) {
        // Only "credit_pro", in any case, gives "Credit Pro"; anything else, including null, is
        // labelled "Credit".
        return "credit_pro".equalsIgnoreCase(reportType) ? "Credit Pro" : "Credit";
    }

    private static int getReportTypeColor(@NonNull UsageViewHolder holder, String reportType, String bureauProvider) {
        if ("credit_pro".equalsIgnoreCase(reportType) || "crif".equalsIgnoreCase(bureauProvider)) {
            return ContextCompat.getColor(holder.itemView.getContext(), R.color.warning);
        }
        return ContextCompat.getColor(holder.itemView.getContext(), R.color.accent);
    }

    public static class UsageViewHolder extends RecyclerView.ViewHolder {
        TextView tvUsageName, tvUsageDate, tvUsageType, tvUsageBureau, tvUsageScore, tvUsageCommission, tvUsageReference;

        public UsageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUsageName = itemView.findViewById(R.id.tvUsageName);
            tvUsageDate = itemView.findViewById(R.id.tvUsageDate);
            tvUsageType = itemView.findViewById(R.id.tvUsageType);
            tvUsageBureau = itemView.findViewById(R.id.tvUsageBureau);
            tvUsageScore = itemView.findViewById(R.id.tvUsageScore);
            tvUsageCommission = itemView.findViewById(R.id.tvUsageCommission);
            tvUsageReference = itemView.findViewById(R.id.tvUsageReference);
        }
    }
}
