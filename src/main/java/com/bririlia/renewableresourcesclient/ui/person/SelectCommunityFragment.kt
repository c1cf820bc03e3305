/*
 * Lets the user pick a community on an AMap map, either by typing a keyword or by panning the map,
 * and hands the chosen row back through the listener. A keyboard search action runs a keyword POI
 * search. A location fix or a finished pan sets searchLatlonPoint, reverse-geocodes it, and on
 * success runs a nearby POI search within 1000 m. Both searches end in onPoiSearched, which fills
 * the adapter and slides the list in from the bottom; tapping a row sends it as a Serializable
 * "selectCommunity" and pops back. Panning state is kept in oldZoom, isFirst, isRemoveFinish and
 * isItemClickAction, so only same-zoom drags trigger a search.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CommunityList
import com.bririlia.renewableresourcesclient.ui.person.adapter.SelectCommunityAdapter
import com.jakewharton.rxbinding4.widget.editorActions
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import kotlin.math.sqrt

import kotlinx.android.synthetic.main.fragment_person_select_community.*

class SelectCommunityFragment : BaseFragment(), AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener,
    GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, LocationSource, AMap.OnCameraChangeListener,
    AMap.OnMapLoadedListener, View.OnClickListener {

    override fun getLayout(): Int {
        return R.layout.fragment_person_select_community
    }

    private var aMap: AMap? = null
    private var startSite: LatLng? = null
    // Screen height in pixels, computed on first use from the default display, so baseActivity
    // must be attached by then; the list counts as hidden when its top y is at or below this
    // value.
    val height: Int? by lazy {
        val wm: WindowManager =
            baseActivity?.windowManager as WindowManager
        val display: Display = wm.defaultDisplay
        display.height
    }
    private val list: MutableList<CommunityList> by lazy {
        mutableListOf<CommunityList>()
    }
    // Starts on the empty list above; onPoiSearched later replaces its data through setNewData
    // rather than editing that list.
    private val adapter: SelectCommunityAdapter by lazy {
        SelectCommunityAdapter(R.layout.adapter_person_select_community, list)
    }
    private var selectCommunity: CommunityList? = null
    // Set only in newInstance and not stored in arguments, so only instances created there have
    // it; the tap handler calls it through ?. and skips it when null.
    private var listener: OnFragmentInteractionListener? = null
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    // Centre for the reverse geocode and the nearby search, written by each successful location
    // fix and by each camera finish.
    private var searchLatlonPoint: LatLonPoint? = null
    private var geocoderSearch: GeocodeSearch? = null
    // Centre pin created in onMapLoaded and fixed to screen pixels, so it stays at the screen
    // centre while the map pans under it.
    private var locationMarker: Marker? = null
    // Given by the map in activate and cleared in deactivate; while it is null, onLocationChanged
    // ignores every fix.
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var isItemClickAction = false
    // Zoom at the last camera finish; a change that ends at the same zoom counts as a pan, while a
    // pinch from 16 to 17 only updates this value.
    private var oldZoom = 0f
    // Suppresses the search on the first camera finish, which comes from the initial moveCamera in
    // onViewCreated rather than from the user.
    private var isFirst = true
    // Lets onCameraChange hide the list only once per gesture: cleared on the first change and set
    // again when the camera finishes.
    private var isRemoveFinish = true

    companion object {
        fun newInstance(listener: OnFragmentInteractionListener?): SelectCommunityFragment {
            val args = Bundle()
            val fragment = SelectCommunityFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sticky subscription also receives a "HomeLocation" posted before this fragment
        // existed; it runs in onCreate so startSite is set before onViewCreated reads it, and
        // onDestroy unregisters it.
        RxBus.getDefault().subscribeSticky(this, "HomeLocation", object : RxBus.Callback<LatLng>() {
            override fun onEvent(latLng: LatLng?) {
                if (latLng != null) {
                    startSite = latLng
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, Color.WHITE)
        aMap = MapView.map
        if (startSite == null) {
            // Used only when no HomeLocation event supplied a start point.
            startSite = LatLng(29.869457, 121.554194)
        }
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(startSite, 16f))
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isGestureScaleByMapCenter = true
        // The MapView needs each lifecycle call forwarded; onResume, onPause, onDestroyView and
        // onSaveInstanceState pass on the rest.
        MapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        MapView?.onPause()
        // Stops and destroys the one-shot location client; the next activate builds a new one.
        deactivate()
    }

    override fun onDestroyView() {
        // Destroys the map while its view still exists, before the base class tears the view down.
        MapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Usually already null here, because onPause ran deactivate.
        if (null != mlocationClient) {
            mlocationClient?.onDestroy()
        }
        aMap = null
        listener = null
        RxBus.getDefault().unregister(this)
        KeyboardUtils.hideSoftInput(baseActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MapView?.onSaveInstanceState(outState)
    }

    override fun initParam() {
        Back.setOnClickListener(this)
        Location.setOnClickListener(this)
        aMap?.setOnMapClickListener(this)
        // Static marker at startSite as it stands now; later changes to startSite do not move it.
        val options = MarkerOptions()
        options.draggable(false)
        options.position(startSite)
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_self))
        aMap?.addMarker(options)
        AddressList.run {
            layoutManager = LinearLayoutManager(baseActivity)
        }
        adapter.run {
            // Highlights the row, sends it to the listener, then leaves the screen.
            setOnItemClickListener { _, _, position ->
                adapter.select(position)
                selectCommunity = adapter.data[position]
                val bundle = Bundle()
                bundle.putSerializable("selectCommunity", selectCommunity)
                listener?.onFragmentInteraction(bundle)
                baseActivity.onBackPressed()
            }
        }
        AddressList.adapter = adapter
        SearchAddress.run {
            editorActions()
                .subscribe {
                    // Every editor action hides the list first, so showAddressList can slide it
                    // back in after the search; empty text stops after the hide.
                    hideAddressList()
                    val s: CharSequence = SearchAddress.text.toString()
                    if (TextUtils.isEmpty(s)) {
                        return@subscribe
                    }
                    adapter.search(s.toString())
                    KeyboardUtils.hideSoftInput(SearchAddress)
                    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                    val query = PoiSearch.Query(s.toString(), "", "0574")
                    // 设置每页最多返回多少条poiitem
                    query.pageSize = 40
                    // 设置查第一页
                    query.pageNum = 1
                    // Keeps results inside the area named by the region code above, and "all" asks
                    // for the extended POI fields that onPoiSearched uses to build the address.
                    query.cityLimit = true
                    query.extensions = "all"
                    val poiSearch = PoiSearch(baseActivity, query)
                    poiSearch.setOnPoiSearchListener(this@SelectCommunityFragment)
                    // Runs asynchronously; results arrive in onPoiSearched on this fragment.
                    poiSearch.searchPOIAsyn()
                }
        }

        init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.Location -> {
                hideAddressList()
                if (startSite != null) {
                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(startSite, 16f))
                }
            }
        }
    }

    private fun hideAddressList() {
        // Acts only when the list is visible. It animates the upward offset from the list height
        // to 0, moving the list and the Location button down together; for a list 600 px tall,
        // translationY goes from -600 to 0 over 250 ms.
        if (AddressList.y < height!!) {
            val valueAnimator: ValueAnimator =
                ObjectAnimator.ofFloat(AddressList.height.toFloat(), 0f)
            valueAnimator.addUpdateListener { animation ->
                val value: Float = animation.animatedValue as Float
                Location?.translationY = -value
                AddressList?.translationY = -value
            }
            valueAnimator.duration = 250
            valueAnimator.start()
        }
    }

    private fun showAddressList() {
        // 等待隐藏动画结束后再弹出列表
        Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val listY: Float? = AddressList?.y
                // y is read after a 250 ms timer so that a hide started in the same action has
                // already finished. The list slides up only if it is currently off-screen, which
                // stops a second search from pushing it up twice.
                if (listY != null && listY >= height!!) {
                    val valueAnimator: ValueAnimator =
                        ObjectAnimator.ofFloat(0f, AddressList.height.toFloat())
                    valueAnimator.addUpdateListener { animation ->
                        val value: Float = animation.animatedValue as Float
                        AddressList?.translationY = -value
                        Location?.translationY = -value
                    }
                    valueAnimator.duration = 250
                    valueAnimator.start()
                }
            }
    }

    private fun init() {
        if (aMap != null) {
            // setUpMap must run before the camera listeners are set, because enabling my-location
            // is what makes the map call activate.
            setUpMap()
        }
        geocoderSearch = GeocodeSearch(baseActivity)
        geocoderSearch?.run {
            setOnGeocodeSearchListener(this@SelectCommunityFragment)
        }
        aMap?.setOnCameraChangeListener(this)
        aMap?.setOnMapLoadedListener(this)
    }

    private fun setUpMap() {
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.setLocationSource(this)
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        // Enabling my-location makes the map call activate with its listener, and
        // LOCATION_TYPE_LOCATE moves the camera to the fix.
        aMap?.isMyLocationEnabled = true
        aMap?.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
    }

    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        val latLng: LatLng? = aMap?.cameraPosition?.target
        // The camera target maps to the screen centre, so the pin is placed at those pixels.
        val screenPosition: Point? = aMap?.projection?.toScreenLocation(latLng)
        locationMarker = aMap?.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_mark))
        )
        // Pixel positioning keeps the pin at the same screen point as the map moves; zIndex 1
        // draws it above markers with a lower z value.
        locationMarker?.setPositionByPixels(screenPosition!!.x, screenPosition.y)
        locationMarker?.zIndex = 1f
        //隐藏定位蓝点及精度圈
        val style = MyLocationStyle()
        // Fully transparent stroke and fill, plus showMyLocation(false), leave the centre pin as
        // the only location mark.
        style.strokeColor(Color.argb(0, 0, 0, 0))
        style.radiusFillColor(Color.argb(0, 0, 0, 0))
        style.showMyLocation(false)
        aMap?.setMyLocationStyle(style)
    }

    fun geoAddress() {
        if (searchLatlonPoint != null) {
            // Reverse-geocodes within a 200 m radius in AMAP coordinates; the answer arrives in
            // onRegeocodeSearched, which starts the nearby search.
            val query = RegeocodeQuery(searchLatlonPoint!!, 200f, GeocodeSearch.AMAP)
            query.setExtensions("all")
            geocoderSearch?.getFromLocationAsyn(query)
        }
    }

    fun startJumpAnimation() {
        if (locationMarker != null) {
            val latLng: LatLng? = locationMarker?.position
            val startPoint: Point? = aMap?.projection?.toScreenLocation(latLng)
            if (startPoint != null) {
                // The pin is lifted 125 dp on screen, and that point is converted back to a LatLng
                // as the animation target.
                startPoint.y = startPoint.y - ConvertUtils.dp2px(125f)
            }
            val endLatLng: LatLng? = aMap?.projection?.fromScreenLocation(startPoint)
            val animation = TranslateAnimation(endLatLng)
            // Gives 0 at the start, 0.375 at 0.25, a peak of 0.5 at the midpoint, and 0 again at
            // 1. The pin rises half the 125 dp (about 62 dp) and lands back where it started.
            animation.setInterpolator { input -> // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            }
            animation.setDuration(600)
            locationMarker?.setAnimation(animation)
            locationMarker?.startAnimation()

        } else {
            Log.e("ama", "screenMarker is null")
        }
    }

    private fun doSearchQuery() {
        val nearbyQuery: PoiSearch.Query = PoiSearch.Query("", "", "0574")
        nearbyQuery.cityLimit = true
        nearbyQuery.pageSize = 40
        nearbyQuery.pageNum = 1
        nearbyQuery.extensions = "all"
        if (searchLatlonPoint != null) {
            val poiSearch = PoiSearch(baseActivity, nearbyQuery)
            poiSearch.setOnPoiSearchListener(this)
            // Circle of 1000 m around the current centre; the true flag asks for results sorted by
            // distance. Results share onPoiSearched with the keyword search.
            poiSearch.bound = PoiSearch.SearchBound(searchLatlonPoint, 1000, true)
            poiSearch.searchPOIAsyn()
        }
    }

    override fun onMapClick(position: LatLng?) {
        hideAddressList()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
        Logger.d(poiItem.toString())
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        Logger.d(poiResult.toString())
        // On failure or a null result the old rows stay and the list is not shown.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return
        }
        val pois = poiResult.pois
        val list = mutableListOf<CommunityList>()
        // Each POI becomes one row: a title, an address joined from province, city, district and
        // snippet, and coordinates that are null when the POI has no point. A null address part
        // appears as the text "null" through the string template.
        pois?.forEach { poi ->
            list.add(
                CommunityList(
                    poi?.title,
                    "${poi?.provinceName}${poi?.cityName}${poi?.adName}${poi?.snippet}",
                    poi?.latLonPoint?.latitude ?: null,
                    poi?.latLonPoint?.longitude ?: null
                )
            )
        }
        adapter.setNewData(list)
        // Replaces all rows, then slides the list in.
        showAddressList()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        Logger.d(amapLocation.toString())
        if (mListener != null && amapLocation != null) {
            // errorCode 0 means success. The fix becomes startSite, which the Location button
            // returns to, and also the search centre; then the camera moves, the centre is
            // geocoded and the pin jumps.
            if (amapLocation.errorCode == 0) {
                mListener?.onLocationChanged(amapLocation)// 显示系统小蓝点
                //当前位置
                val latLng: LatLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                startSite = latLng.clone()
                searchLatlonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
                aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                geoAddress()
                startJumpAnimation()
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e(
                    "AmapErr",
                    "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                )
            }
        }
    }

    override fun deactivate() {
        // Clearing the listener first makes any fix that arrives late be ignored.
        mListener = null
        if (mlocationClient != null) {
            mlocationClient?.stopLocation()
            mlocationClient?.onDestroy()
        }
        mlocationClient = null
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        // Builds the client only once per activation. isOnceLocation asks for a single
        // high-accuracy fix delivered to onLocationChanged; stopLocation runs before
        // startLocation.
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(baseActivity)
            mLocationOption = AMapLocationClientOption()
            mlocationClient?.setLocationListener(this)
            mLocationOption?.interval = 30000
            mLocationOption?.isOnceLocation = true
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.locationMode = AMapLocationMode.Hight_Accuracy
            mlocationClient?.setLocationOption(mLocationOption)
            mlocationClient?.stopLocation()
            mlocationClient?.startLocation()
        }
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        val latitude =
            if (cameraPosition != null && cameraPosition.target != null) cameraPosition.target.latitude else null
        val longitude =
            if (cameraPosition != null && cameraPosition.target != null) cameraPosition.target.longitude else null
        // Every camera finish records the new centre, including a zoom-only change.
        searchLatlonPoint = LatLonPoint(latitude!!, longitude!!)
        // Only a same-zoom pan after the first finish, with isItemClickAction unset, searches
        // again; all flags are then reset for the next gesture.
        if (!isItemClickAction && oldZoom == cameraPosition?.zoom && !isFirst) { // 不是由点击item引起的地图改变
            geoAddress()
            startJumpAnimation()
        }
        isItemClickAction = false
        isFirst = false
        oldZoom = cameraPosition?.zoom!!
        isRemoveFinish = true
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
        // Hides the list once at the start of a pan; without isRemoveFinish this would run on
        // every camera-change callback during the drag.
        if (!isItemClickAction && oldZoom == cameraPosition?.zoom && !isFirst && isRemoveFinish) {
            hideAddressList()
            isRemoveFinish = false
        }
    }

    override fun onMapLoaded() {
        // The pin is added once the map has loaded, so the projection can turn the camera target
        // into screen pixels.
        addMarkerInScreenCenter(null)
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The address text is only checked for presence; a successful result triggers the
            // nearby search around the same centre.
            if (result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {
                doSearchQuery()
            }
        } else {
            // Shows the error code together with the failure message.
            ToastUtils.showLong("$rCode 选点失败")
        }
    }

}
