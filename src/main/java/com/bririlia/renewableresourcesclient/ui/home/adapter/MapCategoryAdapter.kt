/*
 * Shows each MapCategory's name and styles it by boxState. States 1 and 2 turn the text grey and
 * append a suffix; every other state shows the plain name in black.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.MapCategory

class MapCategoryAdapter : BaseQuickAdapter<MapCategory, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<MapCategory>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: MapCategory) {
        var  name = helper.getView<TextView>(R.id.Name)
        // Every branch sets both colour and text, because a recycled row may still carry the grey
        // text and suffix of an earlier item. For example, boxState 1 with name X shows grey
        // "X(满仓)".
        when (item.boxState) {
            0 -> {
                name?.setTextColor(Color.BLACK)
                name?.text = item.name
            }
            1 -> {
                name?.setTextColor(Color.GRAY)
                name?.text = item.name +"(满仓)"
            }
            2 -> {
                name?.setTextColor(Color.GRAY)
                name?.text = item.name +"(维修)"
            }
            else -> {
                name?.setTextColor(Color.BLACK)
                name?.text = item.name
            }
        }
    }
}
