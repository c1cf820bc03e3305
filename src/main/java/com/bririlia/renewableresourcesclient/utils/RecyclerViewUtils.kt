/*
 * Estimates scroll distances for a linear RecyclerView by assuming every item is as tall as the
 * first attached child. Each function needs a LinearLayoutManager, because the cast throws
 * otherwise, and at least one laid-out child.
 */
package com.bririlia.renewableresourcesclient.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView工具类
 */

//解决弹出键盘会挡住recyclerView滑动的问题，获取recyclerView已滑过的部分
fun RecyclerView.getDistanceAlready(): Int {
    val layoutManager = layoutManager as LinearLayoutManager
    val childView = getChildAt(0)
    val firstPosition = layoutManager.findFirstVisibleItemPosition()
    //已經滑過的item數量
    val passedItemCount = firstPosition + 1
    //已經滑過的距離
    val passedHeight = passedItemCount * childView.height
    //已經滑過的距離
    val scrollY = passedHeight - layoutManager.getDecoratedBottom(childView)
    // Example: first visible position 3, child height 100 and decorated bottom 40 give 4 × 100 −
    // 40 = 360 pixels already scrolled.
    return scrollY
}

//解决弹出键盘会挡住recyclerView滑动的问题，获取recyclerView未滑过的部分
fun RecyclerView.getDistanceRVAlready(): Int {
    val layoutManager = layoutManager as LinearLayoutManager
    val childView = getChildAt(0)
    val firstPosition = layoutManager.findFirstVisibleItemPosition()
    val itemCount = layoutManager.itemCount
    //recyclerHeight
    val recyclerHeight = height
    //剩余布局item总数量
    val restItemCount = itemCount - firstPosition - 1
    //剩余布局总高度
    val restHeight = restItemCount * childView.height - recyclerHeight
    val currenTop = layoutManager.getDecoratedBottom(childView)
    //最终距离
    val scrollYTo = restHeight
    // Item height after the first visible item, minus the list's own height; the visible part of
    // the first child is left out. Example: 20 items, first visible at 3, height 100 and list
    // height 800 give 16 × 100 − 800 = 800.
    return scrollYTo
}

//获取recyce的未滑距离
//解决弹出键盘会挡住recyclerView滑动的问题，获取recyclerView未滑过的部分
fun RecyclerView.getDistanceResidue(): Int {
    val layoutManager = layoutManager as LinearLayoutManager
    val childView = getChildAt(0)
    val firstPosition = layoutManager.findFirstVisibleItemPosition()
    val itemCount = layoutManager.itemCount
    //recyclerHeight
    val recyclerHeight = height
    //剩余布局item总数量
    val restItemCount = itemCount - firstPosition - 1
    //剩余布局总高度
    val restHeight = restItemCount * childView.height - recyclerHeight
    val currenTop = layoutManager.getDecoratedBottom(childView)
    //最终距离
    val scrollYTo = restHeight + currenTop
    // Adds the first child's decorated bottom, so with the same numbers and a bottom of 40 the
    // result is 800 + 40 = 840 pixels left to scroll.
    return scrollYTo
}
