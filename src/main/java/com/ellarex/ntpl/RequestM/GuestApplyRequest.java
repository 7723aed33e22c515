/*
 * An immutable body of product_id, platform and source, all fixed in the constructor. product_id
 * is an int, so it is always sent, even when it is 0.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Body for the guest apply request.
 */
public class GuestApplyRequest {

    @SerializedName("product_id")
    private final int productId;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("source")
    private final String source;

    public GuestApplyRequest(int productId, String platform, String source) {
        this.productId = productId;
        this.platform = platform;
        this.source = source;
    }

    public int getProductId() {
        return productId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSource() {
        return source;
    }
}
