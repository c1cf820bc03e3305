/*
 * Binds VipScrapPriceFragment's four view fields by id and sends clicks on the back view to its
 * no-argument onViewClicked. unbind nulls those fields, removes the back view's listener, and
 * fails if the binding was already cleared.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class VipScrapPriceFragment_ViewBinding implements Unbinder {
  private VipScrapPriceFragment target;

  /**
   * Only the back view gets a click listener, so it is the only view unbind has to detach.
   */
  private View ivBackClickView;

  @UiThread
  public VipScrapPriceFragment_ViewBinding(final VipScrapPriceFragment target, View source) {
    this.target = target;

    target.vipScrapPriceStateView = Utils.findRequiredView(source, R.id.vip_scrap_price_state_view, "field 'vipScrapPriceStateView'");
    View view;
    view = Utils.findRequiredView(source, R.id.vip_scrap_price_iv_back, "field 'vipScrapPriceIvBack' and method 'onViewClicked'");
    target.vipScrapPriceIvBack = Utils.castView(view, R.id.vip_scrap_price_iv_back, "field 'vipScrapPriceIvBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, matching the handler's empty parameter list.
        target.onViewClicked();
      }
    });
    target.vipScrapPriceRvType = Utils.findRequiredViewAsType(source, R.id.vip_scrap_price_rv_type, "field 'vipScrapPriceRvType'", RecyclerView.class);
    target.vipScrapPriceRvPrice = Utils.findRequiredViewAsType(source, R.id.vip_scrap_price_rv_price, "field 'vipScrapPriceRvPrice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipScrapPriceFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipScrapPriceStateView = null;
    target.vipScrapPriceIvBack = null;
    target.vipScrapPriceRvType = null;
    target.vipScrapPriceRvPrice = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
