/*
 * Binds a WithdrawFragment to the views of its layout and sends taps on eight of them to the
 * fragment. The constructor looks up each view by id, casts it to the type of the matching
 * fragment field and assigns it. It also attaches a listener that calls the fragment's single
 * onViewClicked(View), so that method has to tell the senders apart by the view it receives. Each
 * clickable view is also kept in a click* field so that unbind can later detach its listener and
 * clear every fragment field. unbind may run only once.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Once unbind sets it to null, the bindings count as cleared, and a
   * second unbind fails.
   */
  private WithdrawFragment target;

  /**
   * The click* fields hold the views that received a listener. The fragment's own fields are
   * nulled first in unbind, so these copies are what let unbind reach the views to remove their
   * listeners.
   */
  private View clickIvBack;

  private View clickTvParticulars;

  private View clickTvWithdrawAll;

  private View clickTvWechatAdd;

  private View clickLlWithdrawWechat;

  private View clickTvAlipayAdd;

  private View clickLlWithdrawAlipay;

  private View clickTvRule;

  /**
   * Runs on the UI thread and searches source, the root view of the fragment's layout.
   * ButterKnife's Utils throws an IllegalStateException if a required id is missing or its view
   * has the wrong type, and the description string in each call is part of that message.
   */
  @UiThread
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    // Kept as a plain View, so no cast is needed.
    target.withdrawStateView = Utils.findRequiredView(source, R.id.withdraw_state_view, "field 'withdrawStateView'");
    View view;
    // The description names both the field and the click method, so a lookup failure points at
    // both bindings.
    view = Utils.findRequiredView(source, R.id.withdraw_iv_back, "field 'withdrawIvBack' and method 'onViewClicked'");
    target.withdrawIvBack = Utils.castView(view, R.id.withdraw_iv_back, "field 'withdrawIvBack'", ImageView.class);
    clickIvBack = view;
    // ButterKnife's debouncing listener ignores a click that arrives before clicking is re-enabled
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with only a field and no handler are looked up and cast in one call.
    target.withdrawTvTitle = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_title, "field 'withdrawTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv_particulars, "field 'withdrawTvParticulars' and method 'onViewClicked'");
    target.withdrawTvParticulars = Utils.castView(view, R.id.withdraw_tv_particulars, "field 'withdrawTvParticulars'", TextView.class);
    clickTvParticulars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawTvMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_money, "field 'withdrawTvMoney'", TextView.class);
    target.withdrawEtWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_et_withdraw_money, "field 'withdrawEtWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv_withdraw_all, "field 'withdrawTvWithdrawAll' and method 'onViewClicked'");
    target.withdrawTvWithdrawAll = Utils.castView(view, R.id.withdraw_tv_withdraw_all, "field 'withdrawTvWithdrawAll'", TextView.class);
    clickTvWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv_wechat_add, "field 'withdrawTvWechatAdd' and method 'onViewClicked'");
    target.withdrawTvWechatAdd = Utils.castView(view, R.id.withdraw_tv_wechat_add, "field 'withdrawTvWechatAdd'", TextView.class);
    clickTvWechatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select icons get a field but no listener. Only the wechat and alipay rows around them
    // are bound to onViewClicked.
    target.withdrawIvWechatSelect = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_wechat_select, "field 'withdrawIvWechatSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_ll_withdraw_wechat, "field 'withdrawLlWithdrawWechat' and method 'onViewClicked'");
    target.withdrawLlWithdrawWechat = Utils.castView(view, R.id.withdraw_ll_withdraw_wechat, "field 'withdrawLlWithdrawWechat'", LinearLayout.class);
    clickLlWithdrawWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv_alipay_add, "field 'withdrawTvAlipayAdd' and method 'onViewClicked'");
    target.withdrawTvAlipayAdd = Utils.castView(view, R.id.withdraw_tv_alipay_add, "field 'withdrawTvAlipayAdd'", TextView.class);
    clickTvAlipayAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawIvAlipaySelect = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_alipay_select, "field 'withdrawIvAlipaySelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_ll_withdraw_alipay, "field 'withdrawLlWithdrawAlipay' and method 'onViewClicked'");
    target.withdrawLlWithdrawAlipay = Utils.castView(view, R.id.withdraw_ll_withdraw_alipay, "field 'withdrawLlWithdrawAlipay'", LinearLayout.class);
    clickLlWithdrawAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // withdrawTvSure gets no click binding here, so its taps never reach onViewClicked through
    // this class.
    target.withdrawTvSure = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_sure, "field 'withdrawTvSure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv_rule, "field 'withdrawTvRule' and method 'onViewClicked'");
    target.withdrawTvRule = Utils.castView(view, R.id.withdraw_tv_rule, "field 'withdrawTvRule'", TextView.class);
    clickTvRule = view;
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
    WithdrawFragment target = this.target;
    // Reading target into a local and nulling the field first makes any repeated unbind throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding views after its view hierarchy is
    // gone.
    target.withdrawStateView = null;
    target.withdrawIvBack = null;
    target.withdrawTvTitle = null;
    target.withdrawTvParticulars = null;
    target.withdrawTvMoney = null;
    target.withdrawEtWithdrawMoney = null;
    target.withdrawTvWithdrawAll = null;
    target.withdrawTvWechatAdd = null;
    target.withdrawIvWechatSelect = null;
    target.withdrawLlWithdrawWechat = null;
    target.withdrawTvAlipayAdd = null;
    target.withdrawIvAlipaySelect = null;
    target.withdrawLlWithdrawAlipay = null;
    target.withdrawTvSure = null;
    target.withdrawTvRule = null;

    // Each listener captures target, so removing the listeners means the views no longer reach the
    // fragment through them.
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
    clickTvParticulars.setOnClickListener(null);
    clickTvParticulars = null;
    clickTvWithdrawAll.setOnClickListener(null);
    clickTvWithdrawAll = null;
    clickTvWechatAdd.setOnClickListener(null);
    clickTvWechatAdd = null;
    clickLlWithdrawWechat.setOnClickListener(null);
    clickLlWithdrawWechat = null;
    clickTvAlipayAdd.setOnClickListener(null);
    clickTvAlipayAdd = null;
    clickLlWithdrawAlipay.setOnClickListener(null);
    clickLlWithdrawAlipay = null;
    clickTvRule.setOnClickListener(null);
    clickTvRule = null;
  }
}
