/*
 * Shows a list of ImageInfo as a grid of NineGridChildView cells, columnCount per row. With
 * addEnable, a Placeholder is kept as the last item and drawn as an add button without a delete
 * badge. Each mutating method edits the adapter's list and then calls init. init reconciles the
 * child views with that list, caps it at maxImageSize, computes rowCount, keeps a snapshot in
 * mImageInfo and requests layout. onMeasure derives the cell size from the available width.
 * onLayout places cells row by row and loads their images through the ImageLoader that all
 * instances share. setAdapter must come before the other mutators, because init reads mAdapter.
 */
package com.cyretor.qianlibrary.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.qianlibrary.R;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup
{

    private NineGridViewAdapter mAdapter;
    /**
     * Snapshot of the list shown after the last init. It is null only before the first init, which
     * tells init whether children were ever added.
     */
    private ArrayList<ImageInfo> mImageInfo;
    /**
     * Cache of cells indexed by position, kept across inits, so removed cells are reused later
     * along with their click listeners.
     */
    private List<NineGridChildView> nineGridChildViews;
    private int gridSpacing = 3;
    private int singleImageSize = 250;
    private float singleImageRatio = 1;
    private int maxImageSize = 9;
    /**
     * Upper bound for adding images, counted without the trailing Placeholder.
     */
    private int maxAddSize = Integer.MAX_VALUE;
    protected  int addImg = R.drawable.nine_grid_view_default_add_img;
    protected  int deleteImg = R.drawable.nine_grid_view_default_delete_img;
    protected  boolean addEnable = false;
    /**
     * Static, so one loader serves every NineGridView in the process.
     */
    protected static ImageLoader mImageLoader;
    /**
     * Cell size in pixels, set in onMeasure and read by each NineGridChildView when it measures
     * and lays out.
     */
    protected int gridWidth;
    protected int gridHeight;
    private int rowCount;
    private int columnCount = 4;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Defaults are declared in dp and converted to pixels before being used as attribute
        // fallbacks, e.g. 3dp at density 2 becomes 6px.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, dm);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        gridSpacing = (int) ta.getDimension(R.styleable.NineGridView_ngv_gridSpacing, gridSpacing);
        singleImageSize = ta.getDimensionPixelSize(R.styleable.NineGridView_ngv_singleImageSize, singleImageSize);
        singleImageRatio = ta.getFloat(R.styleable.NineGridView_ngv_singleImageRatio, singleImageRatio);
        maxImageSize = ta.getInt(R.styleable.NineGridView_ngv_maxSize, maxImageSize);
        columnCount = ta.getInt(R.styleable.NineGridView_ngv_columnCount, columnCount);
        addImg = ta.getResourceId(R.styleable.NineGridView_ngv_addImg, addImg);
        deleteImg = ta.getResourceId(R.styleable.NineGridView_ngv_deleteImg, deleteImg);
        addEnable = ta.getBoolean(R.styleable.NineGridView_ngv_addEnable, false);
        maxAddSize = ta.getInt(R.styleable.NineGridView_ngv_maxAddSize, maxAddSize);

        // This overrides any ngv_maxSize given in XML.
        if (addEnable){
            maxImageSize = Integer.MAX_VALUE;
        }   // 可添加时最大图片数量不限制

        ta.recycle();
        nineGridChildViews = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 没有图片时宽度保持测量值
        int width = measureWidth;
        measureWidth = measureWidth - getPaddingLeft() - getPaddingRight();

        if (mImageInfo != null && mImageInfo.size() > 0) {
            if (mImageInfo.size() == 1) {
                // For a single image, the width is limited by singleImageSize and the available
                // width, and the height follows the ratio. If the cell would be too tall, both
                // sides are scaled down until the height equals singleImageSize. Example:
                // singleImageSize 500, measureWidth 1000 and ratio 0.5 give width 500 and height
                // 1000, which is then rescaled to 250 x 500.
                width = singleImageSize <= measureWidth ? singleImageSize : measureWidth;
                gridWidth = width;
                gridHeight = (int) (width / singleImageRatio);
                if (gridHeight > singleImageSize) {
                    gridWidth = (int) (width * (singleImageSize * 1.0f / gridHeight));
                    gridHeight = singleImageSize;
                }

            } else {
                // Square cells share the inner width after the gaps. Example: 1000px, spacing 6
                // and 4 columns gives (1000 - 18) / 4 = 245, with the remainder dropped.
                gridWidth = gridHeight = (measureWidth - gridSpacing * (columnCount - 1)) / columnCount;
            }

            // The width counts columnCount columns, even when fewer images are shown; a single
            // image counts its own cell. rowCount comes from init, so init must run before measuring.
            int columns = mImageInfo.size() == 1 ? 1 : columnCount;
            width = gridWidth * columns + gridSpacing * (columns - 1) + getPaddingLeft() + getPaddingRight();
            // Example: rowCount 2 with 245px cells and spacing 6 gives 496 plus vertical padding.
            // With no images, height stays 0.
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);

    }

    // 排布子控件
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageInfo == null)
            return;

        // Lays out one cell per snapshot item, which assumes init left exactly that many children.
        final int childCount = mImageInfo.size();
        for (int i = 0; i < childCount; i++) {
            NineGridChildView childView = (NineGridChildView) getChildAt(i);
            int rowNum = i / columnCount; // 编号从上到下，从左到右
            int columnNum = i % columnCount;
            // Example: i = 5 with 4 columns gives row 1, column 1, so left = paddingLeft + 1 *
            // (245 + 6).
            int left = getPaddingLeft() + columnNum * (gridWidth + gridSpacing);
            int top = getPaddingTop() + rowNum * (gridHeight + gridSpacing);
            int right = left + gridWidth;
            int bottom = top + gridHeight;
            childView.layout(left, top, right, bottom);
            // Images are set only when a loader is registered. Layout still happens without one,
            // and the cells keep their default drawable.
            if (mImageLoader != null) {
                if (addEnable){
                    if (i == childCount - 1){
                        childView.deleteImageView.setVisibility(GONE);
                        mImageLoader.onDisplayImage(getContext(), childView.imageView, addImg);
                    }else {
                        childView.deleteImageView.setVisibility(VISIBLE);
                        mImageLoader.onDisplayImage(getContext(), childView.imageView, mImageInfo.get(i).thumbnailUrl);
                        mImageLoader.onDisplayImage(getContext(), childView.deleteImageView, deleteImg);
                    }
                 }else{
                    childView.deleteImageView.setVisibility(GONE);
                    mImageLoader.onDisplayImage(getContext(), childView.imageView, mImageInfo.get(i).thumbnailUrl);
                }
            }
        }
    }

    private void init(){
        // This is the adapter's own list, not a copy, so a Placeholder appended here also ends up
        // in the adapter.
        ArrayList<ImageInfo> imageInfo = mAdapter.getImageInfo();
        // At most one Placeholder is appended; scanning for an existing one keeps repeated inits
        // from adding duplicates.
        if (addEnable && imageInfo != null ){
            boolean isAdd = true;
            for (int i=0;i<imageInfo.size();i++){
                if (imageInfo.get(i) instanceof Placeholder){
                    isAdd = false;
                    break;
                }
            }
            if (isAdd){
                Placeholder placeholder = new Placeholder();
                placeholder.setBigImageUrl("");
                placeholder.setThumbnailUrl("");
                imageInfo.add(placeholder);
            }
        }
        // A null or empty list hides the view and empties the children and mImageInfo.
        if (imageInfo == null || imageInfo.isEmpty()) {
            setVisibility(GONE);
            removeAllViews();
            mImageInfo = new ArrayList<>();
            return;
        }
        setVisibility(VISIBLE);
        //图片数量
        int imageSize = imageInfo.size();
        // Truncation builds a new list, so the adapter's list keeps every item. A maxImageSize of
        // 0 or less means no cap.
        if (maxImageSize > 0 && imageSize > maxImageSize) {
            imageInfo = new ArrayList<>(imageInfo.subList(0, maxImageSize));
            imageSize = imageInfo.size();
        }

        // Ceiling division, e.g. 9 items in 4 columns gives 2 + 1 = 3 rows.
        rowCount = imageSize / columnCount + (imageSize % columnCount == 0 ? 0 : 1);

        // After the empty-list branch, mImageInfo is an empty list rather than null, so later
        // inits take the else path starting from 0 old children.
        if (mImageInfo == null) {
            //还没有添加过子view
            for (int i = 0; i < imageSize; i++) {
                NineGridChildView childView = getNineGridChildView(i);
                if (childView == null)
                    return;

                addView(childView, generateDefaultLayoutParams());
            }
        } else {
            //之前已经添加过，现在数量有变化
            final int oldChildCount = mImageInfo.size();
            if (oldChildCount > imageSize) {
                // Trailing cells are removed from the layout but stay in nineGridChildViews for
                // reuse.
                removeViews(imageSize, oldChildCount - imageSize);
            } else if (oldChildCount < imageSize) {
                for (int i = oldChildCount; i < imageSize; i++) {
                    NineGridChildView childView = getNineGridChildView(i);
                    if (childView == null)
                        return;

                    addView(childView, generateDefaultLayoutParams());
                }
            }
        }

        // The full adapter size is compared with the cap, and the cell at index maxImageSize - 1
        // shows the overflow, e.g. 12 items with a cap of 9 shows 3. With addEnable, maxImageSize
        // is Integer.MAX_VALUE, so no child is found in either branch.
        int allImageSize = mAdapter.getImageInfo().size();
        //如果大于最大图片数量
        if (allImageSize > maxImageSize) {
            View overLayTextView = getChildAt(maxImageSize - 1);
            if (overLayTextView instanceof NineGridChildView) {
                ((NineGridChildView) overLayTextView).imageView.setMoreNum(mAdapter.getImageInfo().size() - maxImageSize);
            }
        } else if (getChildAt(maxImageSize - 1) instanceof NineGridChildView) {
            // Within the maximum, a count shown on the last cell before is cleared
            ((NineGridChildView) getChildAt(maxImageSize - 1)).imageView.setMoreNum(0);
        }

        //保存一份新的mImageInfo
        mImageInfo = (ArrayList<ImageInfo>) imageInfo.clone();
        // Triggers onMeasure and onLayout, which rely on the rowCount and mImageInfo just set.
        requestLayout();
    }



    private NineGridChildView getNineGridChildView(final int position) {
        NineGridChildView childView;
        // A cell's listeners capture the position it was created for. Because the cache index
        // equals that position, a reused cell still reports the right index.
        if (position < nineGridChildViews.size()) {
            childView = nineGridChildViews.get(position);
        } else {
            // New cells come from the adapter, which is assumed non-null here.
            childView = mAdapter.generateImageView(getContext(), this);
            childView.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加点击
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo());
                }
            });
            // The item is looked up in the adapter's current list at click time, not in the
            // snapshot.
            childView.deleteImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除点击
                    mAdapter.onDeleteImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo().get(position));
                }
            });
            // Only newly created cells are cached, so the cache grows to the largest count ever
            // shown.
            nineGridChildViews.add(childView);
        }
        return childView;
    }



    public void setAdapter(NineGridViewAdapter mAdapter) {
        // Runs init immediately, so the adapter's list is shown, and possibly given a Placeholder,
        // as soon as it is set.
        this.mAdapter = mAdapter;
        init();
    }

    public void setImageInfos(ArrayList<ImageInfo> imageInfos) {
        if (mAdapter != null) {
            // Replaces the adapter's list, then rebuilds the grid from it.
            mAdapter.setImageInfoList(imageInfos);
        }
        init();
    }


    public void addImageInfos(ArrayList<ImageInfo> imageInfos) {
        if (imageInfos != null){
            if (mAdapter != null){
                //list列表的最后是占位图，要排在倒数第二个
                if (mAdapter.getImageInfo().size() + imageInfos.size() - 1 > maxAddSize){
                    // The batch is all or nothing, and the toast reports the excess. Example:
                    // maxAddSize 9, with 5 images plus the Placeholder, adding 5 gives 6 + 5 - 1 =
                    // 10 > 9, so it shows 1 and adds nothing.
                    ToastUtils.showLong("超过允许添加最大图片数量" + (mAdapter.getImageInfo().size() + imageInfos.size() - maxAddSize - 1) +"张");
                    return;
                }else {
                    for (int i = 0;i<imageInfos.size();i++){
                        ImageInfo imageInfo = imageInfos.get(i);
                        if (imageInfo != null){
                            // With addEnable, inserting before the last index keeps the Placeholder
                            // last; without it, items go at the end. Null entries are skipped.
                            mAdapter.getImageInfo().add(mAdapter.getImageInfo().size() - (addEnable ? 1 : 0), imageInfo);
                        }
                    }
                }
            }
        }
        // Runs even when nothing was added, which re-syncs the grid with the adapter.
        init();
    }



    public void addImageInfo(ImageInfo imageInfo) {
        if (imageInfo != null) {
            if (mAdapter != null){
                //list列表的最后是占位图，要排在倒数第二个
                if (mAdapter.getImageInfo().size() - 1 < maxAddSize){
                    // Accepted only while the list size minus one for the Placeholder is below
                    // maxAddSize. Example: with maxAddSize 9, 9 images plus the Placeholder gives
                    // 10 - 1 = 9, which is not below 9, so the toast is shown instead.
                    mAdapter.getImageInfo().add(mAdapter.getImageInfo().size() - (addEnable ? 1 : 0), imageInfo);
                }else {
                    ToastUtils.showLong("已达到允许添加最大图片数量");
                }
            }
        }
        init();
    }

    public void deleteImageInfos(ArrayList<ImageInfo> imageInfos) {
        List<ImageInfo> infos = (List<ImageInfo>) mAdapter.getImageInfo();
        // Nothing is removed unless every given item is present. removeAll then drops each element
        // equal to any of them.
        if (ListUtils.isEmpty(imageInfos) || !infos.containsAll(imageInfos)){
            return;
        }
        infos.removeAll(imageInfos);
        init();
    }

    public void deleteImageInfo(ImageInfo imageInfo) {
        List<ImageInfo> infos = (List<ImageInfo>) mAdapter.getImageInfo();
        // List.remove(Object) drops only the first equal element.
        if (ListUtils.isEmpty(infos) || !infos.contains(imageInfo)){
            return;
        }
        infos.remove(imageInfo);
        init();
    }

    /**
     * 获取所有的图片信息，除了点击按钮列表
     */
    public ArrayList<ImageInfo> getImageInfo(){
        // Built from the last snapshot, so it reflects any maxImageSize truncation. It is a new
        // list, so changes to it do not affect the grid.
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0;i < mImageInfo.size();i++){
            if (!(mImageInfo.get(i) instanceof Placeholder)){
                imageInfos.add(mImageInfo.get(i));
            }
        }
        return imageInfos;
    }

    /**
     * These setters only store the value; they take effect on the next measure and layout pass and
     * do not request one.
     */
    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    private void setMaxSize(int maxSize) {
        this.maxImageSize = maxSize;
    }

    /**
     * 获取允许的最大图片数
     */
    public int getMaxSize() {
        // Returns Integer.MAX_VALUE whenever addEnable is set.
        return maxImageSize;
    }

    public static void setImageLoader(ImageLoader imageLoader){
        // Replaces the loader for every instance; onLayout skips image loading while it is null.
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader(){
        return mImageLoader;
    }


    /**
     * The URL overload loads thumbnails, and the resource overload loads the add and delete icons
     * in onLayout.
     */
    public interface ImageLoader
    {
        /**
         * 加载图片到指定的ImageView
         */
        void onDisplayImage(Context context, ImageView imageView, String url);


        void onDisplayImage(Context context, ImageView imageView, int resourceId);

        /**
         * 需要一个同步缓存
         */
        Bitmap getCacheImage(String url);
    }

    public boolean isAddEnable(){
        return addEnable;
    }


}
