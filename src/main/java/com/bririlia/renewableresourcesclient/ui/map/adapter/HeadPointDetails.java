/*
 * Holds the header shown above the category grid on the point details screen. The fragment writes
 * the public text views directly and hands over the loaded point through setPointDetails. Tapping
 * the navigation row then opens an installed map app with a route from the map centre to that
 * point.
 */
package com.bririlia.renewableresourcesclient.ui.map.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.app.App;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.utils.MapNaviUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

/**
 * 头部布局
 */
public class HeadPointDetails {
    private BaseActivity baseActivity;
    private OnFragmentInteractionListener listener;

    @BindView(R.id.point_details_tv_distance)
    public TextView pointDetailsTvDistance;
    @BindView(R.id.point_details_ll_navi)
    public LinearLayout pointDetailsLlNavi;
    @BindView(R.id.point_details_tv_number)
    public TextView pointDetailsTvNumber;
    @BindView(R.id.point_details_tv_address)
    public TextView pointDetailsTvAddress;
    @BindView(R.id.point_details_tv_address_details)
    public TextView pointDetailsTvAddressDetails;
    @BindView(R.id.point_details_tv_time)
    public TextView pointDetailsTvTime;
    /**
     * 营业点详情
     */
    private PointDetails pointDetails;
    /**
     * 地图中心坐标
     */
    private LatLng center;

    public HeadPointDetails(View view, BaseActivity activity, LatLng center, OnFragmentInteractionListener listener) {
        // Binds this holder's annotated fields to views inside the header view, not to the
        // fragment's layout.
        ButterKnife.bind(this, view);
        this.baseActivity = activity;
        this.center = center;
        this.listener = listener;
    }

    public void setPointDetails(PointDetails pointDetails) {
        // May be null; onViewClicked checks for that before navigating.
        this.pointDetails = pointDetails;
    }

    @OnClick(R.id.point_details_ll_navi)
    public void onViewClicked() {
        // Both the point and the start coordinate are required; if either is missing the
        // coordinates toast is shown. Gaode is tried first and Baidu only when Gaode is absent,
        // each given center as the origin labelled 当前位置 and the point's coordinates and name as
        // destination.
        if (pointDetails != null && center != null) {
            if (MapNaviUtils.isGdMapInstalled()) {//打开高德地图
                MapNaviUtils.openGaoDeNavi(App.getContext(), center.latitude, center.longitude, "当前位置", pointDetails.getLatitudes(), pointDetails.getLongitude(), pointDetails.getName());
            } else if (MapNaviUtils.isBaiduMapInstalled()) {//打开百度地图
                MapNaviUtils.openBaiDuNavi(App.getContext(), center.latitude, center.longitude, "当前位置", pointDetails.getLatitudes(), pointDetails.getLongitude(), pointDetails.getName());
            } else {//没有安装
                ToastUtils.showLong("未找到高德地图/百度地图App,请先安装");
            }
        } else {
            ToastUtils.showLong("未获取到坐标信息");
        }
    }


}
