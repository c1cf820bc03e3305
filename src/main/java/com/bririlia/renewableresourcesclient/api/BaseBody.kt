/*
 * Open base class holding sign and time strings, both empty unless passed.
 */
package com.bririlia.renewableresourcesclient.api

open class BaseBody (val sign: String = "",
                     val time: String = "")
