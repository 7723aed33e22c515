/*
 * Lists vendor products as cards, each with an auto-scrolling image gallery, dot indicators,
 * eligibility stats, an optional commission banner and apply and details buttons. Each holder owns
 * its own ProductGalleryPagerAdapter. onBindViewHolder first tears down the holder's previous
 * scroll runnable and page callback, then rebinds the gallery, dots and text. onViewRecycled runs
 * the same teardown. The host calls setItems to replace the list and setApplyingProductId to mark
 * one product's apply request as in flight. Button clicks go to the ProductActionListener given to
 * the constructor.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.VendorProduct;
import com.ellarex.ntpl.Utils.VendorCommissionFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductMarketplaceAdapter extends RecyclerView.Adapter<ProductMarketplaceAdapter.ProductVH> {

    /**
     * Delay in milliseconds before the first automatic page advance and between later ones.
     */
    private static final long AUTO_SCROLL_MS = 3500L;

    /**
     * Callbacks for the two card buttons; each receives the product bound to that card.
     */
    public interface ProductActionListener {
        void onApplyNow(VendorProduct product);
        void onViewDetails(VendorProduct product);
    }

    private final List<VendorProduct> items = new ArrayList<>();
    private final ProductActionListener actionListener;
    /** Product id whose apply request is in progress; its button is disabled. */
    private Integer applyingProductId;

    public ProductMarketplaceAdapter(ProductActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebinds every row so that only the card whose id matches shows the submitting label and a
     * disabled button; passing null re-enables all of them.
     */
    public void setApplyingProductId(Integer productId) {
        this.applyingProductId = productId;
        notifyDataSetChanged();
    }

    public void setItems(List<VendorProduct> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_marketplace, parent, false);
        return new ProductVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductVH holder, int position) {
        VendorProduct p = items.get(position);
        if (p == null) return;

        // A reused holder may still hold a runnable and a callback that capture the previous
        // product's URL list. Without this teardown the old loop keeps scrolling and the dots are
        // repainted with the old page count.
        holder.cancelAutoScroll();
        if (holder.pageChangeCallback != null) {
            holder.vpGallery.unregisterOnPageChangeCallback(holder.pageChangeCallback);
            holder.pageChangeCallback = null;
        }

        List<String> galleryUrls = p.getGalleryUrlsForSlider();
        // setUrls pads an empty list with one placeholder page, but galleryUrls itself is not
        // padded. The dots and the auto-scroll check below therefore count only real images.
        holder.galleryAdapter.setUrls(galleryUrls);
        holder.vpGallery.setAdapter(holder.galleryAdapter);
        // Clamps the offscreen limit to 1..3. For example, 5 images give 3 and 0 images give 1;
        // the lower bound keeps the value at least 1, which ViewPager2 requires.
        holder.vpGallery.setOffscreenPageLimit(Math.min(3, Math.max(1, galleryUrls.size())));

        // ViewPager2 hosts its pages in a RecyclerView child. Turning off its nested scrolling
        // keeps gallery swipes from driving the outer scrolling list.
        View child = holder.vpGallery.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setNestedScrollingEnabled(false);
        }

        // Draws the dots once for the current item; the callback registered below redraws them on
        // each page selection.
        bindDots(holder.itemView.getContext(), holder.llDots, galleryUrls.size(), holder.vpGallery.getCurrentItem());

        holder.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                bindDots(holder.itemView.getContext(), holder.llDots, galleryUrls.size(), position);
            }
        };
        holder.vpGallery.registerOnPageChangeCallback(holder.pageChangeCallback);

        // Auto-scroll starts only with two or more images, so a single image or the placeholder
        // page never advances.
        if (galleryUrls.size() > 1) {
            holder.scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Ends the loop once the holder no longer has an adapter position.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int n = holder.galleryAdapter.getItemCount();
                    if (n <= 1) return;
                    // Wraps around using the gallery adapter's live count, e.g. with 3 pages,
                    // index 2 advances to (2+1)%3 = 0.
                    int next = (holder.vpGallery.getCurrentItem() + 1) % n;
                    holder.vpGallery.setCurrentItem(next, true);
                    // Reposts itself, so the loop continues until cancelAutoScroll removes it or
                    // the position check above stops it.
                    holder.vpGallery.postDelayed(this, AUTO_SCROLL_MS);
                }
            };
            holder.vpGallery.postDelayed(holder.scrollRunnable, AUTO_SCROLL_MS);
        }

        // Missing text fields show a dash rather than blank space.
        String title = !TextUtils.isEmpty(p.getTitle()) ? p.getTitle() : "—";
        holder.tvTitle.setText(title);

        String category = !TextUtils.isEmpty(p.getCategory()) ? p.getCategory() : "—";
        holder.tvCategory.setText(category);

        String emp = !TextUtils.isEmpty(p.getEmploymentType()) ? p.getEmploymentType() : "—";
        holder.tvEmployment.setText(emp);

        String productType = p.getProductType();
        if (TextUtils.isEmpty(productType)) {
            holder.tvProductTypeChip.setVisibility(View.GONE);
        } else {
            holder.tvProductTypeChip.setVisibility(View.VISIBLE);
            // Trims the value before title-casing it, e.g. "  LOAN " becomes "Loan".
            holder.tvProductTypeChip.setText(titleCaseToken(productType.trim()));
        }

        Integer minAge = p.getMinAge();
        Integer maxAge = p.getMaxAge();
        // Age stat: both bounds give "21 – 60", only a minimum gives "21+", only a maximum gives
        // "≤ 60", and neither falls back to the dash string resource.
        if (minAge != null && maxAge != null) {
            holder.tvStatAge.setText(String.format(Locale.getDefault(), "%d – %d", minAge, maxAge));
        } else if (minAge != null) {
            holder.tvStatAge.setText(String.format(Locale.getDefault(), "%d+", minAge));
        } else if (maxAge != null) {
            holder.tvStatAge.setText(String.format(Locale.getDefault(), "≤ %d", maxAge));
        } else {
            holder.tvStatAge.setText(holder.itemView.getContext().getString(R.string.product_stat_dash));
        }

        holder.tvStatIncome.setText(formatIncomeStat(p));

        Integer minCibil = p.getMinCibilScore();
        // Unlike the age stat, a missing minimum score hides the whole card instead of showing a
        // dash.
        if (minCibil == null) {
            holder.cardStatCibil.setVisibility(View.GONE);
        } else {
            holder.cardStatCibil.setVisibility(View.VISIBLE);
            holder.tvStatCibil.setText(String.format(Locale.getDefault(), "%d+", minCibil));
        }

        String commission = VendorCommissionFormatter.formatForDisplay(p.getVendorCommissionRaw());
        // The banner appears only when the formatter returns non-empty text.
        if (TextUtils.isEmpty(commission)) {
            holder.layoutCommission.setVisibility(View.GONE);
        } else {
            holder.layoutCommission.setVisibility(View.VISIBLE);
            holder.tvCommissionValue.setText(commission);
        }

        // The flag is computed once per bind and captured by the apply listener below. A card
        // therefore stays blocked until a later setApplyingProductId call rebinds it.
        boolean applyingThis = applyingProductId != null && applyingProductId == p.getId();
        holder.btnApply.setEnabled(!applyingThis);
        holder.btnApply.setText(applyingThis
                ? holder.itemView.getContext().getString(R.string.user_apply_submitting)
                : holder.itemView.getContext().getString(R.string.product_btn_apply_now));

        holder.btnViewDetails.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onViewDetails(p);
        });

        // The listener is replaced on every bind, so it always sees the current product and flag.
        holder.btnApply.setOnClickListener(v -> {
            if (actionListener != null && !applyingThis) actionListener.onApplyNow(p);
        });
    }

    /** Main stat: numeric minimum income in ₹. */
    private static String formatIncomeStat(VendorProduct p) {
        // Zero or negative means no minimum and shows a dash. Otherwise the value is grouped with
        // no decimals, e.g. 25000.4 gives "₹25,000" in an English locale.
        double min = p.getMinIncomeNumeric();
        if (min <= 0) {
            return "—";
        }
        return String.format(Locale.getDefault(), "₹%,.0f", min);
    }

    /**
     * Upper-cases the first character and lower-cases the rest in the default locale. A
     * one-character token is just upper-cased, and null or empty input is returned unchanged.
     */
    private static String titleCaseToken(String token) {
        if (TextUtils.isEmpty(token)) return token;
        if (token.length() == 1) {
            return token.toUpperCase(Locale.getDefault());
        }
        return token.substring(0, 1).toUpperCase(Locale.getDefault())
                + token.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * Rebuilds the indicator row from scratch with one 8 dp dot per page and 4 dp side margins,
     * using the selected drawable for currentPage. With zero or one page the row is left empty.
     */
    private static void bindDots(Context context, LinearLayout container, int pageCount, int currentPage) {
        container.removeAllViews();
        if (pageCount <= 1) return;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(i == currentPage
                    ? R.drawable.shape_dot_selected : R.drawable.shape_dot_unselected);
            container.addView(dot);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ProductVH holder) {
        // The same teardown as at bind time: it stops the runnable posting to this pager and drops
        // the callback that holds the old URL list.
        holder.cancelAutoScroll();
        if (holder.pageChangeCallback != null) {
            holder.vpGallery.unregisterOnPageChangeCallback(holder.pageChangeCallback);
            holder.pageChangeCallback = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the card's views and holds per-card gallery state. The gallery adapter is created
     * once and reused across binds. The page callback and scroll runnable are cleared before each
     * rebind and on recycle.
     */
    static class ProductVH extends RecyclerView.ViewHolder {
        final ViewPager2 vpGallery;
        final LinearLayout llDots;
        final LinearLayout layoutCommission;
        final TextView tvCommissionValue;
        final TextView tvTitle;
        final TextView tvCategory;
        final TextView tvProductTypeChip;
        final TextView tvStatAge;
        final TextView tvStatIncome;
        final TextView tvStatCibil;
        final MaterialCardView cardStatCibil;
        final TextView tvEmployment;
        final MaterialButton btnViewDetails;
        final MaterialButton btnApply;

        final ProductGalleryPagerAdapter galleryAdapter;
        ViewPager2.OnPageChangeCallback pageChangeCallback;
        Runnable scrollRunnable;

        ProductVH(@NonNull View itemView) {
            super(itemView);
            vpGallery = itemView.findViewById(R.id.vpProductGallery);
            llDots = itemView.findViewById(R.id.llGalleryDots);
            layoutCommission = itemView.findViewById(R.id.layoutCommissionBanner);
            tvCommissionValue = itemView.findViewById(R.id.tvCommissionValue);
            tvTitle = itemView.findViewById(R.id.tvProductTitle);
            tvCategory = itemView.findViewById(R.id.tvProductCategory);
            tvProductTypeChip = itemView.findViewById(R.id.tvProductTypeChip);
            tvStatAge = itemView.findViewById(R.id.tvStatAge);
            tvStatIncome = itemView.findViewById(R.id.tvStatIncome);
            tvStatCibil = itemView.findViewById(R.id.tvStatCibil);
            cardStatCibil = itemView.findViewById(R.id.cardStatCibil);
            tvEmployment = itemView.findViewById(R.id.tvEmploymentType);
            btnViewDetails = itemView.findViewById(R.id.btnViewDetails);
            btnApply = itemView.findViewById(R.id.btnApplyNow);
            galleryAdapter = new ProductGalleryPagerAdapter();
            vpGallery.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        }

        /**
         * Removes the pending runnable from the pager's queue and forgets it; a second call does
         * nothing.
         */
        void cancelAutoScroll() {
            if (scrollRunnable != null) {
                vpGallery.removeCallbacks(scrollRunnable);
                scrollRunnable = null;
            }
        }
    }
}
