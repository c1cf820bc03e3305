/*
 * Binds a StoreFragment's state view, product RecyclerView, swipe-refresh layout and back arrow
 * from a root view, and routes back-arrow clicks to the fragment. A missing or wrongly typed view
 * makes the constructor fail with a message naming the field. Unbind may run once; it clears every
 * field and the click listener.
 */
package com.bririlia.renewableresourcesclient.ui.store;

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

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Held so unbind can detach the listener after the target's storeIvBack field is cleared.
   */
  private View storeIvBackView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.storeStateView = Utils.findRequiredView(source, R.id.store_state_view, "field 'storeStateView'");
    target.storeRvCommodity = Utils.findRequiredViewAsType(source, R.id.store_rv_commodity, "field 'storeRvCommodity'", RecyclerView.class);
    target.storeSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_srl_swipeRefreshLayout, "field 'storeSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.store_iv_back, "field 'storeIvBack' and method 'onViewClicked'");
    target.storeIvBack = Utils.castView(view, R.id.store_iv_back, "field 'storeIvBack'", ImageView.class);
    storeIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the shipping form's handler, onViewClicked here takes no view, since only one
        // view is clickable.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeStateView = null;
    target.storeRvCommodity = null;
    target.storeSrlSwipeRefreshLayout = null;
    target.storeIvBack = null;

    storeIvBackView.setOnClickListener(null);
    storeIvBackView = null;
  }
}
