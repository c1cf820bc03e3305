/*
 * Fills each cell of the category grid on the point details screen: Glide loads the category
 * picture into the image view, the name goes into the text view, and a full-box marker is shown or
 * hidden from the item's box state.
 */
package com.bririlia.renewableresourcesclient.ui.map.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

public class PointDetailsAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {
    private BaseActivity baseActivity;

    public PointDetailsAdapter(BaseActivity activity, int layoutResId, @Nullable List<GoodsCategory> data) {
        super(layoutResId, data);
        this.baseActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        ImageView iv = helper.getView(R.id.item_point_categories_iv_img);
        // The placeholder is shown while the picture loads.
        GlideApp.with(baseActivity).load(item.getPicturlUrl())
                .placeholder(R.mipmap.ic_default_img_small)
                .fallback(R.mipmap.ic_fail_img_small).into(iv);  //地址为空时显示的图片
        helper.setText(R.id.item_point_categories_tv_name, item.getName());
        // The boolean passed to setGone (BRVAH 3) means gone, so 0 hides the full-box icon and 1 shows
        // it. A null state, 2 or any other value hides it.
        helper.setGone(R.id.item_point_categories_iv_full, true);
        if (item.getBoxState() != null) {
            if (item.getBoxState().equals(0)) {//隐藏满箱标识
                helper.setGone(R.id.item_point_categories_iv_full, true);
            } else if (item.getBoxState().equals(1)) {//显示满箱标识
                helper.setGone(R.id.item_point_categories_iv_full, false);
            } else if (item.getBoxState().equals(2)) {

            }
        }
    }
}
