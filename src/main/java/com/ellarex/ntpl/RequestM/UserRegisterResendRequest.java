/*
 * Wraps one registration token, which Gson writes under the JSON key registration_token; it is set
 * in the constructor and only read afterward.
 */
package com.ellarex.ntpl.RequestM;

import com.google.gson.annotations.SerializedName;

public class UserRegisterResendRequest {

    @SerializedName("registration_token")
    private String registrationToken;

    public UserRegisterResendRequest(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    public String getRegistrationToken() { return registrationToken; }
}
