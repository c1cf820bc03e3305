/*
 * ButterKnife view binding that fills AppointmentOrderFragment's order list and swipe refresh
 * layout from the inflated view, failing if either id is absent or its view has the wrong type.
 * unbind nulls both fields, and a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AppointmentOrderFragment_ViewBinding implements Unbinder {
  private AppointmentOrderFragment target;

  @UiThread
  public AppointmentOrderFragment_ViewBinding(AppointmentOrderFragment target, View source) {
    this.target = target;

    target.appointmentOrderRvOrder = Utils.findRequiredViewAsType(source, R.id.appointment_order_rv_order, "field 'appointmentOrderRvOrder'", RecyclerView.class);
    target.appointmentOrderSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.appointment_order_srl_swipeRefreshLayout, "field 'appointmentOrderSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches every repeated call.
    this.target = null;

    target.appointmentOrderRvOrder = null;
    target.appointmentOrderSrlSwipeRefreshLayout = null;
  }
}
