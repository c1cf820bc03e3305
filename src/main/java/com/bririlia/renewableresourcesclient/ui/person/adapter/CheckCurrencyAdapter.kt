package com.bririlia.renewableresourcesclient.ui.person.adapter

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import java.text.SimpleDateFormat

class CheckCurrencyAdapter(layoutResId: Int, data: MutableList<CheckCurrencyList>?) :
    BaseQuickAdapter<CheckCurrencyList, BaseViewHolder>(layoutResId, data) {

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(holder: BaseViewHolder, item: CheckCurrencyList) {
        // The whole chain is guarded, so a bad date or amount on one row shows a toast and a stack
        // trace instead of crashing the list; the texts it did not reach stay empty.
        holder.setText(com.bririlia.renewableresourcesclient.R.id.Date, "").setText(com.bririlia.renewableresourcesclient.R.id.Subhead, "").setText(com.bririlia.renewableresourcesclient.R.id.Currency, "")
        try {
            // A null examineScore is shown as the converted value of 0.
            holder.setText(com.bririlia.renewableresourcesclient.R.id.Name, "智能回收")
                ?.setText(com.bririlia.renewableresourcesclient.R.id.Date, format.format(item.gmtCreate))
                ?.setText(com.bririlia.renewableresourcesclient.R.id.Subhead, "${item.recyclebinName}(${item.recyclebinAddress})")
                ?.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "${AmountUtils.changeF2Y(item.examineScore ?: 0L)}币")

        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
    }
}
