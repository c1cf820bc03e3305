// Stand-in for the Alibaba Cloud phone-number auth SDK (com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult):
// whether the network allows gateway auth, and the SIM's number.
package com.alicom.phonenumberauthsdk.gatewayauth.model;

public class InitResult {
    private final boolean can4GAuth;
    private final String simPhoneNumber;

    public InitResult(boolean can4GAuth, String simPhoneNumber) {
        this.can4GAuth = can4GAuth;
        this.simPhoneNumber = simPhoneNumber;
    }

    public boolean isCan4GAuth() {
        return can4GAuth;
    }

    public String getSimPhoneNumber() {
        return simPhoneNumber;
    }
}
