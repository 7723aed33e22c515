/*
 * Shows a list of token plans as selectable cards and reports which plan the user taps. Each bound
 * card gets a title, a price, a credit count and a derived per-token price, and an optional badge.
 * It is coloured by the plan's token type through one shared type check, so the accent and soft
 * colours always come from the same branch. The selectedPosition field is the only mutable state.
 * A tap moves the selection, redraws the old and new rows so only one card is highlighted, and
 * then passes the plan and its position to the listener.
 */
package com.ellarex.ntpl.Adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.OverviewResponse;

import java.util.List;
import java.util.Locale;

public class TokenPlanAdapter extends RecyclerView.Adapter<TokenPlanAdapter.TokenPlanViewHolder> {

    /**
     * The list is kept by reference, not copied; a null list is allowed and makes getItemCount
     * return zero.
     */
    private final List<OverviewResponse.OverviewTokenPlan> tokenPlanList;
    private final OnTokenPlanClickListener listener;
    /**
     * Selection is an adapter position, and -1 means no card is selected yet.
     */
    private int selectedPosition = -1;

    public interface OnTokenPlanClickListener {
        void onTokenPlanClick(OverviewResponse.OverviewTokenPlan tokenPlan, int position);
    }

    public TokenPlanAdapter(List<OverviewResponse.OverviewTokenPlan> tokenPlanList, OnTokenPlanClickListener listener) {
        this.tokenPlanList = tokenPlanList;
        this.listener = listener;
    }

    /**
     * Use this constructor to open the list with a card already highlighted, for example the plan
     * chosen earlier.
     */
    public TokenPlanAdapter(List<OverviewResponse.OverviewTokenPlan> tokenPlanList, 
                           OnTokenPlanClickListener listener, int selectedPosition) {
        this.tokenPlanList = tokenPlanList;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    public static class TokenPlanViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardTokenPlan;
        TextView tvPlanTitle;
        TextView tvPerPrice;
        TextView tvBadge;
        TextView tvPrice;
        TextView tvTokenCount;

        public TokenPlanViewHolder(View itemView) {
            super(itemView);
            cardTokenPlan = itemView.findViewById(R.id.cardTokenPlan);
            tvPlanTitle = itemView.findViewById(R.id.tvPlanTitle);
            tvPerPrice = itemView.findViewById(R.id.tvPerPrice);
            tvBadge = itemView.findViewById(R.id.tvBadge);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTokenCount = itemView.findViewById(R.id.tvTokenCount);
        }
    }

    @NonNull
    @Override
    public TokenPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_token_plan, parent, false);
        return new TokenPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TokenPlanViewHolder holder, int position) {
        OverviewResponse.OverviewTokenPlan tokenPlan = tokenPlanList.get(position);

        // Both colours are picked from the same token type, so the badge, price, count and card
        // outline of one row always match.
        int accent = getAccentColor(holder.itemView.getResources(), tokenPlan.getTokenType());
        int softAccent = getSoftColor(holder.itemView.getResources(), tokenPlan.getTokenType());

        // Set plan title/name with token count
        holder.tvPlanTitle.setText(tokenPlan.getName() + " - " + tokenPlan.getTokens() + " Tokens");
        
        // Set price
        holder.tvPrice.setText("Rs." + tokenPlan.getPrice());

        // Set token count
        holder.tvTokenCount.setText(tokenPlan.getTokens() + " credits");

        // Calculate and set per token price
        holder.tvPerPrice.setText(getPerTokenPriceText(tokenPlan.getPrice(), tokenPlan.getTokens()));

        holder.tvPrice.setTextColor(accent);
        holder.tvTokenCount.setTextColor(accent);

        // Set badge text, or a popular badge
        if (!TextUtils.isEmpty(tokenPlan.getBadgeText())) {
            holder.tvBadge.setVisibility(View.VISIBLE);
            holder.tvBadge.setText(tokenPlan.getBadgeText());
            holder.tvBadge.setTextColor(accent);
        } else if (tokenPlan.getIsPopular() == 1) {
            holder.tvBadge.setVisibility(View.VISIBLE);
            holder.tvBadge.setText("POPULAR");
            holder.tvBadge.setTextColor(accent);
        } else {
            holder.tvBadge.setVisibility(View.GONE);
        }

        // Selection state
        if (position == selectedPosition) {
            holder.cardTokenPlan.setStrokeColor(accent);
            holder.cardTokenPlan.setStrokeWidth(2);
            holder.cardTokenPlan.setCardBackgroundColor(softAccent);
        } else {
            holder.cardTokenPlan.setStrokeColor(softAccent);
            holder.cardTokenPlan.setStrokeWidth(1);
            holder.cardTokenPlan.setCardBackgroundColor(holder.itemView.getResources().getColor(R.color.SR_Background));
        }

        // Set click listener
        holder.cardTokenPlan.setOnClickListener(v -> {
            int previousSelected = selectedPosition;
            // getAdapterPosition gives the row's current position at tap time rather than the
            // position it had when it was bound.
            selectedPosition = holder.getAdapterPosition();
            
            // Update UI
            if (previousSelected != -1) {
                notifyItemChanged(previousSelected);
            }
            notifyItemChanged(selectedPosition);
            
            if (listener != null) {
                listener.onTokenPlanClick(tokenPlan, selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tokenPlanList != null ? tokenPlanList.size() : 0;
    }

    /**
     * Divides the parsed price by the token count, for example "499" and 100 give "Rs.4.99 per
     * token"; the decimal separator follows the device locale. A price that is null or not a
     * number is caught and shows the fallback text.
     */
    private String getPerTokenPriceText(String price, int tokens) {
        try {
            double perToken = Double.parseDouble(price) / tokens;
            return "Rs." + String.format(Locale.getDefault(), "%.2f", perToken) + " per token";
        } catch (Exception e) {
            return "Per token price not available";
        }
    }

    /**
     * Credit Pro types get the warning colour, "prefill" gets success, and any other type,
     * including null, gets the default accent.
     */
    private int getAccentColor(Resources resources, String tokenType) {
        if (isCreditProType(tokenType)) {
            return resources.getColor(R.color.warning);
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return resources.getColor(R.color.success);
        }
        return resources.getColor(R.color.accent);
    }

    private int getSoftColor(Resources resources, String tokenType) {
        if (isCreditProType(tokenType)) {
            return resources.getColor(R.color.warning_light);
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            // The prefill soft colour is a literal colour int rather than a colour resource.
            return 0x1A10B981;
        }
        return resources.getColor(R.color.accent_light);
    }

    /**
     * Matches "credit_pro" or "crif" without regard to case; a null type never matches.
     */
    private boolean isCreditProType(String tokenType) {
        return "credit_pro".equalsIgnoreCase(tokenType)
                || "crif".equalsIgnoreCase(tokenType);
    }

}
