/*
 * Wires HeadStore to its layout. Each of the two text fields is looked up and cast. Each of the
 * two rows is found, cast, kept in its own field, and given its own debouncing listener that
 * forwards the clicked view to onViewClicked. unbind nulls all four fields, then detaches both
 * listeners. A second call to unbind throws.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * 积分商城 HeadViewHolder
 */
public class HeadStore_ViewBinding implements Unbinder {
  private HeadStore target;

  /**
   * The currency row, kept so unbind can remove its listener.
   */
  private View view2131362192;

  /**
   * The record row, kept for the same reason.
   */
  private View view2131362193;

  @UiThread
  public HeadStore_ViewBinding(final HeadStore target, View source) {
    this.target = target;

    View view;
    target.headStoreTvCurrency = Utils.findRequiredViewAsType(source, R.id.head_store_tv_currency, "field 'headStoreTvCurrency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_store_ll_currency, "field 'headStoreLlCurrency' and method 'onViewClicked'");
    target.headStoreLlCurrency = Utils.castView(view, R.id.head_store_ll_currency, "field 'headStoreLlCurrency'", LinearLayout.class);
    view2131362192 = view;
    // Passing p0 through lets HeadStore's switch tell the two rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headStoreTvRecord = Utils.findRequiredViewAsType(source, R.id.head_store_tv_record, "field 'headStoreTvRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_store_ll_record, "field 'headStoreLlRecord' and method 'onViewClicked'");
    target.headStoreLlRecord = Utils.castView(view, R.id.head_store_ll_record, "field 'headStoreLlRecord'", LinearLayout.class);
    view2131362193 = view;
    // A separate listener instance for the record row. Each listener debounces its own row's
    // clicks.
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
    HeadStore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headStoreTvCurrency = null;
    target.headStoreLlCurrency = null;
    target.headStoreTvRecord = null;
    target.headStoreLlRecord = null;

    // The listeners are removed after the fields are cleared; each one drops its captured
    // reference to the target.
    view2131362192.setOnClickListener(null);
    view2131362192 = null;
    view2131362193.setOnClickListener(null);
    view2131362193 = null;
  }
}
