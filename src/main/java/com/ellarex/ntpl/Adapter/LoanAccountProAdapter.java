/*
 * Shows parsed loan accounts as detailed cards, and only one card can be expanded at a time. The
 * expanded card also shows the raw payment-history text. expandedPosition is the state shared
 * between binding and clicks. Each bind reads it to decide whether the card is expanded, and each
 * row's click listener updates it and then rebinds the old and new positions. submit replaces the
 * data and collapses any expanded card.
 */
package com.ellarex.ntpl.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.Utils.CrifDataParser;
import com.ellarex.ntpl.Utils.PaymentHistoryParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for CRIF PRO loan accounts.
 * - binds CrifDataParser.LoanAccount
 * - renders status/behavior chips and payment mini-history grid
 * - expands raw payment history on click
 */
public class LoanAccountProAdapter extends RecyclerView.Adapter<LoanAccountProAdapter.VH> {

    /**
     * This list is copied from the caller's list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<CrifDataParser.LoanAccount> items = new ArrayList<>();
    /**
     * Holds the adapter position of the expanded card, or -1 when no card is expanded. Storing one
     * int is what limits expansion to a single card.
     */
    private int expandedPosition = -1;

    /**
     * A null list leaves the adapter empty. The expanded position is reset because it pointed into
     * the old list.
     */
    public void submit(List<CrifDataParser.LoanAccount> data) {
        items.clear();
        if (data != null) items.addAll(data);
        expandedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loan_account_pro, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CrifDataParser.LoanAccount account = items.get(position);
        holder.bind(account, position == expandedPosition);
        // A new listener is set on every bind. It reads the holder's position when the click
        // happens, not the position captured here, so the toggle still targets the right row after
        // items move.
        holder.itemView.setOnClickListener(v -> {
            int oldPosition = expandedPosition;
            // Tapping the card that is already expanded collapses it by setting -1. Tapping any
            // other card makes that card the expanded one.
            expandedPosition = oldPosition == holder.getBindingAdapterPosition() ? -1
                    : holder.getBindingAdapterPosition();
            // Only the affected rows are rebound. For example, if card 2 is expanded and card 5 is
            // tapped, both rows 2 and 5 refresh. Tapping card 5 again refreshes only row 5.
            if (oldPosition >= 0) notifyItemChanged(oldPosition);
            if (expandedPosition >= 0) notifyItemChanged(expandedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        private final TextView tvLoanType;
        private final TextView tvFullHistory;
        private final TextView tvLoanStatus;
        private final TextView tvLender;
        private final TextView tvAccountEnding;
        private final TextView tvIssuedDate;
        private final TextView tvLoanAmount;
        private final TextView tvCurrentBalance;
        private final TextView tvTenure;
        private final TextView tvBehaviorChip;
        private final LinearLayout layoutMiniHistory;

        VH(@NonNull View itemView) {
            super(itemView);
            tvLoanType = itemView.findViewById(R.id.tvLoanType);
            tvLoanStatus = itemView.findViewById(R.id.tvLoanStatus);
            tvLender = itemView.findViewById(R.id.tvLender);
            tvAccountEnding = itemView.findViewById(R.id.tvAccountEnding);
            tvIssuedDate = itemView.findViewById(R.id.tvIssuedDate);
            tvLoanAmount = itemView.findViewById(R.id.tvLoanAmount);
            tvCurrentBalance = itemView.findViewById(R.id.tvCurrentBalance);
            tvTenure = itemView.findViewById(R.id.tvTenure);
            tvBehaviorChip = itemView.findViewById(R.id.tvBehaviorChip);
            tvFullHistory = itemView.findViewById(R.id.tvFullHistory);
            layoutMiniHistory = itemView.findViewById(R.id.layoutMiniHistory);
        }

        /**
         * Binds the same fields as the detailed card in the home-credit adapter. The expanded flag
         * decides whether the full raw history is visible.
         */
        void bind(CrifDataParser.LoanAccount a, boolean expanded) {
            tvLoanType.setText(emptyDash(a.type));
            tvLoanStatus.setText(emptyDash(a.status).toUpperCase(Locale.ROOT));
            boolean active = "active".equalsIgnoreCase(a.status);
            tvLoanStatus.setBackground(chipBg(active ? "#2E7D32" : "#64748B"));

            tvLender.setText(emptyDash(a.lender));
            tvAccountEnding.setText("A/c ending " + emptyDash(a.accountSuffix));
            tvIssuedDate.setText(emptyDash(a.issuedDate));
            tvLoanAmount.setText("Loan Amount: " + emptyDash(a.loanAmount));
            tvCurrentBalance.setText("Current Balance: " + emptyDash(a.currentBalance));
            tvTenure.setText("Tenure: " + emptyDash(a.tenure) + " months");

            // Without a summary, the behavior is "No Data", which gets the neutral fallback color.
            String behavior = a.paymentSummary != null ? a.paymentSummary.behavior : "No Data";
            tvBehaviorChip.setText(displayBehavior(behavior).toUpperCase(Locale.ROOT));
            tvBehaviorChip.setBackground(chipBg(colorForBehavior(behavior)));

            bindMiniHistory(a.paymentSummary);
            // The raw history is padded with spaces around each "|". For example, "A|B|C" is shown
            // as "A | B | C". Null or empty raw text is replaced by a fixed message.
            tvFullHistory.setText(TextUtils.isEmpty(a.paymentHistoryRaw)
                    ? "Payment history not available"
                    : a.paymentHistoryRaw.replace("|", " | "));
            tvFullHistory.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        /**
         * Removes any squares left from an earlier bind, then draws up to six colored squares for
         * the first months and adds a hint label. With no summary or no months, the row stays
         * empty.
         */
        private void bindMiniHistory(PaymentHistoryParser.PaymentSummary summary) {
            layoutMiniHistory.removeAllViews();
            if (summary == null || summary.months.isEmpty()) return;

            int max = Math.min(6, summary.months.size());
            for (int i = 0; i < max; i++) {
                PaymentHistoryParser.PaymentMonth m = summary.months.get(i);
                TextView box = new TextView(itemView.getContext());
                box.setText("");
                box.setBackground(squareBg(colorForMonth(m.status)));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(16), dp(16));
                lp.setMarginEnd(dp(6));
                layoutMiniHistory.addView(box, lp);
            }

            TextView hint = new TextView(itemView.getContext());
            hint.setText("Tap to view full payment history");
            hint.setTextColor(Color.parseColor("#64748B"));
            hint.setTextSize(11f);
            layoutMiniHistory.addView(hint);
        }

        /**
         * Returns the behavior color, ignoring case. Unknown or null values get "#94A3B8".
         */
        private static String colorForBehavior(String behavior) {
            if ("Overdue".equalsIgnoreCase(behavior)) return "#C62828";
            if ("Delayed".equalsIgnoreCase(behavior)) return "#E65100";
            if ("Fully Paid".equalsIgnoreCase(behavior)) return "#1565C0";
            if ("On Time".equalsIgnoreCase(behavior)) return "#2E7D32";
            return "#94A3B8";
        }

        /**
         * The label reads "Delayed" for "Overdue", while colorForBehavior still gives it the
         * overdue color.
         */
        private static String displayBehavior(String behavior) {
            return "Overdue".equalsIgnoreCase(behavior) ? "Delayed" : behavior;
        }

        /**
         * Matches the month status exactly and with case. Anything else gets the neutral color.
         */
        private static String colorForMonth(String status) {
            if ("GOOD".equals(status)) return "#2E7D32";
            if ("LATE".equals(status)) return "#C62828";
            return "#94A3B8";
        }

        private GradientDrawable chipBg(String color) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setCornerRadius(dp(13));
            return gd;
        }

        private GradientDrawable squareBg(String color) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setCornerRadius(dp(3));
            return gd;
        }

        /**
         * Shows "—" for null or empty values, a different character from the "-" the home-credit
         * adapter uses.
         */
        private static String emptyDash(String value) {
            return TextUtils.isEmpty(value) ? "—" : value;
        }

        /**
         * Converts dp to rounded pixels with this holder's display density.
         */
        private int dp(int value) {
            return Math.round(value * itemView.getResources().getDisplayMetrics().density);
        }
    }
}
