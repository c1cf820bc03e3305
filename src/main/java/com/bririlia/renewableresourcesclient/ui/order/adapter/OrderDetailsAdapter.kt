/*
 * Lists the content lines of a self-help order. Content shows the name, quantity, unit and
 * per-unit price, and Weight shows the line total. Both amounts are converted by
 * AmountUtils.changeF2Y and get the 币 suffix.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderContent
import com.bririlia.renewableresourcesclient.utils.AmountUtils

class OrderDetailsAdapter(layoutResId: Int, data: MutableList<SelfHelpOrderContent>) :
    BaseQuickAdapter<SelfHelpOrderContent, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SelfHelpOrderContent) {
        val constraintLayout = helper.getView<ConstraintLayout>(R.id.Constraint)
        // Only the first row has no top gap, so spacing appears between items but not above the
        // list. Both branches set the padding because holders are reused.
        when (helper.layoutPosition) {
            0 ->
                constraintLayout.setPadding(0, 0, 0, 0)
            else ->
                constraintLayout.setPadding(0, ConvertUtils.dp2px(20f), 0, 0)
        }
        // A failing changeF2Y shows a toast rather than crashing; the texts it did not reach stay empty.
        helper.setText(R.id.Content, "").setText(R.id.Weight, "")
        try {
            // Example: name Paper, num 3, unit kg, and changeF2Y returning 0.50 for score give
            // "Paper 3 kg (0.50币/kg)".
            helper.setText(
                R.id.Content,
                "${item.name} ${item.num} ${item.unit} (${AmountUtils.changeF2Y(item.score)}币/${item.unit})"
            )
                .setText(R.id.Weight, "${AmountUtils.changeF2Y(item.lineScore)}币")
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
    }
}
