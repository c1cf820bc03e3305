/*
 * Caps a RecyclerView's measured height at a maxHeight value read from XML attributes, and
 * measures it normally when no positive cap is set.
 */
package com.bririlia.renewableresourcesclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.renewableresourcesclient.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * The value is in pixels. It stays 0 when the view is built from code with only a Context,
     * because that constructor skips initialize, and 0 means no cap.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable
                .MaxHeightRecyclerView);
        // Reads the maxHeight attribute and keeps 0 when it is absent. match_parent and
        // wrap_content give negative values, so they also mean no cap.
        mMaxHeight = styledAttrs.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        styledAttrs.recycle();
    }

    /**
     * With a cap of 300px, content 500px tall measures as 300 and scrolls, while content 120px
     * tall measures as 120. When capped, the parent's height spec is replaced entirely rather than
     * combined with the cap.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int realHeightSpec;

        if (mMaxHeight > 0) {
            realHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            realHeightSpec = heightSpec;
        }

        super.onMeasure(widthSpec, realHeightSpec);
    }

}
