/*
 * Binds VisitOrderFagment's order RecyclerView and SwipeRefreshLayout to its fields, and unbind
 * sets both fields back to null. Both ids must exist in the source view, and unbind throws if it
 * is called a second time.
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

public class VisitOrderFagment_ViewBinding implements Unbinder {
  private VisitOrderFagment target;

  @UiThread
  public VisitOrderFagment_ViewBinding(VisitOrderFagment target, View source) {
    this.target = target;

    target.visitOrderRvOrder = Utils.findRequiredViewAsType(source, R.id.visit_order_rv_order, "field 'visitOrderRvOrder'", RecyclerView.class);
    target.visitOrderSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.visit_order_srl_swipeRefreshLayout, "field 'visitOrderSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitOrderFagment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitOrderRvOrder = null;
    target.visitOrderSrlSwipeRefreshLayout = null;
  }
}
