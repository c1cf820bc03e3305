package com.bririlia.renewableresourcesclient.data.person.bean

/**
 * 游富币信息
 */
data class CurrencyInfo(val totalScore: Long?,
                        val incomeScore: Long?,
                        val expendScore: Long?,
                        val examScore: Long?,
                        val realNameAuthentication: Boolean = false
)
