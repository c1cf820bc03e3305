/*
 * Runs a feedback screen where the user picks a problem category, locates a nearby machine on an
 * AMap map, attaches up to nine images and submits the report through the presenter. The map opens
 * at the sticky "HomeLocation" point if one was posted, otherwise at a fixed fallback coordinate.
 * AMap calls activate, which starts a one-shot location fix; onLocationChanged recenters the map
 * and asks the presenter for nearby points. showMapPoints then calls onDraw, which draws them and
 * picks the one nearest the screen centre as selectPoint, and the details reply fills the address
 * text. Camera callbacks share the isFirst, isItemClickAction, isLocationClick and oldZoom flags,
 * so that only pans and location-button moves start a new point fetch. feedBack checks the OSS
 * key, category, selected machine and images in turn before building a Feedback.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.app.App
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.order.bean.NineGridImage
import com.bririlia.renewableresourcesclient.data.person.bean.Feedback
import com.bririlia.renewableresourcesclient.enums.Problem
import com.bririlia.renewableresourcesclient.ui.dialog.CommonDialog
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.main.STORAGE_PERMISSION_REQUEST
import com.bririlia.renewableresourcesclient.ui.order.adapter.NineGridImageAdapter
import com.bririlia.renewableresourcesclient.ui.person.PersonContract.FeedbackView
import com.bririlia.renewableresourcesclient.ui.person.presenter.FeedbackPresenterC
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.image.MyGlideEngine
import com.cyretor.qianlibrary.ninegrid.ImageInfo
import com.cyretor.qianlibrary.ninegrid.preview.ImagePreviewActivity
import com.cyretor.qianlibrary.utils.ListUtils
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.android.synthetic.main.fragment_person_feedback.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the map's location source and the camera, map-load and location listener, and is also
 * the view side of the feedback presenter contract.
 */
