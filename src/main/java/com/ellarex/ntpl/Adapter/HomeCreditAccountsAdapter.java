/*
 * Shows credit accounts as fixed-width cards in one of two styles: a basic account card, or a
 * detailed loan card with a colored status chip, a behavior chip and a row of up to six
 * payment-history squares. The adapter keeps a single list of Item wrappers, and each wrapper
 * carries its view type. submitBase or submitPro replaces the whole list with one style.
 * getItemViewType then passes that type to onCreateViewHolder, which picks the layout and the
 * holder class. onBindViewHolder hands the matching account to that holder's bind. The static
 * helpers at the bottom turn empty values, account numbers, amounts and behavior or month statuses
 * into display text and color strings.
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

public class HomeCreditAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view-type values are stored in Item.viewType and come back through getItemViewType
     * as the viewType argument of onCreateViewHolder.
     */
    private static final int TYPE_BASE = 1;
    private static final int TYPE_PRO = 2;

    /**
     * Each submit method clears this list before filling it, so after either call it holds items
     * of only one style.
     */
    private final List<Item> items = new ArrayList<>();

    /**
     * Replaces the contents with basic cards. The for-each loop needs a non-null list, and an
     * empty list leaves the adapter empty.
     */
    public void submitBase(List<UserCreditDashboardAdapter.AccountItem> data) {
        items.clear();
        for (UserCreditDashboardAdapter.AccountItem a : data) {
            items.add(Item.base(a));
        }
        // The whole list was swapped out, so every row is invalidated rather than changed one by
        // one.
        notifyDataSetChanged();
    }

    /**
     * Works like submitBase but wraps each account as a detailed card, and it also needs a
     * non-null list.
     */
    public void submitPro(List<CrifDataParser.LoanAccount> data) {
        items.clear();
        for (CrifDataParser.LoanAccount a : data) {
            items.add(Item.pro(a));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_PRO falls back to the basic layout.
        int layout = (viewType == TYPE_PRO) ? R.layout.item_loan_account_pro : R.layout.item_credit_dashboard_section;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // Keep wide card look the same for both styles
        int width = parent.getResources().getDisplayMetrics().widthPixels - dp(parent, 56);
        // The card width is the screen width minus 56dp. For example, at 1080 px wide and density
        // 2.75, dp(56) rounds to 154, which gives a width of 926 px. This replaces whatever width
        // the inflated layout asked for.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(parent, 12));
        v.setLayoutParams(lp);

        // The holder class is chosen by the same test as the layout, so its findViewById calls
        // look up IDs in the layout that was just inflated.
        return viewType == TYPE_PRO ? new ProVH(v) : new BaseVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // The holder is bound only when its class matches the account the item carries. If they do
        // not match, this method sets nothing on the holder.
        if (holder instanceof ProVH && item.proAccount != null) {
            ((ProVH) holder).bind(item.proAccount);
        } else if (holder instanceof BaseVH && item.baseAccount != null) {
            ((BaseVH) holder).bind(item.baseAccount);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // -------------------- PRO VH --------------------

    private static final class ProVH extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once in the constructor, so bind does not search the view tree
         * each time a recycled holder is reused.
         */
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

        ProVH(@NonNull View itemView) {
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
         * Fills the detailed card from a parsed loan account. Every text field goes through
         * emptyDash, so a null or empty value shows as "-". For example, a null tenure becomes
         * "Tenure: - months".
         */
        void bind(CrifDataParser.LoanAccount a) {
            tvLoanType.setText(emptyDash(a.type));
            // emptyDash runs before toUpperCase, so a null status shows "-" instead of causing a
            // call on null.
            tvLoanStatus.setText(emptyDash(a.status).toUpperCase(Locale.ROOT));
            // The match ignores case, so "Active" and "ACTIVE" both choose the first chip color. A
            // null status chooses the second.
            boolean active = "active".equalsIgnoreCase(a.status);
            tvLoanStatus.setBackground(chipBg(active ? "#2E7D32" : "#64748B"));

            tvLender.setText(emptyDash(a.lender));
            tvAccountEnding.setText("A/c ending " + emptyDash(a.accountSuffix));
            tvIssuedDate.setText(emptyDash(a.issuedDate));
            tvLoanAmount.setText("Loan Amount: " + emptyDash(a.loanAmount));
            tvCurrentBalance.setText("Current Balance: " + emptyDash(a.currentBalance));
            tvTenure.setText("Tenure: " + emptyDash(a.tenure) + " months");

            // Without a payment summary, the text "No Data" matches none of the colorForBehavior
            // cases and gets the fallback color.
            String behavior = a.paymentSummary != null ? a.paymentSummary.behavior : "No Data";
            // The label and the color are worked out separately. An "Overdue" behavior shows the
            // text DELAYED but keeps the "#C62828" color, while a real "Delayed" gets "#E65100".
            tvBehaviorChip.setText(displayBehavior(behavior).toUpperCase(Locale.ROOT));
            tvBehaviorChip.setBackground(chipBg(colorForBehavior(behavior)));

            bindMiniHistory(a.paymentSummary);
            // This adapter never shows the full-history view, so it is hidden on every bind.
            tvFullHistory.setVisibility(View.GONE);
        }

        /**
         * Holders are recycled, so the old squares are removed first. Without this, each rebind
         * would add more squares to the row.
         */
        private void bindMiniHistory(PaymentHistoryParser.PaymentSummary summary) {
            layoutMiniHistory.removeAllViews();
            // When the summary exists, its months list must be non-null. If there is no summary or
            // no months, the row stays empty and gets no hint label.
            if (summary == null || summary.months.isEmpty()) return;

            // Only the first six months are drawn. A summary with 10 months gives six squares, and
            // one with 3 months gives three.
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
            hint.setText("Payment history");
            hint.setTextColor(Color.parseColor("#64748B"));
            hint.setTextSize(11f);
            layoutMiniHistory.addView(hint);
        }

        /**
         * Creates a rounded chip background (13dp radius) from a color string. Color.parseColor
         * throws IllegalArgumentException on a string it cannot parse, and here it only ever gets
         * the fixed strings used in this file.
         */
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
         * Converts dp to pixels with the display density and rounds the result. For example, 16dp
         * at density 2.0 gives 32 px.
         */
        private int dp(int v) {
            return Math.round(v * itemView.getResources().getDisplayMetrics().density);
        }
    }

    // -------------------- BASE VH --------------------

    private static final class BaseVH extends RecyclerView.ViewHolder {
        /**
         * This holder uses the basic layout's own view IDs, which are separate from the detailed
         * layout's IDs.
         */
        private final TextView tvType;
        private final TextView tvStatus;
        private final TextView tvLender;
        private final TextView tvAccount;
        private final TextView tvIssuedDate;
        private final TextView tvAmountLabel;
        private final TextView tvAmount;
        private final TextView tvBalance;

        BaseVH(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvCreditAccountType);
            tvStatus = itemView.findViewById(R.id.tvCreditAccountStatus);
            tvLender = itemView.findViewById(R.id.tvCreditAccountLender);
            tvAccount = itemView.findViewById(R.id.tvCreditAccountNumber);
            tvIssuedDate = itemView.findViewById(R.id.tvCreditAccountIssuedDate);
            tvAmountLabel = itemView.findViewById(R.id.tvCreditAccountAmountLabel);
            tvAmount = itemView.findViewById(R.id.tvCreditAccountAmount);
            tvBalance = itemView.findViewById(R.id.tvCreditAccountBalance);
        }

        /**
         * Fills the basic card. Text fields fall back to "-", the account number is cut to its
         * last four characters, and both amounts get a rupee prefix.
         */
        void bind(UserCreditDashboardAdapter.AccountItem a) {
            tvType.setText(emptyDash(a.category).toUpperCase(Locale.ROOT));
            tvStatus.setText(emptyDash(a.status).toUpperCase(Locale.ROOT));
            bindStatusStyle(a.status);
            tvLender.setText(emptyDash(a.lender));
            tvAccount.setText(accountSuffix(a.accountNumber));
            tvIssuedDate.setText(emptyDash(a.issuedDate));
            // The amount label depends on the creditCard flag, while the amount itself always
            // comes from loanAmount.
            tvAmountLabel.setText(a.creditCard ? "Credit Limit" : "Loan Amount");
            tvAmount.setText(formatMoney(a.loanAmount));
            tvBalance.setText(formatMoney(a.currentBalance));
        }

        /**
         * Sets both the chip background and the text color from the same case-insensitive "active"
         * test, with a 7dp corner radius.
         */
        private void bindStatusStyle(String status) {
            boolean active = "active".equalsIgnoreCase(status);
            int bg = Color.parseColor(active ? "#DCFCE7" : "#E5E7EB");
            int fg = Color.parseColor(active ? "#16A34A" : "#64748B");
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bg);
            gd.setCornerRadius(dp(7));
            tvStatus.setBackground(gd);
            tvStatus.setTextColor(fg);
        }

        private int dp(int v) {
            return Math.round(v * itemView.getResources().getDisplayMetrics().density);
        }
    }

    // -------------------- HELPERS --------------------

    private static final class Item {
        /**
         * The factory methods set exactly one of the two account fields, and which one matches
         * viewType. onBindViewHolder relies on this through its null checks.
         */
        final int viewType;
        final UserCreditDashboardAdapter.AccountItem baseAccount;
        final CrifDataParser.LoanAccount proAccount;

        /**
         * The constructor is private, so items can only be made through base and pro, which keeps
         * the type and the account field in step.
         */
        private Item(int viewType, UserCreditDashboardAdapter.AccountItem baseAccount, CrifDataParser.LoanAccount proAccount) {
            this.viewType = viewType;
            this.baseAccount = baseAccount;
            this.proAccount = proAccount;
        }

        static Item base(UserCreditDashboardAdapter.AccountItem a) {
            return new Item(TYPE_BASE, a, null);
        }

        static Item pro(CrifDataParser.LoanAccount a) {
            return new Item(TYPE_PRO, null, a);
        }
    }

    /**
     * Returns "-" for null or empty text. The loan-account adapter uses a different dash character
     * for the same case.
     */
    private static String emptyDash(String v) {
        return TextUtils.isEmpty(v) ? "-" : v;
    }

    /**
     * Trims the value and keeps at most its last four characters. For example, " 1234567890 "
     * becomes "A/c ending 7890", and "12" becomes "A/c ending 12". Null or empty input gives "A/c
     * -".
     */
    private static String accountSuffix(String value) {
        if (TextUtils.isEmpty(value)) return "A/c -";
        String v = value.trim();
        int len = v.length();
        return "A/c ending " + (len > 4 ? v.substring(len - 4) : v);
    }

    /**
     * Null, empty or "-" gives "-". Any other value is trimmed and gets a "₹" prefix unless it
     * already has one. For example, "50000" becomes "₹50000".
     */
    private static String formatMoney(String value) {
        if (TextUtils.isEmpty(value) || "-".equals(value)) return "-";
        String v = value.trim();
        return v.startsWith("₹") ? v : "₹" + v;
    }

    /**
     * Matches the behavior names ignoring case. Any other value, including null, gets the neutral
     * fallback color.
     */
    private static String colorForBehavior(String behavior) {
        if ("Overdue".equalsIgnoreCase(behavior)) return "#C62828";
        if ("Delayed".equalsIgnoreCase(behavior)) return "#E65100";
        if ("Fully Paid".equalsIgnoreCase(behavior)) return "#1565C0";
        if ("On Time".equalsIgnoreCase(behavior)) return "#2E7D32";
        return "#94A3B8";
    }

    /**
     * Only the displayed label of "Overdue" changes, to "Delayed". Every other value is returned
     * as it is.
     */
    private static String displayBehavior(String behavior) {
        return "Overdue".equalsIgnoreCase(behavior) ? "Delayed" : behavior;
    }

    /**
     * The match is exact and case-sensitive, so "good" or null gets the fallback color.
     */
    private static String colorForMonth(String status) {
        if ("GOOD".equals(status)) return "#2E7D32";
        if ("LATE".equals(status)) return "#C62828";
        return "#94A3B8";
    }

    /**
     * This version takes a View because onCreateViewHolder needs dp values before any holder
     * exists.
     */
    private static int dp(View v, int value) {
        return Math.round(value * v.getResources().getDisplayMetrics().density);
    }
}
