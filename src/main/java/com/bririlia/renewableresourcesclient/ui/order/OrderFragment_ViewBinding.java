/*
 * ButterKnife view binding that assigns OrderFragment's status view, pager and tab layout from the
 * inflated layout, then clears them in unbind, which throws if called a second time.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The status view is stored as a plain View, so it gets no type check, unlike the pager and
    // the tab layout below.
    target.orderStateView = Utils.findRequiredView(source, R.id.order_state_view, "field 'orderStateView'");
    target.orderVpPager = Utils.findRequiredViewAsType(source, R.id.order_vp_pager, "field 'orderVpPager'", ViewPager.class);
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'orderTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // The null check stops a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStateView = null;
    target.orderVpPager = null;
    target.orderTabLayout = null;
  }
}
