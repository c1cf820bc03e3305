/*
 * A single grid cell that stacks a full-cell image view with a small delete badge pinned to its
 * top-right corner. It takes its size from the parent NineGridView's gridWidth and gridHeight, so
 * setNineGridView has to be called before the cell is measured or laid out.
 */
package com.cyretor.qianlibrary.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.qianlibrary.R;

public class NineGridChildView extends ViewGroup
{
    /**
     * Supplies the cell size; it stays null until setNineGridView is called, and until then
     * measuring and layout are skipped.
     */
    private NineGridView nineGridView;
    protected NineGridViewWrapper imageView;
    protected NineGridViewWrapper deleteImageView;
    protected int deleteGridWidth;
    protected int deleteGridHeight;

    public NineGridChildView(Context context) {
        this(context, null);
    }

    public NineGridChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The image view is added first and the badge second; onLayout fetches them by child index
        // 0 and 1, so this order must be kept.
        imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_default_color);
        addView(imageView, generateDefaultLayoutParams());

        deleteImageView = new NineGridViewWrapper(context);
        addView(deleteImageView, generateDefaultLayoutParams());

    }

    public void setNineGridView(NineGridView nineGridView) {
        this.nineGridView = nineGridView;
        // The badge is a square one third of the cell width, e.g. gridWidth 120 gives 40. It is
        // computed from gridWidth as it stands at the time of this call.
        deleteGridWidth = deleteGridHeight = nineGridView.gridWidth / 3;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.nineGridView == null)
            return;

        setMeasuredDimension(nineGridView.gridWidth, nineGridView.gridHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (nineGridView == null)
            return;

        // These are read by index rather than from the fields, relying on the order set in the
        // constructor.
        NineGridViewWrapper imageView = (NineGridViewWrapper) getChildAt(0);
        ImageView deleteImageView = (ImageView) getChildAt(1);

        final int w = nineGridView.gridWidth;
        final int h = nineGridView.gridHeight;

        imageView.layout(0, 0, w, h);
        // With w = 120 the badge spans x 80..120 and y 0..40.
        deleteImageView.layout(w - deleteGridWidth, 0, w, deleteGridHeight);

    }
}
