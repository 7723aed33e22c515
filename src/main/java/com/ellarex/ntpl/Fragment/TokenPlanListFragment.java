/*
 * Shows the plans for one token type, read from the arguments, together with a summary card. All
 * data comes from, and each selection goes to, the attached context, which must implement
 * TokenPlanHost. refreshPlans runs after view creation and on every resume. It repaints the card,
 * picks the first plan if the host has none selected, and builds a new TokenPlanAdapter around the
 * host's current list. Card text and colors come from one of three groups: "credit_pro" or "crif",
 * then "prefill", then everything else, with case ignored.
 */
package com.ellarex.ntpl.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.Adapter.TokenPlanAdapter;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.OverviewResponse;

import java.util.ArrayList;
import java.util.List;

public class TokenPlanListFragment extends Fragment {

    /**
     * Implemented by the host activity. It owns the plan lists, the per-type selection and the
     * available-token counts; this fragment keeps none of them.
     */
    public interface TokenPlanHost {
        List<OverviewResponse.OverviewTokenPlan> getPlansForTokenType(String tokenType);
        OverviewResponse.OverviewTokenPlan getSelectedPlanForTokenType(String tokenType);
        void onTokenPlanSelected(String tokenType, OverviewResponse.OverviewTokenPlan plan);
        int getAvailableTokensForType(String tokenType);
    }

    private static final String ARG_TOKEN_TYPE = "token_type";
    private static final String ARG_EMPTY_LABEL = "empty_label";

    private String tokenType;
    private String emptyLabel;

    private RecyclerView rvTokenPlans;
    private TextView tvEmptyPlans;
    private MaterialCardView cardTokenTypeSummary;
    private TextView tvTokenTypeTitle;
    private TextView tvTokenTypeBadge;
    private TextView tvTokenTypeSubtitle;
    private TextView tvTokenTypeHighlight;
    private TextView tvAvailableTokenCount;
    private TextView tvAvailableTokenLabel;

    private TokenPlanHost host;

