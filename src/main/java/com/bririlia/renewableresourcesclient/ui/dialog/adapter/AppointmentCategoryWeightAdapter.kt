/*
 * Lists estimated weight options and keeps the selected state on each item's isSelect flag, so
 * convert draws the circle straight from the data. select keeps at most one item selected, and
 * clean, which the category adapter calls, unselects every item.
 */
package com.bririlia.renewableresourcesclient.ui.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategoryWeight

/**
 * 预估重量适配器
 */
class AppointmentCategoryWeightAdapter(
    layoutResId: Int, data: MutableList<AppointmentCategoryWeight>
) : BaseQuickAdapter<AppointmentCategoryWeight, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: AppointmentCategoryWeight) {
        helper.setText(R.id.Text, item.weight.toString())
        if (item.isSelect)
            helper.setImageResource(R.id.SelectCircle, R.mipmap.ic_select_circle)
        else
            helper.setImageResource(R.id.SelectCircle, R.mipmap.ic_unselect_circle)
    }

    /**
     * Flips the tapped item and clears every other item, so tapping a selected item leaves nothing
     * selected. A position at or past data.size changes nothing but still refreshes.
     */
    fun select(position: Int) {
        if (data.isNotEmpty() && data.size > position) {
            data.forEachIndexed { index, it ->
                if (index == position) {
                    it.isSelect = !it.isSelect
                } else {
                    it.isSelect = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Resets every flag but leaves the items themselves in the list.
     */
    fun clean() {
        if (data.isNotEmpty()) {
            data.forEach {
                it.isSelect = false
            }
        }
        notifyDataSetChanged()
    }
}
