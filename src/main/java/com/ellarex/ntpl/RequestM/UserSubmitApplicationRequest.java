/*
 * Gson request body that pairs a product id and a customer id with an optional referrer string,
 * sent under snake_case JSON keys.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class UserSubmitApplicationRequest {

    @SerializedName("product_id")
    private int productId;

    @SerializedName("customer_id")
    private int customerId;

    @SerializedName("referred_by")
    private String referredBy;

    public UserSubmitApplicationRequest(int productId, int customerId) {
        // Delegates with a null referrer. Gson by default omits null fields, so referred_by is
        // left out of the JSON unless null serialization is enabled.
        this(productId, customerId, null);
    }

    public UserSubmitApplicationRequest(int productId, int customerId, String referredBy) {
        this.productId = productId;
        this.customerId = customerId;
        this.referredBy = referredBy;
    }

    public int getProductId() { return productId; }
    public int getCustomerId() { return customerId; }
    public String getReferredBy() { return referredBy; }
}
