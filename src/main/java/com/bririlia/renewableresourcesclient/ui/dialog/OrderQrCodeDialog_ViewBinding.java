/*
 * Binds an OrderQrCodeDialog to its layout. It finds the close and code ImageViews by id, assigns
 * them to the dialog's fields, and sends clicks on the close view to onViewClicked(), which takes
 * no argument. The close view is kept here only so unbind() can remove its listener. unbind()
 * clears the dialog's fields and throws if it is called a second time.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class OrderQrCodeDialog_ViewBinding implements Unbinder {
  private OrderQrCodeDialog target;

  private View view7f080050;

  @UiThread
  public OrderQrCodeDialog_ViewBinding(OrderQrCodeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the description string names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.dialog_order_qrcode_iv_close, "field 'dialogOrderQrcodeIvClose' and method 'onViewClicked'");
    target.dialogOrderQrcodeIvClose = Utils.castView(view, R.id.dialog_order_qrcode_iv_close, "field 'dialogOrderQrcodeIvClose'", ImageView.class);
    view7f080050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The code image has no listener, so unbind() has nothing to detach for it.
    target.dialogOrderQrcodeIvCode = Utils.findRequiredViewAsType(source, R.id.dialog_order_qrcode_iv_code, "field 'dialogOrderQrcodeIvCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQrCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogOrderQrcodeIvClose = null;
    target.dialogOrderQrcodeIvCode = null;

    view7f080050.setOnClickListener(null);
    view7f080050 = null;
  }
}
