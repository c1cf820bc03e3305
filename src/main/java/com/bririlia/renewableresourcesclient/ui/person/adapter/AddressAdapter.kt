/*
 * Binds each Address to a list row showing the name, the phone and one address line.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.Address

/**
 * 地址列表：姓名、电话，小区与详细地址拼成一行
 */
class AddressAdapter(layoutResId: Int, data: MutableList<Address>?) :
    BaseQuickAdapter<Address, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Address) {
        holder.setText(com.bririlia.renewableresourcesclient.R.id.Name, item.name)
            .setText(com.bririlia.renewableresourcesclient.R.id.Phone, item.phone)
            .setText(com.bririlia.renewableresourcesclient.R.id.Address, "${item.autoAddress ?: ""}${item.detailAddress ?: ""}")
    }
}
