/*
 * Fills the seven text view fields of HeadVisitOrderDetails from a source view and clears them on
 * unbind. No listeners are attached, so unbind only drops the target reference and nulls the
 * fields.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class HeadVisitOrderDetails_ViewBinding implements Unbinder {
  private HeadVisitOrderDetails target;

  @UiThread
  public HeadVisitOrderDetails_ViewBinding(HeadVisitOrderDetails target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field name given here when its id is
    // absent from the source view or the view is not a TextView.
    target.headVisitOrderDatailsTvType = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_type, "field 'headVisitOrderDatailsTvType'", TextView.class);
    target.headVisitOrderDatailsTvContact = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_contact, "field 'headVisitOrderDatailsTvContact'", TextView.class);
    target.headVisitOrderDatailsTvAddress = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_address, "field 'headVisitOrderDatailsTvAddress'", TextView.class);
    target.headVisitOrderDatailsTvVisitDate = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_visit_date, "field 'headVisitOrderDatailsTvVisitDate'", TextView.class);
    target.headVisitOrderDatailsTvRemark = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_remark, "field 'headVisitOrderDatailsTvRemark'", TextView.class);
    target.headVisitOrderDatailsTvNumber = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_number, "field 'headVisitOrderDatailsTvNumber'", TextView.class);
    target.headVisitOrderDatailsTvOrderDate = Utils.findRequiredViewAsType(source, R.id.head_visit_order_datails_tv_order_date, "field 'headVisitOrderDatailsTvOrderDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadVisitOrderDetails target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means a holder that outlives its layout no longer keeps those views
    // reachable.
    target.headVisitOrderDatailsTvType = null;
    target.headVisitOrderDatailsTvContact = null;
    target.headVisitOrderDatailsTvAddress = null;
    target.headVisitOrderDatailsTvVisitDate = null;
    target.headVisitOrderDatailsTvRemark = null;
    target.headVisitOrderDatailsTvNumber = null;
    target.headVisitOrderDatailsTvOrderDate = null;
  }
}
