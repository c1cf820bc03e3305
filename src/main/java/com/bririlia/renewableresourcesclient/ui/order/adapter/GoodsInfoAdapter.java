/*
 * Renders each GoodsInfo as one list row showing the goods name and its quantity with unit, in a
 * layout the caller passes by resource id.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.GoodsInfo;

import java.util.List;

public class GoodsInfoAdapter extends BaseQuickAdapter<GoodsInfo,BaseViewHolder>{
    public GoodsInfoAdapter(int layoutResId, @Nullable List<GoodsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        // The quantity and unit name are joined with no space between them, and setText returns
        // the holder, so the calls chain.
        helper.setText(R.id.item_goods_type,item.getGoodsName()).
                setText(R.id.item_goods_kg,item.getGoodsNum()+item.getGoodsUnitName());
    }
}
