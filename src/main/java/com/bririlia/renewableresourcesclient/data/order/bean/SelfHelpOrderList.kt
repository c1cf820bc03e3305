/*
 * Holds one self-help order list entry with goods and recycle-bin address; every field except
 * longitude may be null.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class SelfHelpOrderList (
    val id:Long?,
    val gmtCreate:Long?,
    val good:String?,
    val score:Long?,
    val recyclebinName:String?,
    val recyclebinAddress:String?,
    val latitudes:Double?,
    val longitude:Double,
    val status:Int?,
    val rejection:String?
)
