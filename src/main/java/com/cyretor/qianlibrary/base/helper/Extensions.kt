/*
 * Let an Activity, an AndroidX Fragment or a platform Fragment make an IntentDelegate for a key,
 * to use with by.
 */
package com.cyretor.qianlibrary.base.helper

import android.app.Activity

import androidx.fragment.app.Fragment

fun <U, T> Activity.bindExtra(key: String): IntentDelegate<U, T> {
    return IntentDelegate(key)
}

fun <U, T> Fragment.bindArgument(key: String): IntentDelegate<U, T> {
    return IntentDelegate(key)
}

fun <U, T> android.app.Fragment.bindArgument(key: String): IntentDelegate<U, T> {
    return IntentDelegate(key)
}
