/*
 * Binds one feedback entry per row: category, created time, the message and the reply go straight
 * into their text views, then the bin name and the status decide what is visible. The Subhead line
 * is hidden when the bin name is empty. A status of 0 hides the reply block and shows a blue
 * label, while any other status shows the reply block with a grey label.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import java.text.SimpleDateFormat

class FeedbackRecordAdapter(layoutResId: Int, data: MutableList<FeedbackRecord>?) :
    BaseQuickAdapter<FeedbackRecord, BaseViewHolder>(layoutResId, data) {
    /**
     * One formatter per adapter, shared by every row bound through it.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    override fun convert(helper: BaseViewHolder, item: FeedbackRecord) {
        helper.setText(com.bririlia.renewableresourcesclient.R.id.Type_Name, item.classifyMessage)
            .setText(com.bririlia.renewableresourcesclient.R.id.Date, format.format(item.gmtCreate))
            .setText(com.bririlia.renewableresourcesclient.R.id.Answer, item.replyMessage)
            .setText(com.bririlia.renewableresourcesclient.R.id.Problem, item.message)

        // The name is written in both branches, so only visibility differs between them.
        if (TextUtils.isEmpty(item.recyclebinName)) {
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Subhead, item.recyclebinName)
                .setGone(com.bririlia.renewableresourcesclient.R.id.Subhead, true)
        } else {
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Subhead, item.recyclebinName)
                .setGone(com.bririlia.renewableresourcesclient.R.id.Subhead, false)
        }
        // Only 0 takes the first branch; every other value, including ones not listed anywhere,
        // takes the second.
        if (item.status == 0) {
            helper.setGone(com.bririlia.renewableresourcesclient.R.id.Layout_Answer, true)
            helper.setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#0365FF"))
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "处理中")
        } else {
            helper.setGone(com.bririlia.renewableresourcesclient.R.id.Layout_Answer, false)
            helper.setTextColor(com.bririlia.renewableresourcesclient.R.id.Status, Color.parseColor("#C4C4C4"))
            helper.setText(com.bririlia.renewableresourcesclient.R.id.Status, "已完成")
        }
    }
}
