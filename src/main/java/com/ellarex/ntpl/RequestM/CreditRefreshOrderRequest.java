package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

/**
 * Credit refresh order body: which report is refreshed ("credit" or "credit_pro").
 */
public class CreditRefreshOrderRequest {

    @SerializedName("report_type")
    private String reportType;

    public CreditRefreshOrderRequest(String reportType) {
        this.reportType = reportType;
    }
}
