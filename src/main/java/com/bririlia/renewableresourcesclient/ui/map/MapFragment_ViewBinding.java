/*
 * Connects MapFragment's view fields to their layout views and routes four clicks to
 * onViewClicked. The constructor looks up each id in the inflated root and fails if a required
 * view is missing or has the wrong type. It keeps the four clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener once, and throws if it is called
 * a second time.
 */
package com.bririlia.renewableresourcesclient.ui.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bririlia.renewableresourcesclient.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private MapFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View mapIvMapBackView;
  private View mapTvListView;
  private View mapIvListBackView;
  private View mapTvMapView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent, so the layout must contain every
    // listed view; the description string names the field in that error.
    target.mapStateView = Utils.findRequiredView(source, R.id.map_state_view, "field 'mapStateView'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mapIvWaitLogo = Utils.findRequiredViewAsType(source, R.id.map_iv_waitLogo, "field 'mapIvWaitLogo'", ImageView.class);
    target.mapIvWaitCircle = Utils.findRequiredViewAsType(source, R.id.map_iv_wait_circle, "field 'mapIvWaitCircle'", ImageView.class);
    target.mapRlWait = Utils.findRequiredViewAsType(source, R.id.map_rl_wait, "field 'mapRlWait'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.map_iv_map_back, "field 'mapIvMapBack' and method 'onViewClicked'");
    target.mapIvMapBack = Utils.castView(view, R.id.map_iv_map_back, "field 'mapIvMapBack'", ImageView.class);
    mapIvMapBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
    // clicking, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_tv_list, "field 'mapTvList' and method 'onViewClicked'");
    target.mapTvList = Utils.castView(view, R.id.map_tv_list, "field 'mapTvList'", TextView.class);
    mapTvListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mapLlList = Utils.findRequiredViewAsType(source, R.id.map_ll_list, "field 'mapLlList'", LinearLayout.class);
    target.mapRlMap = Utils.findRequiredViewAsType(source, R.id.map_rl_map, "field 'mapRlMap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.map_iv_list_back, "field 'mapIvListBack' and method 'onViewClicked'");
    target.mapIvListBack = Utils.castView(view, R.id.map_iv_list_back, "field 'mapIvListBack'", ImageView.class);
    mapIvListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_tv_map, "field 'mapTvMap' and method 'onViewClicked'");
    target.mapTvMap = Utils.castView(view, R.id.map_tv_map, "field 'mapTvMap'", TextView.class);
    mapTvMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mapRvList = Utils.findRequiredViewAsType(source, R.id.map_rv_list, "field 'mapRvList'", RecyclerView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets MapFragment drop its view references once the view is gone.
    target.mapStateView = null;
    target.mapView = null;
    target.mapIvWaitLogo = null;
    target.mapIvWaitCircle = null;
    target.mapRlWait = null;
    target.mapIvMapBack = null;
    target.mapTvList = null;
    target.mapLlList = null;
    target.mapRlMap = null;
    target.mapIvListBack = null;
    target.mapTvMap = null;
    target.mapRvList = null;

    // Removing the listeners stops the detached views from holding the anonymous listeners, which
    // reference the fragment.
    mapIvMapBackView.setOnClickListener(null);
    mapIvMapBackView = null;
    mapTvListView.setOnClickListener(null);
    mapTvListView = null;
    mapIvListBackView.setOnClickListener(null);
    mapIvListBackView = null;
    mapTvMapView.setOnClickListener(null);
    mapTvMapView = null;
  }
}
