/*
 * Recharge channels with integer codes: UnKnow uses -1, the others 0 and 1.
 */
package com.bririlia.renewableresourcesclient.enums

enum class RechargCashType(val code:Int) {
    UnKnow(-1),
    Alipay(0),
    WeChat(1)
}
