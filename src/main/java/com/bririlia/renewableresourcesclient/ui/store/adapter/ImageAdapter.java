package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

/**
 * 商品详情图片 适配器
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Glide context for the detail images, so loads follow this activity's lifecycle.
     */
    protected BaseActivity baseActivity;

    /**
     * @param layoutResId 布局资源
     * @param baseActivity activity
     * @param datas 数据集合
     */
    public ImageAdapter(BaseActivity baseActivity, int layoutResId, List<String> datas) {
        super(layoutResId, datas);
        this.baseActivity = baseActivity;
    }

    /**
     * 数据显示，图片按屏幕宽度缩放
     *
     * @param helper Holder
     * @param item   图片链接
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //加载图片
        ImageView imageView = helper.getView(R.id.item_commodity_details_img);
        // The load goes into a view target with onResourceReady overridden, so Glide hands over the bitmap rather than setting
        // the view. The callback scales the bitmap and sets it itself.
        GlideApp.with(baseActivity)
                .asBitmap()
                .load(item)
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获得原始图片宽高
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // 获取屏幕宽度
                        int ScreenWidth = ScreenUtils.getScreenWidth();
                        // 计算缩放比例
                        float scaleWidth = ((float) ScreenWidth) / bitmapWidth;
                        // 取得想要缩放的matrix参数
                        Matrix matrix = new Matrix();
                        // The same factor is used on both axes to keep the aspect ratio. The
                        // example becomes 1080×600.
                        matrix.postScale(scaleWidth, scaleWidth);
                        // 得到新的图片
                        Bitmap newbm = Bitmap.createBitmap(resource, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                        imageView.setImageBitmap(newbm);
                    }
                });
    }
}
