/*
 * Draws 1dp light grey grid lines in a RecyclerView. getItemOffsets reserves a strip to the right
 * of and below each cell, and onDraw paints those strips for each attached child, beneath the
 * items. Both methods share the one Paint and pixel size set in the constructor.
 */
package com.bririlia.renewableresourcesclient.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 网格分割线：每个格子的右侧和下方各画一条 1dp 的浅灰线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#EEEEEE"));
        // One dp converted to pixels for the screen density, e.g. 3 px at density 3.0.
        size = ConvertUtils.dp2px(1f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a GridLayoutManager the count stays 1, so (position + 1) % 1 is always 0 and no
        // item gets a right strip.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // With one-span items, (position + 1) % spanCount is 0 at each row end: with 3 spans,
        // positions 2, 5 and 8 get no right strip.
        int position = parent.getChildAdapterPosition(view);
        // 最后一列不留右边线
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Adding size stretches the bottom line under the right strip, so the corner where the
            // two lines meet is filled.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, bottom, right, bottom + size, paint);
            c.drawRect(child.getRight() + params.rightMargin, top, child.getRight() + params.rightMargin + size, bottom, paint);
        }
    }
}
