/*
 * Binds a list of UserProductModel entries into a RecyclerView as either big cards or compact
 * rows, chosen by one adapter-wide view mode that getItemViewType returns for every position.
 * setItems, setViewMode and setApplyingProductId each change adapter state and then call
 * notifyDataSetChanged, so every visible row is rebound. onCreateViewHolder inflates the layout
 * for the mode, onBindViewHolder picks bindBig or bindCompact by holder class, and both load
 * images through Glide and fill text through the shared static formatters. Apply and details taps
 * go to the listener given at construction, and Apply is disabled on the row whose id matches
 * applyingProductId.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.UserProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for user-mode product listing.
 *
 * Supports two modes:
 * - VIEW_MODE_BIG: full/big product card
 * - VIEW_MODE_COMPACT: small list row (default)
 */
public class UserProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values also serve as RecyclerView view types, so they must stay distinct; compact is
     * the starting mode.
     */
    public static final int VIEW_MODE_COMPACT = 0;
    public static final int VIEW_MODE_BIG = 1;


    /**
     * Receives row button taps; onApply is held back for the row currently applying, while
     * onViewDetails fires whenever a listener exists.
     */
    public interface UserProductActionListener {
        void onApply(UserProductModel product);
        void onViewDetails(UserProductModel product);
    }

    /**
     * Owned by the adapter: setItems clears and refills it rather than keeping the caller's list,
     * so later changes to that list do not reach the rows.
     */
    private final List<UserProductModel> items = new ArrayList<>();
    /**
     * May be null; each click handler checks it before calling.
     */
    private final UserProductActionListener listener;
    /**
     * Null means no row is applying; a non-null value is matched against product.getId() by int
     * value when binding.
     */
    private Integer applyingProductId; // track which product is currently applying
    private int viewMode = VIEW_MODE_COMPACT;

    public UserProductAdapter(UserProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null clears the applying state; a full refresh rebinds both the previously applying
     * row and the new one.
     */
    public void setApplyingProductId(Integer productId) {
        this.applyingProductId = productId;
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setItems(List<UserProductModel> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Skips the refresh when the mode is unchanged; otherwise every position's view type changes,
     * so RecyclerView creates holders of the new type on rebind.
     */
    public void setViewMode(int mode) {
        if (viewMode == mode) {
            return;
        }
        viewMode = mode;
        notifyDataSetChanged();
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * All positions share one type, the current mode, so a mode switch swaps every row at once.
     */
    @Override
    public int getItemViewType(int position) {
        return viewMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any other type, including VIEW_MODE_BIG, gets the big card layout.
        if (viewType == VIEW_MODE_COMPACT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_guest_product_compact, parent, false);
            return new CompactProductVH(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guest_product, parent, false);
        return new BigProductVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        UserProductModel product = items.get(position);

        // Dispatches by holder class rather than by view type; a holder of neither class is left
        // unbound.
        if (holder instanceof CompactProductVH) {
            bindCompact((CompactProductVH) holder, product);
            return;
        }

        if (holder instanceof BigProductVH) {
            bindBig((BigProductVH) holder, product);
        }
    }

    private void bindBig(@NonNull BigProductVH vh, @NonNull UserProductModel product) {
        Context context = vh.itemView.getContext();
        // Corner radius is 12dp in pixels, e.g. density 2.75 gives (int) 33.0 = 33 px; the cast
        // drops any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int radiusPx = (int) (12 * density);
        RequestOptions roundedOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(radiusPx))
                .placeholder(R.color.text_disabled)
                .error(R.color.text_disabled);


        // With no URL, the Glide request on the view is cleared before the placeholder colour is
        // set, so a recycled view cannot later receive an earlier product's image.
        String img = product.getPrimaryImageUrl();
        if (!TextUtils.isEmpty(img)) {
            Glide.with(vh.ivImage.getContext())
                    .load(img)
                    .apply(roundedOptions)
                    .into(vh.ivImage);
        } else {
            Glide.with(vh.ivImage.getContext()).clear(vh.ivImage);
            vh.ivImage.setImageResource(R.color.text_disabled);
        }

        // Missing title or category falls back to a dash; unlike nonEmpty, present values are
        // shown untrimmed.
        vh.tvTitle.setText(TextUtils.isEmpty(product.getTitle()) ? "—" : product.getTitle());
        vh.tvCategory.setText(TextUtils.isEmpty(product.getCategory()) ? "—" : product.getCategory());
        vh.tvProductTypeChip.setText(formatProductType(product.getProductType()));
        vh.tvEmployment.setText("Employment: " + nonEmpty(product.getEmploymentType(), "—"));
        vh.tvAge.setText(formatAge(product));
        vh.tvIncome.setText(formatIncome(product));
        vh.tvCibil.setText(formatCibil(product));

        // A null applyingProductId means no row is in the applying state.
        boolean isApplying = applyingProductId != null && applyingProductId.intValue() == product.getId();

        vh.btnApply.setEnabled(!isApplying);
        vh.btnApply.setText(context.getString(
                isApplying ? R.string.user_apply_submitting : R.string.user_product_apply
        ));
        // The lambda captures isApplying from this bind, so a tap on the row that was applying at
        // bind time is ignored even if the button were enabled.
        vh.btnApply.setOnClickListener(v -> {
            if (listener != null && !isApplying) listener.onApply(product);
        });

        vh.btnViewDetails.setOnClickListener(v -> {
            if (listener != null) listener.onViewDetails(product);
        });
    }

    /**
     * Shares the image and applying logic of bindBig but uses shorter labels: the type collapses
     * to CARD or LOAN, the category is title-cased, and the button shows an ellipsis while
     * applying instead of a string resource.
     */
    private void bindCompact(@NonNull CompactProductVH vh, @NonNull UserProductModel product) {
        Context context = vh.itemView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int radiusPx = (int) (12 * density);
        RequestOptions roundedOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(radiusPx))
                .placeholder(R.color.text_disabled)
                .error(R.color.text_disabled);

        String img = product.getPrimaryImageUrl();
        if (!TextUtils.isEmpty(img)) {
            Glide.with(vh.ivImage.getContext())
                    .load(img)
                    .apply(roundedOptions)
                    .into(vh.ivImage);
        } else {
            Glide.with(vh.ivImage.getContext()).clear(vh.ivImage);
            vh.ivImage.setImageResource(R.color.text_disabled);
        }

        vh.tvType.setText(formatCompactType(product.getProductType()));
        vh.tvTitle.setText(nonEmpty(product.getTitle(), "Product"));
        vh.tvSubtitle.setText(compactSubtitle(product));
        vh.tvCategory.setText(nonEmpty(titleCase(product.getCategory()), "Product"));
        // Tightens a range, e.g. "21 - 60" becomes "21-60"; the other age formats pass through
        // unchanged.
        vh.tvAge.setText(formatAge(product).replace(" - ", "-"));
        vh.tvIncome.setText(formatIncome(product));
        vh.tvCibil.setText(formatCibil(product));

        boolean isApplying = applyingProductId != null && applyingProductId.intValue() == product.getId();
        vh.btnApply.setEnabled(!isApplying);
        vh.btnApply.setText(isApplying ? "..." : context.getString(R.string.user_product_apply));
        vh.btnApply.setOnClickListener(v -> {
            if (listener != null && !isApplying) listener.onApply(product);
        });
        vh.btnViewDetails.setOnClickListener(v -> {
            if (listener != null) listener.onViewDetails(product);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Picks a phrase by which bounds exist: both gives "21 - 60", only min gives "21+", only max
     * gives "Up to 60", and neither gives a dash.
     */
    private static String formatAge(@NonNull UserProductModel product) {
        Integer minAge = product.getMinAge();
        Integer maxAge = product.getMaxAge();
        if (minAge != null && maxAge != null) {
            return String.format(Locale.getDefault(), "%d - %d", minAge, maxAge);
        }
        if (minAge != null) {
            return String.format(Locale.getDefault(), "%d+", minAge);
        }
        if (maxAge != null) {
            return String.format(Locale.getDefault(), "Up to %d", maxAge);
        }
        return "—";
    }

    /**
     * A zero or negative numeric minimum shows as no minimum; otherwise the value is rounded to a
     * whole number with locale grouping, e.g. 25000.6 gives "₹25,001" where commas group digits.
     */
    private static String formatIncome(@NonNull UserProductModel product) {
        double minIncome = product.getMinIncomeNumeric();
        if (minIncome <= 0d) {
            return "No min";
        }
        return String.format(Locale.getDefault(), "₹%,.0f", minIncome);
    }

    /**
     * A null or non-positive score reads "Any"; e.g. 700 gives "700+".
     */
    private static String formatCibil(@NonNull UserProductModel product) {
        Integer minCibil = product.getMinCibilScore();
        if (minCibil == null || minCibil <= 0) {
            return "Any";
        }
        return String.format(Locale.getDefault(), "%d+", minCibil);
    }

    /**
     * Underscores become spaces and each word gets a capital first letter with the rest
     * lowercased, e.g. "PERSONAL_LOAN" gives "Personal Loan"; null, empty or whitespace-only input
     * yields "Product".
     */
    private static String formatProductType(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "Product";
        }
        String clean = raw.trim().replace("_", " ");
        String[] parts = clean.split("\\s+");
        StringBuilder out = new StringBuilder();
        for (String p : parts) {
            // Splitting leaves an empty first token when the text starts with whitespace, for
            // example from a leading underscore, so empty tokens are skipped.
            if (p.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(p.substring(0, 1).toUpperCase(Locale.getDefault()));
            if (p.length() > 1) {
                out.append(p.substring(1).toLowerCase(Locale.getDefault()));
            }
        }
        return out.length() == 0 ? "Product" : out.toString();
    }

    /**
     * Matching runs on the lowercase form, card before loan, so any type naming either collapses
     * to that label; e.g. "credit_card" gives CARD and "gold" gives GOLD.
     */
    private static String formatCompactType(@Nullable String raw) {
        String formatted = formatProductType(raw);
        String lower = formatted.toLowerCase(Locale.US);
        if (lower.contains("card")) {
            return "CARD";
        }
        if (lower.contains("loan")) {
            return "LOAN";
        }
        return formatted.toUpperCase(Locale.US);
    }

    /**
     * Checks run in the order home, business, card, so a category containing both home and card
     * reads "Best rates"; the reward text or "Quick approval" is used only when none match and the
     * product type does not contain card.
     */
    private static String compactSubtitle(@NonNull UserProductModel product) {
        String category = normalize(nonEmpty(product.getCategory(), ""));
        if (category.contains("home")) {
            return "Best rates";
        }
        if (category.contains("business")) {
            return "Fast disbursal";
        }
        if (category.contains("card") || normalize(product.getProductType()).contains("card")) {
            return "Rewards & cashback";
        }
        String reward = product.getRewardDisplay();
        return TextUtils.isEmpty(reward) ? "Quick approval" : reward;
    }

    /**
     * Only the first character of the whole string is capitalized, unlike formatProductType, e.g.
     * "home_loan" gives "Home loan"; null or empty input is returned as is, and nonEmpty then
     * replaces it.
     */
    private static String titleCase(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String clean = value.trim().replace("_", " ");
        if (clean.length() <= 1) {
            return clean.toUpperCase(Locale.getDefault());
        }
        return clean.substring(0, 1).toUpperCase(Locale.getDefault())
                + clean.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * Null-safe lowercase in a fixed US locale, so substring matching does not depend on the
     * device language.
     */
    private static String normalize(@Nullable String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    /**
     * Returns the trimmed value, or the fallback for null or empty input; a whitespace-only value
     * trims to an empty string rather than the fallback.
     */
    private static String nonEmpty(@Nullable String value, @NonNull String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value.trim();
    }

    /**
     * Holds the big-card views, looked up once per inflated view so binding avoids repeated
     * findViewById calls.
     */
    static class BigProductVH extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvTitle;
        final TextView tvCategory;

        final TextView tvProductTypeChip;
        final TextView tvEmployment;
        final TextView tvAge;
        final TextView tvIncome;
        final TextView tvCibil;
        final MaterialButton btnApply;
        final MaterialButton btnViewDetails;

        BigProductVH(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivProductBanner);
            tvTitle = itemView.findViewById(R.id.tvGuestProductTitle);
            tvCategory = itemView.findViewById(R.id.tvGuestProductCategory);
            tvProductTypeChip = itemView.findViewById(R.id.tvGuestProductTypeChip);
            tvEmployment = itemView.findViewById(R.id.tvGuestProductEmployment);
            tvAge = itemView.findViewById(R.id.tvGuestProductAge);
            tvIncome = itemView.findViewById(R.id.tvGuestProductIncome);
            tvCibil = itemView.findViewById(R.id.tvGuestProductCibil);
            btnApply = itemView.findViewById(R.id.btnGuestProductApply);
            btnViewDetails = itemView.findViewById(R.id.btnGuestProductViewDetails);
        }
    }

    /**
     * Holds the compact-row views; its ids belong to the compact layout, so this holder only works
     * with views inflated from it.
     */
    static class CompactProductVH extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvType;
        final TextView tvTitle;
        final TextView tvSubtitle;
        final TextView tvCategory;
        final TextView tvAge;
        final TextView tvIncome;
        final TextView tvCibil;
        final MaterialButton btnApply;
        final MaterialButton btnViewDetails;

        CompactProductVH(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivCompactProductImage);
            tvType = itemView.findViewById(R.id.tvCompactType);
            tvTitle = itemView.findViewById(R.id.tvCompactTitle);
            tvSubtitle = itemView.findViewById(R.id.tvCompactSubtitle);
            tvCategory = itemView.findViewById(R.id.tvCompactCategory);
            tvAge = itemView.findViewById(R.id.tvCompactAge);
            tvIncome = itemView.findViewById(R.id.tvCompactIncome);
            tvCibil = itemView.findViewById(R.id.tvCompactCibil);
            btnApply = itemView.findViewById(R.id.btnCompactApply);
            btnViewDetails = itemView.findViewById(R.id.btnCompactDetails);
        }
    }
}
