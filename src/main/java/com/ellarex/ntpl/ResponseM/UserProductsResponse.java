/*
 * Gson-mapped product list response that accepts the products array either at the root or inside a
 * data object; getEffectiveList returns whichever is present.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Supports both {@code "products": [ ... ]} and {@code "data": { "products": [ ... ] }}.
 */
public class UserProductsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("products")
    private List<UserProductModel> products;

    @SerializedName("data")
    private UserProductsData data;

    public String getStatus() {
        return status;
    }

    public List<UserProductModel> getEffectiveList() {
        // The root array wins whenever its key is present, even as an empty array, and
        // data.products is then not consulted. The stored list itself is returned, not a copy.
        if (products != null) {
            return products;
        }
        if (data != null && data.getProducts() != null) {
            return data.getProducts();
        }
        // Returns an immutable empty list when neither shape carries products.
        return Collections.emptyList();
    }

    public static class UserProductsData {
        @SerializedName("products")
        private List<UserProductModel> products;

        public List<UserProductModel> getProducts() {
            return products;
        }
    }
}
