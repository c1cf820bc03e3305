/*
 * Binds an AgeDialog to its inflated layout when the dialog's constructor calls ButterKnife.bind.
 * Four views are looked up by ID and stored in the dialog's fields. Only the cancel and confirm
 * labels get click handlers, both forwarding to onViewClicked; the title and the wheel are plain
 * typed lookups. unbind clears the four fields and detaches the two handlers, and a second call
 * throws.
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

public class AgeDialog_ViewBinding implements Unbinder {
  private AgeDialog target;

  /**
   * Kept only so unbind can remove the cancel label's click listener; the next field does the same
   * for the confirm label.
   */
  private View view2131362069;

  private View view2131362070;

  @UiThread
  public AgeDialog_ViewBinding(AgeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "field 'dialogTvCancel' and method 'onViewClicked'");
    target.dialogTvCancel = Utils.castView(view, R.id.dialog_tv_cancel, "field 'dialogTvCancel'", TextView.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A typed lookup with no click handler, because init only writes text into the title.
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
    // The wheel is read on confirm and never clicked, so it too needs only a typed lookup.
    target.wheelViewAge = Utils.findRequiredViewAsType(source, R.id.wheel_view_age, "field 'wheelViewAge'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTvCancel = null;
    target.dialogTvTitle = null;
    target.dialogTvSure = null;
    target.wheelViewAge = null;

    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
  }
}
