/*
 * Binds VipOrderFragment's layout views to its fields and routes clicks on the back image to
 * onViewClicked through a debouncing listener. unbind reverses this: it clears every bound field
 * and removes the click listener. The constructor needs a view that already holds every listed id,
 * because findRequiredView fails for any id that is absent. unbind may run only once, since a
 * second call finds target null and throws.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class VipOrderFragment_ViewBinding implements Unbinder {
  private VipOrderFragment target;

  /**
   * Holds the back image so unbind can remove its click listener after the target's fields have
   * been cleared.
   */
  private View view2131362743;

  @UiThread
  public VipOrderFragment_ViewBinding(final VipOrderFragment target, View source) {
    this.target = target;

    View view;
    target.vipOrderStateView = Utils.findRequiredView(source, R.id.vip_order_state_view, "field 'vipOrderStateView'");
    view = Utils.findRequiredView(source, R.id.vip_order_iv_back, "field 'vipOrderIvBack' and method 'onViewClicked'");
    target.vipOrderIvBack = Utils.castView(view, R.id.vip_order_iv_back, "field 'vipOrderIvBack'", ImageView.class);
    view2131362743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vipOrderRvOrder = Utils.findRequiredViewAsType(source, R.id.vip_order_rv_order, "field 'vipOrderRvOrder'", RecyclerView.class);
    target.vipOrderSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_order_srl_swipeRefreshLayout, "field 'vipOrderSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind fails at the check above
    // instead of nulling fields again.
    this.target = null;

    target.vipOrderStateView = null;
    target.vipOrderIvBack = null;
    target.vipOrderRvOrder = null;
    target.vipOrderSrlSwipeRefreshLayout = null;

    view2131362743.setOnClickListener(null);
    view2131362743 = null;
  }
}
