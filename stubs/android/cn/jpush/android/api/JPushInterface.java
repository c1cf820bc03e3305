// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface): the push service, which
// cannot be reached from here. The device never registers, so its registration ID is empty, as the
// SDK answers before registration.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
