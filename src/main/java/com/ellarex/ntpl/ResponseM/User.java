/*
 * Gson target for a user account nested in the login, registration and guest check replies: a
 * numeric id and four strings, read through getters only. A missing id reads as 0 and missing
 * strings as null.
 */
package com.ellarex.ntpl.ResponseM;

import com.google.gson.annotations.SerializedName;

/**
 * User account as returned by login, registration and guest credit check.
 */
public class User {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * Kept as raw text; no values are checked here.
     */
    @SerializedName("approval_status")
    private String approvalStatus;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getApprovalStatus() { return approvalStatus; }
}
