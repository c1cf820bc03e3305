// Stand-in for the Alibaba Cloud phone-number auth SDK (com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper):
// one-key sign-in. No carrier network stands behind it: init() answers that gateway auth can be used,
// and a token request answers with an access code for the phone number of the system property
// rrc.onekey.phone (default below), which the stand-in server exchanges for that number as the
// carrier's gateway would.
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
        return new InitResult(true, null);
    }

    public String getVersion() {
        return "stand-in";
    }

    public void getAuthToken(List<VendorConfig> vendorConfigs) {
        final String accessCode = "onekey-" + System.getProperty("rrc.onekey.phone", "13800000001") + "-" + System.nanoTime();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"accessCode\":\"" + accessCode + "\"}");
            }
        });
    }

    public void onDestroy() {
    }
}
