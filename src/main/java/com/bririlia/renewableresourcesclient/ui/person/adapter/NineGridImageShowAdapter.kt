/*
 * Shows each image of a grid by loading its url with Glide into the row's Image view. The requests
 * are scoped to the given activity, so they follow its lifecycle.
 */
package com.bririlia.renewableresourcesclient.ui.person.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.data.order.bean.NineGridImage
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class NineGridImageShowAdapter(val baseActivity: BaseActivity, layoutResId: Int, data: MutableList<NineGridImage>?) : BaseQuickAdapter<NineGridImage, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NineGridImage) {
        // Corners are rounded by 6dp converted to pixels, so a screen density of 2 gives a 12px
        // radius on the loaded bitmap.
        GlideApp.with(baseActivity)
            .load(item.url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(6F))))
            .into(helper.getView<ImageView>(com.bririlia.renewableresourcesclient.R.id.Image))
    }
}
