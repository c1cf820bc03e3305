/*
 * Holds device details as mutable top-level strings, joined into one comma-separated summary.
 */
package com.bririlia.renewableresourcesclient.config

var DeviceManufacturer: String = ""
var DeviceMode: String = ""
var DeviceAndroidID: String = ""
var DeviceVersionName: String = ""
var DeviceVersionCode: String = ""


/**
 * Built once on first read, so later assignments to the fields above never change it.
 */
val DeviceInfo: String by lazy {
    StringBuffer()
        .append("$DeviceManufacturer,$DeviceMode,$DeviceAndroidID,$DeviceVersionName,$DeviceVersionCode")
        .toString()
}
