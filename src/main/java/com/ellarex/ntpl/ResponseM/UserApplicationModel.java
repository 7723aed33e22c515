/*
 * Gson holder for one entry in a list of applications. It exposes its fields read-only, because
 * the class has no setters and its values come only from parsing. It adds one derived value, the
 * product image URL, which is built from the stored path.
 */
package com.ellarex.ntpl.ResponseM;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/** Item in user applications list. */
public class UserApplicationModel {

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private String status;

    @SerializedName("applied_at")
    private String appliedAt;

    @SerializedName("applicant_name")
    private String applicantName;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("product_category")
    private String productCategory;

    @SerializedName("user_commission")
    private String userCommission;

    @SerializedName("product_image_path")
    private String productImagePath;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getAppliedAt() {
        return appliedAt;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getUserCommission() {
        return userCommission;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    /** Resolves the product image path via {@link UserProductModel#resolveMediaUrl}; empty if no path. */
    public String getProductImageUrlResolved() {
        // TextUtils.isEmpty catches null and "", and both return "" without calling the resolver;
        // a path of spaces only passes this check and reaches the resolver trimmed to "".
        if (TextUtils.isEmpty(productImagePath)) {
            return "";
        }
        // The path is trimmed first, so " img/a.png " is handed over as "img/a.png"; this method
        // does not add to whatever the resolver returns.
        return UserProductModel.resolveMediaUrl(productImagePath.trim());
    }
}
