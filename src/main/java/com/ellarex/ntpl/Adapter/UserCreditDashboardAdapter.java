/*
 * Shows credit accounts, such as loans and credit cards, as cards, either in a vertical list or as
 * a horizontal strip of wide cards. submit replaces the whole list. The view holder fills each
 * card from an immutable AccountItem and styles the status chip by whether the account is active.
 * Missing text becomes an em dash. Amounts gain a rupee sign, and account numbers are cut down to
 * their last digits.
 */
package com.ellarex.ntpl.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;

import java.util.ArrayList;
import java.util.List;

public class UserCreditDashboardAdapter extends RecyclerView.Adapter<UserCreditDashboardAdapter.VH> {
    private final List<AccountItem> items = new ArrayList<>();
    /**
     * Fixed at construction and read in onCreateViewHolder to decide whether each card gets its
     * own fixed width.
     */
    private final boolean horizontalCards;

    public UserCreditDashboardAdapter() {
        // The no-argument constructor gives the vertical layout.
        this(false);
    }

    public UserCreditDashboardAdapter(boolean horizontalCards) {
        this.horizontalCards = horizontalCards;
    }

    /**
     * Clears and copies the given list; null leaves it empty. Every row is then redrawn.
     */
    public void submit(List<AccountItem> values) {
        items.clear();
        if (values != null) items.addAll(values);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_dashboard_section, parent, false);
        // In the horizontal strip each card is the screen width minus 56dp, with a 12dp end
        // margin, so part of the next card shows. For example, a 1080px screen at density 3 gives
        // a 912px card and a 36px margin.
        if (horizontalCards) {
            int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
            int cardWidth = screenWidth - dp(parent, 56);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cardWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(dp(parent, 12));
            view.setLayoutParams(params);
        }
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rounds dp times the display density to whole pixels.
     */
    private static int dp(View view, int value) {
        float density = view.getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    static class VH extends RecyclerView.ViewHolder {
        private final TextView tvType;
        private final TextView tvStatus;
        private final TextView tvLender;
        private final TextView tvAccount;
        private final TextView tvIssuedDate;
        private final TextView tvAmountLabel;
        private final TextView tvAmount;
        private final TextView tvBalance;

        VH(@NonNull View itemView) {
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

        void bind(AccountItem item) {
            // Category and status fall back to a dash before uppercasing; the no-argument
            // toUpperCase uses the default locale.
            tvType.setText(emptyDash(item.category).toUpperCase());
            tvStatus.setText(emptyDash(item.status).toUpperCase());
            bindStatusStyle(item.status);
            tvLender.setText(emptyDash(item.lender));
            tvAccount.setText(accountSuffix(item.accountNumber));
            tvIssuedDate.setText(emptyDash(item.issuedDate));
            // The amount label depends only on the creditCard flag; both amounts still come from
            // loanAmount and currentBalance.
            tvAmountLabel.setText(item.creditCard ? "Credit Limit" : "Loan Amount");
            tvAmount.setText(formatMoney(item.loanAmount));
            tvBalance.setText(formatMoney(item.currentBalance));
        }

        private void bindStatusStyle(String status) {
            // Only "active", in any case, gets the green chip; every other status, including null,
            // gets grey.
            boolean active = "active".equalsIgnoreCase(status);
            int bgColor = Color.parseColor(active ? "#DCFCE7" : "#E5E7EB");
            int textColor = Color.parseColor(active ? "#16A34A" : "#64748B");
            GradientDrawable background = new GradientDrawable();
            background.setColor(bgColor);
            background.setCornerRadius(dp(7));
            tvStatus.setBackground(background);
            tvStatus.setTextColor(textColor);
        }

        private static String emptyDash(String value) {
            return TextUtils.isEmpty(value) ? "—" : value;
        }

        /**
         * Shows at most the last four characters of the trimmed number, for example "1234567890"
         * gives "A/c ending 7890"; shorter numbers are shown whole.
         */
        private static String accountSuffix(String accountNumber) {
            if (TextUtils.isEmpty(accountNumber)) return "A/c —";
            String value = accountNumber.trim();
            int len = value.length();
            String suffix = len > 4 ? value.substring(len - 4) : value;
            return "A/c ending " + suffix;
        }

        private static String formatMoney(String amount) {
            // An empty value or an existing dash stays a dash; otherwise a rupee sign is added
            // unless the value already starts with one, for example "50000" gives "₹50000".
            if (TextUtils.isEmpty(amount) || "—".equals(amount)) return "—";
            String value = amount.trim();
            return value.startsWith("₹") ? value : "₹" + value;
        }

        /**
         * Same conversion as the adapter's dp helper, but it uses this holder's own item view.
         */
        private int dp(int value) {
            float density = itemView.getResources().getDisplayMetrics().density;
            return Math.round(value * density);
        }
    }

    /**
     * An immutable value holder built by the caller; fields may be null, and bind handles that
     * through its fallbacks.
     */
    public static class AccountItem {
        public final String category;
        public final String status;
        public final String lender;
        public final String accountNumber;
        public final String issuedDate;
        public final String loanAmount;
        public final String currentBalance;
        public final boolean creditCard;

        public AccountItem(String category, String status, String lender, String accountNumber, String issuedDate,
                           String loanAmount, String currentBalance, boolean creditCard) {
            this.category = category;
            this.status = status;
            this.lender = lender;
            this.accountNumber = accountNumber;
            this.issuedDate = issuedDate;
            this.loanAmount = loanAmount;
            this.currentBalance = currentBalance;
            this.creditCard = creditCard;
        }
    }
}
