/*
 * Turns an object's Kotlin member properties into a name-to-value map by reflection.
 */
package com.cyretor.qianlibrary.utils

import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object Mapper {

    /**
     * isAccessible is set before each call so private properties can be read too.
     */
    fun <A : Any> toMap(a: A): Map<String, Any?> = a::class.memberProperties.map { it.name to it.apply { isAccessible = true }.call(a) }.toMap()
}
