/*
 * Converts amounts kept in fen, hundredths of a yuan, into yuan text.
 */
package com.bririlia.renewableresourcesclient.utils

import java.math.BigDecimal

/**
 * 金额换算
 */
object AmountUtils {

    /**
     * 分转元，如 1234 -> "12.34"；amount 为 null 时抛出异常（调用方捕获后提示格式错误）
     */
    @JvmStatic
    @Throws(Exception::class)
    fun changeF2Y(amount: Long?): String {
        if (amount == null) throw Exception("金额格式有误")
        // Exact division keeps only the decimals the value needs: 150 gives "1.5" and 100 gives
        // "1".
        return BigDecimal.valueOf(amount).divide(BigDecimal(100)).toString()
    }
}
