/*
 * Connects an InputDialog to the views of its inflated layout. The constructor looks up a title
 * TextView, an EditText, two text buttons and a clean ImageView by resource id and assigns them to
 * the dialog's fields. Clicks on the three clickable views all go to one onViewClicked(View)
 * handler that receives the clicked view. Those views are also kept here so unbind() can later
 * remove their listeners, and unbind() works only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class InputDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already cleared.
   */
  private InputDialog target;

  /**
   * Held only so unbind() can detach the click listener; the next two fields serve the same
   * purpose for the other clickable views.
   */
  private View view7f0800fe;

  private View view7f080029;

  private View view7f080104;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    View view;
    target.dialogInputTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_input_tv_title, "field 'dialogInputTvTitle'", TextView.class);
    target.dialogInputEtInput = Utils.findRequiredViewAsType(source, R.id.dialog_input_et_input, "field 'dialogInputEtInput'", EditText.class);
    // findRequiredView throws if the id is missing from the source layout, and the description
    // string names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.choose_tv_sure, "field 'chooseTvSure' and method 'onViewClicked'");
    target.chooseTvSure = Utils.castView(view, R.id.choose_tv_sure, "field 'chooseTvSure'", TextView.class);
    view7f0800fe = view;
    // All three listeners pass the clicked view as p0, so the single handler must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_input_iv_clean, "field 'dialogInputIvClean' and method 'onViewClicked'");
    target.dialogInputIvClean = Utils.castView(view, R.id.dialog_input_iv_clean, "field 'dialogInputIvClean'", ImageView.class);
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_tv_cancel, "field 'chooseTvCancel' and method 'onViewClicked'");
    target.chooseTvCancel = Utils.castView(view, R.id.choose_tv_cancel, "field 'chooseTvCancel'", TextView.class);
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // A second call fails here instead of reaching views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogInputTvTitle = null;
    target.dialogInputEtInput = null;
    target.chooseTvSure = null;
    target.dialogInputIvClean = null;
    target.chooseTvCancel = null;

    // Removing the listeners stops the views from keeping references to the dialog through the
    // anonymous classes.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
