/*
 * Fills an appointment order row with the goods text, an address line and a status badge, and
 * supports paging through LoadMoreModule. convert first writes the text fields, then maps the
 * numeric status to three things: an oval drawable for the Point view, a text colour for Status,
 * and a label.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList

class AppointmentOrderAdapter(layoutResId: Int, data: MutableList<AppointmentOrderList>) :
    BaseQuickAdapter<AppointmentOrderList, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: AppointmentOrderList) {
        // Name shows the auto address followed by the detail address in parentheses, so "A" and
        // "B" become "A(B)".
        helper.setText(R.id.Content, item.good.toString())
            .setText(
                R.id.Name,
                "${item.autoAddress}(${item.detailAddress})"
            )
        val point = helper.getView<View>(R.id.Point)
        val tvStatus = helper.getView<TextView>(R.id.Status)
        // Every branch sets the background, the colour and the label, so a reused row never keeps
        // the previous order's badge. Statuses 0 and 1 share the orange style, and 2 to 4 share
        // the grey style.
        when (item.status) {
            0 -> {
                point?.setBackgroundResource(R.drawable.orange_oval)
                tvStatus?.setTextColor(Color.parseColor("#F17A00"))
                tvStatus?.text = "待接单"
            }
            1 -> {
                point?.setBackgroundResource(R.drawable.orange_oval)
                tvStatus?.setTextColor(Color.parseColor("#F17A00"))
                tvStatus?.text = "待上门"
            }
            2 -> {
                point?.setBackgroundResource(R.drawable.dark_oval)
                tvStatus?.setTextColor(Color.parseColor("#787878"))
                tvStatus?.text = "已作废"
            }
            3 -> {
                point?.setBackgroundResource(R.drawable.dark_oval)
                tvStatus?.setTextColor(Color.parseColor("#787878"))
                tvStatus?.text = "已回收"
            }
            4 -> {
                point?.setBackgroundResource(R.drawable.dark_oval)
                tvStatus?.setTextColor(Color.parseColor("#787878"))
                tvStatus?.text = "已开票"
            }
            else -> {
                // Any other code, including negative values, reaches this red style, so an
                // unexpected value still shows a visible label.
                point?.setBackgroundResource(R.drawable.red_oval)
                tvStatus?.setTextColor(Color.parseColor("#FF4A26"))
                tvStatus?.text = "订单异常"
            }
        }
    }
}
