/*
 * Gson fills the list from the banners key and ignores status; if that key is absent, the list
 * stays null.
 */
package com.ellarex.ntpl.ResponseM;

import com.ellarex.ntpl.Model.BannerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home banners: {@code {"status":"success", "banners": [...]}}.
 */
public class BannersResponse {

    @SerializedName("banners")
    private List<BannerModel> banners;

    public List<BannerModel> getBanners() { return banners; }
}
