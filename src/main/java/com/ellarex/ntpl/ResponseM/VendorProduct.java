/*
 * Gson-mapped product as shown to a vendor: detail text, links, apply mode, commission and income
 * requirements, plus helpers that make loosely typed fields usable in the UI.
 * getGalleryUrlsForSlider walks five image sources in a fixed order, splits comma-joined entries
 * through normalizeUrlList, and makes each URL absolute with resolveMediaUrl. The commission and
 * min_income fields are kept as Object because the API may send either numbers or text. Separate
 * getters turn them into display text or a numeric value.
 */
package com.ellarex.ntpl.ResponseM;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VendorProduct {

    @SerializedName("id")
    private int id;

    @SerializedName("slug")
    private String slug;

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

    @SerializedName("description")
    private String description;

    @SerializedName("benefits")
    private String benefits;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_urls")
    private List<String> imageUrls;

    @SerializedName("image_gallery")
    private List<String> imageGallery;

    @SerializedName("image_urls_public")
    private List<String> imageUrlsPublic;

    @SerializedName("affiliate_url")
    private String affiliateUrl;

    @SerializedName("product_detail_url")
    private String productDetailUrl;

    @SerializedName("product_detail_web_url")
    private String productDetailWebUrl;

    @SerializedName("apply_mode")
    private String applyMode;

    /**
     * Number or text; read by getMinIncomeNumeric and getMinIncomeDisplay.
     */
    @SerializedName("min_income")
    private Object minIncome;

    /**
     * Number or text; shown through getVendorCommissionDisplay and exposed unchanged through
     * getVendorCommissionRaw.
     */
    @SerializedName("vendor_commission")
    private Object vendorCommission;

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getProductType() {
        return productType;
    }

    public String getCategory() {
        return category;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMinCibilScore() {
        return minCibilScore;
    }

    public String getDescription() {
        return description;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAffiliateUrl() {
        return affiliateUrl;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public String getProductDetailWebUrl() {
        return productDetailWebUrl;
    }

    public String getApplyMode() {
        return applyMode;
    }

    public Object getVendorCommissionRaw() {
        return vendorCommission;
    }

    public String getVendorCommissionDisplay() {
        // An absent commission shows as an empty string.
        if (vendorCommission == null) {
            return "";
        }
        if (vendorCommission instanceof Number) {
            double d = ((Number) vendorCommission).doubleValue();
            long whole = (long) d;
            // Whole numbers drop the fractional part, so 1500.0 shows as 1500 while 12.5 stays
            // 12.5. A value beyond the long range does not equal its cast and takes the second
            // branch.
            if (d == (double) whole) {
                return String.format(Locale.US, "%d", whole);
            }
            return String.format(Locale.US, "%s", vendorCommission);
        }
        // Text values are shown as sent, only trimmed.
        return String.valueOf(vendorCommission).trim();
    }

    /**
     * Gallery / hero image URLs for the detail slider.
     * <p>
     * Takes the first non-empty source among {@code image_gallery}, {@code image_urls},
     * {@code image_urls_public}, {@code image_url} and {@code image_path}, and makes each URL
     * absolute using {@link #resolveMediaUrl(String)}.
     */
    public List<String> getGalleryUrlsForSlider() {
        List<String> raw = new ArrayList<>();
        // A list counts as empty when normalizeUrlList leaves nothing. A gallery holding only
        // blank strings therefore falls through to the next source.
        raw.addAll(normalizeUrlList(imageGallery));
        if (raw.isEmpty()) {
            raw.addAll(normalizeUrlList(imageUrls));
        }
        if (raw.isEmpty()) {
            raw.addAll(normalizeUrlList(imageUrlsPublic));
        }
        if (raw.isEmpty() && !TextUtils.isEmpty(imageUrl)) {
            raw.add(imageUrl.trim());
        }
        if (raw.isEmpty() && !TextUtils.isEmpty(imagePath)) {
            raw.add(imagePath.trim());
        }
        List<String> out = new ArrayList<>();
        for (String u : raw) {
            // Every entry is trimmed and non-empty here, so each output is either kept as an
            // absolute URL or prefixed with the base.
            out.add(resolveMediaUrl(u));
        }
        return out;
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
        // Only the http and https prefixes, compared without regard to case, are treated as
        // absolute. The URL keeps its original casing.
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return t;
        }
        String base = "https://portal.example/".trim();
        // Joining keeps exactly one slash between base and path: a leading slash on the path is
        // dropped because the base already ends with one.
        if (base.endsWith("/") && t.startsWith("/")) {
            return base + t.substring(1);
        }
        if (!base.endsWith("/") && !t.startsWith("/")) {
            return base + "/" + t;
        }
        return base + t;
    }

    /** Numeric income for eligibility (strips everything except digits and dots that follow a digit). */
    public double getMinIncomeNumeric() {
        // Missing income counts as 0.
        if (minIncome == null) return 0;
        if (minIncome instanceof Number) return ((Number) minIncome).doubleValue();
        // "50,000/-" becomes 50000.
        String s = String.valueOf(minIncome).replaceAll("(?<![0-9])\\.", "").replaceAll("[^0-9.]", "");
        // The first replace drops only dots with no digit before them. So Rs. 25000 gives 25000,
        // while 25000. keeps its dot and parses as 25000.0. Text without digits leaves an empty
        // string and yields 0.
        if (s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Strings that still hold several dots, such as 1.2.3, cannot be parsed and also give
            // 0.
            return 0;
        }
    }

    /** API may return string or number; safe for display. */
    public String getMinIncomeDisplay() {
        // Absent income shows as a single dash character instead of an empty field. Other values
        // go through toString and are trimmed, so a value read as a Double shows as 25000.0.
        if (minIncome == null) return "\u2014";
        return String.valueOf(minIncome).trim();
    }

    private static List<String> normalizeUrlList(List<String> input) {
        // Null or empty input returns one shared immutable empty list; callers only read from it.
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
            // A single entry may hold several comma-separated URLs. Each trimmed, non-blank piece
            // becomes its own entry, so a.png, b.png gives two.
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
