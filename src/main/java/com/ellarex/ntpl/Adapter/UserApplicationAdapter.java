/*
 * Lists a user's product applications with the product image, title, category, applicant, a styled
 * status chip, the applied date and an optional commission. setItems replaces the rows in full.
 * Each bind runs the raw status through two helpers: one turns it into a sentence-case label, the
 * other picks the chip colours. The applied-at date goes through parseAppliedAtMillis, which tries
 * a fixed list of formats, and formatAppliedAtForDisplay falls back to the raw text when none
 * fits. Glide loads the product image with rounded corners and a shared placeholder.
 */
package com.ellarex.ntpl.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellarex.ntpl.R;
import com.ellarex.ntpl.ResponseM.UserApplicationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UserApplicationAdapter extends RecyclerView.Adapter<UserApplicationAdapter.VH> {

    private final List<UserApplicationModel> items = new ArrayList<>();

    public void setItems(@Nullable List<UserApplicationModel> next) {
        items.clear();
        if (next != null) {
            items.addAll(next);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_application_row, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        UserApplicationModel m = items.get(position);
        // A null entry in the list is skipped and nothing in the row is set.
        if (m == null) return;

        final Context ctx = holder.itemView.getContext();
        holder.tvTitle.setText(nonEmpty(m.getProductTitle()));
        holder.tvCategory.setText(nonEmpty(m.getProductCategory()));
        // The applicant name is put into a string resource with a format argument, so the
        // surrounding text comes from resources.
        holder.tvApplicant.setText(ctx.getString(R.string.user_app_applicant_line, nonEmpty(m.getApplicantName())));

        String statusRaw = m.getStatus();
        holder.tvStatus.setText(formatStatus(statusRaw));
        applyStatusStyle(holder.tvStatus, statusRaw);

        holder.tvApplied.setText(formatAppliedAtForDisplay(m.getAppliedAt()));
        String com = m.getUserCommission();
        // Visibility is set on both branches because a recycled row may have hidden or shown the
        // commission for an earlier item.
        if (TextUtils.isEmpty(com)) {
            holder.tvCommission.setVisibility(View.GONE);
        } else {
            holder.tvCommission.setVisibility(View.VISIBLE);
            holder.tvCommission.setText(ctx.getString(R.string.user_app_commission_line, com.trim()));

        }

        String imgUrl = m.getProductImageUrlResolved();
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        // Converts 10dp to pixels for the corner radius; at density 2.0 this gives 20px.
        int cornerPx = (int) (10f * density);
        RequestOptions opts = RequestOptions.bitmapTransform(new RoundedCorners(cornerPx))
                .placeholder(R.drawable.ic_empty_state)
                .error(R.drawable.ic_empty_state);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(holder.ivProduct.getContext()).load(imgUrl).apply(opts).into(holder.ivProduct);
        } else {
            // Clearing the view first stops a pending Glide load from a recycled row from
            // replacing the placeholder that is set next.
            Glide.with(holder.ivProduct.getContext()).clear(holder.ivProduct);
            holder.ivProduct.setImageResource(R.drawable.ic_empty_state);
        }
    }

    /**
     * Null or empty text becomes an em dash; other text is trimmed.
     */
    private static String nonEmpty(String s) {
        return TextUtils.isEmpty(s) ? "—" : s.trim();
    }

    /** Sentence-case for status label. */
    private static String formatStatus(String raw) {
        // Sentence-cases the status, for example "PENDING" gives "Pending" and "in review" gives
        // "In review"; a one-character status is just uppercased.
        if (TextUtils.isEmpty(raw)) return "—";
        String t = raw.trim();
        if (t.length() <= 1) return t.toUpperCase(Locale.getDefault());
        return t.substring(0, 1).toUpperCase(Locale.getDefault())
                + t.substring(1).toLowerCase(Locale.getDefault());
    }

    private static void applyStatusStyle(TextView tv, String raw) {
        // Locale.ROOT keeps the lowercasing the same on every device. The checks use contains and
        // run in order, so a status containing both "pending" and "approve" gets the pending
        // style.
        String key = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        int text;
        int bg;
        if (key.contains("pending")) {
            text = ContextCompat.getColor(tv.getContext(), R.color.warning_text);
            bg = 0x33F59E0B; // warning light
        } else if (key.contains("approve")) {
            text = ContextCompat.getColor(tv.getContext(), R.color.accent);
            bg = 0x331565C0;
        } else if (key.contains("disburse")) {
            // disbursed: success tones
            text = ContextCompat.getColor(tv.getContext(), R.color.success);
            bg = 0x3310B981; // soft success
        } else {
            text = ContextCompat.getColor(tv.getContext(), R.color.text_secondary);
            bg = 0x2264748B;
        }
        tv.setTextColor(text);
        // A new drawable is built for each bind so rows do not share one mutable background; the
        // 8dp radius is converted to pixels.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(8f * tv.getContext().getResources().getDisplayMetrics().density);
        d.setColor(bg);
        tv.setBackground(d);
    }

    /**
     * Directly format API {@code applied_at} for the {@link TextView} — e.g. {@code 08 Apr 2026}.
     */
    public static String formatAppliedAtForDisplay(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "—";
        }
        String t = raw.trim();
        Long ms = parseAppliedAtMillis(t);
        // Only a positive time is formatted, for example "2026-04-08T10:15:30.000Z" shows as "08
        // Apr 2026" in the device time zone. Times at or before the epoch keep the raw text.
        if (ms != null && ms > 0L) {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(ms));
        }
        // Could not parse — show original API text so users see every value.
        return t;
    }

    @Nullable
    public static Long parseAppliedAtMillis(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String t = raw.trim();
        // Patterns go from most to least detailed; "2026-04-08 10:15:30" fails both 'T' patterns
        // and matches the third.
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
        };
        for (String p : patterns) {
            try {
                // A fresh formatter is made for each attempt, so no SimpleDateFormat instance is
                // shared between calls; Locale.US keeps the parsing the same on every device.
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                // The quoted 'Z' is only a literal character, so the UTC zone is set by hand; the
                // other patterns parse in the device's default zone.
                if (p.contains("'Z'"))
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d = f.parse(t);
                if (d != null)
                    return d.getTime();
            } catch (ParseException ignored) {
                // try next pattern
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView ivProduct;
        final TextView tvTitle;
        final TextView tvCategory;
        final TextView tvApplicant;
        final TextView tvStatus;
        final TextView tvApplied;
        final TextView tvCommission;

        VH(@NonNull View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.ivUserAppProduct);
            tvTitle = itemView.findViewById(R.id.tvUserAppProductTitle);
            tvCategory = itemView.findViewById(R.id.tvUserAppCategory);
            tvApplicant = itemView.findViewById(R.id.tvUserAppApplicant);
            tvStatus = itemView.findViewById(R.id.tvUserAppStatus);
            tvApplied = itemView.findViewById(R.id.tvUserAppApplied);
            tvCommission = itemView.findViewById(R.id.tvUserAppCommission);
        }
    }
}
