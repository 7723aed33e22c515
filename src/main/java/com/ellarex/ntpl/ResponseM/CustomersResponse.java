package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Vendor customers: {@code {"status":"success", "customers": [...]}}, each with its latest
 * credit check.
 */
public class CustomersResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("customers")
    private List<Customer> customers;

    public String getStatus() { return status; }
    public List<Customer> getCustomers() { return customers; }

    public static class Customer {

        /** Sent as customer_id when the vendor applies for a product for this customer. */
        @SerializedName("id")
        private int id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("phone")
        private String phone;

        @SerializedName("pan_number")
        private String panNumber;

        @SerializedName("email")
        private String email;

        @SerializedName("latest_check")
        private LatestCheck latestCheck;

        public int getId() { return id; }
        public String getFullName() { return fullName; }
        public String getPhone() { return phone; }
        public String getPanNumber() { return panNumber; }
        public String getEmail() { return email; }
        public LatestCheck getLatestCheck() { return latestCheck; }
    }

    /** The same latest-check record as a user's credit profile carries. */
    public static class LatestCheck extends UserCreditProfilesResponse.LatestCheck {
    }
}
