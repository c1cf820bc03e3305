/*
 * Binds SexDialog's four views from its layout and routes clicks on both the cancel and confirm
 * labels to the single onViewClicked(View). Each handler passes the tapped view along so the
 * dialog can switch on its id. unbind() clears the fields and both listeners, and throws if called
 * twice.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.widget.wheelview.WheelView;

public class SexDialog_ViewBinding implements Unbinder {
  private SexDialog target;

  /**
   * One holder per clickable view so unbind() can detach each listener separately.
   */
  private View view2131362069;

  private View view2131362070;

  @UiThread
  public SexDialog_ViewBinding(SexDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "field 'dialogTvCancel' and method 'onViewClicked'");
    target.dialogTvCancel = Utils.castView(view, R.id.dialog_tv_cancel, "field 'dialogTvCancel'", TextView.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; its id tells the dialog whether cancel or confirm fired.
        target.onViewClicked(p0);
      }
    });
    target.dialogTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'dialogTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_tv_sure, "field 'dialogTvSure' and method 'onViewClicked'");
    target.dialogTvSure = Utils.castView(view, R.id.dialog_tv_sure, "field 'dialogTvSure'", TextView.class);
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel is bound by type only; it receives no click handler here.
    target.wheelViewSex = Utils.findRequiredViewAsType(source, R.id.wheel_view_sex, "field 'wheelViewSex'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTvCancel = null;
    target.dialogTvTitle = null;
    target.dialogTvSure = null;
    target.wheelViewSex = null;

    // Both listeners capture target, so each is detached to let the dialog be released.
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
  }
}
