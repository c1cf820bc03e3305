/*
 * Binds each MapPointList to a row with name, distance and address. It also builds a warning line
 * listing each infoList entry whose boxState is 1 or 2.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointList

class MapListAdapter : BaseQuickAdapter<MapPointList, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<MapPointList>) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: MapPointList) {
        helper.setText(R.id.Name, item.name)
            .setText(R.id.Distance, "距我 ${item.distance}")
            .setText(R.id.Address, item.address)

        // Becomes true only when some info entry has boxState 1 or 2. Other states add nothing,
        // and a null infoList leaves it false.
        var isReserve = false
        var stringBuilder = StringBuilder()
        item.infoList?.forEach {
            when (it.boxState) {
                1 -> {
                    isReserve = true
                    stringBuilder.append("${it.name}满仓 ")
                }
                2-> {
                    isReserve = true
                    stringBuilder.append("${it.name}维修 ")
                }
            }
        }
        // Entries A (state 1) and B (state 2) give "A满仓 B维修 ", with a trailing space. With no such
        // entries the group is hidden and the text cleared, so a recycled row drops an old
        // warning.
        if (isReserve) {
            helper.setGone(R.id.WarningGroup,false)
            helper.setText(R.id.WarningText,stringBuilder.toString())
        } else {
            helper.setGone(R.id.WarningGroup,true)
            helper.setText(R.id.WarningText,"")
        }
    }
}
