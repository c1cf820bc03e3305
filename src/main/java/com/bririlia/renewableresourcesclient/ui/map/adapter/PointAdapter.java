/*
 * Lists service points in a map-screen list, one row per PointList showing its address and name
 * joined by 一 and a distance line prefixed with 距离.
 */
package com.bririlia.renewableresourcesclient.ui.map.adapter;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.PointList;

import java.util.List;

public class PointAdapter extends BaseQuickAdapter<PointList, BaseViewHolder> {
    private LatLng center;

    public PointAdapter(int layoutResId, @Nullable List<PointList> data, LatLng center) {
        super(layoutResId, data);
        this.center = center;
    }

    @Override
    protected void convert(BaseViewHolder holder, PointList item) {
        // The distance text is taken already formatted with its unit from getDistanceWithUnit and
        // only prefixed here.
        holder.setText(R.id.item_map_address, item.getAddress() + "一" + item.getName())
                .setText(R.id.item_map_distance, "距离 " + item.getDistanceWithUnit());
    }
}
