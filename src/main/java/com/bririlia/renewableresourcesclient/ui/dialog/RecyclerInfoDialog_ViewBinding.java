/*
 * Wires a RecyclerInfoDialog to its inflated layout. The constructor looks up seven views by id in
 * source, stores them in the dialog's fields, and attaches a debounced click handler to the
 * navigation image that forwards to target.onViewClicked(). unbind() reverses this once, nulling
 * the fields and detaching the listener, and a second call throws.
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
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;

public class RecyclerInfoDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses it to detect a repeated call.
   */
  private RecyclerInfoDialog target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was attached to.
   */
  private View view2131362060;

  @UiThread
  public RecyclerInfoDialog_ViewBinding(RecyclerInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type, so a layout mismatch fails here instead of as a later null.
    target.dialogRecycleInfoTvName = Utils.findRequiredViewAsType(source, R.id.dialog_recycle_info_tv_name, "field 'dialogRecycleInfoTvName'", TextView.class);
    target.dialogRecycleInfoTvDistance = Utils.findRequiredViewAsType(source, R.id.dialog_recycle_info_tv_distance, "field 'dialogRecycleInfoTvDistance'", TextView.class);
    target.dialogRecycleInfoTvAddress = Utils.findRequiredViewAsType(source, R.id.dialog_recycle_info_tv_address, "field 'dialogRecycleInfoTvAddress'", TextView.class);
    target.dialogRecycleInfoTvTime = Utils.findRequiredViewAsType(source, R.id.dialog_recycle_info_tv_time, "field 'dialogRecycleInfoTvTime'", TextView.class);
    target.dialogRecycleInfoTvNumber = Utils.findRequiredViewAsType(source, R.id.dialog_recycle_info_tv_number, "field 'dialogRecycleInfoTvNumber'", TextView.class);
    target.dialogRvIcon = Utils.findRequiredViewAsType(source, R.id.dialog_rv_icon, "field 'dialogRvIcon'", RecyclerViewForScrollView.class);
    // Fetched untyped first because this one view feeds two bindings, the typed field below and
    // the click handler, and the description string names both.
    view = Utils.findRequiredView(source, R.id.dialog_recycle_info_iv_navi, "field 'dialogRecycleInfoIvNavi' and method 'onViewClicked'");
    target.dialogRecycleInfoIvNavi = Utils.castView(view, R.id.dialog_recycle_info_iv_navi, "field 'dialogRecycleInfoIvNavi'", ImageView.class);
    view2131362060 = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a quick double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() call hits the exception above.
    this.target = null;

    target.dialogRecycleInfoTvName = null;
    target.dialogRecycleInfoTvDistance = null;
    target.dialogRecycleInfoTvAddress = null;
    target.dialogRecycleInfoTvTime = null;
    target.dialogRecycleInfoTvNumber = null;
    target.dialogRvIcon = null;
    target.dialogRecycleInfoIvNavi = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // dialog reachable after unbinding.
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
  }
}
