/*
 * Gson-mapped record of one application as seen by a vendor, with customer, product and commission
 * details. Two getters smooth over loose API data. The commission may arrive as text or as a
 * number. The product image may come from either of two fields.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

public class VendorApplication {

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private String status;

    @SerializedName("applied_at")
    private String appliedAt;

    /**
     * Reads as 0 when the key is absent, since Gson leaves an unset int at its default.
     */
    @SerializedName("commission_paid")
    private int commissionPaid;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_phone")
    private String customerPhone;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("product_category")
    private String productCategory;

    @SerializedName("product_image_url")
    private String productImageUrl;

    @SerializedName("product_image_path")
    private String productImagePath;

    /** String or number in the API. */
    @SerializedName("vendor_commission")
    private Object vendorCommission;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getAppliedAt() {
        return appliedAt;
    }

    public int getCommissionPaid() {
        return commissionPaid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductCategory() {
        return productCategory;
    }

    /** Vendor commission as trimmed text, or null when absent. */
    public String getVendorCommission() {
        // An absent commission gives null rather than an empty string, so callers must check
        // before displaying it.
        if (vendorCommission == null) {
            return null;
        }
        // Numbers are turned into text by their own toString. A value read as the Double 500
        // therefore gives 500.0 rather than 500.
        return String.valueOf(vendorCommission).trim();
    }

    public String getProductImageUrlForDisplay() {
        // image_url is preferred over image_path, and blank values are skipped. The chosen value
        // is trimmed but not made absolute, and the method returns null when both are blank.
        if (productImageUrl != null && !productImageUrl.trim().isEmpty()) {
            return productImageUrl.trim();
        }
        if (productImagePath != null && !productImagePath.trim().isEmpty()) {
            return productImagePath.trim();
        }
        return null;
    }
}
