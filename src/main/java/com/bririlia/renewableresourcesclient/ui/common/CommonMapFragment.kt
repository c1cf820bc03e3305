/*
 * Shows one fixed location on an AMap map view. newInstance puts the LatLng into the arguments,
 * onViewCreated centres the camera on it at zoom 16 with the zoom buttons hidden, and initParam
 * places a non-draggable marker there. The fragment forwards resume, pause, destroy and save-state
 * calls to MapView, which the map needs in order to render and release its resources. The Back
 * view hands control to the host activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.common

import android.os.Bundle
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import kotlinx.android.synthetic.main.fragment_common_map.*

/**
 * 地图
 */
class CommonMapFragment : BaseFragment(), View.OnClickListener {
    // Read from the "latLng" argument, so the fragment must be built through newInstance or be
    // given that key.
    private val latLng: LatLng by bindArgument("latLng")
    private var aMap: AMap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is taken from MapView and configured before MapView.onCreate receives the saved
        // state.
        aMap = MapView.map
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        aMap?.uiSettings?.isZoomControlsEnabled = false
        MapView.onCreate(savedInstanceState)
        setStatusView(StateView, -1)
    }

    override fun onResume() {
        super.onResume()
        MapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        MapView?.onPause()
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView, while MapView is still in place.
        MapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        aMap = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MapView?.onSaveInstanceState(outState)
    }

    override fun initParam() {
        Back.setOnClickListener(this@CommonMapFragment)
        val markerOptions = MarkerOptions()
        markerOptions.draggable(false)
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_self))
        // Because the call goes through aMap?, no marker is added while aMap is still null.
        aMap?.addMarker(markerOptions)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }


    override fun getLayout(): Int {
        return R.layout.fragment_common_map
    }

    companion object {
        fun newInstance(latLng: LatLng): CommonMapFragment {
            return CommonMapFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("latLng", latLng)
                }
            }
        }
    }


}
