/*
 * Binds each GoodList to a row: a rounded-corner image through Glide, the goods name, a price line
 * and a comment. The price line is built from getScoreCurrentTerminal passed through
 * AmountUtils.changeF2Y, followed by "/" and the unit name. baseActivity and
 * roundedCornersTransformation are protected so ScrapAdapterPreloadModel can build preload
 * requests that match the ones made here.
 */
package com.bririlia.renewableresourcesclient.ui.business.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodList;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScrapPriceAdapter extends BaseQuickAdapter<GoodList, BaseViewHolder> {
    protected BaseActivity baseActivity;
    /**
     * This is the pixel size of a 67dp image, computed once when the class loads.
     */
    public static final int imageWidthPixels = SizeUtils.dp2px(67f);
    public static final int imageHeightPixels = SizeUtils.dp2px(67f);
    protected RoundedCornersTransformation roundedCornersTransformation;

    public ScrapPriceAdapter(BaseActivity baseActivity, int layoutResId, List<GoodList> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
        // A single instance with a 5-pixel radius and zero margin is shared by every row and by
        // the preloader, which keeps their cache keys the same.
        roundedCornersTransformation = new RoundedCornersTransformation(5, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodList item) {
        ImageView imageView = helper.getView(R.id.item_scrap_price_iv_img);

        GlideApp.with(baseActivity)
                .load(item.getImageUrl())
                .apply(RequestOptions.bitmapTransform(roundedCornersTransformation))
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners)
                .into(imageView);
        // A failure while building the price text is only logged. The name is already set, the
        // price is cleared and the comment is set from this item.
        try {
            // The chain runs in order: the name is set first, and if the price text throws, the
            // comment set in the chain is skipped, so the catch sets it again.
            helper.setText(R.id.item_scrap_price_tv_name, item.getGoodsName())
                    .setText(R.id.item_scrap_price_tv_price, "价格：" + AmountUtils.changeF2Y(item.getScoreCurrentTerminal()) + "/" + item.getUnitName())
                    .setText(R.id.item_scrap_price_tv_comment, item.getComment());
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.item_scrap_price_tv_price, "")
                    .setText(R.id.item_scrap_price_tv_comment, item.getComment());
        }
    }
}
