/*
 * Starts activity T from the current one with the platform's slide animations. One variant also
 * finishes the caller and clears its task; the other keeps the back stack.
 */
package com.bririlia.renewableresourcesclient.utils

import android.app.Activity
import android.content.Intent

/**
 * 页面跳转/退出工具类
 */

inline fun <reified T : Activity> Activity.startActivityQuick() {
    finish()
    overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left)
    startActivity(Intent(this, T::class.java).apply {
        // CLEAR_TASK together with NEW_TASK leaves T as the only activity in its task, so Back
        // cannot return to earlier screens.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    })
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}

inline fun <reified T : Activity> Activity.startActivityQuickNotClean() {
    overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left)
    startActivity(Intent(this, T::class.java))
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
