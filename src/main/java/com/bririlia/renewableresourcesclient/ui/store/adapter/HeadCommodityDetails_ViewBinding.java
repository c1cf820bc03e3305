/*
 * Wires HeadCommodityDetails to its layout. The constructor finds and casts the six view fields
 * from the source view, then attaches a debouncing click listener to the address row that calls
 * onViewClicked. The row is kept in a field so unbind can remove that listener after clearing the
 * target's fields. The constructor is marked for the UI thread, and unbind may run only once; a
 * second call throws.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * 商品详情HolderHead
 */
public class HeadCommodityDetails_ViewBinding implements Unbinder {
  private HeadCommodityDetails target;

  /**
   * Kept only so unbind can detach the click listener from the address row.
   */
  private View view2131362158;

  @UiThread
  public HeadCommodityDetails_ViewBinding(final HeadCommodityDetails target, View source) {
    this.target = target;

    View view;
    target.headCommodityDetailsIvImage = Utils.findRequiredViewAsType(source, R.id.head_commodity_details_iv_image, "field 'headCommodityDetailsIvImage'", ImageView.class);
    target.headCommodityDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.head_commodity_details_tv_title, "field 'headCommodityDetailsTvTitle'", TextView.class);
    target.headCommodityDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.head_commodity_details_tv_price, "field 'headCommodityDetailsTvPrice'", TextView.class);
    target.headCommodityDetailsTvCarriage = Utils.findRequiredViewAsType(source, R.id.head_commodity_details_tv_carriage, "field 'headCommodityDetailsTvCarriage'", TextView.class);
    target.headCommodityDetailsTvAddress = Utils.findRequiredViewAsType(source, R.id.head_commodity_details_tv_address, "field 'headCommodityDetailsTvAddress'", TextView.class);
    // The row is found once as a plain View and reused for both the cast and the listener, so a
    // view of the wrong type fails in castView.
    view = Utils.findRequiredView(source, R.id.head_commodity_details_ll_address, "field 'headCommodityDetailsLlAddress' and method 'onViewClicked'");
    target.headCommodityDetailsLlAddress = Utils.castView(view, R.id.head_commodity_details_ll_address, "field 'headCommodityDetailsLlAddress'", LinearLayout.class);
    view2131362158 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can hold it. Once unbind removes the listener,
        // this call no longer happens.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadCommodityDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headCommodityDetailsIvImage = null;
    target.headCommodityDetailsTvTitle = null;
    target.headCommodityDetailsTvPrice = null;
    target.headCommodityDetailsTvCarriage = null;
    target.headCommodityDetailsTvAddress = null;
    target.headCommodityDetailsLlAddress = null;

    // Clearing the listener also drops its captured reference to the target.
    view2131362158.setOnClickListener(null);
    view2131362158 = null;
  }
}
