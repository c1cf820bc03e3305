/*
 * ButterKnife view binding that assigns AttachePriceFragment's RecyclerView from the inflated
 * layout, failing if the id is missing or is not a RecyclerView, and clears it in unbind.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AttachePriceFragment_ViewBinding implements Unbinder {
  private AttachePriceFragment target;

  @UiThread
  public AttachePriceFragment_ViewBinding(AttachePriceFragment target, View source) {
    this.target = target;

    target.attachePriceRvOrderResource = Utils.findRequiredViewAsType(source, R.id.attache_price_rv_order_resource, "field 'attachePriceRvOrderResource'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachePriceFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the field of an already released
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachePriceRvOrderResource = null;
  }
}
