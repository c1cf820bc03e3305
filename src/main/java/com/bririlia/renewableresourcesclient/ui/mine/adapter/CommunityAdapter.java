/*
 * Binds each Community to a list row with its recycle bin name and user address, and shows a
 * divider view on the final row only.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.util.List;

/**
 * 小区列表的适配器
 */
public class CommunityAdapter extends BaseQuickAdapter<Community, BaseViewHolder> {
    public CommunityAdapter(BaseActivity baseActivity, @LayoutRes int layoutResId, @Nullable List<Community> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Community item) {
        //分割线只在最后一条时显示，其余隐藏
        if (helper.getLayoutPosition() == getItemCount() - 1){
            // setGone(false) shows the divider and setGone(true) removes it from layout. With 3
            // items, positions 0 and 1 hide it and position 2 equals getItemCount() - 1, so it
            // shows there.
            helper.setGone(R.id.item_community_view, false);
        }else {
            helper.setGone(R.id.item_community_view, true);
        }

        helper.setText(R.id.item_community_tv_addrrss, item.getRecycleBinName())
                .setText(R.id.item_community_tv_addrrss_details, item.getUserAddress());
    }
}
