/*
 * Binds each goods entry of an appointment order to a row, with the name in Content and the weight
 * in Weight, unformatted. Unlike the order list adapters, it has no load-more module.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderGoods

class AppointmentOrderDetailsAdapter(layoutResId: Int, data: MutableList<AppointmentOrderGoods>) :
    BaseQuickAdapter<AppointmentOrderGoods, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AppointmentOrderGoods) {
        helper.setText(R.id.Content, item.name)
            .setText(R.id.Weight, item.weight)
    }
}
