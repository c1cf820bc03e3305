/*
 * Binds wallet transaction rows: the created time and message go to text views, and the score is
 * converted with AmountUtils and then signed by its type. scoreType 0 shows a plus sign and any
 * other value a minus sign. The amount view is cleared before the guarded conversion, so each bind
 * starts from an empty amount.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import java.text.SimpleDateFormat

class TradingRecordAdapter(layoutResId: Int, data: MutableList<TradingRecordList>?) :
    BaseQuickAdapter<TradingRecordList, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Shared by every row of this adapter; the output includes hours and minutes.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    override fun convert(helper: BaseViewHolder, item: TradingRecordList) {
        helper.setText(com.bririlia.renewableresourcesclient.R.id.DateText, format.format(item.gmtCreate))
            ?.setText(com.bririlia.renewableresourcesclient.R.id.Name, item.message)

        // A conversion failure only shows a toast, and the date and name set above stay on the
        // row, and the amount is left empty.
        helper.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "")
        try {
            // Only 0 gets the plus sign; a type of 1 or 2 both print the same converted value with
            // a leading minus.
            if (item.scoreType == 0){
                helper.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "+${AmountUtils.changeF2Y(item.score)}")
            } else {
                helper.setText(com.bririlia.renewableresourcesclient.R.id.Currency, "-${AmountUtils.changeF2Y(item.score)}")
            }
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
    }
}
