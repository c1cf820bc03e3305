package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

/**
 * 商品列表 适配器
 */
public class StoreAdapter extends BaseQuickAdapter<ProductList, BaseViewHolder> {
    /**
     * dp转px
     */
    public static final int imageWidthPixels = SizeUtils.dp2px(160 + 3);
    /**
     * Fixed once at class load from the screen density at that time. 160+3 by 140+3 dp.
     */
    public static final int imageHeightPixels = SizeUtils.dp2px(140 + 3);
    protected BaseActivity baseActivity;

    /**
     * @param layoutResId 布局资源
     */
    public StoreAdapter(BaseActivity baseActivity, int layoutResId, List<ProductList> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    /**
     * 数据显示
     *
     * @param helper viewHelper
     * @param item   item
     */
    @Override
    protected void convert(BaseViewHolder helper, ProductList item) {

        // Layout position counts header views. With one header, data index 0 is position 1 and
        // falls in the left column. setGone(id, false) shows the view: odd positions show 15 on the
        // left and 5 on the right, even positions the mirror.
        if (helper.getLayoutPosition() % 2 != 0) {
            //左列间距15
            helper.setGone(R.id.item_view_left_15, false)
                    .setGone(R.id.item_view_left_5, true)
                    .setGone(R.id.item_view_right_15, true)
                    .setGone(R.id.item_view_right_5, false);
        } else {
            helper.setGone(R.id.item_view_left_15, true)
                    .setGone(R.id.item_view_left_5, false)
                    .setGone(R.id.item_view_right_15, false)
                    .setGone(R.id.item_view_right_5, true);
        }
        // Arguments are evaluated in chain order. If changeF2Y throws, the name is already set and
        // the score text is cleared.
        try {
            helper.setText(R.id.item_cargo_tv_name, item.getName())//商品子标题
                    .setText(R.id.item_cargo_tv_score, AmountUtils.changeF2Y(item.getScore()) + "资源币");//资源币
        } catch (Exception e) {
            helper.setText(R.id.item_cargo_tv_score, "");
            ToastUtils.showLong("数据格式错误,资源币显示错误");
            e.printStackTrace();
        }
        ImageView imageView = helper.getView(R.id.item_cargo_iv_img);
        // Loads even when the score text failed.
        GlideApp.with(baseActivity)
                .load(item.getImageUrl())
                .placeholder(R.mipmap.ic_default_img_small)//加载前显示图片
                .fallback(R.mipmap.ic_fail_img_small)//图片地址为空时显示
                .into(imageView);
    }
}
