/*
 * Feeds a horizontal pager with one page per image URL, loading each through Glide into a
 * rounded-corner image. setUrls replaces the list and always leaves at least one page by inserting
 * an empty string. onBindViewHolder treats that empty entry as "no image" and shows a fixed
 * drawable instead of starting a network load.
 */
package com.ellarex.ntpl.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellarex.ntpl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal swipe gallery; each page is one product image.
 */
public class ProductGalleryPagerAdapter extends RecyclerView.Adapter<ProductGalleryPagerAdapter.ImageVH> {

    /**
     * Backing list for the pages; after any setUrls call it holds at least one entry, because null
     * or empty input becomes a single empty string.
     */
    private final List<String> urls = new ArrayList<>();

    public void setUrls(List<String> imageUrls) {
        urls.clear();
        if (imageUrls != null) urls.addAll(imageUrls);
        // A single placeholder page keeps the pager from being empty; the bind step recognises the
        // empty string and skips loading.
        if (urls.isEmpty()) urls.add("");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_gallery_page, parent, false);
        return new ImageVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageVH holder, int position) {
        String url = urls.get(position);
        // Converts 12 dp to pixels for the corner radius, e.g. at density 2.0 the radius is 24 px.
        int radiusPx = (int) (12f * holder.itemView.getResources().getDisplayMetrics().density);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx))
                .placeholder(R.color.text_disabled)
                .error(R.color.text_disabled);

        if (!TextUtils.isEmpty(url)) {
            Glide.with(holder.imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(holder.imageView);
        } else {
            // Clearing cancels any pending Glide request on this reused view, so an image from an
            // earlier page can't replace the placeholder set next.
            Glide.with(holder.imageView.getContext()).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.menu_icon_bg);
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ImageVH extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivGallerySlide);
        }
    }
}
