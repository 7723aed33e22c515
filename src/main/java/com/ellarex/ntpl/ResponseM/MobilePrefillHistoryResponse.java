/*
 * Gson response model for a prefill history call, holding a status, a message and untyped rows.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class MobilePrefillHistoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Held as a raw JsonElement, so rows may be an array, an object or a primitive, or null when
     * the key is missing. Callers must check its type before reading it.
     */
    @SerializedName("rows")
    private JsonElement rows;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getRows() {
        return rows;
    }
}
