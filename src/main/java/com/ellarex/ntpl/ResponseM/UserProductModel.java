/*
 * Gson-mapped product entry used for listing and eligibility, with helpers that turn loosely typed
 * API values into usable ones. getMinIncomeNumeric turns min_income, which may be a number or
 * formatted text, into a double. getGalleryUrlsResolved picks one image source, splits
 * comma-joined entries through normalizeUrlList, and makes each URL absolute with resolveMediaUrl.
 * getPrimaryImageUrl builds on that gallery, so every image field feeds one ordered list.
 */
package com.ellarex.ntpl.ResponseM;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UserProductModel {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("product_type")
    private String productType;

    @SerializedName("category")
    private String category;

    @SerializedName("employment_type")
    private String employmentType;

    @SerializedName("min_age")
    private Integer minAge;

    @SerializedName("max_age")
    private Integer maxAge;

    @SerializedName("min_cibil_score")
    private Integer minCibilScore;

    /** String or number in the API; may be null. */
    @SerializedName("min_income")
    private Object minIncome;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("image_urls")
    private List<String> imageUrls;

    @SerializedName("image_gallery")
    private List<String> imageGallery;

    @SerializedName("affiliate_url")
    private String affiliateUrl;

    @SerializedName("product_detail_url")
    private String productDetailUrl;

    @SerializedName("share_link")
    private String shareLink;

    @SerializedName("reward_display")
    private String rewardDisplay;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getProductType() { return productType; }
    public String getCategory() { return category; }
    public String getEmploymentType() { return employmentType; }
    public Integer getMinAge() { return minAge; }
    public Integer getMaxAge() { return maxAge; }
    public Integer getMinCibilScore() { return minCibilScore; }

    /** Numeric income for eligibility (strips everything except digits and dots). */
    public double getMinIncomeNumeric() {
        // Missing income counts as 0, so no minimum applies.
        if (minIncome == null) return 0;
        if (minIncome instanceof Number) return ((Number) minIncome).doubleValue();
        // Drops dots that are not between digits, then keeps only digits and dots.
        // Example: "Rs. 50,000/-" becomes 50000; a number such as 25000 is used as is.
        String s = String.valueOf(minIncome).replaceAll("(?<![0-9])\\.|\\.(?![0-9])", "").replaceAll("[^0-9.]", "");
        // Text with no digits, such as N/A, leaves an empty string and yields 0. A text like 1.2.3
        // keeps both inner dots, so Double.parseDouble throws and the catch below also returns 0.
        if (s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getImagePath() { return imagePath; }
    public String getAffiliateUrl() { return affiliateUrl; }
    public String getProductDetailUrl() { return productDetailUrl; }
    public String getShareLink() { return shareLink; }
    /**
     * Never null: absent reward text becomes an empty string, and surrounding spaces are removed.
     */
    public String getRewardDisplay() { return rewardDisplay == null ? "" : rewardDisplay.trim(); }

    /**
     * Resolved, absolute image URLs for the slider.
     * Uses {@link #resolveMediaUrl(String)} so relative API paths become absolute.
     */
    public List<String> getGalleryUrlsResolved() {
        List<String> raw = new ArrayList<>();
        // Sources are tried in order and the first that yields any URL wins. The others are not
        // merged in, so image_urls is ignored whenever image_gallery has a usable entry.
        raw.addAll(normalizeUrlList(imageGallery));
        if (raw.isEmpty()) {
            raw.addAll(normalizeUrlList(imageUrls));
        }
        // image_path is a single value, used only when both lists give nothing.
        if (raw.isEmpty() && !TextUtils.isEmpty(imagePath)) {
            raw.add(imagePath.trim());
        }
        List<String> out = new ArrayList<>();
        for (String u : raw) {
            // Entries are already trimmed and non-empty, so resolveMediaUrl never returns an empty
            // string here.
            out.add(resolveMediaUrl(u));
        }
        return out;
    }

    /** First slider image if any. */
    public String getPrimaryImageUrl() {
        // The whole gallery is rebuilt on each call. An empty string, not null, means there is no
        // image.
        List<String> g = getGalleryUrlsResolved();
        return g.isEmpty() ? "" : g.get(0);
    }

    /**
     * Ensures image URLs are absolute (https://...). Relative paths get the base URL prefix.
     */
    public static String resolveMediaUrl(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String t = raw.trim();
        String lower = t.toLowerCase(Locale.US);
        // The scheme check ignores case, but the URL is returned with its own casing.
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return t;
        }
        String base = "https://portal.example/".trim();
        // Joining keeps exactly one slash between base and path. Because the base ends with a
        // slash, both /img/a.png and img/a.png become the base followed by img/a.png.
        if (base.endsWith("/") && t.startsWith("/")) {
            return base + t.substring(1);
        }
        if (!base.endsWith("/") && !t.startsWith("/")) {
            return base + "/" + t;
        }
        return base + t;
    }

    private static List<String> normalizeUrlList(List<String> input) {
        // Null and empty input share one immutable empty result; callers only read from it.
        if (input == null || input.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (String u : input) {
            if (u == null) {
                continue;
            }
            u = u.trim();
            if (u.isEmpty()) {
                continue;
            }
            // One entry may hold several URLs joined by commas, and blank pieces are dropped. For
            // example, the entry a.png, ,b.png gives a.png and b.png.
            if (u.contains(",")) {
                String[] parts = u.split(",");
                for (String p : parts) {
                    String cleaned = p.trim();
                    if (!cleaned.isEmpty()) {
                        out.add(cleaned);
                    }
                }
            } else {
                out.add(u);
            }
        }
        return out;
    }
}
