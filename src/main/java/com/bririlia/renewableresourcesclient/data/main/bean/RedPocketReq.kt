/*
 * Red packet request body whose id may be null.
 */
package com.bririlia.renewableresourcesclient.data.main.bean

data class RedPocketReq(val redPacketId :String?)
