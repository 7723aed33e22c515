package com.ellarex.ntpl.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One home banner: the image shown and the link opened on tap.
 */
public class BannerModel {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("cta_link")
    private String ctaLink;

    public String getImageUrl() { return imageUrl; }
    public String getCtaLink() { return ctaLink; }
}
