/*
 * Renders Message rows with title, content and a timestamp that is either relative or a date. The
 * class also takes LoadMoreModule so the list can page in more messages.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.Message
import java.text.SimpleDateFormat

class MessageAdapter : BaseQuickAdapter<Message, BaseViewHolder>, LoadMoreModule {

    private val format = SimpleDateFormat("yyyy-MM-dd")

    constructor(layoutResId: Int, data: MutableList<Message>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: Message) {
        // Messages that are not new put the title in ReserveTitle and hide Warning. New ones show
        // Warning, hide ReserveTitle and write the title to Title instead.
        if (!item.isNew) {
            helper.setGone(R.id.Warning, true)
                .setGone(R.id.ReserveTitle, false)
                .setText(R.id.ReserveTitle, item.mainTitle.toString())
        } else {
            helper.setGone(R.id.Warning, false)
                .setGone(R.id.ReserveTitle, true)
                .setText(R.id.Title, item.mainTitle.toString())
        }
        helper.setText(R.id.Content, item.messageContent.toString())
        // The age in ms picks the label. Under an hour it shows whole minutes (150000 ms gives
        // "2分钟以前"), under a day whole hours, and otherwise the yyyy-MM-dd date. A null gmtCreate
        // leaves Date as the recycled row had it.
        item.gmtCreate?.let { it ->
            val time = System.currentTimeMillis() - it
            if (time < 1000 * 60 * 60) {
                helper.setText(R.id.Date, "${time / (1000 * 60)}分钟以前")
            } else if (time < 1000 * 60 * 60 * 24) {
                helper.setText(R.id.Date, "${time / (1000 * 60 * 60)}小时以前")
            } else {
                helper.setText(R.id.Date, format.format(it))
            }
        }
    }
}
