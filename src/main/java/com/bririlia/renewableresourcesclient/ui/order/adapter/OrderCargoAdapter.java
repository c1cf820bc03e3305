/*
 * Renders each GoodsInfo as a cargo row: an image loaded with Glide from the item's URL, the goods
 * name, a reference price per unit and the quantity. The activity given to the constructor scopes
 * the Glide requests. OrderCargoAdapterPreloadModel also reads it to build matching preload
 * requests.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.GoodsInfo;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

public class OrderCargoAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    /**
     * 100dp and 80dp are converted to pixels once, at class initialisation, using the screen
     * density.
     */
    public static final int imageWidthPixels = SizeUtils.dp2px(100);
    public static final int imageHeightPixels = SizeUtils.dp2px(80);
    protected BaseActivity baseActivity;
    public OrderCargoAdapter(BaseActivity baseActivity,int layoutResId, List<GoodsInfo> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
            // The placeholder shows while the image loads and the fallback shows when the URL is
            // null; tying the request to baseActivity ends it with that activity's lifecycle.
            ImageView imageView = helper.getView(R.id.item_cargo_iv_img);
            GlideApp.with(baseActivity)
                    .load(item.getUrl())
                    .placeholder(R.mipmap.ic_default_img_small_corners)
                    .fallback(R.mipmap.ic_fail_img_small_corners)
                    .into(imageView);
        // An exception stops the chain and leaves the later texts in it empty; the error is only
        // printed.
        helper.setText(R.id.item_cargo_tv_price, "").setText(R.id.item_cargo_tv_number, "");
        // The price reads as 参考价格： followed by the converted price, a slash and the unit; for
        // example, if changeF2Y returns 1.50 and the unit is kg, the row shows 参考价格：1.50/kg.
        try {
            helper.setText(R.id.item_cargo_tv_type, item.getGoodsName()).
                    setText(R.id.item_cargo_tv_price, "参考价格：" + AmountUtils.changeF2Y(item.getGoodsPriceNowForTerminal()) + "/" + item.getGoodsUnitName()).
                    setText(R.id.item_cargo_tv_number, "x" + item.getGoodsNum());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
