/*
 * Binds the appointment screen's views for ButterKnife. The constructor looks up each view by id
 * in the inflated layout, stores it in the fragment's field, and routes clicks on the back button
 * and the seven rows to onViewClicked. unbind reverses this by nulling those fields and removing
 * the listeners. The submit button gets only a field, because the fragment handles its clicks
 * through RxView.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * Created by ButterKnife.bind in the fragment and returned there as the fragment's Unbinder.
 */
public class AppointmentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to catch a second call.
   */
  private AppointmentFragment target;

  /**
   * Views that got click listeners are held separately, so unbind can detach the listeners even
   * after the fragment's fields are nulled.
   */
  private View clickViewIvBack;
  private View clickViewLlContact;
  private View clickViewLlTel;
  private View clickViewLlPosition;
  private View clickViewLlHome;
  private View clickViewLlTime;
  private View clickViewLlType;
  private View clickViewLlEdit;

  @UiThread
  public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field. A layout change therefore fails at bind time instead of showing up later as a null.
    target.appointmentStateView = Utils.findRequiredView(source, R.id.appointment_state_view, "field 'appointmentStateView'");
    View view;
    // Each clickable view is looked up once, cast to the field's type, stored in both the fragment
    // field and a click field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.appointment_iv_back, "field 'appointmentIvBack' and method 'onViewClicked'");
    target.appointmentIvBack = Utils.castView(view, R.id.appointment_iv_back, "field 'appointmentIvBack'", ImageView.class);
    clickViewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending.
    // It then passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and adds no
    // listener.
    target.appointmentTvContact = Utils.findRequiredViewAsType(source, R.id.appointment_tv_contact, "field 'appointmentTvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_contact, "field 'appointmentLlContact' and method 'onViewClicked'");
    target.appointmentLlContact = Utils.castView(view, R.id.appointment_ll_contact, "field 'appointmentLlContact'", LinearLayout.class);
    clickViewLlContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvTel = Utils.findRequiredViewAsType(source, R.id.appointment_tv_tel, "field 'appointmentTvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_tel, "field 'appointmentLlTel' and method 'onViewClicked'");
    target.appointmentLlTel = Utils.castView(view, R.id.appointment_ll_tel, "field 'appointmentLlTel'", LinearLayout.class);
    clickViewLlTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvPosition = Utils.findRequiredViewAsType(source, R.id.appointment_tv_position, "field 'appointmentTvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_position, "field 'appointmentLlPosition' and method 'onViewClicked'");
    target.appointmentLlPosition = Utils.castView(view, R.id.appointment_ll_position, "field 'appointmentLlPosition'", LinearLayout.class);
    clickViewLlPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvHome = Utils.findRequiredViewAsType(source, R.id.appointment_tv_home, "field 'appointmentTvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_home, "field 'appointmentLlHome' and method 'onViewClicked'");
    target.appointmentLlHome = Utils.castView(view, R.id.appointment_ll_home, "field 'appointmentLlHome'", LinearLayout.class);
    clickViewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvTime = Utils.findRequiredViewAsType(source, R.id.appointment_tv_time, "field 'appointmentTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_time, "field 'appointmentLlTime' and method 'onViewClicked'");
    target.appointmentLlTime = Utils.castView(view, R.id.appointment_ll_time, "field 'appointmentLlTime'", LinearLayout.class);
    clickViewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvType = Utils.findRequiredViewAsType(source, R.id.appointment_tv_type, "field 'appointmentTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_type, "field 'appointmentLlType' and method 'onViewClicked'");
    target.appointmentLlType = Utils.castView(view, R.id.appointment_ll_type, "field 'appointmentLlType'", LinearLayout.class);
    clickViewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appointmentTvEdit = Utils.findRequiredViewAsType(source, R.id.appointment_tv_edit, "field 'appointmentTvEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointment_ll_edit, "field 'appointmentLlEdit' and method 'onViewClicked'");
    target.appointmentLlEdit = Utils.castView(view, R.id.appointment_ll_edit, "field 'appointmentLlEdit'", LinearLayout.class);
    clickViewLlEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Submit is bound last, as a plain field only; the fragment attaches its click stream with
    // RxView.
    target.appointmentTvSubmit = Utils.findRequiredViewAsType(source, R.id.appointment_tv_submit, "field 'appointmentTvSubmit'", TextView.class);
  }

  /**
   * Calling unbind twice throws IllegalStateException, because the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppointmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind fails fast even if this
    // one stops partway.
    this.target = null;

    // Nulling every view field lets the views be garbage-collected after the fragment's view is
    // destroyed, while the fragment itself lives on.
    target.appointmentStateView = null;
    target.appointmentIvBack = null;
    target.appointmentTvContact = null;
    target.appointmentLlContact = null;
    target.appointmentTvTel = null;
    target.appointmentLlTel = null;
    target.appointmentTvPosition = null;
    target.appointmentLlPosition = null;
    target.appointmentTvHome = null;
    target.appointmentLlHome = null;
    target.appointmentTvTime = null;
    target.appointmentLlTime = null;
    target.appointmentTvType = null;
    target.appointmentLlType = null;
    target.appointmentTvEdit = null;
    target.appointmentLlEdit = null;
    target.appointmentTvSubmit = null;

    // Each listener is removed before its reference is dropped. The click fields are non-null here
    // because the constructor set all eight.
    clickViewIvBack.setOnClickListener(null);
    clickViewIvBack = null;
    clickViewLlContact.setOnClickListener(null);
    clickViewLlContact = null;
    clickViewLlTel.setOnClickListener(null);
    clickViewLlTel = null;
    clickViewLlPosition.setOnClickListener(null);
    clickViewLlPosition = null;
    clickViewLlHome.setOnClickListener(null);
    clickViewLlHome = null;
    clickViewLlTime.setOnClickListener(null);
    clickViewLlTime = null;
    clickViewLlType.setOnClickListener(null);
    clickViewLlType = null;
    clickViewLlEdit.setOnClickListener(null);
    clickViewLlEdit = null;
  }
}
