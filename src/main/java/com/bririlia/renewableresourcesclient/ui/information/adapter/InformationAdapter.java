/*
 * Binds each Information item into one list row: the picture loads through Glide, tied to the
 * hosting activity, and the titles, view count and creation time go into text views. The adapter
 * also takes BRVAH's load-more support through LoadMoreModule. InformationAdapterPreloadModel
 * reads the protected activity field to build its own Glide requests.
 */
package com.bririlia.renewableresourcesclient.ui.information.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.information.Information;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 资讯列表的adapter
 **/
public class InformationAdapter extends BaseQuickAdapter<Information, BaseViewHolder> implements LoadMoreModule {

    // 标准图宽高
    public static final int imageWidthPixels = SizeUtils.dp2px(320);
    /**
     * Both sizes are converted from dp to pixels once, when the class is loaded.
     */
    public static final int imageHeightPixels = SizeUtils.dp2px(175);

    /**
     * The pattern gives year.month.day, then the 24-hour time with seconds, in the device's
     * default time zone. This single instance is shared by every row this adapter binds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    protected BaseActivity baseActivity;

    public InformationAdapter(BaseActivity baseActivity, int layoutResId, List<Information> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        ImageView imageView = helper.getView(R.id.item_information_iv_img);
        // Glide shows the placeholder while the load runs and the fallback when the URL is null.
        // InformationAdapterPreloadModel uses these same options, so its preloaded request matches
        // the one issued here.
        GlideApp.with(baseActivity).load(item.getPictureUrl())
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners)
                .into(imageView);

        // new Date reads getGmtCreate as epoch milliseconds. The empty-string prefix turns the
        // view count into text before it is passed to setText.
        helper.setText(R.id.item_information_tv_title, item.getTitleOne())
                .setText(R.id.item_information_tv_content, item.getTitleTwo())
                .setText(R.id.item_information_tv_view, "" + item.getLookedTime())
                .setText(R.id.item_information_tv_date, dateFormat.format(new Date(item.getGmtCreate())));
    }
}
