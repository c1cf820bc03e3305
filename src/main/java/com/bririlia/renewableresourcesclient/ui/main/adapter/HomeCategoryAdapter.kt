/*
 * Binds each HomeCategory to a list row: it sets the title, then edits a ConstraintSet copied from
 * the row to choose between the newIcon badge and View and to place the badge on a circle around
 * the title, applying the set once at the end.
 */
package com.bririlia.renewableresourcesclient.ui.main.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.HomeCategory
import com.cyretor.qianlibrary.base.activity.BaseActivity

class HomeCategoryAdapter(
    val activity: BaseActivity, layoutResId: Int,
    data: MutableList<HomeCategory>?
) : BaseQuickAdapter<HomeCategory, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeCategory) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val layout = helper.getView<ConstraintLayout>(R.id.item_category_content)
        val set = ConstraintSet()
        set.clone(layout)
        tvTitle.text = item.name
        // boxState 1 or 2 shows the badge and hides View; any other value does the reverse. Both
        // visibilities are set every time because rows are recycled.
        if (item.boxState == 1) {
            set.setVisibility(R.id.newIcon, View.VISIBLE)
            set.setVisibility(R.id.View, View.GONE)
        } else if (item.boxState == 2) {
            set.setVisibility(R.id.newIcon, View.VISIBLE)
            set.setVisibility(R.id.View, View.GONE)
        } else {
            set.setVisibility(R.id.newIcon, View.GONE)
            set.setVisibility(R.id.View, View.VISIBLE)
        }
        // Longer titles push the badge further out around the title
        if (tvTitle.text.length > 2) {
            // For example, a three-character name gets a 30dp radius at 65 degrees, while a
            // two-character name gets 25dp at 55 degrees.
            set.constrainCircle(R.id.newIcon, R.id.tv_title, ConvertUtils.dp2px(30f), 65f)
        } else {
            set.constrainCircle(R.id.newIcon, R.id.tv_title, ConvertUtils.dp2px(25f), 55f)
        }
        set.applyTo(layout)
    }

}
