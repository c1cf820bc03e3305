/*
 * Scan request body extending BaseBody, with a nullable barcode.
 */
package com.bririlia.renewableresourcesclient.data.main.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class ScanCode(
    val barcode: String?,
    ):BaseBody()
