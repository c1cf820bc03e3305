/*
 * ButterKnife view binding for AppointmentOrderDetailsFragment. The constructor looks up four
 * required views in the source view, stores them in the fragment's fields (casting the typed ones)
 * and wires the back image's click to the fragment's onViewClicked. unbind reverses this by
 * clearing those fields and detaching the click listener, and it may be called only once.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AppointmentOrderDetailsFragment_ViewBinding implements Unbinder {
  private AppointmentOrderDetailsFragment target;

  /**
   * Keeps the back image so unbind can still remove its click listener after the fragment's field
   * has been nulled.
   */
  private View view2131361883;

  @UiThread
  public AppointmentOrderDetailsFragment_ViewBinding(final AppointmentOrderDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.appointmentOrderDetailsStateView = Utils.findRequiredView(source, R.id.appointment_order_details_state_view, "field 'appointmentOrderDetailsStateView'");
    // One lookup serves both the field and the click listener, so the view is found first and cast
    // afterwards; if the id is missing, findRequiredView throws with a message naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.appointment_order_details_iv_back, "field 'appointmentOrderDetailsIvBack' and method 'onViewClicked'");
    target.appointmentOrderDetailsIvBack = Utils.castView(view, R.id.appointment_order_details_iv_back, "field 'appointmentOrderDetailsIvBack'", ImageView.class);
    view2131361883 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // the back image calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.appointmentOrderDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.appointment_order_details_tv_title, "field 'appointmentOrderDetailsTvTitle'", TextView.class);
    target.appointmentOrderDetailsRvCargo = Utils.findRequiredViewAsType(source, R.id.appointment_order_details_rv_cargo, "field 'appointmentOrderDetailsRvCargo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentOrderDetailsFragment target = this.target;
    // A second unbind finds target already null and throws here, rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appointmentOrderDetailsStateView = null;
    target.appointmentOrderDetailsIvBack = null;
    target.appointmentOrderDetailsTvTitle = null;
    target.appointmentOrderDetailsRvCargo = null;

    // The listener is removed last, through the kept reference, because the fragment's own field
    // was nulled above.
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
  }
}
