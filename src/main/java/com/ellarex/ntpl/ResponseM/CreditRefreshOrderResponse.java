package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * Razorpay order for a user credit refresh: the token order fields plus the report type.
 */
public class CreditRefreshOrderResponse extends CreateTokenOrderResponse {

    @SerializedName("report_type")
    private String reportType;

    public String getReportType() { return reportType; }
}
