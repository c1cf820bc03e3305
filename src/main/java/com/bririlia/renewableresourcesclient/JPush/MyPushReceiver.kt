/*
 * Receives JPush broadcasts, logs each one with a dump of its extras, and branches on the action
 * string. Only two actions reach other code: a received notification goes to
 * App.pushHandler.messageHandle, and an opened notification goes to App.pushHandler.handle.
 * Registration, custom message, rich push and connection actions are only logged. Any exception
 * thrown inside onReceive is caught and dropped, including those from the non-null assertions on
 * missing extras, so handling of that intent simply stops.
 */
package com.bririlia.renewableresourcesclient.JPush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.bririlia.renewableresourcesclient.app.App
import org.json.JSONException
import org.json.JSONObject

class MyPushReceiver : BroadcastReceiver() {
    private val TAG = "JIGUANG-Example"

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Throws when the intent has no extras; the catch below then ends handling without
            // output.
            val bundle = intent.extras!!
            Log.d(TAG,
                "[MyReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle)
            )

            if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
                val regId = bundle.getString("cn.jpush.android.REGISTRATION_ID")!!
                Log.d(TAG, "[MyReceiver] 接收Registration Id : $regId")
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action) {
                Log.d(TAG,
                    "[MyReceiver] 接收到推送下来的自定义消息: " + bundle
                        .getString("cn.jpush.android.MESSAGE")!!
                )
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知")
                // Bundle.getInt yields 0 when the notification id key is absent.
                val notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")
                // The whole bundle is passed on because messageHandle reads the JSON extra from
                // it.
                App.pushHandler.messageHandle(bundle)

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知")
                App.pushHandler.handle(bundle)

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK" == intent.action) {
                Log.d(TAG,
                    "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA")!!
                )

            } else if ("cn.jpush.android.intent.CONNECTION" == intent.action) {
                // Connection state is read from the intent itself, and defaults to false when the
                // extra is missing.
                val connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false)
                Log.w(TAG, "[MyReceiver]" + intent.action + " connected state change to $connected")
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {

        }

    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // Each key is read with a getter that matches its expected type: the notification id as an
        // int, the connection change as a boolean, and every other key as a string.
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            if (key == "cn.jpush.android.NOTIFICATION_ID") {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (key == "cn.jpush.android.CONNECTION_CHANGE") {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (key == "cn.jpush.android.EXTRA") {
                // A missing or empty extra is logged and skipped, so it adds no line to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data")
                    continue
                }

                try {
                    // The JSON extra is expanded into one line per top-level key. For example,
                    // {"a":1} gives "key:cn.jpush.android.EXTRA, value: [a - 1]".
                    val json = JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
                    val it = json.keys()

                    while (it.hasNext()) {
                        val myKey = it.next()
                        sb.append(
                            "\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]"
                        )
                    }
                } catch (e: JSONException) {
                    // A parse failure is only logged; lines already appended for other keys stay
                    // in the result.
                    Log.e(TAG, "Get message extra JSON error!")
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
            }
        }
        return sb.toString()
    }
}
