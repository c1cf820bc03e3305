/*
 * Connects an AccountDialog to its inflated layout when the dialog's constructor calls
 * ButterKnife.bind. It looks up the close icon and the two option rows by ID, stores them in the
 * dialog's fields and attaches click handlers. All three handlers forward to one onViewClicked
 * method, which tells the views apart by their ID. unbind undoes each of these steps and may run
 * only once.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AccountDialog_ViewBinding implements Unbinder {
  private AccountDialog target;

  /**
   * Kept so unbind can detach the close icon's click listener; the next two fields do the same for
   * the option rows.
   */
  private View view2131362045;

  private View view2131362046;

  private View view2131362047;

  @UiThread
  public AccountDialog_ViewBinding(AccountDialog target, View source) {
    this.target = target;

    View view;
    // Fails with this description in its message if the layout lacks the ID, so a missing view
    // shows up at bind time rather than as a null field.
    view = Utils.findRequiredView(source, R.id.dialog_account_iv_close, "field 'dialogAccountIvClose' and method 'onViewClicked'");
    target.dialogAccountIvClose = Utils.castView(view, R.id.dialog_account_iv_close, "field 'dialogAccountIvClose'", ImageView.class);
    view2131362045 = view;
    // The debouncing listener ignores rapid repeat taps before it forwards the click to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_account_ll_alipay, "field 'dialogAccountLlAlipay' and method 'onViewClicked'");
    target.dialogAccountLlAlipay = Utils.castView(view, R.id.dialog_account_ll_alipay, "field 'dialogAccountLlAlipay'", LinearLayout.class);
    view2131362046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_account_ll_wechat, "field 'dialogAccountLlWechat' and method 'onViewClicked'");
    target.dialogAccountLlWechat = Utils.castView(view, R.id.dialog_account_ll_wechat, "field 'dialogAccountLlWechat'", LinearLayout.class);
    view2131362047 = view;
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
    AccountDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogAccountIvClose = null;
    target.dialogAccountLlAlipay = null;
    target.dialogAccountLlWechat = null;

    view2131362045.setOnClickListener(null);
    view2131362045 = null;
    view2131362046.setOnClickListener(null);
    view2131362046 = null;
    view2131362047.setOnClickListener(null);
    view2131362047 = null;
  }
}
