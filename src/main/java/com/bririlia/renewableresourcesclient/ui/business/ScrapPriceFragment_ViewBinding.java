/*
 * Binds four views of a ScrapPriceFragment layout by id into the fragment's fields. It makes the
 * back image call the fragment's no-argument onViewClicked through a debounced click listener.
 * unbind clears the fields, then removes that listener through the stored reference, and throws if
 * called a second time.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class ScrapPriceFragment_ViewBinding implements Unbinder {
  private ScrapPriceFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's own back-button field has been
   * cleared.
   */
  private View scrapPriceIvBackClickView;

  @UiThread
  public ScrapPriceFragment_ViewBinding(final ScrapPriceFragment target, View source) {
    this.target = target;

    View view;
    target.scrapPriceStateView = Utils.findRequiredView(source, R.id.scrap_price_state_view, "field 'scrapPriceStateView'");
    view = Utils.findRequiredView(source, R.id.scrap_price_iv_back, "field 'scrapPriceIvBack' and method 'onViewClicked'");
    target.scrapPriceIvBack = Utils.castView(view, R.id.scrap_price_iv_back, "field 'scrapPriceIvBack'", ImageView.class);
    scrapPriceIvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the fragment's onViewClicked takes no
        // argument.
        target.onViewClicked();
      }
    });
    target.scrapPriceRvType = Utils.findRequiredViewAsType(source, R.id.scrap_price_rv_type, "field 'scrapPriceRvType'", RecyclerView.class);
    target.scrapPriceRvPrice = Utils.findRequiredViewAsType(source, R.id.scrap_price_rv_price, "field 'scrapPriceRvPrice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrapPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrapPriceStateView = null;
    target.scrapPriceIvBack = null;
    target.scrapPriceRvType = null;
    target.scrapPriceRvPrice = null;

    scrapPriceIvBackClickView.setOnClickListener(null);
    scrapPriceIvBackClickView = null;
  }
}
