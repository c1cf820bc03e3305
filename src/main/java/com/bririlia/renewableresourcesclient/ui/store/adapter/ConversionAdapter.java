/*
 * Renders each exchange record row. convert fills in the order number, the product name, the score
 * converted by AmountUtils.changeF2Y, and the creation time. It then asks Glide to load the
 * product image into the row's ImageView, with a placeholder and a fallback drawable. The activity
 * passed in is kept so that Glide requests here and in ConversionAdapterPreloadModel are tied to
 * it. Implementing LoadMoreModule lets the list attach BaseQuickAdapter's load-more support.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 兑换记录 适配器
 */
public class ConversionAdapter extends BaseQuickAdapter<ProductOrderList, BaseViewHolder> implements LoadMoreModule {
    /**
     * dp转px
     */
    public static final int imageWidthPixels = SizeUtils.dp2px(80);
    /**
     * Both sizes are worked out once, at class load, as fixed pixel counts for the device density.
     * Nothing in this class reads them.
     */
    public static final int imageHeightPixels = SizeUtils.dp2px(80);
    /**
     * ConversionAdapterPreloadModel reads this field directly from the same package to build its
     * preload requests.
     */
    protected BaseActivity baseActivity;

    /**
     * @param layoutResId 布局资源
     * @param baseActivity activity
     */
    public ConversionAdapter(BaseActivity baseActivity,
                             int layoutResId,
                             List<ProductOrderList> data) {
        // The data list goes to BaseQuickAdapter. getData() then returns what the preload model
        // indexes by position.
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
    protected void convert(BaseViewHolder helper, ProductOrderList item) {
        // One try covers the whole chain. setText calls run in order, so if changeF2Y throws, the
        // number and title are already set and the score and date stay empty.
        helper.setText(R.id.item_conversion_tv_score, "").setText(R.id.item_conversion_tv_date, "");
        try {
            helper.setText(R.id.item_conversion_tv_number, "订单编号：" + item.getId())
                    .setText(R.id.item_conversion_tv_title, item.getProductName())
                    .setText(R.id.item_conversion_tv_score, AmountUtils.changeF2Y(item.getScore()) + "资源币")
                    .setText(R.id.item_conversion_tv_date, format.format(new Date(item.getGmtCreate())));
        } catch (Exception e) {
            // Each failing row raises its own toast, so several bad scores in view show the
            // message once per bound row.
            ToastUtils.showLong("数据格式错误,资源币显示错误");
            e.printStackTrace();
        }
        // Image loading sits outside the try, so a row whose score fails to convert still gets its
        // picture.
        ImageView imageView = helper.getView(R.id.item_conversion_iv_img);
        // Rows are recycled, so into(imageView) replaces whatever earlier request targeted the
        // same view. The fallback shows when getImageUrl() is null.
        GlideApp.with(baseActivity)
                .load(item.getImageUrl())
                .placeholder(R.mipmap.ic_default_img_small)//加载前显示图片
                .fallback(R.mipmap.ic_fail_img_small)//图片地址为空时显示
                .into(imageView);
    }

    /**
     * This field initializer runs before the constructor body, so it is ready for the first
     * convert. getGmtCreate() is read as epoch milliseconds and formatted in the device time zone;
     * for example, 0 becomes 1970-01-01 00:00:00 in UTC.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
