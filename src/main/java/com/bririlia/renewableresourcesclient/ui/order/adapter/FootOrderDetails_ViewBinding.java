/*
 * Fills the price field of FootOrderDetails from a source view and clears it again on unbind; each
 * instance serves one target, bound once and unbound once.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class FootOrderDetails_ViewBinding implements Unbinder {
  private FootOrderDetails target;

  @UiThread
  public FootOrderDetails_ViewBinding(FootOrderDetails target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting this field name if the id is missing from the source
    // view or the view is not a TextView.
    target.footOrderDatailsTvPrice = Utils.findRequiredViewAsType(source, R.id.foot_order_datails_tv_price, "field 'footOrderDatailsTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootOrderDetails target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footOrderDatailsTvPrice = null;
  }
}
