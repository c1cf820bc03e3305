/*
 * Holds one flag, isOpens, which is true when the constructor omits it.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class Community(val isOpens:Boolean = true)
