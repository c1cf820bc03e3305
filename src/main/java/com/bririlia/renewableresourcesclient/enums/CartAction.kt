/*
 * Cart actions, each carrying the label text shown for it.
 */
package com.bririlia.renewableresourcesclient.enums

enum class CartAction(val description: String) {
    CLEARING("去结算"),
    DELETE("去删除")
}
