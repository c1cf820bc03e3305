/*
 * Shows recycle points on a map around the user's location. A sticky "HomeLocation" RxBus event
 * can seed startSite before the view exists, so the camera can start there. initLocation then
 * requests one high-accuracy fix, and its listener recentres the camera and asks the presenter for
 * nearby points. showMapPoints draws markers and requests details for the nearest point, and a
 * marker tap requests details for the tapped one. showMapPointDetails fills the panel and records
 * selectPoint, which navigate() combines with startSite.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.app.App
import com.bririlia.renewableresourcesclient.data.home.bean.MapCategory
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.ui.home.adapter.MapCategoryAdapter
import com.bririlia.renewableresourcesclient.ui.home.presenter.MapPresenter
import com.bririlia.renewableresourcesclient.utils.MapNaviUtils
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import kotlinx.android.synthetic.main.fragment_home_map.*

/**
 * 回收点地图：定位后在地图上标出附近的回收点，点选(默认最近的)回收点显示详情与品类状态，可导航，
 * 右上角进入列表页 MapListFragment
 */
class MapFragment : BaseFragment(), View.OnClickListener, HomeContract.Map.View {

    companion object {
        fun newInstance(): MapFragment {
            val fragment = MapFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var presenter: HomeContract.Map.Presenter? = null
    private var aMap: AMap? = null
    // Latest known position, taken from the sticky event or from a successful fix. It is used for
    // the camera, as the origin of detail requests and as the navigation start.
    private var startSite: LatLng? = null
    // Point whose details are showing; navigate() reads its coordinates.
    private var selectPoint: MapPointDetails? = null
    private val categoryList: MutableList<MapCategory> by lazy { ArrayList() }
    private val categoryAdapter: MapCategoryAdapter by lazy {
        MapCategoryAdapter(R.layout.adapter_home_map_category, categoryList)
    }
    private var mLocationClient: AMapLocationClient? = null

    override fun getLayout(): Int = R.layout.fragment_home_map

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 首页最近一次定位作为地图初始位置
        RxBus.getDefault().subscribeSticky(this, "HomeLocation", object : RxBus.Callback<LatLng>() {
            // Because the subscription is sticky, it delivers the last posted location at once if
            // there is one. A null event leaves startSite unchanged. The subscription is removed
            // in onDestroy.
            override fun onEvent(latLng: LatLng?) {
                if (null != latLng) startSite = latLng
            }
        })
        if (presenter == null) setPresenter(MapPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, Color.WHITE)
        aMap = MapView.map
        // Before any fix arrives, the camera starts on the home location at zoom 16 when one was
        // received.
        startSite?.let { aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f)) }
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // MapView.onCreate gets the saved state so the map can restore itself. The onResume,
        // onPause, onSaveInstanceState and onDestroyView overrides forward the rest of the
        // lifecycle.
        MapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        MapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MapView?.onSaveInstanceState(outState)
    }

    // The location client is stopped and destroyed and the map is torn down before super. Clearing
    // aMap turns later aMap?. calls into no-ops.
    override fun onDestroyView() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        MapView?.onDestroy()
        aMap = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun initParam() {
        Back.setOnClickListener(this)
        ListLayer.setOnClickListener(this)
        LocationLayer.setOnClickListener(this)
        Navigation.setOnClickListener(this)
        CategoryList.layoutManager = GridLayoutManager(baseActivity, 3)
        CategoryList.adapter = categoryAdapter
        // Each marker carries its MapPoint in its object field, set in showMapPoints. A marker
        // without a point, or whose point has no id, only shows a toast. If no location is known
        // yet, null coordinates go to the presenter.
        aMap?.setOnMarkerClickListener { marker ->
            val point = marker.`object` as MapPoint?
            if (point?.id != null) {
                presenter?.getMapPointDetails(startSite?.latitude, startSite?.longitude, point.id)
            } else {
                ToastUtils.showLong("获取坐标点信息失败")
            }
            // Returning false leaves the map's default marker-click behaviour in place.
            false
        }
        initLocation()
    }

    private fun initLocation() {
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One fix per start. The LocationLayer button calls stop and then start to get a fresh
        // fix, as initLocation does.
        option.isOnceLocation = true
        option.isNeedAddress = true
        mLocationClient = AMapLocationClient(App.context)
        mLocationClient?.setLocationListener(mLocationListener)
        mLocationClient?.setLocationOption(option)
        mLocationClient?.stopLocation()
        mLocationClient?.startLocation()
    }

    // An errorCode of 0 is the success case. Any other code, or a null location, only shows a
    // toast and keeps the previous startSite.
    private val mLocationListener = AMapLocationListener { location ->
        if (location != null && location.errorCode == 0) {
            val site = LatLng(location.latitude, location.longitude)
            startSite = site
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(site, 16f))
            presenter?.getMapPoints(site.latitude, site.longitude)
        } else {
            ToastUtils.showLong("定位地址获取失败")
        }
    }

    override fun showMapPoints(list: List<MapPoint>?) {
        // Removes all earlier markers before the new list is drawn.
        aMap?.clear()
        // Points that lack either coordinate get no marker, but they can still be chosen as the
        // nearest point below.
        list?.forEach { point ->
            if (point.latitudes != null && point.longitude != null) {
                val markerOptions = MarkerOptions()
                markerOptions.draggable(false)
                markerOptions.position(point.getLatLng())
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box))
                aMap?.addMarker(markerOptions)?.`object` = point
            }
        }
        // 默认展示距离最近的回收点
        val nearest = list?.filter { it.id != null }?.minByOrNull { it.distanceWithNum ?: Double.MAX_VALUE }
        // The nearest point treats a null distance as Double.MAX_VALUE, so such a point loses to
        // any real distance. For example, distances 1.2, null and 0.8 pick 0.8. On a tie, the
        // first point in list order wins. A null or empty list, or one with no ids, hides the
        // panel.
        if (nearest != null) {
            presenter?.getMapPointDetails(startSite?.latitude, startSite?.longitude, nearest.id!!)
        } else {
            DetailsLayer.visibility = View.GONE
            ToastUtils.showLong("附近暂无回收点")
        }
    }

    override fun showMapPointDetails(mapPointDetails: MapPointDetails?) {
        if (mapPointDetails == null) {
            ToastUtils.showLong("获取坐标点信息失败")
            return
        }
        selectPoint = mapPointDetails
        DetailsLayer.visibility = View.VISIBLE
        Name.text = mapPointDetails.name
        // A null distance or null business hours shows only the label prefix.
        Distance.text = "距我 ${mapPointDetails.distance ?: ""}"
        Address.text = mapPointDetails.address
        BusinessHours.text = "营业时间：${mapPointDetails.businessHours ?: ""}"
        // The category grid is replaced with this point's infoList, copied into a mutable list.
        categoryAdapter.setNewData(mapPointDetails.infoList?.toMutableList())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
            R.id.ListLayer -> baseActivity.start(MapListFragment.newInstance())
            R.id.LocationLayer -> {
                mLocationClient?.stopLocation()
                mLocationClient?.startLocation()
            }
            R.id.Navigation -> navigate()
        }
    }

    private fun navigate() {
        val point = selectPoint
        val site = startSite
        // Navigation needs both the selected point's coordinates and a known start position;
        // otherwise it only shows a toast.
        if (point?.latitudes == null || point.longitude == null || site == null) {
            ToastUtils.showLong("获取选择点坐标信息失败")
            return
        }
        when {
            MapNaviUtils.isGdMapInstalled() -> MapNaviUtils.openGaoDeNavi(
                App.context, site.latitude, site.longitude, "当前位置",
                point.latitudes, point.longitude, point.name)
            MapNaviUtils.isBaiduMapInstalled() -> MapNaviUtils.openBaiDuNavi(
                App.context, site.latitude, site.longitude, "当前位置",
                point.latitudes, point.longitude, point.name)
            else -> ToastUtils.showLong("未找到高德地图/百度地图App,请先安装")
        }
    }

    override fun emptyData() {}

    override fun refreshFinish(isSucceed: Boolean) {}

    override fun setLoadingIndicator(active: Boolean) {}

    override fun setPresenter(presenter: HomeContract.Map.Presenter) {
        this.presenter = presenter
    }

    // Work bound with this transformer ends at DESTROY_VIEW, the point where the view and the map
    // are torn down.
    override fun bindLifecycle(): LifecycleTransformer<*> = this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
}
