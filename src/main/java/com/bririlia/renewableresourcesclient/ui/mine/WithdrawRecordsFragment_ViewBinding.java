/*
 * Binds WithdrawRecordsFragment's four views by id and forwards taps on the back icon to the
 * fragment's no-argument onViewClicked. unbind clears the fields and the listener, and may run
 * only once.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class WithdrawRecordsFragment_ViewBinding implements Unbinder {
  private WithdrawRecordsFragment target;

  /**
   * Keeps the back icon so unbind can detach its listener after the fragment's field has been
   * nulled.
   */
  private View clickIvBack;

  @UiThread
  public WithdrawRecordsFragment_ViewBinding(final WithdrawRecordsFragment target, View source) {
    this.target = target;

    target.withdrawRecordStateView = Utils.findRequiredView(source, R.id.withdraw_record_state_view, "field 'withdrawRecordStateView'");
    View view;
    view = Utils.findRequiredView(source, R.id.withdraw_record_iv_back, "field 'withdrawRecordIvBack' and method 'onViewClicked'");
    target.withdrawRecordIvBack = Utils.castView(view, R.id.withdraw_record_iv_back, "field 'withdrawRecordIvBack'", ImageView.class);
    clickIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed in is dropped, since the fragment's handler takes no argument and serves
        // only this one view.
        target.onViewClicked();
      }
    });
    target.withdrawRecordRvRecords = Utils.findRequiredViewAsType(source, R.id.withdraw_record_rv_records, "field 'withdrawRecordRvRecords'", RecyclerView.class);
    target.withdrawRecordSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_record_srl_swipeRefreshLayout, "field 'withdrawRecordSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordsFragment target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawRecordStateView = null;
    target.withdrawRecordIvBack = null;
    target.withdrawRecordRvRecords = null;
    target.withdrawRecordSrlSwipeRefreshLayout = null;

    // Removing the listener means the back icon no longer reaches the fragment through it.
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
  }
}
