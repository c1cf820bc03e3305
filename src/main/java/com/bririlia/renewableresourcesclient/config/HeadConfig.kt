/*
 * Gives head avatar mipmap resource ids, either for a chosen HeadEnum or picked at random.
 */
package com.bririlia.renewableresourcesclient.config

import com.bririlia.renewableresourcesclient.R
import java.util.Random

private val heads = listOf(
    R.mipmap.ic_head_dolphin,
    R.mipmap.ic_head_monkey,
    R.mipmap.ic_head_panda,
    R.mipmap.ic_head_rhinoceros,
    R.mipmap.ic_head_tiger,
    R.mipmap.ic_head_whitebear,
)

fun getHead(headEnum: HeadEnum)=
    when(headEnum){
        HeadEnum.Dolphin ->R.mipmap.ic_head_dolphin
        HeadEnum.Monkey ->R.mipmap.ic_head_monkey
        HeadEnum.Panda ->R.mipmap.ic_head_panda
        HeadEnum.Rhinoceros ->R.mipmap.ic_head_rhinoceros
        HeadEnum.Tiger ->R.mipmap.ic_head_tiger
        HeadEnum.Whitebear ->R.mipmap.ic_head_whitebear
    }

fun getHead(): Int {
    // nextInt(6) yields 0 to 5, one index per entry of the six-entry list; a longer list needs
    // this bound raised.
    return heads[Random().nextInt(6)]
}
