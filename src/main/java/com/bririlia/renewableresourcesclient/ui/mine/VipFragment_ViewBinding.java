/*
 * Attaches VipFragment's views after inflation: the state view, back icon, order-list text and
 * scrap-price text are looked up by id and assigned to the fragment's fields. The last three also
 * get a click listener that forwards to the fragment's onViewClicked. unbind clears the fields and
 * listeners in one pass and refuses to run twice.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, which is how a repeated unbind call is detected and rejected.
   */
  private VipFragment target;

  /**
   * Holds the back icon only so its listener can be removed in unbind; the state view takes no
   * clicks and is not kept here.
   */
  private View view2131362737;

  private View view2131362754;

  private View view2131362755;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    // The state view is stored as a plain View because it only reserves space; findRequiredView
    // throws with the quoted field name if the id is missing.
    target.vipStateView = Utils.findRequiredView(source, R.id.vip_state_view, "field 'vipStateView'");
    view = Utils.findRequiredView(source, R.id.vip_iv_back, "field 'vipIvBack' and method 'onViewClicked'");
    // castView fails if the view found for this id is not an ImageView, so a layout change of view
    // type surfaces here.
    target.vipIvBack = Utils.castView(view, R.id.vip_iv_back, "field 'vipIvBack'", ImageView.class);
    view2131362737 = view;
    // Each listener calls the same onViewClicked; ButterKnife's debouncing class drops repeated
    // taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tv_order_list, "field 'vipTvOrderList' and method 'onViewClicked'");
    target.vipTvOrderList = Utils.castView(view, R.id.vip_tv_order_list, "field 'vipTvOrderList'", TextView.class);
    view2131362754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tv_scrap_price, "field 'vipTvScrapPrice' and method 'onViewClicked'");
    target.vipTvScrapPrice = Utils.castView(view, R.id.vip_tv_scrap_price, "field 'vipTvScrapPrice'", TextView.class);
    view2131362755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipStateView = null;
    target.vipIvBack = null;
    target.vipTvOrderList = null;
    target.vipTvScrapPrice = null;

    view2131362737.setOnClickListener(null);
    view2131362737 = null;
    view2131362754.setOnClickListener(null);
    view2131362754 = null;
    view2131362755.setOnClickListener(null);
    view2131362755 = null;
  }
}
