/*
 * Connects a ConversionFragment's state view, back icon, record list and refresh layout to the
 * inflated layout by id, and sends back-icon clicks to onViewClicked through a debouncing
 * listener. unbind undoes the connection once: it nulls the fields, detaches the listener and
 * throws on a repeated call.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * description:兑换记录
 */


public class ConversionFragment_ViewBinding implements Unbinder {
  private ConversionFragment target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public ConversionFragment_ViewBinding(final ConversionFragment target, View source) {
    this.target = target;

    target.conversionStateView = Utils.findRequiredView(source, R.id.conversion_state_view, "field 'conversionStateView'");
    View view;
    // One required lookup feeds both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.conversion_iv_back, "field 'conversionIvBack' and method 'onViewClicked'");
    target.conversionIvBack = Utils.castView(view, R.id.conversion_iv_back, "field 'conversionIvBack'", ImageView.class);
    this.ivBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Lookup and cast in one step. A wrong view class fails here, naming the field.
    target.conversionRvRecord = Utils.findRequiredViewAsType(source, R.id.conversion_rv_record, "field 'conversionRvRecord'", RecyclerView.class);
    target.conversionSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.conversion_srl_swipeRefreshLayout, "field 'conversionSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionFragment target = this.target;
    // Throws on a second unbind, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversionStateView = null;
    target.conversionIvBack = null;
    target.conversionRvRecord = null;
    target.conversionSrlSwipeRefreshLayout = null;

    // Removes the listener, which is the view's only hold on the fragment through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

  }
}
