/*
 * Shows a list of map points near the device and opens navigation to a chosen one. `initParam`
 * wires the views and starts a one-shot AMap location request. The listener stores the fix in
 * `latLng`, shows the address and asks the presenter for the list. The presenter answers through
 * `showMapList`, `refreshFinish` and `setLoadingIndicator`. Pull-to-refresh and item taps reuse
 * the stored `latLng`, so both need a successful fix first, and `onDestroyView` stops and destroys
 * the location client.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.app.App
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointList
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog
import com.bririlia.renewableresourcesclient.ui.home.adapter.MapListAdapter
import com.bririlia.renewableresourcesclient.ui.home.presenter.MapListPresenter
import com.bririlia.renewableresourcesclient.utils.get
import com.bririlia.renewableresourcesclient.utils.MapNaviUtils
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import kotlinx.android.synthetic.main.fragment_home_map_list.*

class MapListFragment : BaseFragment(), View.OnClickListener, HomeContract.MapList.View {
    override fun getLayout(): Int = R.layout.fragment_home_map_list
    private var presenter: HomeContract.MapList.Presenter? = null
    private var latLng: LatLng? = null
    // Backing list handed to the adapter when it is first created; it starts empty.
    private val pointList: MutableList<MapPointList> by lazy { ArrayList() }
    private val adapter: MapListAdapter by lazy {
        MapListAdapter(R.layout.adapter_home_map_list, pointList)
    }

    companion object {
        fun newInstance(): MapListFragment {
            val fragment = MapListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates a presenter only when none is set yet, so an already-assigned presenter is kept.
        if (presenter == null)
            setPresenter(MapListPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, Color.WHITE)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any loading dialog and releases the location client together with the view, so
        // neither outlives it; the safe calls cover the case where `initLocation` never ran.
        LoadingDialog.dismissw()
        mLocationClient?.stopLocation()//停止定位
        mLocationClient?.onDestroy()//销毁定位客户端
    }

    override fun initParam() {
        Back.setOnClickListener(this)
        MapLayer.setOnClickListener(this)
        LocationLayer.setOnClickListener(this)
        // Refreshing reuses the last fix and passes `true` as the third argument, where the
        // location callback passes `false`. Without a fix the refresh is finished as failed so the
        // spinner stops.
        Refresh.setOnRefreshListener {
            if (latLng != null)
                presenter?.getMapList(latLng!!.latitude, latLng!!.longitude, true)
            else {
                ToastUtils.showLong("定位地址获取失败")
                it.finishRefresh(false)
            }
        }
        List.layoutManager = LinearLayoutManager(baseActivity)
        adapter.setOnItemClickListener { adapter, view, position ->
            val point = this.adapter.get(position)
            if (point != null && latLng != null) {
                when {
                    MapNaviUtils.isGdMapInstalled() -> {  //高德导航
                        MapNaviUtils.openGaoDeNavi(
                            App.context, latLng!!.latitude, latLng!!.longitude, "当前位置",
                            point.latitudes!!.toDouble(), point.longitude!!.toDouble(), point.name)
                    }
                    MapNaviUtils.isBaiduMapInstalled() -> {  //百度导航
                        MapNaviUtils.openBaiDuNavi(
                            App.context, latLng!!.latitude, latLng!!.longitude, "当前位置",
                            point.latitudes!!.toDouble(), point.longitude!!.toDouble(), point.name)
                    }
                    else -> ToastUtils.showLong("未找到高德地图/百度地图App,请先安装")
                }
            } else ToastUtils.showLong("获取选择点坐标信息失败")
        }
        List.adapter = adapter
        initLocation()
    }


    // Stays null until `initLocation` runs, which is why other callers use safe calls.
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    //初始化定位
    private fun initLocation() {
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //初始化定位
        mLocationClient = AMapLocationClient(App.context)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //获取一次定位结果
        mLocationOption!!.isOnceLocation = true

        //设置定位间隔,单位毫秒
        mLocationOption!!.interval = 30000

        //设置是否返回地址信息
        mLocationOption!!.isNeedAddress = true


        //设置是否允许模拟位置
        mLocationOption!!.isMockEnable = true

        //设置网络请求超时时间,单位毫秒
        mLocationOption!!.httpTimeOut = 20000

        //开启缓存机制
        mLocationOption!!.isLocationCacheEnable = true
        // With `isOnceLocation` set, each `startLocation` delivers a single fix. The client is
        // stopped before starting so a restart begins a fresh request.
        mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn


        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient!!.stopLocation()
        //启动定位
        mLocationClient!!.startLocation()
    }

    //声明定位回调监听器
    private var mLocationListener =
        AMapLocationListener { amapLocation ->
            //定位完成的回调
            if (amapLocation != null) {
                // Only error code 0 is treated as a usable fix. Other codes are ignored, leaving
                // `latLng` and the list unchanged; for example, a failed first fix leaves `latLng`
                // null, so refresh shows the failure toast.
                if (amapLocation.errorCode == 0) {
                    val latitude = amapLocation.latitude
                    val longitude = amapLocation.longitude
                    latLng = LatLng(latitude, longitude)
                    CurrentPosition.text = "当前定位：${amapLocation.address}"
                    presenter?.getMapList(latitude, longitude, false)
                }
            }
        }

    // Both Back and MapLayer leave the screen. LocationLayer re-runs the one-shot request, and its
    // callback reloads the list with the new position.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
            R.id.MapLayer -> baseActivity.onBackPressed()
            R.id.LocationLayer -> {
                mLocationClient?.stopLocation()//停止定位
                mLocationClient?.startLocation()//启动定位
            }
        }
    }

    override fun showMapList(list: List<MapPointList>?) {
        // Replaces the adapter contents with a copy of the result; a null result is passed on as
        // null.
        adapter.setNewData(list?.toMutableList())
    }

    // No separate empty state is shown.
    override fun emptyData() {}

    override fun refreshFinish(isSucceed: Boolean) {
        // Safe call because the presenter may answer after the view is gone.
        Refresh?.finishRefresh(isSucceed)
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active)
            LoadingDialog.show(baseActivity)
        else
            LoadingDialog.dismissw()
    }

    override fun setPresenter(presenter: HomeContract.MapList.Presenter) {
        this.presenter = presenter
    }

    // Presenter streams bound through this transformer end at `DESTROY_VIEW`, matching the cleanup
    // in `onDestroyView`.
    override fun bindLifecycle(): LifecycleTransformer<*> = this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
}
