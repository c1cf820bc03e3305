/*
 * Shows the images of an order as a grid in which the last cell is an add button. Every other cell
 * loads its own url with rounded corners and shows a delete icon. Position alone decides which
 * cell is the button, so the last item's own url is not loaded and the list is expected to end
 * with an entry standing for it.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.NineGridImage
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class NineGridImageAdapter(
    val baseActivity: BaseActivity,
    layoutResId: Int,
    data: MutableList<NineGridImage>
) :
    BaseQuickAdapter<NineGridImage, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: NineGridImage) {
        val ivImage = helper.getView<ImageView>(R.id.Image)
        // The last cell is the "add image" button
        if (helper.layoutPosition == data.size - 1) {
            GlideApp.with(baseActivity).load(R.mipmap.ic_image_add)
                .placeholder(R.mipmap.ic_image_add)
                .fallback(R.mipmap.ic_image_add)
                .into(ivImage)
            helper.setGone(R.id.Delete, true)
        } else {
            GlideApp.with(baseActivity).load(item.url)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(ConvertUtils.dp2px(6f))
                    )
                )
                .into(ivImage)
            helper.setGone(R.id.Delete, false)
        }
    }
}
