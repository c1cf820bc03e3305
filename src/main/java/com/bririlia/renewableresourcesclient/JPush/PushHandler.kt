/*
 * Processes notification bundles passed on by MyPushReceiver. Both entry points are synchronized
 * on the instance, so calls run one at a time.
 */
package com.bririlia.renewableresourcesclient.JPush

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils

class PushHandler(val context: Context) {
    @Synchronized
    fun handle(bundle: Bundle) {

    }

    @Synchronized
    fun messageHandle(bundle: Bundle) {

        val msg = bundle.getString("cn.jpush.android.EXTRA")
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLong("获取推送信息失败")
            return
        }
        // Parses the extra JSON; a null result gets the same failure toast as an empty string.
        val bean = GsonUtils.changeGsonToBean(msg, PushMessage::class.java)
        if (bean == null) {
            ToastUtils.showLong("获取推送信息失败")
            return
        }
        bean.messageType

    }

}
