/*
 * Shows a list of vendor products as cards in one of two layouts, a compact one or a big one,
 * chosen for the whole list at once, and passes Apply and View details taps to a listener. Callers
 * push data and state through the setters (items, the product whose apply is in flight, view mode,
 * commission visibility), and each setter triggers a full rebind. onBindViewHolder sends each row
 * to bindCompact or bindBig. Those fill the row through shared static formatters for age, income,
 * credit score and type, and through bindCommission. Glide requests are cleared when no image URL
 * is present and when a row is recycled.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.VendorProduct;
import com.ellarex.ntpl.Utils.VendorCommissionFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Guest product feed list; Apply and View details go through {@link GuestProductActionListener}.
 */
public class GuestProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_MODE_COMPACT = 0;
    public static final int VIEW_MODE_BIG = 1;

    /**
     * The adapter's own copy of the rows: setItems copies into it, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private final List<VendorProduct> items = new ArrayList<>();
    /**
     * Stored as given and may be null; every click handler checks for null before calling it.
     */
    private final GuestProductActionListener listener;
    /**
     * Id of the product whose apply request is pending, or null when none is; the matching row's
     * Apply button is disabled and relabelled.
     */
    private Integer applyingProductId;
    /**
     * Also returned as the view type of every row, so the whole list shares one layout.
     */
    private int viewMode = VIEW_MODE_COMPACT;
    /** When false, commission strip stays hidden. */
    private boolean showVendorCommission;

    public interface GuestProductActionListener {
        void onApply(VendorProduct product);

        void onViewDetails(VendorProduct product);
    }

    public GuestProductAdapter(GuestProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents rather than the list reference; a null argument leaves the list empty.
     */
    public void setItems(List<VendorProduct> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Pass null once the request finishes so every Apply button is enabled again.
     */
    public void setApplyingProductId(Integer productId) {
        applyingProductId = productId;
        notifyDataSetChanged();
    }

    /**
     * {@link #VIEW_MODE_COMPACT} is the default and uses {@code item_guest_product_compact};
     * {@link #VIEW_MODE_BIG} uses {@code item_guest_product}.
     */
    public void setViewMode(int mode) {
        // Skipping an unchanged mode avoids a needless full rebind; a real change alters the view
        // type, so RecyclerView inflates holders of the new layout.
        if (viewMode == mode) {
            return;
        }
        viewMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the vendor commission strip on every row.
     */
    public void setShowVendorCommission(boolean show) {
        // An unchanged value returns early, so no rebind happens.
        if (showVendorCommission == show) {
            return;
        }
        showVendorCommission = show;
        notifyDataSetChanged();
    }

    public int getViewMode() {
        return viewMode;
    }

    @Override
    public int getItemViewType(int position) {
        return viewMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than compact, including unknown values passed to setViewMode,
        // inflates the big layout.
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
        VendorProduct p = items.get(position);
        // Dispatches on the holder class rather than on viewMode, so a holder is always bound with
        // the binder that matches its layout.
        if (holder instanceof CompactProductVH) {
            bindCompact((CompactProductVH) holder, p);
        } else if (holder instanceof BigProductVH) {
            bindBig((BigProductVH) holder, p);
        }
    }

    private void bindBig(BigProductVH h, VendorProduct p) {
        Context ctx = h.itemView.getContext();
        String url = firstImageUrl(p);
        // Converts 12 dp to pixels with rounding: at density 2.0 this gives 24.5 and is cast to 24
        // px, and at density 2.625 it gives 32 px.
        int r = (int) (12f * ctx.getResources().getDisplayMetrics().density + 0.5f);

        RequestOptions rc = RequestOptions.bitmapTransform(new RoundedCorners(r))
                .placeholder(R.color.accent_light)
                .error(R.color.accent_light);

        // With no URL, the pending request is cleared and the placeholder colour is set directly.
        // Without the clear, a load started for this view's earlier row could still land in it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(h.ivProductBanner.getContext())
                    .load(url)
                    .apply(rc)
                    .into(h.ivProductBanner);
        } else {
            Glide.with(h.ivProductBanner.getContext()).clear(h.ivProductBanner);
            h.ivProductBanner.setImageResource(R.color.accent_light);
        }

        h.tvTitle.setText(nonEmpty(p.getTitle(), "—"));
        h.tvCategory.setText(nonEmpty(p.getCategory(), "—"));

        String typeLabel = formatProductType(p.getProductType());
        h.tvProductTypeChip.setText(typeLabel);

        h.tvEmployment.setText("Employment: " + nonEmpty(p.getEmploymentType(), "—"));
        h.tvAge.setText(formatAge(p));
        h.tvIncome.setText(formatIncome(p));
        h.tvCibil.setText(formatCibil(p));

        bindCommission(h.layoutCommission, h.tvCommissionValue, p);

        // Set on every bind, so a recycled view never keeps the disabled state or label of another
        // row.
        boolean applying = applyingProductId != null && applyingProductId == p.getId();
        h.btnApply.setEnabled(!applying);
        h.btnApply.setText(applying ? "Submitting..." : "Apply");
        // Each bind installs a new listener that captures this row's product, replacing the one
        // from the view's previous row.
        h.btnApply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply(p);
            }
        });
        h.btnViewDetails.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewDetails(p);
            }
        });
    }

    private void bindCompact(CompactProductVH h, VendorProduct p) {
        Context ctx = h.itemView.getContext();
        String url = firstImageUrl(p);
        int r = (int) (12f * ctx.getResources().getDisplayMetrics().density + 0.5f);

        RequestOptions rc = RequestOptions.bitmapTransform(new RoundedCorners(r))
                .placeholder(R.color.accent_light)
                .error(R.color.accent_light);

        if (!TextUtils.isEmpty(url)) {
            Glide.with(h.ivProductImage.getContext())
                    .load(url)
                    .apply(rc)
                    .into(h.ivProductImage);
        } else {
            Glide.with(h.ivProductImage.getContext()).clear(h.ivProductImage);
            h.ivProductImage.setImageResource(R.color.accent_light);
        }

        h.tvType.setText(formatCompactType(p.getProductType()));
        h.tvTitle.setText(nonEmpty(p.getTitle(), "Product"));
        h.tvSubtitle.setText(compactSubtitle(p));
        // titleCase returns null or empty input unchanged, so nonEmpty then supplies the fallback.
        h.tvCategory.setText(nonEmpty(titleCase(p.getCategory()), "Product"));
        // The compact layout tightens the range, e.g. "21 - 60" becomes "21-60"; "21+" and "Up to
        // 60" are not affected.
        h.tvAge.setText(formatAge(p).replace(" - ", "-"));
        h.tvIncome.setText(formatIncome(p));
        h.tvCibil.setText(formatCibil(p));

        bindCommission(h.layoutCommission, h.tvCommissionValue, p);

        boolean applying = applyingProductId != null && applyingProductId == p.getId();
        h.btnApply.setEnabled(!applying);
        // The compact layout shows a short "..." in place of the longer "Submitting..." used by
        // the big layout.
        h.btnApply.setText(applying ? "..." : "Apply");
        h.btnApply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply(p);
            }
        });
        h.btnViewDetails.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewDetails(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears the image request as the view leaves the screen, so a slow load cannot fill a
        // view that has already been rebound to another product.
        if (holder instanceof BigProductVH) {
            BigProductVH h = (BigProductVH) holder;
            Glide.with(h.ivProductBanner.getContext()).clear(h.ivProductBanner);
        } else if (holder instanceof CompactProductVH) {
            CompactProductVH h = (CompactProductVH) holder;
            Glide.with(h.ivProductImage.getContext()).clear(h.ivProductImage);
        }
        super.onViewRecycled(holder);
    }

    private static String firstImageUrl(VendorProduct p) {
        // Returns "" for a null product or an empty gallery, which the binders treat as no image.
        if (p == null || p.getGalleryUrlsForSlider().isEmpty()) {
            return "";
        }
        return p.getGalleryUrlsForSlider().get(0);
    }

    /**
     * Builds a range from whichever bounds are present: 21 and 60 give "21 - 60", only 21 gives
     * "21+", only 60 gives "Up to 60", neither gives "—".
     */
    private static String formatAge(VendorProduct p) {
        Integer minAge = p.getMinAge();
        Integer maxAge = p.getMaxAge();
        if (minAge != null && maxAge != null) {
            return String.format(Locale.getDefault(), "%d - %d", minAge, maxAge);
        } else if (minAge != null) {
            return String.format(Locale.getDefault(), "%d+", minAge);
        } else if (maxAge != null) {
            return String.format(Locale.getDefault(), "Up to %d", maxAge);
        }
        return "—";
    }

    private static String formatIncome(VendorProduct p) {
        double n = p.getMinIncomeNumeric();
        // Zero or negative counts as no minimum. Otherwise the amount is rounded to whole rupees
        // with the default locale's grouping, e.g. 25000 becomes "₹25,000" where commas are the
        // grouping mark.
        if (n <= 0) {
            return "No min";
        }
        return String.format(Locale.getDefault(), "₹%,.0f", n);
    }

    private static String formatCibil(VendorProduct p) {
        Integer minCibil = p.getMinCibilScore();
        // A null or zero score shows "Any"; 750 shows "750+".
        if (minCibil != null && minCibil > 0) {
            return String.format(Locale.getDefault(), "%d+", minCibil);
        }
        return "Any";
    }

    /**
     * Turns underscores into spaces and capitalises each word, e.g. "personal_LOAN" becomes
     * "Personal Loan". Null, empty or whitespace-only input gives "Product", because splitting ""
     * yields one empty part, which is skipped.
     */
    private static String formatProductType(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "Product";
        }
        String s = raw.trim().replace("_", " ");
        String[] parts = s.split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.substring(0, 1).toUpperCase(Locale.getDefault()));
            if (part.length() > 1) {
                sb.append(part.substring(1).toLowerCase(Locale.getDefault()));
            }
        }
        return sb.length() == 0 ? "Product" : sb.toString();
    }

    private static String formatCompactType(String rawType) {
        String type = formatProductType(rawType);
        String lower = type.toLowerCase(Locale.US);
        // The card check runs before the loan check, so a type containing both words shows "CARD".
        // A type with neither is shown in full in upper case, e.g. "gold" shows "GOLD".
        if (lower.contains("card")) {
            return "CARD";
        }
        if (lower.contains("loan")) {
            return "LOAN";
        }
        return type.toUpperCase(Locale.US);
    }

    /**
     * The checks are in priority order: a category containing both "home" and "card" gets "Best
     * rates". The card check also looks at the normalised product type, so a card product with an
     * unrelated category still gets the card subtitle.
     */
    private static String compactSubtitle(VendorProduct p) {
        String category = nonEmpty(p.getCategory(), "").toLowerCase(Locale.US);
        if (category.contains("home")) {
            return "Best rates";
        }
        if (category.contains("business")) {
            return "Fast disbursal";
        }
        if (category.contains("card") || normalize(p.getProductType()).contains("card")) {
            return "Rewards & cashback";
        }
        return "Quick approval";
    }

    /**
     * Unlike formatProductType, this also splits on hyphens and lowercases the whole string first,
     * e.g. "HOME-loan" becomes "Home Loan". A whitespace-only input gives "".
     */
    private static String titleCase(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return raw;
        }
        String[] parts = raw.trim().replace("_", " ").replace("-", " ").toLowerCase(Locale.US).split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.substring(0, 1).toUpperCase(Locale.getDefault()));
            if (part.length() > 1) {
                sb.append(part.substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Lower-cases with Locale.US so that substring checks such as "card" do not depend on the
     * device language.
     */
    private static String normalize(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().replace("_", " ").replace("-", " ").toLowerCase(Locale.US);
    }

    /**
     * A whitespace-only value is not empty for TextUtils.isEmpty, so it returns "" instead of the
     * fallback.
     */
    private static String nonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value.trim();
    }

    private void bindCommission(LinearLayout layout, TextView tv, VendorProduct p) {
        // Returns without changes if the inflated layout lacks either commission view, since
        // findViewById then gives null.
        if (layout == null || tv == null) {
            return;
        }
        if (!showVendorCommission) {
            layout.setVisibility(View.GONE);
            return;
        }
        // The strip is shown only when the flag is on and the formatter returns non-empty text; in
        // every other case it is set to GONE, so a recycled row never keeps an earlier row's
        // strip.
        String text = VendorCommissionFormatter.formatForDisplay(p.getVendorCommissionRaw());
        if (TextUtils.isEmpty(text)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Looks up the big layout's views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class BigProductVH extends RecyclerView.ViewHolder {
        final ImageView ivProductBanner;
        final TextView tvCommissionValue;
        final LinearLayout layoutCommission;
        final TextView tvTitle;
        final TextView tvCategory;
        final TextView tvProductTypeChip;
        final TextView tvAge;
        final TextView tvIncome;
        final TextView tvCibil;
        final TextView tvEmployment;
        final MaterialButton btnApply;
        final MaterialButton btnViewDetails;

        BigProductVH(@NonNull View itemView) {
            super(itemView);
            ivProductBanner = itemView.findViewById(R.id.ivProductBanner);
            // Both holders use the same commission view ids, which lets bindCommission serve
            // either layout.
            layoutCommission = itemView.findViewById(R.id.layoutCommissionBanner);
            tvCommissionValue = itemView.findViewById(R.id.tvCommissionValue);
            tvTitle = itemView.findViewById(R.id.tvGuestProductTitle);
            tvCategory = itemView.findViewById(R.id.tvGuestProductCategory);
            tvProductTypeChip = itemView.findViewById(R.id.tvGuestProductTypeChip);
            tvAge = itemView.findViewById(R.id.tvGuestProductAge);
            tvIncome = itemView.findViewById(R.id.tvGuestProductIncome);
            tvCibil = itemView.findViewById(R.id.tvGuestProductCibil);
            tvEmployment = itemView.findViewById(R.id.tvGuestProductEmployment);
            btnApply = itemView.findViewById(R.id.btnGuestProductApply);
            btnViewDetails = itemView.findViewById(R.id.btnGuestProductViewDetails);
        }
    }

    /**
     * Holder for the compact layout. It has the same commission views and buttons as the big
     * holder, with a type label and subtitle where the big holder has an employment line and a
     * type chip.
     */
    static class CompactProductVH extends RecyclerView.ViewHolder {
        final ImageView ivProductImage;
        final TextView tvCommissionValue;
        final LinearLayout layoutCommission;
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
            ivProductImage = itemView.findViewById(R.id.ivCompactProductImage);
            layoutCommission = itemView.findViewById(R.id.layoutCommissionBanner);
            tvCommissionValue = itemView.findViewById(R.id.tvCommissionValue);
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
