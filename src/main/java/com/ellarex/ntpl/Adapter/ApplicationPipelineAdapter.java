/*
 * Shows a list of applications in a RecyclerView, each row holding customer, product, applied
 * date, a status pill, a commission line and a product image. setItems replaces the adapter's own
 * list and redraws every row, and onBindViewHolder then fills one row, falling back to a dash for
 * any empty text. The raw status goes through formatStatus for its text and applyStatusStyle for
 * its colours. The image is loaded by Glide with rounded corners and a fixed placeholder.
 */
package com.ellarex.ntpl.Adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.VendorApplication;
import com.ellarex.ntpl.Utils.VendorCommissionFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApplicationPipelineAdapter extends RecyclerView.Adapter<ApplicationPipelineAdapter.VH> {

    /**
     * The adapter owns this list: setItems copies entries in rather than keeping the caller's
     * list, so later changes to that list don't show until setItems is called again.
     */
    private final List<VendorApplication> items = new ArrayList<>();

    /**
     * A null argument leaves the list empty, and notifyDataSetChanged rebinds every row since no
     * per-item diff is computed.
     */
    public void setItems(List<VendorApplication> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_application_pipeline, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        VendorApplication app = items.get(pos);
        // A null entry shows placeholders in every view, then returns.
        if (app == null) {
            h.tvCustomerName.setText("—");
            h.tvCustomerPhone.setText("—");
            h.tvProductTitle.setText("—");
            h.tvProductCategory.setText("—");
            h.tvAppliedAt.setText("—");
            h.tvStatus.setText("—");
            applyStatusStyle(h.tvStatus, null);
            h.tvVendorCommission.setText("Commission: —");
            // Clearing first cancels any Glide load still running for this recycled view, so an
            // earlier row's image can't land after the placeholder is set.
            Glide.with(h.ivProduct.getContext()).clear(h.ivProduct);
            h.ivProduct.setImageResource(R.drawable.menu_icon_bg);
            return;
        }

        h.tvCustomerName.setText(!TextUtils.isEmpty(app.getCustomerName()) ? app.getCustomerName() : "—");
        h.tvCustomerPhone.setText(!TextUtils.isEmpty(app.getCustomerPhone()) ? app.getCustomerPhone() : "—");
        h.tvProductTitle.setText(!TextUtils.isEmpty(app.getProductTitle()) ? app.getProductTitle() : "—");
        h.tvProductCategory.setText(!TextUtils.isEmpty(app.getProductCategory()) ? app.getProductCategory() : "—");
        h.tvAppliedAt.setText(!TextUtils.isEmpty(app.getAppliedAt()) ? app.getAppliedAt() : "—");

        // The raw status goes to applyStatusStyle rather than the formatted text, because
        // formatting turns an empty status into a dash.
        String status = formatStatus(app.getStatus());
        h.tvStatus.setText(status);
        applyStatusStyle(h.tvStatus, app.getStatus());

        // Vendor commission
        String comm = VendorCommissionFormatter.formatForDisplay(app.getVendorCommission());
        if (TextUtils.isEmpty(comm)) {
            h.tvVendorCommission.setText("Commission: —");
        } else {
            h.tvVendorCommission.setText(String.format(Locale.getDefault(), "Commission: %s", comm));
        }

        // Product image
        String imageUrl = app.getProductImageUrlForDisplay();

        // 8 dp turned into pixels: at density 2.75 this is 22.0, which is cast to 22 px for
        // RoundedCorners.
        float radius = 8f * h.itemView.getResources().getDisplayMetrics().density;
        // The placeholder shows while loading and the error image covers a failed load, both using
        // the same drawable as the empty-URL branch below.
        RequestOptions opts = RequestOptions.bitmapTransform(new RoundedCorners((int) radius))
                .placeholder(R.drawable.menu_icon_bg)
                .error(R.drawable.menu_icon_bg);

        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(h.ivProduct.getContext())
                    .load(imageUrl)
                    .apply(opts)
                    .into(h.ivProduct);
        } else {
            Glide.with(h.ivProduct.getContext()).clear(h.ivProduct);
            h.ivProduct.setImageResource(R.drawable.menu_icon_bg);
        }
    }

    /**
     * Trims the status and capitalises only the first letter, lower-casing the rest: "  APPROVED "
     * becomes "Approved", a single "x" becomes "X", and null or empty gives a dash.
     */
    private static String formatStatus(String status) {
        if (TextUtils.isEmpty(status)) return "—";
        String s = status.trim();
        if (s.length() <= 1) return s.toUpperCase(Locale.getDefault());
        return s.substring(0, 1).toUpperCase(Locale.getDefault())
                + s.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * Matches substrings of the lower-cased status, tested in order. "Pending approval" therefore
     * takes the pending colours because that test runs first. Any status matching none of the
     * three, including null, gets the secondary style.
     */
    private static void applyStatusStyle(TextView pill, String status) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so the English
        // keywords below still match.
        String key = status == null ? "" : status.trim().toLowerCase(Locale.ROOT);
        int textColor;
        int bgColor;

        if (key.contains("pending")) {
            textColor = ContextCompat.getColor(pill.getContext(), R.color.warning_text);
            bgColor = 0x33F59E0B;
        } else if (key.contains("approve")) {
            textColor = ContextCompat.getColor(pill.getContext(), R.color.accent);
            bgColor = 0x331565C0;
        } else if (key.contains("disburse")) {
            textColor = ContextCompat.getColor(pill.getContext(), R.color.success);
            bgColor = 0x3310B981;
        } else {
            textColor = ContextCompat.getColor(pill.getContext(), R.color.text_secondary);
            bgColor = 0x2264748B;
        }

        pill.setTextColor(textColor);

        // A new drawable is built on each bind, with the same 8 dp corner radius as the image, so
        // no two pills share one mutable background.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(8f * pill.getContext().getResources().getDisplayMetrics().density);
        bg.setColor(bgColor);
        pill.setBackground(bg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding avoids repeated findViewById
     * lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        final ImageView ivProduct;
        final TextView tvCustomerName;
        final TextView tvCustomerPhone;
        final TextView tvProductTitle;
        final TextView tvProductCategory;
        final TextView tvStatus;
        final TextView tvAppliedAt;
        final TextView tvVendorCommission;

        VH(@NonNull View v) {
            super(v);
            ivProduct = v.findViewById(R.id.ivProductImage);
            tvCustomerName = v.findViewById(R.id.tvCustomerName);
            tvCustomerPhone = v.findViewById(R.id.tvCustomerPhone);
            tvProductTitle = v.findViewById(R.id.tvProductTitle);
            tvProductCategory = v.findViewById(R.id.tvProductCategory);
            tvStatus = v.findViewById(R.id.tvStatus);
            tvAppliedAt = v.findViewById(R.id.tvAppliedAt);
            tvVendorCommission = v.findViewById(R.id.tvVendorCommission);
        }
    }
}
