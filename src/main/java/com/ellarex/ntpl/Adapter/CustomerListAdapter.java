/*
 * Lists customers with their latest credit check in a RecyclerView and forwards button taps to a
 * CustomerActionListener. setData replaces the adapter's own list. Each bind fills the contact
 * text, then either the check's details with optional PDF buttons or dash placeholders when there
 * is no check, and always wires the apply button. Small helpers turn empty strings, null numbers
 * and several timestamp formats into display text.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.CustomersResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> {

    private final List<CustomersResponse.Customer> items = new ArrayList<>();
    private final CustomerActionListener listener;

    /**
     * Each callback receives the customer of the row whose button was tapped.
     */
    public interface CustomerActionListener {
        void onViewPdf(CustomersResponse.Customer customer);
        void onDownloadPdf(CustomersResponse.Customer customer);
        void onApplyClicked(CustomersResponse.Customer customer);
    }

    /**
     * Only the listener is stored, and it may be null, since every button handler checks it before
     * calling.
     */
    @SuppressWarnings("unused")
    public CustomerListAdapter(Context ctx, CustomerActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument clears the list; entries are copied in, and notifyDataSetChanged rebinds
     * every row.
     */
    public void setData(List<CustomersResponse.Customer> customers) {
        items.clear();
        if (customers != null) {
            items.addAll(customers);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomersResponse.Customer c = items.get(position);
        holder.bind(c);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The class is not static, so bind can reach the adapter's listener field directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCustomerName;
        private final TextView tvCustomerPhone;
        private final TextView tvCustomerPan;
        private final TextView tvCustomerEmail;
        private final TextView tvCibilScore;
        private final TextView tvCheckedAt;
        private final TextView tvActiveAccounts;
        private final TextView tvLatePayments;
        private final TextView tvCreditAge;
        private final TextView tvEnquiries;
        private final View layoutPdfActions;
        private final MaterialButton btnViewPdf;
        private final MaterialButton btnDownloadPdf;
        private final MaterialButton btnApply;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvCustomerPhone = itemView.findViewById(R.id.tvCustomerPhone);
            tvCustomerPan = itemView.findViewById(R.id.tvCustomerPan);
            tvCustomerEmail = itemView.findViewById(R.id.tvCustomerEmail);
            tvCibilScore = itemView.findViewById(R.id.tvCibilScore);
            tvCheckedAt = itemView.findViewById(R.id.tvCheckedAt);
            tvActiveAccounts = itemView.findViewById(R.id.tvActiveAccounts);
            tvLatePayments = itemView.findViewById(R.id.tvLatePayments);
            tvCreditAge = itemView.findViewById(R.id.tvCreditAge);
            tvEnquiries = itemView.findViewById(R.id.tvEnquiries);
            layoutPdfActions = itemView.findViewById(R.id.layoutPdfActions);
            btnViewPdf = itemView.findViewById(R.id.btnViewPdf);
            btnDownloadPdf = itemView.findViewById(R.id.btnDownloadPdf);
            btnApply = itemView.findViewById(R.id.btnApply);
        }

        void bind(final CustomersResponse.Customer customer) {
            // safe maps null or empty to a dash, while a string of only spaces is shown as it is.
            tvCustomerName.setText(safe(customer.getFullName()));
            tvCustomerPhone.setText(safe(customer.getPhone()));
            tvCustomerPan.setText("PAN: " + safe(customer.getPanNumber()));
            tvCustomerEmail.setText(safe(customer.getEmail()));

            CustomersResponse.LatestCheck check = customer.getLatestCheck();
            if (check != null) {
                // A null score shows N/A rather than a number.
                Integer cibilScore = check.getCibilScore();
                tvCibilScore.setText(cibilScore != null ? String.valueOf(cibilScore) : "N/A");
                // Each label keeps its prefix even when the value is a dash, matching the no-check
                // branch below.
                tvCheckedAt.setText("Checked: " + formatCheckedAt(check.getCheckedAt()));
                tvActiveAccounts.setText("Active accounts: " + safeInt(check.getActiveAccounts()));
                tvLatePayments.setText("Late payments: " + safeInt(check.getLatePayments()));
                tvCreditAge.setText("Credit age: " + safe(check.getCreditAge()));
                tvEnquiries.setText("Enquiries: " + safeInt(check.getEnquiries()));
                // The PDF buttons appear when the check has either a non-empty PDF URL or a log
                // id, and their listeners are cleared when the buttons are hidden.
                if (!TextUtils.isEmpty(check.getPdfUrl()) || check.getCibilLogId() != null) {
                    layoutPdfActions.setVisibility(View.VISIBLE);
                    // These lambdas capture this bind's customer, and rebinding replaces them, so
                    // a recycled row calls back with the customer it now shows.
                    btnViewPdf.setOnClickListener(v -> {
                        if (listener != null) listener.onViewPdf(customer);
                    });
                    btnDownloadPdf.setOnClickListener(v -> {
                        if (listener != null) listener.onDownloadPdf(customer);
                    });
                } else {
                    layoutPdfActions.setVisibility(View.GONE);
                    btnViewPdf.setOnClickListener(null);
                    btnDownloadPdf.setOnClickListener(null);
                }
            } else {
                // With no check at all, every credit field shows a dash and the PDF row is hidden.
                tvCibilScore.setText("N/A");
                tvCheckedAt.setText("Checked: —");
                tvActiveAccounts.setText("Active accounts: —");
                tvLatePayments.setText("Late payments: —");
                tvCreditAge.setText("Credit age: —");
                tvEnquiries.setText("Enquiries: —");
                layoutPdfActions.setVisibility(View.GONE);
            }

            // The apply button is wired whether or not a check exists.
            btnApply.setOnClickListener(v -> {
                if (listener != null) listener.onApplyClicked(customer);
            });
        }

        private String safe(String s) {
            return TextUtils.isEmpty(s) ? "—" : s;
        }

        /**
         * A null count becomes a dash while zero shows as 0, so an absent value and a real zero
         * stay distinguishable.
         */
        private String safeInt(Integer value) {
            return value != null ? String.valueOf(value) : "—";
        }

        /**
         * Tries each pattern in turn and formats the first one that parses as "dd MMM yyyy",
         * dropping any time part. A bare date fails the first two patterns for lack of a time and
         * parses with the third. If no pattern parses, the raw text is returned unchanged.
         */
        private String formatCheckedAt(String raw) {
            if (TextUtils.isEmpty(raw)) return "—";
            String[] formats = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
            for (String f : formats) {
                try {
                    SimpleDateFormat in = new SimpleDateFormat(f, Locale.getDefault());
                    Date d = in.parse(raw);
                    if (d != null) {
                        SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        return out.format(d);
                    }
                } catch (ParseException ignored) {}
            }
            return raw;
        }
    }
}
