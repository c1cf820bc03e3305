/*
 * Renders invitation rows: the phone and creation date go into text views, and a status label gets
 * one of two texts and colours. Status 1 selects the green label and any other value the orange
 * one. Implementing LoadMoreModule gives the adapter the library's load-more support for paged
 * lists.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import java.text.SimpleDateFormat

class InvitationAdapter(layoutResId: Int, data: MutableList<InvitationList>?) :
    BaseQuickAdapter<InvitationList, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Dates only, with no time part, unlike the other record adapters.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(helper: BaseViewHolder, item: InvitationList) {
        helper.setText(com.bririlia.renewableresourcesclient.R.id.Phone, "${item.phone}")
            ?.setText(com.bririlia.renewableresourcesclient.R.id.Date, format.format(item.gmtCreate))

        if (item.status == 1) {
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "已投递")
                ?.setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#22BE5D"))
        } else {
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "未投递")
                ?.setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#F17A00"))
        }
    }
}
