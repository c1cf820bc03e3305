/*
 * Shows waste category rows with one selectable circle and drives a dependent weight list.
 * Choosing a row loads that row's children into the weight adapter. Choosing the same row again
 * deselects it and clears the weight marks.
 */
package com.bririlia.renewableresourcesclient.ui.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategoryType

/**
 * 废品类型适配器
 */
class AppointmentCategoryTypeAdapter(
    private val weightAdapter: AppointmentCategoryWeightAdapter?,
    layoutResId: Int, data: MutableList<AppointmentCategoryType>
) : BaseQuickAdapter<AppointmentCategoryType, BaseViewHolder>(layoutResId, data) {

    /**
     * Index of the selected row, or -1 when none is selected. convert compares it against each
     * row's layoutPosition.
     */
    private var option = -1

    override fun convert(helper: BaseViewHolder, item: AppointmentCategoryType) {
        helper.setText(R.id.Text, item.name.toString())
        if (option == helper.layoutPosition) helper.setImageResource(
            R.id.SelectCircle,
            R.mipmap.ic_select_circle
        )
        else helper.setImageResource(R.id.SelectCircle, R.mipmap.ic_unselect_circle)
    }


    /**
     * Toggles the selection. For example, with option 2, select(2) resets option to -1 and clears
     * the weight marks, while select(0) loads row 0's children and sets option to 0. A position at
     * or past data.size leaves the state unchanged.
     */
    fun select(position: Int) {
        if (position == option) {
            option = -1
            weightAdapter?.clean()
        } else {
            if (data.isNotEmpty() && position < data.size) {
                weightAdapter?.setNewData(data[position].children?.toMutableList())
                option = position
            }
        }
        // A full refresh is needed so that both the old and the new selected rows redraw their
        // circles.
        notifyDataSetChanged()
    }
}
