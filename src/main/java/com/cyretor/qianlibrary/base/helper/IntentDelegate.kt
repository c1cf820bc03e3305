/*
 * Reads a property's value by key from a fragment's arguments or, for any other owner, which is
 * cast to Activity, from its intent extras.
 */
package com.cyretor.qianlibrary.base.helper

import android.app.Activity

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntentDelegate<U, T>(private val key: String) : ReadOnlyProperty<U, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: U, property: KProperty<*>): T {
        val value = when (thisRef) {
            is Fragment -> thisRef.arguments?.let { it.get(key) }
            is android.app.Fragment -> thisRef.arguments?.let { it.get(key) }
            else -> with((thisRef as Activity)) { intent?.extras?.let { it.get(key) } }
        }

        // The cast to T is unchecked, so a wrong type shows up only where the value is used;
        // absent arguments, extras or key give null.
        return value as T
    }

}
