/*
 * Binds a self-help recycling order row. It shows the goods text, creation time, recycle bin name
 * with its address, score and a review status label, and supports paging through LoadMoreModule.
 * convert fills the text fields inside a guarded block. It then styles Status from the status code
 * outside that block, so the badge is set even when formatting fails.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import android.graphics.Color

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList
import com.bririlia.renewableresourcesclient.utils.AmountUtils

import java.text.SimpleDateFormat

class SelfHelpOrderAdapter(layoutResId: Int, data: MutableList<SelfHelpOrderList>) :
    BaseQuickAdapter<SelfHelpOrderList, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * One formatter is shared by all rows. It gives minute precision and uses the default locale
     * and time zone.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: SelfHelpOrderList) {
        // An exception from the date or changeF2Y shows a toast and leaves the remaining texts
        // empty. The status below is still set.
        helper.setText(R.id.Date, "").setText(R.id.Name, "").setText(R.id.Score, "")
        try {
            helper.setText(R.id.Content, item.good.toString())
                .setText(R.id.Date, format.format(item.gmtCreate))
                .setText(
                    R.id.Name,
                    "${item.recyclebinName}(${item.recyclebinAddress})"
                )
                .setText(R.id.Score, AmountUtils.changeF2Y(item.score) + "币")
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
        // Status 0 gets dark grey text, 2 gets blue with a label, and 4 gets red. Status 1 and
        // every unlisted code, including 3, get an empty label in blue, so those rows show no
        // status text.
        when (item.status) {
            0 -> helper.setText(R.id.Status, "待审核")
                .setTextColor(R.id.Status, Color.parseColor("#3c3c3c"))
            1 -> helper.setText(R.id.Status, "")
                .setTextColor(R.id.Status, Color.parseColor("#0365FF"))
            2 -> helper.setText(R.id.Status, "部分审核通过")
                .setTextColor(R.id.Status, Color.parseColor("#0365FF"))
            4 -> helper.setText(R.id.Status, "审核拒绝")
                .setTextColor(R.id.Status, Color.parseColor("#FC3756"))
            else -> helper.setText(R.id.Status, "")
                .setTextColor(R.id.Status, Color.parseColor("#0365FF"))
        }
    }
}
