/*
 * Binds each SecondType row to its name and a Glide-loaded picture. FirstTypeAdapter.select()
 * replaces this adapter's data with the chosen first-level entry's children.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.SecondType
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class SecondTypeAdapter : BaseQuickAdapter<SecondType, BaseViewHolder> {

    val baseActivity: BaseActivity?

    constructor(
        baseActivity: BaseActivity?,
        layoutResId: Int,
        data: MutableList<SecondType>?
    ) : super(layoutResId, data) {
        this.baseActivity = baseActivity
    }

    override fun convert(helper: BaseViewHolder, item: SecondType) {
        helper.setText(R.id.Name, item.name)
        // Glide is bound to baseActivity, which must be non-null here, and the row must hold an
        // Image view, or the !! throws.
        GlideApp.with(baseActivity!!).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.Image)!!)
    }
}
