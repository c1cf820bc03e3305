/*
 * Rank criteria whose mutable sequence flag starts true and is shared app-wide.
 */
package com.bririlia.renewableresourcesclient.enums

enum class RankEnum(var sequence: Boolean) {
    COMPREHENSIVE(true),
    PRICE(true),
    SALES(true),
    BROWSE(true)
}
