/*
 * Shows recycling points on an AMap map and in a distance-sorted list, and opens navigation to a
 * chosen point. initParam turns on the location layer and asks the presenter for all points. Each
 * location fix sets center, builds the list adapter and asks for the nearby list. onDraw acts only
 * after both the fix and the full point data have arrived, whichever comes second: it places
 * markers, frames the nearest point and requests its details. A details reply stores selectPoint
 * and opens RecyclerInfoDialog. aMap and the bound views exist only between onCreateView and
 * onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.map;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.app.App;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.Point;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.bririlia.renewableresourcesclient.ui.dialog.RecyclerInfoDialog;
import com.bririlia.renewableresourcesclient.ui.map.adapter.PointAdapter;
import com.bririlia.renewableresourcesclient.ui.map.presenter.MapPresenter;
import com.bririlia.renewableresourcesclient.utils.MapNaviUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the MapContract.Map view; every presenter error callback here only toasts the code and
 * message.
 */
public class MapFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, MapContract.Map.View, OnFragmentInteractionListener {

    @BindView(R.id.map_state_view)
    View mapStateView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.map_iv_waitLogo)
    ImageView mapIvWaitLogo;
    @BindView(R.id.map_iv_wait_circle)
    ImageView mapIvWaitCircle;
    @BindView(R.id.map_rl_wait)
    RelativeLayout mapRlWait;
    @BindView(R.id.map_iv_map_back)
    ImageView mapIvMapBack;
    @BindView(R.id.map_tv_list)
    TextView mapTvList;
    @BindView(R.id.map_ll_list)
    LinearLayout mapLlList;
    @BindView(R.id.map_rl_map)
    RelativeLayout mapRlMap;
    @BindView(R.id.map_iv_list_back)
    ImageView mapIvListBack;
    @BindView(R.id.map_tv_map)
    TextView mapTvMap;
    @BindView(R.id.map_rv_list)
    RecyclerView mapRvList;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are null outside that span.
     */
    Unbinder unbinder;

    //动画
    private Animation operatingAnim;
    //高德地图
    private AMap aMap;
    //定位的位置
    private Location location;
    //地图中心点
    private LatLng center;
    //网点列表适配器
    private PointAdapter pointAdapter;
    //起始位置
    private LatLng startSite;
    //是否定位到位置
    private boolean isLocation;
    //是否返回所有网点信息
    private boolean isLoadAllRecycler;
    //网点
    private Recycler recycler;
    //实际网点集合
    private List<Point> pointList = new ArrayList<>();
    //网点列表集合
    private List<PointList> pointLists = new ArrayList<>();
    //选择的网点
    private Point selectPoint;

    /**
     * Created in onCreate when nothing was injected through setPresenter; initParam already calls
     * it, so it must be set before the view is initialised.
     */
    private MapContract.Map.Presenter presenter;

    /**
     * startSite is kept on the instance, not in the empty bundle, so a fragment the system
     * recreates through the no-argument constructor has null here and onCreateView falls back to
     * its default position.
     */
    public static MapFragment newInstance(@NonNull LatLng startSite) {
        Bundle bundle = new Bundle();
        MapFragment mapFragment = new MapFragment();
        mapFragment.startSite = startSite;
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_map;
    }

    @Override
    public void initParam() {
        // The same animation instance is restarted and cleared later by setLoadingIndicator.
        operatingAnim = AnimationUtils.loadAnimation(baseActivity, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mapIvWaitCircle.startAnimation(operatingAnim);
        // drawBlueMark uses aMap and the bound views, so this method depends on onCreateView
        // having run; onDraw waits for whichever of the location fix and the point reply arrives
        // last.
        drawBlueMark();
        presenter.getRecycler();
    }

    /**
     * 绘制定位蓝点
     */
    private void drawBlueMark() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 in both colours makes the accuracy circle's outline and fill invisible, leaving
        // only the custom icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_self));
        // This listener drives onMyLocationChange, which supplies center, the list and the
        // isLocation flag.
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationStyle(myLocationStyle);
        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        //绘制完成后 添加Marker监听
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                //获取点的坐标
                LatLng position = marker.getPosition();
                //遍历匹配相应的数据 匹配到一条结束遍历
                Point docPoint = null;
                // Matches by exact equality of the point's stored latitude and longitude with the
                // marker position; the first match wins, and coordinates that differ in any digit
                // fall through to the toast.
                for (Point point : pointList) {
                    if (point.getLatitudes().equals(position.latitude) && point.getLongitude().equals(position.longitude)) {
                        docPoint = point;
                        break;
                    }
                }
                if (docPoint != null && docPoint.getId() != null) {
                    //获取网点数据
                    presenter.getPointDetails(docPoint.getId());
                } else {
                    ToastUtils.showLong("获取坐标点信息失败");
                }
                // Returning false leaves AMap's default marker click handling in place after the
                // details request.
                return false;
            }
        });
    }

    /**
     * Runs on every location update, so each call replaces center, builds a fresh adapter over the
     * same pointLists, may draw again and re-requests the nearby list.
     */
    @Override
    public void onMyLocationChange(Location location) {
        //获得当前的定位点
        this.location = location;
        //得到此地图的中心点
        center = new LatLng(location.getLatitude(), location.getLongitude());
        //表明已经定位到
        isLocation = true;
        //绘制点
        onDraw();
        //初始化列表
        pointAdapter = new PointAdapter(R.layout.item_point, pointLists, center);
        //设置显示样式为纵向列表
        mapRvList.setLayoutManager(new LinearLayoutManager(baseActivity));
        //绑定到列表控件
        mapRvList.setAdapter(pointAdapter);
        pointAdapter.setAnimationEnable(true);
        pointAdapter.setAnimationFirstOnly(true);
        // Only the first appearance of an item animates.
        //列表点击事件
        pointAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes pointLists directly, because that is the list the adapter
                // was built over.
                PointList pointList = pointLists.get(position);
                // Rows without an id open no details page and only show a toast.
                if (pointList != null && pointList.getId() != null) {
                    //查询网点详细信息
                    start(PointDetailsFragment.newInstance(pointList.getId(), center));
                } else {
                    ToastUtils.showLong("获取网点信息失败");
                }
            }
        });
        //获取网点列表
        presenter.getRecyclerList(center);
    }

    /**
     * Rebuilds pointList from three categories in order: machines, staffed points, then mobile
     * couriers. Empty categories are skipped. A null recycler leaves pointList empty but still
     * marks the data as loaded.
     */
    @Override
    public void showRecycler(Recycler recycler) {
        //获取网点信息
        this.recycler = recycler;
        //清除原始数据
        pointList.clear();
        //标记已返回所有网点
        isLoadAllRecycler = true;
        if (recycler != null) {
            //自动机
            if (!ListUtils.isEmpty(recycler.getAutoMachineList())) {
                pointList.addAll(recycler.getAutoMachinePointList());
            }
            //人工
            if (!ListUtils.isEmpty(recycler.getManList())) {
                pointList.addAll(recycler.getManPointList());
            }
            //快递小哥
            if (!ListUtils.isEmpty(recycler.getMobilePointLists())) {
                pointList.addAll(recycler.getMobilePointLists());
            }
        }
        // Draws now if a location fix has already arrived; otherwise onMyLocationChange triggers
        // the draw later.
        onDraw();
    }

    @Override
    public void getRecyclerError(int code, String info) {
        ToastUtils.showLong(code + " " + info);
    }

    @Override
    public void showRecyclerList(List<PointList> pointList) {
        //清除原始数据
        pointLists.clear();
        // A null or empty reply leaves the list cleared, so rows from an earlier reply disappear.
        if (!ListUtils.isEmpty(pointList)) {
            pointLists.addAll(pointList);
        }
        // The adapter holds a reference to pointLists, so it must be refilled in place as above
        // for this refresh to show the new rows; a null adapter here would mean no location fix
        // has arrived yet.
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecyclerListError(int code, String info) {
        ToastUtils.showLong(code + " " + info);
    }

    @Override
    public void showPointDetails(Point point) {
        // Both marker clicks and onDraw's nearest-point lookup land here; a point without its
        // object payload counts as a failure.
        if (point != null && point.getObject() != null) {
            // selectPoint is updated even when the fragment is hidden and no dialog opens, so
            // onFragmentInteraction always uses the latest valid reply.
            selectPoint = point.clone();
            if (isVisible()) {
                RecyclerInfoDialog.dialogShow(center, point, baseActivity, this);
            }
        } else {
            ToastUtils.showLong("获取坐标点信息失败");
        }
    }

    @Override
    public void getPointDetailsError(int code, String info) {
        ToastUtils.showLong(code + " " + info);
    }

    /**
     * Shows or hides the wait overlay; the spinner is restarted on show and cleared on hide so it
     * does not keep running while hidden.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            //正在加载
            mapIvWaitCircle.startAnimation(operatingAnim);
            mapRlWait.setVisibility(View.VISIBLE);
        } else {
            //加载完成
            mapIvWaitCircle.clearAnimation();
            mapRlWait.setVisibility(View.GONE);
        }
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    //绘制地图位置点
    private void onDraw() {
        // Both flags are needed because center comes from the location fix and pointList from the
        // recycler reply. Markers from earlier calls are not removed here.
        if (isLocation && isLoadAllRecycler) {
            //绘制网点
            Observable.fromIterable(pointList).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Point>() {
                @Override
                public void accept(Point point) throws Exception {
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.draggable(false);
                    markerOption.position(point.getLatLng());
                    //0 快递柜，1 便利店  2快递小哥
                    if (point.getType().equals(0)) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box));
                    } else if (point.getType().equals(1)) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_store));
                    } else if (point.getType().equals(2)) {
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_car));
                    }
                    if (aMap != null) {
                        aMap.addMarker(markerOption);
                    }
                }
            });
            //计算距离最近的点并调节视角，使当前位置和最近点同时可见
            Observable.fromIterable(pointList).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).reduce(new BiFunction<Point, Point, Point>() {
                @Override
                public Point apply(@NonNull Point point, @NonNull Point point2) throws Exception {
                    return (AMapUtils.calculateLineDistance(center, point.getLatLng()) < AMapUtils.calculateLineDistance(center, point2.getLatLng())) ? point : point2;
                }
            }).subscribe(new Consumer<Point>() {
                @Override
                public void accept(@NonNull Point point) throws Exception {
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    builder.include(center);
                    builder.include(point.getLatLng());
                    if (aMap != null) {
                        // Frames both the current position and the nearest point, with 200 pixels
                        // of padding.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                    }
                    if (point != null && point.getId() != null) {
                        //查询最近网点详情
                        presenter.getPointDetails(point.getId());
                    } else {
                        ToastUtils.showLong("获取坐标点信息失败");
                    }
                }
            });
        }
    }

    /**
     * 开始导航
     */
    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Navigation runs from center, the last location fix, to the most recently loaded details
        // point; the Gaode app is tried first and Baidu Maps second.
        if (selectPoint != null) {
            if (MapNaviUtils.isGdMapInstalled()) {
                //调起高德地图导航
                MapNaviUtils.openGaoDeNavi(App.getContext(), center.latitude, center.longitude, "当前位置", selectPoint.getLatitudes(), selectPoint.getLongitude(), selectPoint.getName());
            } else if (MapNaviUtils.isBaiduMapInstalled()) {
                //调起百度地图导航
                MapNaviUtils.openBaiDuNavi(App.getContext(), center.latitude, center.longitude, "当前位置", selectPoint.getLatitudes(), selectPoint.getLongitude(), selectPoint.getName());
            } else {
                //没有找到导航应用
                ToastUtils.showLong("未找到高德地图/百度地图App,请先安装");
            }
        } else {
            ToastUtils.showLong("获取选择点坐标信息失败");
        }
    }

    @OnClick({R.id.map_iv_map_back, R.id.map_tv_list, R.id.map_iv_list_back, R.id.map_tv_map})
    public void onViewClicked(View view) {
        // Both back buttons leave through the activity's back handling; the other two buttons swap
        // which of the map panel and the list panel is visible.
        switch (view.getId()) {
            case R.id.map_iv_map_back:
                baseActivity.onBackPressed();
                break;
            case R.id.map_iv_list_back:
                baseActivity.onBackPressed();
                break;
            case R.id.map_tv_list:
                mapRlMap.setVisibility(View.GONE);
                mapLlList.setVisibility(View.VISIBLE);
                break;
            case R.id.map_tv_map:
                mapRlMap.setVisibility(View.VISIBLE);
                mapLlList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull MapContract.Map.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Gives callers the same DESTROY_VIEW lifetime that onDraw's streams use.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the presenter only once, and keeps one that was already set through
        // setPresenter.
        if (presenter == null) {
            setPresenter(new MapPresenter(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is bound only while the view exists, hence the null checks in these lifecycle
        // forwards.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding has to happen before mapView is used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        //初始化状态栏
        setStatusView(mapStateView, 0);
        //初始化地图
        aMap = mapView.getMap();
        // Default camera target when no start site was given or the instance was recreated; the
        // camera then opens at zoom level 16.
        if (startSite == null) {
            startSite = new LatLng(29.869457, 121.554194);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startSite, 16));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Passing the saved state lets the map restore what onSaveInstanceState stored through
        // mapView.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed and aMap nulled before unbinding, which is why onDraw's late
        // callbacks check aMap. Unbinding then nulls the view fields, and any open info dialog is
        // dismissed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        aMap = null;
        unbinder.unbind();
        RecyclerInfoDialog.dialogDismiss();
    }

}
