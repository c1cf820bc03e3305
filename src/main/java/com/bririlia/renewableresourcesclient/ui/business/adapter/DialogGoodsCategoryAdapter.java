package com.bririlia.renewableresourcesclient.ui.business.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

/**
 * Rows for the goods-category dialog: image, name, price, and a "full" marker driven by boxState.
 */
public class DialogGoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    private BaseActivity baseActivity;

    public DialogGoodsCategoryAdapter(BaseActivity baseActivity, int layoutResId, @Nullable List<GoodsCategory> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        ImageView imageView = helper.getView(R.id.item_dialog_goods_categories_img);
        // The placeholder shows while loading. The fallback is used when getPicturlUrl() is null.
        GlideApp.with(baseActivity)
                .load(item.getPicturlUrl())
                .placeholder(R.mipmap.ic_default_img_small)
                .fallback(R.mipmap.ic_fail_img_small)
                .into(imageView);
        // If formatting the price throws, the user gets a long toast and the list keeps going. The
        // name is already set by then, and the price view is cleared.
        try {
            helper.setText(R.id.item_dialog_goods_categories_name, item.getName())
                    .setText(R.id.item_dialog_goods_categories_price, AmountUtils.changeF2Y(item.getPrice()) + "币/" + item.getUnit());
        } catch (Exception e) {
            helper.setText(R.id.item_dialog_goods_categories_price, "");
            ToastUtils.showLong("数据格式错误,资源币显示错误");
            e.printStackTrace();
        }

        // setGone's flag (BRVAH 3) means gone, so boxState 0 hides the full marker and 1 shows it. Null
        // and any other value hide it.
        helper.setGone(R.id.item_dialog_goods_categories_full, true);
        if (item.getBoxState() != null) {
            if (item.getBoxState().equals(0)) {
                helper.setGone(R.id.item_dialog_goods_categories_full, true);
            } else if (item.getBoxState().equals(1)) {
                helper.setGone(R.id.item_dialog_goods_categories_full, false);
            } else if (item.getBoxState().equals(2)) {

            }
        }
    }
}
