// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): third-party sign-in. No WeChat app
// stands behind it: every request starts and then completes as a signed-in user, whose WeChat ids
// come from the system properties rrc.wechat.unionid / rrc.wechat.openid (defaults below).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The profile as Umeng hands it over: "uid" is WeChat's unionid. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", System.getProperty("rrc.wechat.unionid", "wx-union-0001"));
        profile.put("unionid", profile.get("uid"));
        profile.put("openid", System.getProperty("rrc.wechat.openid", "wx-open-0001"));
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, profile, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /** No platform's app counts as installed here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void release() {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
