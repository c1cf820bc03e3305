/*
 * Lists communities with one selectable row and highlights the search term inside each name.
 * select stores the chosen position and redraws the list, while search only stores the term.
 * convert reads both when a row is bound, so a new term shows on the next bind.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.person.bean.CommunityList

class SelectCommunityAdapter(layoutResId: Int, data: MutableList<CommunityList>?) :
    BaseQuickAdapter<CommunityList, BaseViewHolder>(layoutResId, data) {

    /**
     * -1 means nothing is selected; each row compares its layoutPosition against this.
     */
    private var selectedPosition = -1

    private var searchString: String? = null
    override fun convert(helper: BaseViewHolder, item: CommunityList) {
        val textView = helper.getView<TextView>(com.bririlia.renewableresourcesclient.R.id.Name)

        // The plain name is set first, so rows without a match lose any highlight left on a
        // recycled view.
        helper.setText(com.bririlia.renewableresourcesclient.R.id.Name, item.name)
            .setText(com.bririlia.renewableresourcesclient.R.id.Subhead, item.address)
        if (helper.layoutPosition == selectedPosition) {
            helper.setImageResource(com.bririlia.renewableresourcesclient.R.id.Select, com.bririlia.renewableresourcesclient.R.mipmap.ic_community_select)
        } else {
            helper.setImageResource(com.bririlia.renewableresourcesclient.R.id.Select, com.bririlia.renewableresourcesclient.R.mipmap.ic_community_unselect)
        }


        if (!TextUtils.isEmpty(searchString) && item.name?.contains(searchString!!)!!) {
            try {

                val matchLength = searchString?.length
                val index = item.name?.indexOf(searchString!!) ?: 0
                if (index >= 0) {

                    val ssb = SpannableString(item.name!!)
                    val spanColor = ForegroundColorSpan(Color.parseColor("#0365FF"))
                    // With name Green Park and search Park, index is 6 and characters 6 up to 10
                    // are coloured, replacing the plain text set above.
                    ssb.setSpan(spanColor, index, index + matchLength!!, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    textView.text = ssb
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 选择
     *
     * @param position 选中的位置
     */
    fun select(position: Int) {
        // A negative position also passes this check, so select(-1) clears the selection. A
        // position at or past the size is ignored, yet the list is still redrawn.
        if (!data.isNullOrEmpty() && position < this.data.size) {
            selectedPosition = position
        }
        notifyDataSetChanged()
    }

    /**
     * 搜索
     *
     * @param searchString 搜索的内容
     */
    fun search(searchString: String?) {
        // No redraw happens here; the stored term is only read by convert.
        this.searchString = searchString
    }
}
