package com.bririlia.renewableresourcesclient.config

/**
 * Every constant needs a branch in getHead(HeadEnum), whose when is exhaustive.
 */
enum class HeadEnum {
    Dolphin,//海豚
    Monkey,//猴子
    Panda,//熊猫
    Rhinoceros,//犀牛
    Tiger,//老虎
    Whitebear,//熊
}
