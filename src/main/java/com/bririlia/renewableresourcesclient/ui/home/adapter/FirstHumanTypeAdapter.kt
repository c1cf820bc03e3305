/*
 * Drives the first level of a two-level picker. Each FirstHumanType row shows its name, and the
 * row at option is highlighted. select() moves option and pushes that entry's childrenType into
 * the SecondHumanTypeAdapter given at construction, so the highlight and the second list change
 * together.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.FirstHumanType
import com.cyretor.qianlibrary.base.activity.BaseActivity

class FirstHumanTypeAdapter : BaseQuickAdapter<FirstHumanType, BaseViewHolder> {

    private val secondHumanAdapter: SecondHumanTypeAdapter
    val baseActivity: BaseActivity?
    private var option: Int = 0

    constructor(
        secondHumanAdapter: SecondHumanTypeAdapter,
        baseActivity: BaseActivity?,
        layoutResId: Int,
        data: MutableList<FirstHumanType>?
    ) : super(layoutResId, data) {
        this.secondHumanAdapter = secondHumanAdapter
        this.baseActivity = baseActivity
    }

    override fun convert(helper: BaseViewHolder, item: FirstHumanType) {
        helper.setText(R.id.Name, item.name)
        if (helper.layoutPosition == option) {
            helper.setGone(R.id.Triangle, false)
            helper.setBackgroundResource(R.id.SelectLayer,R.drawable.bg_type)
        } else {
            helper.setGone(R.id.Triangle, true)
            helper.setBackgroundColor(R.id.SelectLayer,Color.TRANSPARENT)
        }
    }

    fun select(position: Int) {
        // An empty list, or a position at or past the end, leaves option and the second list
        // unchanged. The redraw still runs, so every row recomputes its highlight.
        if (!data.isNullOrEmpty() && position<data.size) {
            secondHumanAdapter.setNewData(data[position].childrenType?.toMutableList())
            option = position
        }
        notifyDataSetChanged()
    }
}
