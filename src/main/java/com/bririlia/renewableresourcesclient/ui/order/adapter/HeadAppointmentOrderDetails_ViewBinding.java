/*
 * Wires HeadAppointmentOrderDetails to its layout. The constructor looks up each annotated view in
 * the source view and stores it in the target's fields. It also attaches a click listener to the
 * code image that calls target.onViewClicked. The image view is also kept in view2131362148 so
 * that unbind can detach that listener. unbind may run at most once: it clears the target
 * reference, nulls every bound field and removes the listener.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class HeadAppointmentOrderDetails_ViewBinding implements Unbinder {
  private HeadAppointmentOrderDetails target;

  /**
   * Holds the code image only so unbind can remove its click listener; it becomes null after
   * unbind.
   */
  private View view2131362148;

  @UiThread
  public HeadAppointmentOrderDetails_ViewBinding(final HeadAppointmentOrderDetails target,
      View source) {
    this.target = target;

    View view;
    target.headAppointmentOrderDatailsTvType = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_type, "field 'headAppointmentOrderDatailsTvType'", TextView.class);
    target.headAppointmentOrderDatailsTvContact = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_contact, "field 'headAppointmentOrderDatailsTvContact'", TextView.class);
    target.headAppointmentOrderDatailsTvAddress = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_address, "field 'headAppointmentOrderDatailsTvAddress'", TextView.class);
    target.headAppointmentOrderDatailsTvVisitDate = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_visit_date, "field 'headAppointmentOrderDatailsTvVisitDate'", TextView.class);
    target.headAppointmentOrderDatailsTvRemark = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_remark, "field 'headAppointmentOrderDatailsTvRemark'", TextView.class);
    target.headAppointmentOrderDatailsTvNumber = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_number, "field 'headAppointmentOrderDatailsTvNumber'", TextView.class);
    target.headAppointmentOrderDatailsTvOrderDate = Utils.findRequiredViewAsType(source, R.id.head_appointment_order_datails_tv_order_date, "field 'headAppointmentOrderDatailsTvOrderDate'", TextView.class);
    // The image is fetched as a plain View first, so the same reference can receive the listener,
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.head_appointment_order_datails_iv_code, "field 'headAppointmentOrderDatailsIvCode' and method 'onViewClicked'");
    target.headAppointmentOrderDatailsIvCode = Utils.castView(view, R.id.head_appointment_order_datails_iv_code, "field 'headAppointmentOrderDatailsIvCode'", ImageView.class);
    view2131362148 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread, so rapid repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadAppointmentOrderDetails target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headAppointmentOrderDatailsTvType = null;
    target.headAppointmentOrderDatailsTvContact = null;
    target.headAppointmentOrderDatailsTvAddress = null;
    target.headAppointmentOrderDatailsTvVisitDate = null;
    target.headAppointmentOrderDatailsTvRemark = null;
    target.headAppointmentOrderDatailsTvNumber = null;
    target.headAppointmentOrderDatailsTvOrderDate = null;
    target.headAppointmentOrderDatailsIvCode = null;

    // Removing the listener drops the anonymous class that still refers to the target captured in
    // the constructor.
    view2131362148.setOnClickListener(null);
    view2131362148 = null;
  }
}
