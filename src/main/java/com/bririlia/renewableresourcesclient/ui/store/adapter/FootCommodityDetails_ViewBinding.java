/*
 * Binds the two public view fields of FootCommodityDetails. The constructor looks up each id in
 * the source view and casts it, and unbind sets both fields back to null.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * 商品详情 页脚 Holder
 */
public class FootCommodityDetails_ViewBinding implements Unbinder {
  private FootCommodityDetails target;

  @UiThread
  public FootCommodityDetails_ViewBinding(FootCommodityDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field text when the id is missing or the view
    // has another type, so the layout must contain both views.
    target.footCommodityDetailsTvConversion = Utils.findRequiredViewAsType(source, R.id.foot_commodity_details_tv_conversion, "field 'footCommodityDetailsTvConversion'", TextView.class);
    target.footCommodityDetailsIvRule = Utils.findRequiredViewAsType(source, R.id.foot_commodity_details_iv_rule, "field 'footCommodityDetailsIvRule'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootCommodityDetails target = this.target;
    // target is cleared just below, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footCommodityDetailsTvConversion = null;
    target.footCommodityDetailsIvRule = null;
  }
}
