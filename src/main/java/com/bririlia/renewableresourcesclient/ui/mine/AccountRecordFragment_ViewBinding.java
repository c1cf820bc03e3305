/*
 * Connects an AccountRecordFragment to its inflated layout: the constructor looks up each required
 * view by id, assigns it to the fragment's fields and routes back-button clicks to onViewClicked.
 * unbind reverses this exactly once. The fragment obtains it through ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AccountRecordFragment_ViewBinding implements Unbinder {
  private AccountRecordFragment target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view2131361816;

  @UiThread
  public AccountRecordFragment_ViewBinding(final AccountRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field from this
    // string in its message.
    target.accountRecordStateView = Utils.findRequiredView(source, R.id.account_record_state_view, "field 'accountRecordStateView'");
    view = Utils.findRequiredView(source, R.id.account_record_iv_back, "field 'accountRecordIvBack' and method 'onViewClicked'");
    target.accountRecordIvBack = Utils.castView(view, R.id.account_record_iv_back, "field 'accountRecordIvBack'", ImageView.class);
    view2131361816 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // triggers only one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.accountRecordTvCurrency = Utils.findRequiredViewAsType(source, R.id.account_record_tv_currency, "field 'accountRecordTvCurrency'", TextView.class);
    target.accountRecordRvOrder = Utils.findRequiredViewAsType(source, R.id.account_record_rv_order, "field 'accountRecordRvOrder'", RecyclerView.class);
    target.accountRecordSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_record_srl_swipeRefreshLayout, "field 'accountRecordSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRecordFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRecordStateView = null;
    target.accountRecordIvBack = null;
    target.accountRecordTvCurrency = null;
    target.accountRecordRvOrder = null;
    target.accountRecordSrlSwipeRefreshLayout = null;

    // Detaching the listener stops later clicks from reaching a fragment whose view fields are now
    // null.
    view2131361816.setOnClickListener(null);
    view2131361816 = null;
  }
}
