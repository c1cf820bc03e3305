// Stand-in for the Alipay SDK (com.alipay.sdk.app.AuthTask): sign-in service, not available in this
// build: authV2 answers at once with a failed status (not "9000") and the reason in memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay sign-in is not available in this build");
        return result;
    }
}