    public static TokenPlanListFragment newInstance(String tokenType, String emptyLabel) {
        TokenPlanListFragment fragment = new TokenPlanListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN_TYPE, tokenType);
        args.putString(ARG_EMPTY_LABEL, emptyLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the context does not implement TokenPlanHost, host stays null: the list is empty, the
        // count shows 0 and taps do nothing.
        if (context instanceof TokenPlanHost) {
            host = (TokenPlanHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_token_plan_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments become empty strings. An empty tokenType makes refreshPlans return
        // without touching the views.
        tokenType = getArguments() != null ? getArguments().getString(ARG_TOKEN_TYPE, "") : "";
        emptyLabel = getArguments() != null ? getArguments().getString(ARG_EMPTY_LABEL, "") : "";

        rvTokenPlans = view.findViewById(R.id.rvTokenPlans);
        tvEmptyPlans = view.findViewById(R.id.tvEmptyPlans);
        cardTokenTypeSummary = view.findViewById(R.id.cardTokenTypeSummary);
        tvTokenTypeTitle = view.findViewById(R.id.tvTokenTypeTitle);
        tvTokenTypeBadge = view.findViewById(R.id.tvTokenTypeBadge);
        tvTokenTypeSubtitle = view.findViewById(R.id.tvTokenTypeSubtitle);
        tvTokenTypeHighlight = view.findViewById(R.id.tvTokenTypeHighlight);
        tvAvailableTokenCount = view.findViewById(R.id.tvAvailableTokenCount);
        tvAvailableTokenLabel = view.findViewById(R.id.tvAvailableTokenLabel);

        rvTokenPlans.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvTokenPlans.setNestedScrollingEnabled(false);

        refreshPlans();
    }

    /**
     * Refreshing on resume picks up host changes made while the fragment was hidden. On first
     * display this means refreshPlans runs twice, once here and once from onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPlans();
    }

    /**
     * Public so the host can call it. It does nothing until onViewCreated has bound the views and
     * read a token type.
     */
    public void refreshPlans() {
        if (rvTokenPlans == null || tvEmptyPlans == null || TextUtils.isEmpty(tokenType)) {
            return;
        }

        bindTokenTypeSummary();

        List<OverviewResponse.OverviewTokenPlan> plans =
                host != null ? host.getPlansForTokenType(tokenType) : new ArrayList<>();
        if (plans == null) {
            plans = new ArrayList<>();
        }

        boolean isEmptyState = plans.isEmpty();
        // When plans exist but nothing is selected, the first plan is reported as selected.
        // findSelectedPosition then asks the host again, so it finds index 0 only if the host has
        // stored that choice.
        if (!isEmptyState && host != null && host.getSelectedPlanForTokenType(tokenType) == null) {
            host.onTokenPlanSelected(tokenType, plans.get(0));
        }

        int selectedPosition = findSelectedPosition(plans);

        tvEmptyPlans.setText(TextUtils.isEmpty(emptyLabel)
                ? "No token plans available"
                : emptyLabel
        );
        tvEmptyPlans.setVisibility(isEmptyState ? View.VISIBLE : View.GONE);
        rvTokenPlans.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);

        // A new adapter is created on every refresh instead of updating the old one.
        // selectedPosition is -1 when no plan matches.
        TokenPlanAdapter adapter = new TokenPlanAdapter(
                plans,
                (plan, position) -> {
                    // Only forwards the choice to the host; this fragment does not rebuild its
                    // list at this point.
                    if (host != null && plan != null) {
                        host.onTokenPlanSelected(tokenType, plan);
                    }
                },
                selectedPosition
        );
        rvTokenPlans.setAdapter(adapter);
    }

    private void bindTokenTypeSummary() {
        int accent = getAccentColor();

        if (cardTokenTypeSummary != null) {
            cardTokenTypeSummary.setStrokeColor(accent);
            cardTokenTypeSummary.setCardBackgroundColor(getSoftColor());
        }

        if (tvTokenTypeTitle != null) {
            tvTokenTypeTitle.setText(getTokenTitle());
            tvTokenTypeTitle.setTextColor(getTitleColor());
        }

        if (tvTokenTypeBadge != null) {
            tvTokenTypeBadge.setText(getBadgeText());
        }

        if (tvTokenTypeSubtitle != null) {
            tvTokenTypeSubtitle.setText(getTokenSubtitle());
        }

        if (tvTokenTypeHighlight != null) {
            tvTokenTypeHighlight.setText(getTokenHighlight());
            tvTokenTypeHighlight.setTextColor(accent);
        }

        // The count comes from the host for this tokenType, and is 0 when there is no host.
        if (tvAvailableTokenCount != null) {
            int count = host != null ? host.getAvailableTokensForType(tokenType) : 0;
            tvAvailableTokenCount.setText(String.valueOf(count));
            tvAvailableTokenCount.setTextColor(accent);
        }

        if (tvAvailableTokenLabel != null) {
            tvAvailableTokenLabel.setText("available " + getShortTokenLabel());
        }
    }

    /**
     * Returns the first index whose plan id equals the host's selected plan's id, or -1 when there
     * is no host, no selection, or no match. Null entries in the list are skipped.
     */
    private int findSelectedPosition(List<OverviewResponse.OverviewTokenPlan> plans) {
        OverviewResponse.OverviewTokenPlan selected =
                host != null ? host.getSelectedPlanForTokenType(tokenType) : null;
        if (selected == null || plans == null) {
            return -1;
        }

        for (int i = 0; i < plans.size(); i++) {
            OverviewResponse.OverviewTokenPlan plan = plans.get(i);
            if (plan != null && plan.getId() == selected.getId()) {
                return i;
            }
        }
        return -1;
    }

    private String getTokenTitle() {
        if (isCreditProType()) {
            return "Pro Token";
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return "Prefill Tokens";
        }
        return "Credit Token";
    }

    private String getTokenSubtitle() {
        if (isCreditProType()) {
            return "Premium CRIF checks with advanced report access";
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return "Prefill credits for faster customer form completion";
        }
        return "Normal CIBIL credits for standard credit checks";
    }

    private String getTokenHighlight() {
        if (isCreditProType()) {
            return "Premium plans for high-value detailed reports";
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return "Faster onboarding and prefill workflows";
        }
        return "Best for regular credit score checks";
    }

    private String getBadgeText() {
        if (isCreditProType()) {
            return "PREMIUM";
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return "PREFILL";
        }
        return "STANDARD";
    }

    private String getShortTokenLabel() {
        if (isCreditProType()) {
            return "pro tokens";
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return "prefill tokens";
        }
        return "credit tokens";
    }

    private int getAccentColor() {
        if (isCreditProType()) {
            return ContextCompat.getColor(requireContext(), R.color.warning);
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            return ContextCompat.getColor(requireContext(), R.color.success);
        }
        return ContextCompat.getColor(requireContext(), R.color.accent);
    }

    private int getSoftColor() {
        if (isCreditProType()) {
            return ContextCompat.getColor(requireContext(), R.color.warning_light);
        }
        if ("prefill".equalsIgnoreCase(tokenType)) {
            // A fixed color int rather than a color resource, unlike the other two branches.
            return 0x1A10B981;
        }
        return ContextCompat.getColor(requireContext(), R.color.accent_light);
    }

    /**
     * Only the credit_pro/crif group gets its own title color; prefill and every other type use
     * text_primary.
     */
    private int getTitleColor() {
        if (isCreditProType()) {
            return ContextCompat.getColor(requireContext(), R.color.warning_text);
        }
        return ContextCompat.getColor(requireContext(), R.color.text_primary);
    }

    /**
     * Both "credit_pro" and "crif" choose the premium texts and colors in every getter above.
     */
    private boolean isCreditProType() {
        return "credit_pro".equalsIgnoreCase(tokenType) || "crif".equalsIgnoreCase(tokenType);
    }

    @Override
    public void onDetach() {
        // Dropping the reference means the fragment no longer holds the activity after detach; a
        // refresh after this point shows an empty list.
        host = null;
        super.onDetach();
    }
}
