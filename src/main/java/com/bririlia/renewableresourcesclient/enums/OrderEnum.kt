/*
 * Order actions, each paired with the label text shown for it.
 */
package com.bririlia.renewableresourcesclient.enums

enum class OrderEnum(val description: String) {
    CANCEL_ORDER("取消订单"),
    ORDER_AGAIN("再次下单")
}
