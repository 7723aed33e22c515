/*
 * Shows banner images in a RecyclerView and reports taps through OnBannerClickListener. The
 * adapter keeps its own list, filled by the constructor and replaced by setBanners. Each bind
 * loads the banner's image with Glide and wires the card's click to the bound banner.
 */
package com.ellarex.ntpl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.Model.BannerModel;
import com.ellarex.ntpl.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private List<BannerModel> banners;
    private final OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(BannerModel banner);
    }

    public BannerAdapter(List<BannerModel> banners, OnBannerClickListener listener) {
        // Copies the given list, so setBanners clearing this list never touches the caller's list;
        // a null argument starts with an empty list.
        this.banners = banners != null ? new ArrayList<>(banners) : new ArrayList<>();
        this.listener = listener;
    }

    public void setBanners(List<BannerModel> newBanners) {
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        } else {
            this.banners.clear();
        }
        if (newBanners != null) {
            this.banners.addAll(newBanners);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        BannerModel banner = banners.get(position);
        if (banner == null) {
            return;
        }

        // The image is centre-cropped to fill the view, and the document icon serves as both the
        // loading placeholder and the error image.
        Glide.with(holder.ivBanner.getContext())
                .load(banner.getImageUrl())
                .placeholder(R.drawable.ic_document)
                .error(R.drawable.ic_document)
                .centerCrop()
                .into(holder.ivBanner);

        // The listener is reattached on every bind, so a recycled card reports the banner it
        // currently shows; a null listener makes taps do nothing.
        holder.cardBanner.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(banner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView cardBanner;
        final ImageView ivBanner;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_banner must itself be a MaterialCardView, or this cast throws
            // ClassCastException.
            cardBanner = (MaterialCardView) itemView;
            ivBanner = itemView.findViewById(R.id.ivBanner);
        }
    }
}
