// Stand-in for the Alibaba Cloud phone-number auth SDK (com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper):
// one-key sign-in service, not available in this build: the device has no SIM on a 4G network, so
// init() answers that gateway auth cannot be used and a token request fails with the reason.
package com.alicom.phonenumberauthsdk.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;

import java.util.List;

public class AlicomAuthHelper {
    private final TokenResultListener listener;

    private AlicomAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static AlicomAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new AlicomAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult init() {
        return new InitResult(false, null);
    }

    public String getVersion() {
        return "stand-in";
    }

    public void getAuthToken(List<VendorConfig> vendorConfigs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("{\"code\":600007,\"msg\":\"no SIM card: one-key sign-in is not available in this build\"}");
            }
        });
    }

    public void onDestroy() {
    }
}
