/*
 * Binds withdrawal records. Each row has the created time, a fixed title, the amount with a
 * leading minus and a status label. The amount goes through AmountUtils inside a guard, and then
 * the status picks one of three texts and colours.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import java.text.SimpleDateFormat

class WithdrawalRecordAdapter(layoutResId: Int, data: MutableList<WithdrawalRecord>?) :
    BaseQuickAdapter<WithdrawalRecord, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    override fun convert(helper: BaseViewHolder, item: WithdrawalRecord) {
        // The title is the same constant for every row; only the date comes from the item.
        helper.setText(com.bririlia.renewableresourcesclient.R.id.DateText, format.format(item.gmtCreate))
            ?.setText(com.bririlia.renewableresourcesclient.R.id.Name, "账户提现")

        // A conversion failure shows a toast and leaves the amount empty, but the status below is
        // still bound.
        helper.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "")
        try {
            // The minus is added for every record, whatever the value of score.
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "-${AmountUtils.changeF2Y(item.score)}")
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }

        // Statuses 0, 1 and 2 each set their own text and colour. Any other value sets nothing on
        // the Status view, so it keeps whatever it last showed.
        when (item.status) {
            0 -> {
                helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "审核中")
                    .setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#DC7200"))
            }
            1 -> {
                helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "提现成功")
                    .setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#787878"))
            }
            2 -> {
                helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "提现失败")
                    .setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#FF4A26"))
            }
        }
    }
}
