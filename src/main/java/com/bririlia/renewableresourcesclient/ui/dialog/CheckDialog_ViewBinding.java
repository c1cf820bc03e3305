/*
 * Binds the title and the two button labels of a CheckDialog by ID when its constructor calls
 * ButterKnife.bind. No click handlers are set here, because the dialog listens to the buttons
 * through RxView. unbind only clears the three fields, and it throws on a second call.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class CheckDialog_ViewBinding implements Unbinder {
  private CheckDialog target;

  @UiThread
  public CheckDialog_ViewBinding(CheckDialog target, View source) {
    this.target = target;

    target.dialogCheckTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_check_tv_title, "field 'dialogCheckTvTitle'", TextView.class);
    target.checkTvCancel = Utils.findRequiredViewAsType(source, R.id.check_tv_cancel, "field 'checkTvCancel'", TextView.class);
    target.checkTvSure = Utils.findRequiredViewAsType(source, R.id.check_tv_sure, "field 'checkTvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCheckTvTitle = null;
    target.checkTvCancel = null;
    target.checkTvSure = null;
  }
}
