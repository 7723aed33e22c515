/*
 * Gson holder for a product list that the server may place either at the top level or nested under
 * data. getEffectiveList hides which layout arrived and gives callers a single list to read.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Products JSON: {@code { "status":"success", "data": { "products": [...] } }}
 * (or top-level {@code "products": [...]}).
 */
public class ProductsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("products")
    private List<VendorProduct> products;

    @SerializedName("data")
    private ProductsData data;

    public String getStatus() {
        return status;
    }

    /** Resolves product list from top-level {@code products}, else {@code data.products}. */
    public List<VendorProduct> getEffectiveList() {
        // A top-level list wins whenever it is non-null, even if it is empty and data.products has
        // items.
        if (products != null) {
            return products;
        }
        if (data != null && data.getProducts() != null) {
            return data.getProducts();
        }
        // Returns an immutable empty list rather than null, so callers can loop over the result
        // without a null check but cannot add to it.
        return Collections.emptyList();
    }

    public static class ProductsData {

        @SerializedName("products")
        private List<VendorProduct> products;

        public List<VendorProduct> getProducts() {
            return products;
        }
    }
}
