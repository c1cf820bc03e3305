/*
 * Lists FirstType entries with name, price per unit and a Glide-loaded picture, and highlights the
 * row at option in blue. select() is the only code here that moves option. It refills the
 * SecondTypeAdapter with the chosen entry's childrenType before redrawing every row, so the
 * highlight and the second list stay in step.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import android.graphics.Color
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.FirstType
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class FirstTypeAdapter : BaseQuickAdapter<FirstType, BaseViewHolder> {

    private val secondAdapter: SecondTypeAdapter
    val baseActivity: BaseActivity?
    private var option: Int = 0

    constructor(
        secondAdapter: SecondTypeAdapter,
        baseActivity: BaseActivity?,
        layoutResId: Int,
        data: MutableList<FirstType>?
    ) : super(layoutResId, data) {
        this.secondAdapter = secondAdapter
        this.baseActivity = baseActivity
    }

    override fun convert(helper: BaseViewHolder, item: FirstType) {
        // A price that AmountUtils cannot convert gives a long toast for each bound row instead of
        // failing the bind. The name set before the failure stays; the price is left empty.
        helper.setText(R.id.Price, "")
        try {
            helper.setText(R.id.Name, item.name)
                ?.setText(R.id.Price, AmountUtils.changeF2Y(item.price) + "币/" + item.unit)
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
        // baseActivity must be non-null whenever a row binds, and the row layout must contain an
        // Image view; otherwise the !! throws.
        GlideApp.with(baseActivity!!).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.Image)!!)
        // Rows are recycled, so both branches set the triangle, background and both text colours.
        // The selected row gets bg_type and #0365FF text; every other row gets a transparent
        // background and black text.
        if (helper.layoutPosition == option) {
            helper.setGone(R.id.Triangle, false)
            helper.setBackgroundResource(R.id.SelectLayer,R.drawable.bg_type)
                .setTextColor(R.id.Name, Color.parseColor("#0365FF"))
                .setTextColor(R.id.Price, Color.parseColor("#0365FF"))
        } else {
            helper.setGone(R.id.Triangle, true)
            helper.setBackgroundColor(R.id.SelectLayer,Color.TRANSPARENT)
                .setTextColor(R.id.Name, Color.parseColor("#000000"))
                .setTextColor(R.id.Price, Color.parseColor("#000000"))
        }
    }

    fun select(position: Int) {
        // A position out of range leaves option and the second list untouched, but
        // notifyDataSetChanged still runs so all rows rebind.
        if (!data.isNullOrEmpty() && position<data.size) {
            secondAdapter.setNewData(data[position].childrenType?.toMutableList())
            option = position
        }
        notifyDataSetChanged()
    }
}
