/*
 * Scan result holding only a nullable barcode, without BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.main.bean

data class ScanResult(val barcode: String?)
