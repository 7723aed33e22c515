/*
 * Lists loan commission rows in a RecyclerView. setData replaces the list and redraws it, and each
 * bind hands the row to ViewHolder.bind, which writes the client, product, status, applied date
 * and commission amount. The status and the payment flag pick the text colours. formatDate and
 * formatCurrency turn the server date and the amount into display text.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.EarningsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {

    private List<EarningsResponse.LoanCommissionRow> commissionList = new ArrayList<>();

    /**
     * A null argument clears the list; otherwise entries are copied into the adapter's own list
     * rather than keeping the caller's list.
     */
    public void setData(List<EarningsResponse.LoanCommissionRow> data) {
        commissionList.clear();
        if (data != null) {
            commissionList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EarningsResponse.LoanCommissionRow item = commissionList.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClientName, tvProduct, tvStatus, tvDate, tvCommission;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvProduct = itemView.findViewById(R.id.tvProduct);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCommission = itemView.findViewById(R.id.tvCommission);
        }

        void bind(EarningsResponse.LoanCommissionRow item) {
            Context context = itemView.getContext();

            tvClientName.setText(item.getCustomerName() != null ? item.getCustomerName() : "N/A");
            tvProduct.setText(item.getProductTitle() != null ? item.getProductTitle() : "N/A");

            String status = item.getStatus();
            // The label is upper-cased with the default locale, while the colour test below is an
            // exact case-insensitive comparison. "Disbursed" turns green, but "partially
            // disbursed" falls to the secondary colour.
            tvStatus.setText(status != null ? status.toUpperCase() : "UNKNOWN");
            if ("disbursed".equalsIgnoreCase(status)) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.success));
            } else if ("approved".equalsIgnoreCase(status)) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.warning));
            } else if ("rejected".equalsIgnoreCase(status)) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.error_red));
            } else {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            }

            tvDate.setText(formatDate(item.getAppliedAt()));

            tvCommission.setText(formatCurrency(item.getCommissionAmount()));
            // Only a flag of exactly 1 counts as paid; 0 or any other value uses the accent
            // colour.
            if (item.getCommissionPaid() == 1) {
                tvCommission.setTextColor(ContextCompat.getColor(context, R.color.success));
            } else {
                tvCommission.setTextColor(ContextCompat.getColor(context, R.color.accent));
            }
        }

        /**
         * Expects the server form "yyyy-MM-dd HH:mm:ss" and prints "dd MMM yyyy", with month names
         * in the device language. A string without the time part fails to parse and is shown
         * unchanged. Formatters are built on each call, so no instance is shared between binds.
         */
        private String formatDate(String dateStr) {
            if (dateStr == null) {
                return "N/A";
            }
            try {
                SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                Date date = serverFormat.parse(dateStr);
                return displayFormat.format(date);
            } catch (ParseException e) {
                return dateStr;
            }
        }

        private String formatCurrency(double amount) {
            // Adds the rupee sign, grouping separators and two decimals using the default locale:
            // 1234567.5 becomes ₹1,234,567.50 where commas group digits.
            return String.format(Locale.getDefault(), "₹%,.2f", amount);
        }
    }
}
