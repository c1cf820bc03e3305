/*
 * Problem categories for reports, each with display content and a numeric id; ids run from 0 to 12
 * in declaration order, so each id equals the ordinal.
 */
package com.bririlia.renewableresourcesclient.enums

enum class Problem(val content: String, val id: Long) {
    FULL("满仓", 0),
    FULL_PAPER("满仓-纸仓满", 1),
    FULL_PLASTIC("满仓-塑料仓满", 2),
    FULL_FABRIC("满仓-织物仓满", 3),
    FULL_PLASTICBOTTLE("满仓-塑料瓶仓满", 4),
    FULL_HAZARDOUS("满仓-有害垃圾仓满", 5),
    FULL_GLASS("满仓-玻璃仓满", 6),
    BREAKDOWN("故障", 7),
    SCREENBREAK("屏幕损坏", 8),
    DOORBREAK("门关不上", 9),
    SCREENDH("屏幕卡死", 10),
    OTHER("其他", 11),
    ACCOUNT("账号申诉", 12)
}
