// Stand-in for the Alipay SDK (com.alipay.sdk.app.AuthTask): sign-in. No Alipay app stands behind
// it: authV2 answers at once as a user who agreed, status "9000" and a result with result_code 200,
// an auth code and the user id of the system property rrc.alipay.userid (default below).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + Long.toHexString(System.nanoTime())
                + "&user_id=" + System.getProperty("rrc.alipay.userid", "2088000000000002"));
        result.put("memo", "处理成功");
        return result;
    }
}
