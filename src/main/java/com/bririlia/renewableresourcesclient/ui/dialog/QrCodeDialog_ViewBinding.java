/*
 * Binds a QrCodeDialog to its layout. It finds the close, head, nickname and code views by id,
 * assigns them to the dialog's fields, and routes clicks on the close view to onViewClicked() with
 * no argument. Only the close view is kept here, because it is the only view with a listener to
 * remove. unbind() clears all four fields and detaches that listener, and a second call throws.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class QrCodeDialog_ViewBinding implements Unbinder {
  private QrCodeDialog target;

  private View view7f080053;

  @UiThread
  public QrCodeDialog_ViewBinding(QrCodeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the description string names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.dialog_qrcode_iv_close, "field 'dialogQrcodeIvClose' and method 'onViewClicked'");
    target.dialogQrcodeIvClose = Utils.castView(view, R.id.dialog_qrcode_iv_close, "field 'dialogQrcodeIvClose'", ImageView.class);
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These three views get no listeners, so unbind() only has to null them.
    target.dialogQrcodeIvHead = Utils.findRequiredViewAsType(source, R.id.dialog_qrcode_iv_head, "field 'dialogQrcodeIvHead'", ImageView.class);
    target.dialogQrcodeTvPhone = Utils.findRequiredViewAsType(source, R.id.dialog_qrcode_tv_phone, "field 'dialogQrcodeTvPhone'", TextView.class);
    target.dialogQrcodeIvCode = Utils.findRequiredViewAsType(source, R.id.dialog_qrcode_iv_code, "field 'dialogQrcodeIvCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeDialog target = this.target;
    // A second call fails here instead of reaching views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogQrcodeIvClose = null;
    target.dialogQrcodeIvHead = null;
    target.dialogQrcodeTvPhone = null;
    target.dialogQrcodeIvCode = null;

    // Removing the listener stops the close view from keeping a reference to the dialog through
    // the anonymous class.
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
