/*
 * ButterKnife view binding that sets CenterPriceFragment's RecyclerView from the inflated layout,
 * throwing if the id is absent or of another type, and nulls it in unbind.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class CenterPriceFragment_ViewBinding implements Unbinder {
  private CenterPriceFragment target;

  @UiThread
  public CenterPriceFragment_ViewBinding(CenterPriceFragment target, View source) {
    this.target = target;

    target.centerPriceRvOrderResource = Utils.findRequiredViewAsType(source, R.id.center_price_rv_order_resource, "field 'centerPriceRvOrderResource'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterPriceFragment target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing a released
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerPriceRvOrderResource = null;
  }
}
