/*
 * Holds one self-help order's details; every field except the non-null body list of
 * SelfHelpOrderContent may be null.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class SelfHelpOrderDetail (
    val id:Long?,
    val gmtCreate:Long?,
    val score:Long?,
    val recyclebinName:String?,
    val latitudes:Double?,
    val longitude:Double?,
    val body:List<SelfHelpOrderContent>,
    val status:Int?,
    val rejection:String?
)