class FeedbackFragment : BaseFragment(), OnClickListener, AMap.OnCameraChangeListener,
    AMap.OnMapLoadedListener, AMapLocationListener, LocationSource, FeedbackView.View {

    /**
     * Callback that AMap hands over in activate; onLocationChanged does nothing while it is null,
     * and deactivate clears it.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created only in activate when none exists; deactivate stops it, destroys it and sets it to
     * null, so the next activate call builds a fresh client.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Set by showAliOssKey; while it is null, feedBack refuses to submit and asks the presenter
     * for the key again.
     */
    private var aliOssKey: AliOssKey? = null
    private var presenter: FeedbackView.Presenter? = null
    private var aMap: AMap? = null
    /**
     * Marker pinned to the screen centre and tagged "Center", so clearMarkers leaves it on the
     * map.
     */
    private var locationMarker: Marker? = null
    /**
     * Markers added by onDraw; all of them are removed at the start of each redraw.
     */
    private val pointMarkers = ArrayList<Marker>()

    /** 当前地图中心的坐标点  */
    private var searchLatlonPoint: LatLng? = null

    /** 是否是点击事件引起的地图移动 */
    private var isItemClickAction = false

    /** 是否第一次进入 */
    private var isFirst = true

    /** 地图上一次请求的zoom  */
    private var oldZoom = 0f

    /** 是否定位按钮点击 */
    private var isLocationClick = false

    /** 是否已经清除 */
    private var isRemoveFinish = true

    /**
     * Category chosen in onClick; it stays null until a category button is tapped, and feedBack
     * rejects a null value.
     */
    private var problem: Problem? = null
    /**
     * Last point list returned by the presenter; onDraw and selectMapPoint find the nearest entry
     * from it.
     */
    private var listPoint: List<MapPoint>? = null
    /**
     * Point nearest the map centre, chosen by onDraw or selectMapPoint; its id goes into the
     * submitted Feedback.
     */
    private var selectPoint: MapPoint? = null

    /**
     * The order of this list must match the indices 0..12 that onClick passes to buttonClick.
     */
    private lateinit var buttons: ArrayList<TextView>
    /**
     * Backing list shared with the adapter; initParam appends a trailing item flagged as last,
     * which works as the "add image" tile.
     */
    private val list: MutableList<NineGridImage> by lazy { mutableListOf() }
    private val adapter: NineGridImageAdapter by lazy { NineGridImageAdapter(baseActivity, R.layout.adapter_home_ninegrid, list) }

    /**
     * Last known user position, taken from the sticky bus event or a successful fix; the Location
     * button animates the camera to it.
     */
    private var startSite: LatLng? = null


    companion object {
        /**
         * Request code that lets onActivityResult recognise the Matisse picker result.
         */
        const val NINE_GRID_REQUEST_CODE_CHOOSE: Int = 2457
        fun newInstance(): FeedbackFragment {
            val args = Bundle()
            val fragment = FeedbackFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is sticky, so a location posted before this fragment existed is still
        // delivered; a null payload leaves startSite unchanged. onDestroy unregisters it.
        RxBus.getDefault().subscribeSticky(this, "HomeLocation", object : RxBus.Callback<LatLng>() {
            override fun onEvent(latLng: LatLng?) {
                if (null != latLng) {
                    startSite = latLng
                }
            }
        })
        // Builds a presenter only if setPresenter has not already supplied one.
        if (null == presenter) {
            presenter = FeedbackPresenterC(this)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_feedback
    }

    override fun onResume() {
        super.onResume()
        // MapView is the layout's map view and is null when no view exists, so each lifecycle
        // forward is guarded.
        if (MapView != null) MapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (MapView != null) MapView!!.onPause()
        // Stopping and destroying the location client on pause means no further fixes arrive until
        // AMap activates the source again.
        deactivate()
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view reference is still
        // available.
        if (MapView != null) MapView!!.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once aMap is null, any later safe calls through it become no-ops.
        aMap = null
        RxBus.getDefault().unregister(this)
        if (KeyboardUtils.isSoftInputVisible(baseActivity)) KeyboardUtils.hideSoftInput(baseActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (MapView != null) MapView!!.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusView(StateView, Color.WHITE)

        aMap = MapView.map
        // Fallback coordinate used only when no "HomeLocation" event arrived; the camera opens
        // there at zoom 16.
        if (null == startSite) startSite = LatLng(29.869457, 121.554194)
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(startSite, 16f))
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isGestureScaleByMapCenter = true

        MapView.onCreate(savedInstanceState)
    }

    /**
     * Wires the click listeners, builds the category button list, sets up the map, configures the
     * image grid, throttles Submit and requests the OSS key.
     */
    override fun initParam() {
        Back.setOnClickListener(this)
        TrunkFul.setOnClickListener(this)
        Breakdown.setOnClickListener(this)
        Paper.setOnClickListener(this)
        Plastic.setOnClickListener(this)
        Fabric.setOnClickListener(this)
        PlasticBottle.setOnClickListener(this)
        Hazardous.setOnClickListener(this)
        Glass.setOnClickListener(this)
        ScreenBreak.setOnClickListener(this)
        DoorBreak.setOnClickListener(this)
        ScreenDH.setOnClickListener(this)
        Other.setOnClickListener(this)
        RecordLayer.setOnClickListener(this)
        Location.setOnClickListener(this)
        Layout.setOnClickListener(this)
        Account.setOnClickListener(this)

        buttons = arrayListOf(
            TrunkFul, Breakdown, Paper, Plastic, Fabric
            , PlasticBottle, Hazardous, Glass, ScreenBreak, DoorBreak
            , ScreenDH, Other, Account
        )

        // Sets up map listeners and the location source, which AMap uses to call activate.
        init()

        adapter.addChildClickViewIds(R.id.Delete)
        // Tapping an item's Delete child removes that entry from the adapter, and so from the
        // shared list.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.remove(position)
        }
        // The tile flagged true marks the add position; new picks are inserted at index 0 so this
        // tile stays last.
        list.add(NineGridImage("", true))
        NineGrid.layoutManager = GridLayoutManager(baseActivity,4)
        // A tap on the last position is the add tile; a tap anywhere else opens the preview.
        adapter.setOnItemClickListener { _, _, position ->
            if (position == (adapter.data.size - 1)) {
                var hasStoragePermission = false
                if (ContextCompat.checkSelfPermission(App.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    hasStoragePermission = true
                }
                // The size includes the tile, so fewer than 10 items means fewer than 9 images;
                // with 9 images and the tile the size is 10 and the limit toast is shown.
                if (adapter.data.size < 10) {
                    if (hasStoragePermission) {
                        openImage()
                    } else {
                        // The explanation dialog is shown at most until the user confirms it,
                        // because confirming stores the flag; after that a denied user is only
                        // sent to system settings. Cancelling leaves the flag unset, so the dialog
                        // can appear again.
                        if (!SPUtils.getInstance().getBoolean("showPermissionStorage", false)) {
                            CommonDialog.show(baseActivity, "上传相册内图片需要打开存储权限，是否确认打开", object : CommonDialog.OnClickButtonListener {
                                override fun onClickConfirmCallback() {
                                    EasyPermissions.requestPermissions(this@FeedbackFragment, "上传相册内图片需要打开存储权限", STORAGE_PERMISSION_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    SPUtils.getInstance().put("showPermissionStorage", true)
                                }


                                override fun onClickCancelCallback() {}

                            })
                        } else {
                            ToastUtils.showLong("请前往设置页面打开存储权限")
                        }
                    }
                } else {
                    ToastUtils.showLong("最多上传9张图片")
                }
            } else {
                // The preview receives only items with a non-empty url that are not the add tile,
                // and opens at the tapped adapter position.
                val infos = ArrayList<ImageInfo>()
                for (item in adapter.data) {
                    val info = ImageInfo()
                    if (!TextUtils.isEmpty(item.url) && !item.isLast) {
                        info.bigImageUrl = item.url
                        infos.add(info)
                    }
                }
                // Opens the preview activity and suppresses the transition animation with
                // overridePendingTransition(0, 0).
                val intent = Intent(context, ImagePreviewActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, infos)
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, position)
                intent.putExtras(bundle)
                baseActivity.startActivity(intent)
                baseActivity.overridePendingTransition(0, 0)
            }
        }
        NineGrid.adapter = adapter

        // throttleFirst passes the first tap in each 3-second window and drops the rest, so rapid
        // taps cannot submit twice.
        Submit.clicks().throttleFirst(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { feedBack() }

        // Requests the OSS key up front, because feedBack cannot submit without it.
        presenter?.getAliOssKey()
    }

    /**
     * 启动图片选择
     */
    fun openImage() {
        // Each pick is capped at 9 files, but onActivityResult still checks the combined total
        // against the grid's remaining room; camera capture is off.
        Matisse.from(this@FeedbackFragment)
            .choose(MimeType.ofAll())
            .countable(true)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .gridExpectedSize(250)
            .thumbnailScale(0.85f)
            .maxSelectable(9)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "com.bririlia.renewableresourcesclient.fileprovider"))
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(NINE_GRID_REQUEST_CODE_CHOOSE)
    }

    /**
     * 初始化地图
     */
    private fun init() {
        // Map properties and the location source are set only when the map exists; the listener
        // registrations use safe calls.
        if (aMap != null) {
            setUpMap()
        }
        aMap?.setOnCameraChangeListener(this)
        aMap?.setOnMapLoadedListener(this)
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        aMap?.uiSettings?.isZoomControlsEnabled = false// 设置缩放条隐藏
        // Registering this as the location source, together with isMyLocationEnabled true, makes
        // AMap call activate and deactivate.
        aMap?.setLocationSource(this)// 设置定位监听
        aMap?.uiSettings?.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
        aMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap?.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
    }

    /**
     * 在屏幕中心添加一个 Marker
     * @param locationLatLng 定位点
     */
    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        // The parameter is ignored. The marker is positioned by screen pixels taken from the
        // current camera target, so it stays at the screen centre while the map moves beneath it.
        val latLngAtScreenCenter = aMap?.cameraPosition?.target
        //设置自定义定位蓝点图标
        val screenPosition = aMap?.projection?.toScreenLocation(latLngAtScreenCenter)
        locationMarker = aMap?.addMarker(MarkerOptions().anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_mark)))
        locationMarker?.setObject("Center")
        locationMarker?.setPositionByPixels(screenPosition!!.x, screenPosition.y)
        locationMarker?.setZIndex(1.0f)
        // A transparent stroke and fill plus showMyLocation(false) hide the SDK's own accuracy
        // circle and dot, leaving the centre marker as the only indicator.
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(false)
        aMap?.setMyLocationStyle(myLocationStyle)
    }

    /**
     * 屏幕中心marker 跳动
     */
    fun startJumpAnimation() {
        // Bounces the centre marker toward a point 125dp above it; screen y grows downward, so
        // subtracting moves the target up.
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            val latLng = locationMarker?.position
            val point = aMap?.projection?.toScreenLocation(latLng)
            if (point != null) {
                point.y -= ConvertUtils.dp2px(125f)
            }
            val target = aMap?.projection
                ?.fromScreenLocation(point)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(target)
            animation.setInterpolator {
                // Output rises from 0 to 0.5 and falls back to 0: t=0.25 gives 0.5-2·0.0625=0.375,
                // t=0.5 gives 0.5, t=0.75 gives 0.5-√(0.25·0.75)≈0.067, and t=1 gives 0. The
                // marker therefore peaks at about half of the 125dp offset.
                if (it <= 0.5) (0.5 - 2 * (0.5 - it).pow(2.0)).toFloat() else (0.5 - sqrt(
                    (it - 0.5f) * (1.5f - it)
                )).toFloat()
            }
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            locationMarker?.setAnimation(animation)
            //开始动画
            locationMarker?.startAnimation()
        } else {
            // Reached when the map has not finished loading, because the centre marker is only
            // created in onMapLoaded.
            Log.e("ama", "screenMarker is null")
        }
    }

    /**
     * 地图加载完成后在屏幕中心添加 Marker
     */
    override fun onMapLoaded() {
        // The centre marker is added only after the map has loaded, so the projection can map the
        // camera target to screen pixels.
        addMarkerInScreenCenter(null)
    }

    /** 根据当前屏幕中间的坐标点获取附近点位 */
    private fun getPosition() {
        // Skips the request while no centre point is known yet.
        if (searchLatlonPoint != null) {
            presenter?.getMapPoints(searchLatlonPoint!!.latitude, searchLatlonPoint!!.longitude)
        }
    }

    /** 清除地图上所有的自助机信息（屏幕外的也清除）  */
    private fun clearMarkers() {
        // Removes this fragment's point markers first, then removes any other on-screen marker
        // unless it is tagged "Myself" or "Center".
        pointMarkers.forEach { it.remove() }
        pointMarkers.clear()
        //获取地图上所有Marker
        val mapScreenMarkers = aMap?.mapScreenMarkers
        for (i in mapScreenMarkers!!.indices) {
            val marker = mapScreenMarkers[i]
            val `object` = marker!!.`object`
            if (`object` is String && `object`.toString() == "Myself" || `object` == "Center") {

            } else {
                marker.remove()
            }
        }
        MapView.invalidate()
    }

    /**
     * 地图移动结束回调
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        // Stores the new centre as the search point. A fetch happens only after the first
        // callback, which comes from the initial camera move, and only when the move did not come
        // from an item click. A location-button move always fetches; otherwise the zoom must be
        // unchanged, so a pure pan fetches and a pinch does not. Example: with oldZoom at 16,
        // zooming to 17 skips the fetch and stores 17; the next pan at 17 fetches.
        val latitude = cameraPosition!!.target.latitude
        val longitude = cameraPosition.target.longitude
        searchLatlonPoint = LatLng(latitude, longitude)
        if (!isItemClickAction && !isFirst) {
            if (isLocationClick) {
                getPosition()
                startJumpAnimation()
            } else if (oldZoom == cameraPosition.zoom) {
                getPosition()
                startJumpAnimation()
            }
        }
        // All flags are reset here, so each camera gesture is judged fresh.
        isItemClickAction = false
        isFirst = false
        oldZoom = cameraPosition.zoom
        isRemoveFinish = true
        isLocationClick = false
    }

    /**
     * 地图移动中回调
     */
    override fun onCameraChange(cameraPosition: CameraPosition?) {
        if (!isItemClickAction) {
            if (cameraPosition != null && oldZoom == cameraPosition.zoom && !isFirst) {
                if (isRemoveFinish) {
                    isRemoveFinish = false
                }
            }
        }
    }

    /** 停止定位 */
    override fun deactivate() {
        // Stops and releases the client; activate builds a new one on its next call.
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    /**
     * Builds the client only when none exists and sets it to one high-accuracy fix. Each activate
     * therefore yields at most one fix; the Location button restarts the same client if one
     * exists.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        mListener = onLocationChangedListener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(App.context)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.isOnceLocation = true
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // 重新开始定位
            mlocationClient!!.stopLocation()
            // Stopping before starting restarts any request still in progress.
            mlocationClient!!.startLocation()
        }
    }

    /** 设置定位的小蓝点的位置  */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // An errorCode of 0 is success. A fix is forwarded to AMap's listener, stored as startSite
        // and as the search point, the map is recentred at zoom 16, nearby points are fetched and
        // the centre marker bounces.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点

                val site = LatLng(amapLocation.latitude, amapLocation.longitude)
                // The clone gives startSite its own instance, separate from site.
                startSite = site.clone()
                searchLatlonPoint = LatLng(site.latitude, site.longitude)
                aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(site, 16f))
                getPosition()
                startJumpAnimation()
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapErr", "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo)
            }
        }
    }

    /**
     * 以此绘制出地图上的商家自助机点以及配货驿站点  同时将当前屏幕中心点距离最近的自助机点设置为【已选择状态】
     */
    private fun onDraw() {
        //清除地图上所有点
        clearMarkers()
        //在地图上绘制自助机点以及配货驿站点
        Observable.fromIterable(listPoint!!)
            .compose(bindUntilEvent<MapPoint>(FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap { mapPoint ->
                val markerOptions = MarkerOptions()
                // After observeOn, concatMap runs on the main thread, so markers are added there.
                // Each marker carries its MapPoint as its object, is recorded in pointMarkers, and
                // the point is passed on to the reduce.
                markerOptions.draggable(false)
                markerOptions.position(LatLng(mapPoint.latitudes!!, mapPoint.longitude!!))
                // Only type values 0, 1 and 2 set an icon; any other type leaves the marker
                // options without one.
                if (mapPoint.type!! == 0) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box))
                }else if(mapPoint.type == 1) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box))
                }else if(mapPoint.type == 2) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box))
                }
                aMap?.addMarker(markerOptions)?.let { it.`object` = mapPoint; pointMarkers.add(it) }
                Observable.just(mapPoint)
            }
            .reduce { mapPoint1: MapPoint, mapPoint2: MapPoint ->
                val distance1 = AMapUtils.calculateLineDistance(
                    LatLng(
                       searchLatlonPoint!!.latitude,
                       searchLatlonPoint!!.longitude
                    ), mapPoint1.getLatLng())
                // Keeps the point nearer to the search centre by straight-line distance, and a tie
                // keeps the later one. Example: 120m against 80m keeps the second, which is then
                // compared with the third. An empty list emits nothing, so selectPoint keeps its
                // old value.
                val distance2 = AMapUtils.calculateLineDistance(
                    LatLng(
                        searchLatlonPoint!!.latitude,
                        searchLatlonPoint!!.longitude
                    ), mapPoint2.getLatLng())
                if (distance1 < distance2) {
                    mapPoint1
                } else {
                    mapPoint2
                }
            }
            .subscribe { mapPoint ->
                val mapScreenMarkers = aMap?.mapScreenMarkers
                // Finds the winner's marker by matching its object, recycles the old icon bitmap,
                // swaps in the big icon, then requests details for that point.
                if (mapScreenMarkers != null) {
                    for (marker in mapScreenMarkers) {
                        if (marker != null && marker.`object` != null && marker.`object` == mapPoint) {
                            marker.options?.icon?.bitmap?.recycle()
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box_big))
                        }
                    }
                }
                selectPoint = mapPoint
                // The reply arrives in showMapPointDetails, which fills the address text.
                presenter?.getMapPointDetails(mapPoint.latitudes, mapPoint.longitude, mapPoint.id!!)

            }
    }

    /**
     * 设置自助机地址信息显示
     */
    private fun isShowMap(show: Boolean) {
        // Only a hidden-to-visible change schedules selectMapPoint after one second. The timer
        // emits off the main thread, but selectMapPoint moves its work onto the main thread with
        // observeOn.
        if (show) {
            if (MapLayout.visibility == GONE) {
                MapLayout.visibility = VISIBLE
                Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe { selectMapPoint() }
            }
        } else {
            MapLayout.visibility = GONE
        }
    }

    /**
     * Repeats onDraw's nearest-point choice without redrawing markers; it returns early when no
     * point list has been received or the list is empty.
     */
    private fun selectMapPoint() {
        if (listPoint == null) return
        if (listPoint!!.isNotEmpty()) {
            Observable.fromIterable(listPoint!!)
                .compose(bindUntilEvent<MapPoint>(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .reduce { mapPoint1: MapPoint, mapPoint2: MapPoint ->
                    val distance1 = AMapUtils.calculateLineDistance(
                        LatLng(
                            searchLatlonPoint!!.latitude,
                            searchLatlonPoint!!.longitude
                        ), mapPoint1.getLatLng())
                    val distance2 = AMapUtils.calculateLineDistance(
                        LatLng(
                            searchLatlonPoint!!.latitude,
                            searchLatlonPoint!!.longitude
                        ), mapPoint2.getLatLng())
                    if (distance1 < distance2) {
                        mapPoint1
                    } else {
                        mapPoint2
                    }
                }
                .subscribe { mapPoint ->
                    val mapScreenMarkers = aMap?.mapScreenMarkers
                    if (mapScreenMarkers != null) {
                        for (marker in mapScreenMarkers) {
                            // Markers are matched by comparing their object with the chosen
                            // MapPoint, the same tag onDraw set.
                            if (marker.`object` == mapPoint) {
                                val markerOptions = marker.options
                                val descriptor = markerOptions.icon
                                descriptor.bitmap.recycle()
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_box_big))
                            }
                        }
                    }
                    selectPoint = mapPoint
                    presenter?.getMapPointDetails(mapPoint.latitudes, mapPoint.longitude, mapPoint.id!!)
                }
        }
    }

    /**
     * Stores the key that feedBack checks before every submission.
     */
    override fun showAliOssKey(aliOssKey: AliOssKey?) {
        this.aliOssKey = aliOssKey
    }

    /**
     * On success, shows a toast and leaves the screen through the activity's back handling.
     */
    override fun feedbackSucceed() {
        ToastUtils.showLong("反馈成功")
        baseActivity.onBackPressed()
    }


    /**
     * Each new point list replaces the old one and triggers a full redraw.
     */
    override fun showMapPoints(listPoint: List<MapPoint>?) {
        this.listPoint = listPoint
        onDraw()
    }

    override fun showMapPointDetails(mapPointDetails: MapPointDetails?) {
        // A null details value leaves the current address text as it is.
        mapPointDetails?.let { Address?.text = it.address }
    }

    /**
     * Presenter work bound with this transformer ends when the view is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW)
    }

    override fun emptyData() {

    }

    override fun setLoadingIndicator(active: Boolean) {
        // Shows the loading dialog while a request is active and dismisses it otherwise.
        when (active) {
            true -> {
                LoadingDarkDialog.show(baseActivity)
            }
            else -> {
                LoadingDarkDialog.dismissw()
            }
        }
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    override fun setPresenter(presenter: FeedbackView.Presenter) {
        this.presenter = presenter
    }

    override fun onClick(v: View?) {
        // Hides the keyboard before any action. Each category sets problem, highlights its button
        // by list index and toggles the map; only Other and Account hide the map, because they
        // need no machine.
        if (KeyboardUtils.isSoftInputVisible(baseActivity)) KeyboardUtils.hideSoftInput(baseActivity)
        when (v?.id) {
            //返回按钮
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            //满仓箱选择按钮
            R.id.TrunkFul -> {
                problem = Problem.FULL
                buttonClick(0)
                isShowMap(true)
            }
            //故障或损坏箱选择按钮
            R.id.Breakdown -> {
                problem = Problem.BREAKDOWN
                buttonClick(1)
                isShowMap(true)
            }
            //纸类满仓箱选择按钮
            R.id.Paper -> {
                problem = Problem.FULL_PAPER
                buttonClick(2)
                isShowMap(true)
            }
            //塑料类满仓箱选择按钮
            R.id.Plastic -> {
                problem = Problem.FULL_PLASTIC
                buttonClick(3)
                isShowMap(true)
            }
            //纺织品类满仓箱选择按钮
            R.id.Fabric -> {
                problem = Problem.FULL_FABRIC
                buttonClick(4)
                isShowMap(true)
            }
            //塑料瓶类满仓箱选择按钮
            R.id.PlasticBottle -> {
                problem = Problem.FULL_PLASTICBOTTLE
                buttonClick(5)
                isShowMap(true)
            }
            //有害类满仓箱选择按钮
            R.id.Hazardous -> {
                problem = Problem.FULL_HAZARDOUS
                buttonClick(6)
                isShowMap(true)
            }
            //玻璃类满仓箱选择按钮
            R.id.Glass -> {
                problem = Problem.FULL_GLASS
                buttonClick(7)
                isShowMap(true)
            }
            //大屏幕损坏选择按钮
            R.id.ScreenBreak -> {
                problem = Problem.SCREENBREAK
                buttonClick(8)
                isShowMap(true)
            }
            //柜门损坏选择按钮
            R.id.DoorBreak -> {
                problem = Problem.DOORBREAK
                buttonClick(9)
                isShowMap(true)
            }
            //大屏幕黑屏选择按钮
            R.id.ScreenDH -> {
                problem = Problem.SCREENDH
                buttonClick(10)
                isShowMap(true)
            }
            //其他类选择按钮
            R.id.Other -> {
                problem = Problem.OTHER
                buttonClick(11)
                isShowMap(false)
            }
            //账号问题
            R.id.Account -> {
                problem = Problem.ACCOUNT
                buttonClick(12)
                isShowMap(false)
            }
            //反馈记录
            R.id.RecordLayer -> {
                baseActivity.start(FeedbackRecordFragment.newInstance())
            }
            //定位按钮
            R.id.Location -> {
                // Setting this flag makes the next camera-finish callback fetch points even if the
                // zoom changes.
                isLocationClick = true
                if (null != startSite) {
                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(startSite, 16f))
                } else {
                    ToastUtils.showLong("获取自身定位位置失败,正在重新获取，请稍后再试")
                    // Restarts location only when a client still exists; after deactivate it is
                    // null and these calls do nothing.
                    mlocationClient?.stopLocation()
                    mlocationClient?.startLocation()
                }
            }
            //关闭键盘
            R.id.Layout -> {
                if (KeyboardUtils.isSoftInputVisible(baseActivity)) KeyboardUtils.hideSoftInput(baseActivity)
            }
        }
    }

    /**
     * Index 0 shows the Full view. Indices 2 through 7 leave Full as it is and keep the index-0
     * button highlighted, while any other index hides Full. Example: current 3 resets buttons 1 to
     * 12, then highlights button 3, so the index-0 button keeps its highlight. Current 8 resets
     * all 13 buttons and hides Full.
     */
    private fun buttonClick(current: Int) {
        if (0 == current) {
            Full.visibility = VISIBLE
        } else {
            if (2 > current || 7 < current) {
                Full.visibility = GONE
            }
        }
        for (i in 0..12) {
            if (2 <= current && 7 >= current && 0 == i) continue
            buttons[i].setBackgroundResource(R.drawable.bg_whiter_stroke_gray_corners)
            buttons[i].setTextColor(Color.parseColor("#787878"))
        }
        buttons[current].setBackgroundResource(R.drawable.bg_lightblue_stroke_blue_corners)
        buttons[current].setTextColor(Color.parseColor("#0365FF"))

        // Account gets its own photo hint; every other category uses the general hint.
        if (buttons[current] != Account) {
            PhotoHintText.text = "上传反馈问题图片(最多9张)"
        } else {
            PhotoHintText.text = "请上传用户身份证照片(正反2张)和本人手持身份证照片(必传)"
        }
    }

    /**
     * Checks run in order: OSS key present, category chosen, plain FULL rejected in favour of a
     * specific category, OTHER requiring supplement text but no machine, every other category
     * requiring selectPoint except ACCOUNT, and ACCOUNT requiring at least one non-empty image
     * url.
     */
    private fun feedBack() {
        if (null != aliOssKey) {
            if (null != problem) {
                if (problem != Problem.FULL) {
                    if (problem == Problem.OTHER) {
                        if (!TextUtils.isEmpty(Supplement.text.toString())) {
                            val supplement = Supplement.text.toString()
                            val accountId = AccountInput.text.toString()
                            // Every adapter item is mapped, and a null url becomes an empty
                            // string.
                            val list = adapter.data.map { it.url ?: "" }
                            val feedback = Feedback(null, problem?.content, accountId, supplement)
                            feedback.selectImage.addAll(list)
                            presenter?.feedback(baseActivity, aliOssKey!!, feedback)
                        } else {
                            ToastUtils.showLong("请输入反馈内容")
                        }
                    } else {
                        if (null == selectPoint && problem != Problem.ACCOUNT) {
                            ToastUtils.showLong("请选择需要反馈的自助机")
                        } else {
                            val supplement = Supplement.text.toString()
                            val accountId = AccountInput.text.toString()
                            val list = adapter.data.map { it.url ?: "" }
                            if (problem == Problem.ACCOUNT && list.all { it.isEmpty() }) {
                                ToastUtils.showLong("请上传身份证照片")
                            } else {
                                // For ACCOUNT with no selected machine, the id passed here is
                                // null.
                                val feedback = Feedback(selectPoint?.id, problem?.content, accountId, supplement)
                                feedback.selectImage.addAll(list)
                                presenter?.feedback(baseActivity, aliOssKey!!, feedback)
                            }
                        }

                    }
                } else {
                    ToastUtils.showLong("请先选择满仓箱")
                }
            } else {
                ToastUtils.showLong("请先选择反馈内容")
            }
        } else {
            // Asks for the key again and tells the user to retry once it arrives.
            presenter?.getAliOssKey()
            ToastUtils.showLong("正在邀请信息，请稍后再试")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying the picker's request code and data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == NINE_GRID_REQUEST_CODE_CHOOSE && data != null) {
            val list: MutableList<NineGridImage> = mutableListOf()
            val results: List<String?> = Matisse.obtainPathResult(data)
            if (!ListUtils.isEmpty(results)) {
                for (i in results.indices)
                    list.add(NineGridImage(results[i].toString()))
                // Room is 10 minus the current size, because the size includes the tile. Example:
                // 6 images plus the tile gives room 3; picking 4 adds nothing and shows the toast,
                // while picking 3 inserts all of them. A pick is added whole or not at all.
                if (list.size > 10 - adapter.data.size) {
                    ToastUtils.showLong("最多上传9张图片")
                } else {
                    adapter.addData(0, list)
                }
            }
        }
    }

    //权限请求结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only STORAGE_PERMISSION_REQUEST is handled here. Every entry in grantResults must be granted
        // before the picker opens; any denial falls through to the toast.
        if (STORAGE_PERMISSION_REQUEST == requestCode) {
            // An empty grantResults array leaves isOk true, so the picker opens.
            var isOk = true
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) isOk = false
            }
            if (isOk) {
                openImage()
                return
            }
        }
        // Reached only for the storage request after a denial; other request codes are ignored.
        if (STORAGE_PERMISSION_REQUEST == requestCode) Toast.makeText(activity?.applicationContext, "未开启存储权限，部分功能可能无法使用", Toast.LENGTH_LONG).show()
    }



}
