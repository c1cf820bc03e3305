/*
 * Connects a CommodityDetailsFragment's view fields to views looked up by id in the inflated
 * layout, and sends back-icon clicks to its onViewClicked through a debouncing listener. The
 * constructor fills every field. A single call to unbind then nulls those fields and detaches the
 * click listener, and any later call throws IllegalStateException.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * description: 商品详情页面
 */


public class CommodityDetailsFragment_ViewBinding implements Unbinder {
  private CommodityDetailsFragment target;

  /**
   * Held so that unbind can take the listener off this exact view after the fragment's own field
   * has been nulled.
   */
  private View ivBackView;

  @UiThread
  public CommodityDetailsFragment_ViewBinding(final CommodityDetailsFragment target, View source) {
    this.target = target;

    target.commodityDetailsStateView =
        Utils.findRequiredView(source, R.id.commodity_details_state_view,
            "field 'commodityDetailsStateView'");
    View view;
    // One lookup serves both the field and the click handler, and it throws if the id is absent,
    // with the message naming both uses.
    view = Utils.findRequiredView(source, R.id.order_details_iv_back, "field 'orderDetailsIvBack' and method 'onViewClicked'");
    target.orderDetailsIvBack = Utils.castView(view, R.id.order_details_iv_back, "field 'orderDetailsIvBack'", ImageView.class);
    this.ivBackView = view;
    // The debouncing listener keeps a rapid burst of taps from running onViewClicked more than
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commodityDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_title, "field 'commodityDetailsTvTitle'", TextView.class);
    target.commodityDetailsRvImg = Utils.findRequiredViewAsType(source, R.id.commodity_details_rv_img, "field 'commodityDetailsRvImg'", RecyclerView.class);
    target.commodityDetailsSrlSwipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.commodity_details_srl_swipeRefreshLayout,
            "field 'commodityDetailsSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the guard above and fails.
    this.target = null;

    target.commodityDetailsStateView = null;
    target.orderDetailsIvBack = null;
    target.commodityDetailsTvTitle = null;
    target.commodityDetailsRvImg = null;
    target.commodityDetailsSrlSwipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // references the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

  }
}
