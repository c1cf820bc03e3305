/*
 * Connects VipOrderDetailsFragment's view fields to views found by id in a source view, and
 * attaches the back button's click handler. The constructor does every lookup at once, so a layout
 * missing any of these ids fails there rather than later. unbind then nulls every field and
 * removes the click listener, and it can run only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class VipOrderDetailsFragment_ViewBinding implements Unbinder {
  private VipOrderDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener that was set on it.
   */
  private View view2131362740;

  /**
   * Must run on the UI thread, since it reads the view hierarchy and sets listeners.
   */
  @UiThread
  public VipOrderDetailsFragment_ViewBinding(final VipOrderDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and appears in the failure message if the id is not found in
    // source.
    target.vipOrderDetailsStateView = Utils.findRequiredView(source, R.id.vip_order_details_state_view, "field 'vipOrderDetailsStateView'");
    // The back view is looked up once and serves both the field and the click handler, which is
    // why its description names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.vip_order_details_iv_back, "field 'vipOrderDetailsIvBack' and method 'onViewClicked'");
    // Fails if the view found under this id is not an ImageView.
    target.vipOrderDetailsIvBack = Utils.castView(view, R.id.vip_order_details_iv_back, "field 'vipOrderDetailsIvBack'", ImageView.class);
    view2131362740 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup checks both presence and type; the target's fields are assigned directly, so
    // they must stay non-private.
    target.headVipOrderDetailsTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_order_number, "field 'headVipOrderDetailsTvOrderNumber'", TextView.class);
    target.headVipOrderDetailsTvOrderDate = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_order_date, "field 'headVipOrderDetailsTvOrderDate'", TextView.class);
    target.headVipOrderDetailsTvOrderState = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_order_state, "field 'headVipOrderDetailsTvOrderState'", TextView.class);
    target.headVipOrderDetailsTvAttachePerson = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_attache_person, "field 'headVipOrderDetailsTvAttachePerson'", TextView.class);
    target.headVipOrderDetailsTvAttachePhone = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_attache_phone, "field 'headVipOrderDetailsTvAttachePhone'", TextView.class);
    target.headVipOrderDetailsTvCenterName = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_center_name, "field 'headVipOrderDetailsTvCenterName'", TextView.class);
    target.headVipOrderDetailsTvCenterPhone = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_center_phone, "field 'headVipOrderDetailsTvCenterPhone'", TextView.class);
    target.headVipOrderDetailsTvImputedPrice = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_imputed_price, "field 'headVipOrderDetailsTvImputedPrice'", TextView.class);
    target.headVipOrderDetailsTvSettlementPrice = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_settlement_price, "field 'headVipOrderDetailsTvSettlementPrice'", TextView.class);
    target.headVipOrderDetailsTvRemark = Utils.findRequiredViewAsType(source, R.id.head_vip_order_details_tv_remark, "field 'headVipOrderDetailsTvRemark'", TextView.class);
    target.vipOrderTabLayout = Utils.findRequiredViewAsType(source, R.id.vip_order_tabLayout, "field 'vipOrderTabLayout'", TabLayout.class);
    target.vipOrderAppbar = Utils.findRequiredViewAsType(source, R.id.vip_order_appbar, "field 'vipOrderAppbar'", AppBarLayout.class);
    target.vipOrderDetailsVpPrice = Utils.findRequiredViewAsType(source, R.id.vip_order_details_vp_price, "field 'vipOrderDetailsVpPrice'", ViewPager.class);
    target.vipOrderSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_order_swipeRefreshLayout, "field 'vipOrderSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vipOrderCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.vip_order_CollapsingToolbarLayout, "field 'vipOrderCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderDetailsFragment target = this.target;
    // target is cleared first, so a second unbind hits this check and throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipOrderDetailsStateView = null;
    target.vipOrderDetailsIvBack = null;
    target.headVipOrderDetailsTvOrderNumber = null;
    target.headVipOrderDetailsTvOrderDate = null;
    target.headVipOrderDetailsTvOrderState = null;
    target.headVipOrderDetailsTvAttachePerson = null;
    target.headVipOrderDetailsTvAttachePhone = null;
    target.headVipOrderDetailsTvCenterName = null;
    target.headVipOrderDetailsTvCenterPhone = null;
    target.headVipOrderDetailsTvImputedPrice = null;
    target.headVipOrderDetailsTvSettlementPrice = null;
    target.headVipOrderDetailsTvRemark = null;
    target.vipOrderTabLayout = null;
    target.vipOrderAppbar = null;
    target.vipOrderDetailsVpPrice = null;
    target.vipOrderSwipeRefreshLayout = null;
    target.vipOrderCollapsingToolbarLayout = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the back view no
    // longer keeps it reachable.
    view2131362740.setOnClickListener(null);
    view2131362740 = null;
  }
}
