/*
 * Fills the second-level list that FirstHumanTypeAdapter.select() refills. Each SecondHumanType
 * row gets its name, its guidingPrice as plain text, and a picture loaded with Glide through
 * baseActivity.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.SecondHumanType
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class SecondHumanTypeAdapter : BaseQuickAdapter<SecondHumanType, BaseViewHolder> {

    val baseActivity: BaseActivity?

    constructor(
        baseActivity: BaseActivity?,
        layoutResId: Int,
        data: MutableList<SecondHumanType>?
    ) : super(layoutResId, data) {
        this.baseActivity = baseActivity
    }

    override fun convert(helper: BaseViewHolder, item: SecondHumanType) {
        helper.setText(R.id.Name, item.name)
            ?.setText(R.id.Price, item.guidingPrice.toString())
        // baseActivity must be non-null on every bind, and the row layout must contain an Image
        // view; otherwise the !! throws.
        GlideApp.with(baseActivity!!).load(item.pictureUrl)
            .into(helper.getView<ImageView>(R.id.Image)!!)
    }
}
