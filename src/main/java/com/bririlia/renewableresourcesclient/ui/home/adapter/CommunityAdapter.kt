/*
 * Fills each Community row with a background image chosen only by the row's position. No field of
 * the item is read.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.Community

class CommunityAdapter : BaseQuickAdapter<Community, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<Community>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: Community) {
        // Even positions (0, 2, …) get ic_community_one and odd positions get ic_community_two, so
        // consecutive rows alternate.
        if (helper.layoutPosition % 2 == 1) {
            helper.setImageResource(R.id.Background,R.mipmap.ic_community_two)
        } else {
            helper.setImageResource(R.id.Background,R.mipmap.ic_community_one)
        }
    }
}
