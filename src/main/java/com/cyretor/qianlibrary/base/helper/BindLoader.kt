/*
 * Gives each property delegated to it a new IntentDelegate for its key, whatever the property.
 */
package com.cyretor.qianlibrary.base.helper

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BindLoader<U, T>(private val key: String) {

    operator fun provideDelegate(thisRef: U, prop: KProperty<*>): ReadOnlyProperty<U, T> {
        return IntentDelegate(key)
    }
}
