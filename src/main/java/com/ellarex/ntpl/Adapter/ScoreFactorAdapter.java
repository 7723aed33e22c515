/*
 * Turns a list of score-factor codes into cards, each with an icon, a title, an explanation and a
 * coloured impact chip. submit maps each code, ignoring case, to a fixed entry for five known
 * codes. Any other code becomes a generic entry titled with the raw code and marked INFO. Binding
 * paints the chip with a rounded background in the entry's colour.
 */
package com.ellarex.ntpl.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreFactorAdapter extends RecyclerView.Adapter<ScoreFactorAdapter.VH> {

    private final List<ScoreFactor> items = new ArrayList<>();

    /**
     * Replaces the whole list in input order; null clears it, and duplicate codes produce
     * duplicate rows.
     */
    public void submit(List<String> factorCodes) {
        items.clear();
        if (factorCodes != null) {
            for (String code : factorCodes) items.add(map(code));
        }
        notifyDataSetChanged();
    }

    @NonNull @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_factor, parent, false));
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
     * Codes are compared ignoring case, so "sf03" matches "SF03". A null code matches none of them
     * and reaches the generic entry with a null title.
     */
    private static ScoreFactor map(String code) {
        if ("SF03".equalsIgnoreCase(code)) {
            return new ScoreFactor(R.drawable.ic_credit_check, "Low Credit Utilization", "You are using a low portion of your available credit limit. This positively impacts your score.", "LOW", Color.parseColor("#2E7D32"));
        }
        if ("SF11".equalsIgnoreCase(code)) {
            return new ScoreFactor(R.drawable.ic_refresh, "Short Credit History", "Your credit history length is relatively short. Longer history improves score.", "MEDIUM", Color.parseColor("#E65100"));
        }
        if ("SF23".equalsIgnoreCase(code)) {
            return new ScoreFactor(R.drawable.ic_loan, "Limited Credit Mix", "Having a mix of secured and unsecured loans can improve your score.", "MEDIUM", Color.parseColor("#E65100"));
        }
        if ("SF01".equalsIgnoreCase(code)) {
            return new ScoreFactor(R.drawable.ic_info, "Payment Delays", "Late payments negatively impact your credit score significantly.", "HIGH", Color.parseColor("#C62828"));
        }
        if ("SF08".equalsIgnoreCase(code)) {
            return new ScoreFactor(R.drawable.ic_dashboard, "Multiple Recent Inquiries", "Too many credit inquiries in short time can lower your score.", "HIGH", Color.parseColor("#C62828"));
        }
        // The fallback keeps unknown codes visible instead of dropping them.
        return new ScoreFactor(R.drawable.ic_info, code, "This CRIF score factor affected the bureau score calculation.", "INFO", Color.parseColor("#1565C0"));
    }

    /**
     * Display data for one row; color is the ARGB int returned by Color.parseColor.
     */
    private static final class ScoreFactor {
        final int icon;
        final String title;
        final String desc;
        final String impact;
        final int color;
        ScoreFactor(int icon, String title, String desc, String impact, int color) {
            this.icon = icon; this.title = title; this.desc = desc; this.impact = impact; this.color = color;
        }
    }

    static class VH extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final TextView desc;
        private final TextView chip;

        VH(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgFactorIcon);
            title = itemView.findViewById(R.id.tvFactorTitle);
            desc = itemView.findViewById(R.id.tvFactorDesc);
            chip = itemView.findViewById(R.id.tvImpactChip);
        }

        void bind(ScoreFactor f) {
            icon.setImageResource(f.icon);
            title.setText(f.title);
            desc.setText(f.desc);
            chip.setText(f.impact);
            // A new drawable is built on each bind, so rows never share and recolour one
            // background instance.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(f.color);
            // Corner radius of 13 dp, e.g. 39 px at density 3.0.
            bg.setCornerRadius(dp(13));
            chip.setBackground(bg);
        }

        /**
         * Rounds to the nearest pixel, e.g. 13 × 1.5 = 19.5 gives 20.
         */
        private int dp(int v) { return Math.round(v * itemView.getResources().getDisplayMetrics().density); }
    }
}
