/*
 * Fills one row per GoodsCategory: it loads the picture with Glide, sets the name text and shows
 * or hides a full marker from the item's boxState. Every branch writes every view, so a recycled
 * row shows only the current item's data.
 */
package com.bririlia.renewableresourcesclient.ui.business.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    /**
     * Glide loads are started with this activity, which ties them to its lifecycle.
     */
    private BaseActivity baseActivity;

    public GoodsCategoryAdapter(BaseActivity baseActivity, int layoutResId, @Nullable List<GoodsCategory> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        ImageView imageView = helper.getView(R.id.item_goods_categories_img);
        // The placeholder shows while loading, and the fallback shows when the picture URL is
        // null.
        GlideApp.with(baseActivity)
                .load(item.getPicturlUrl())
                .placeholder(R.mipmap.ic_default_img_small)
                .fallback(R.mipmap.ic_fail_img_small)
                .into(imageView);
        TextView textView = helper.getView(R.id.item_goods_categories_name);
        // A null or empty name clears the TextView, so a recycled row does not keep text that
        // belongs to another item.
        if (!TextUtils.isEmpty(item.getName())) {
            textView.setText(item.getName());
        } else {
            textView.setText("");
        }
        // setGone's flag (BRVAH 3) means gone: 0 hides the full marker and 1 shows it. Null and other
        // values hide it.
        helper.setGone(R.id.item_goods_categories_full, true);
        // The null check comes first because calling equals on a null boxState would throw. For a
        // value of 2, the hidden state set just above stays as it is.
        if (item.getBoxState() != null) {
            if (item.getBoxState().equals(0)) {
                helper.setGone(R.id.item_goods_categories_full, true);
            } else if (item.getBoxState().equals(1)) {
                helper.setGone(R.id.item_goods_categories_full, false);
            } else if (item.getBoxState().equals(2)) {

            }
        }
    }
}
