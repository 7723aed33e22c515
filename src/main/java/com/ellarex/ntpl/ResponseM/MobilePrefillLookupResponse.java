/*
 * Gson response model for a prefill lookup. It holds the status and message, a log id, the parsed
 * data and raw JSON as untyped JsonElements, a PDF URL, and two HTTP status codes.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class MobilePrefillLookupResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("log_id")
    private Integer logId;

    @SerializedName("data")
    private JsonElement data;

    @SerializedName("pdf_url")
    private String pdfUrl;

    @SerializedName("raw_json")
    private JsonElement rawJson;

    /**
     * No getter returns this field on its own; it is read only as the fallback in
     * getRawHttpStatus.
     */
    @SerializedName("http_status")
    private Integer httpStatus;

    @SerializedName("raw_http_status")
    private Integer rawHttpStatus;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getLogId() {
        return logId;
    }

    public JsonElement getData() {
        return data;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public JsonElement getRawJson() {
        return rawJson;
    }

    public Integer getRawHttpStatus() {
        // Prefers raw_http_status and falls back to http_status only when the former is null. For
        // example, raw null and http 200 returns 200, and both null returns null.
        return rawHttpStatus != null ? rawHttpStatus : httpStatus;
    }
}
