/*
 * Binds each ActivityOrderList to a list row showing its rewards, creation time and score, and
 * supports paging through LoadMoreModule. BaseQuickAdapter calls convert for every row it binds.
 * Date and Score are cleared first because holders are reused, so a row whose formatting fails
 * would otherwise keep the previous order's values.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.utils.AmountUtils

import java.text.SimpleDateFormat

class ActivityOrderAdapter(layoutResId: Int, data: MutableList<ActivityOrderList>) :
    BaseQuickAdapter<ActivityOrderList, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * One formatter is shared by every row of this adapter. Its output has minutes but no seconds,
     * and it uses the default locale and time zone because none is passed.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: ActivityOrderList) {
        // An exception from the date format or changeF2Y stops the chain, so later fields stay
        // blank; a toast is shown instead of crashing.
        helper.setText(R.id.Date, "")
            .setText(R.id.Score, "")
        try {
            helper.setText(R.id.Content, item.rewards.toString())
                .setText(R.id.Date, format.format(item.gmtCreate))
                .setText(R.id.Score, AmountUtils.changeF2Y(item.score) + "币")
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
    }
}
