/*
 * Spaces grid cells 10dp apart between columns and rows, with none at the outer edges.
 */
package com.bririlia.renewableresourcesclient.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * 预约品类网格间距：列与列、行与行之间各留 10dp，外沿不留
 */
class DividerGridItemDecorationAppointment(context: Context) : RecyclerView.ItemDecoration() {

    private val space = ConvertUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // Each cell gives up an equal share of the gaps, so all columns keep one width.
        outRect.left = column * space / spanCount
        // With 3 columns and space 30 px, left/right are 0/20, 10/10 and 20/0: every cell loses 20
        // px and every gap is 30.
        outRect.right = space - (column + 1) * space / spanCount
        // The first row, positions below spanCount, gets no top gap.
        if (position >= spanCount) outRect.top = space
    }
}
