/*
 * Connects ScrapTypeFragment's bound fields to views found by id in the inflated layout, and
 * routes clicks on the back and confirm views to its onViewClicked. The constructor looks up each
 * id and fails at once if the layout lacks it. unbind reverses this: it nulls the fragment's
 * fields, removes both click listeners, and can succeed only once.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class ScrapTypeFragment_ViewBinding implements Unbinder {
  private ScrapTypeFragment target;

  /**
   * Kept so unbind can remove the listeners from the exact views they were set on.
   */
  private View ivBackClickView;
  private View tvSureClickView;

  @UiThread
  public ScrapTypeFragment_ViewBinding(final ScrapTypeFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent; the text names the field so the error points at
    // it.
    target.scrapTypeStateView = Utils.findRequiredView(source, R.id.scrap_type_state_view, "field 'scrapTypeStateView'");
    View view;
    view = Utils.findRequiredView(source, R.id.scrap_type_iv_back, "field 'scrapTypeIvBack' and method 'onViewClicked'");
    target.scrapTypeIvBack = Utils.castView(view, R.id.scrap_type_iv_back, "field 'scrapTypeIvBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, letting
    // onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrapTypeRvType = Utils.findRequiredViewAsType(source, R.id.scrap_type_rv_type, "field 'scrapTypeRvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scrap_type_tv_sure, "field 'scrapTypeTvSure' and method 'onViewClicked'");
    target.scrapTypeTvSure = Utils.castView(view, R.id.scrap_type_tv_sure, "field 'scrapTypeTvSure'", TextView.class);
    tvSureClickView = view;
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
    ScrapTypeFragment target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrapTypeStateView = null;
    target.scrapTypeIvBack = null;
    target.scrapTypeRvType = null;
    target.scrapTypeTvSure = null;

    // Removing the listeners keeps the views from calling a fragment whose bindings are gone.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
