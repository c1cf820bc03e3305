// Stand-in for the Alibaba Cloud phone-number auth SDK (com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener):
// the answer to a token request, as a JSON string.
package com.alicom.phonenumberauthsdk.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
