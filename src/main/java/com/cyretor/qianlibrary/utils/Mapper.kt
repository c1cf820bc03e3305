package com.cyretor.qianlibrary.utils

import kotlin.reflect.full.memberProperties

object Mapper {

    /**
     * Needs kotlin-reflect; keys are property names, values are read through each getter.
     */
    fun <A : Any> toMap(a: A): Map<String, Any?> = a::class.memberProperties.map { it.name to it.call(a) }.toMap()
}
