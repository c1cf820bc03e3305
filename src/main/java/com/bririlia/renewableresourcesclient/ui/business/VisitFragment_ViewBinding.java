/*
 * Binds VisitFragment's views from an inflated layout into its fields, and sends clicks on four
 * views to the fragment's single onViewClicked, which has to tell them apart by the view passed
 * in. The constructor does every lookup and wiring step at once. unbind undoes it by nulling the
 * target's fields and removing the listeners from the views kept in the four private fields. A
 * binding can be cleared only once, and a null target field marks it as cleared.
 */
package com.bririlia.renewableresourcesclient.ui.business;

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

public class VisitFragment_ViewBinding implements Unbinder {
  private VisitFragment target;

  /**
   * These four views are held only so unbind can detach their click listeners later; the target
   * keeps its own references to the other bound views.
   */
  private View visitIvBackView;

  private View visitLlCodeView;

  private View visitLlPriceView;

  private View visitSelectAddressView;

  @UiThread
  public VisitFragment_ViewBinding(final VisitFragment target, View source) {
    this.target = target;

    // This view is bound as a plain View, with no cast and no click handler.
    target.visitStateView = Utils.findRequiredView(source, R.id.visit_state_view, "field 'visitStateView'");
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.visit_iv_back, "field 'visitIvBack' and method 'onViewClicked'");
    target.visitIvBack = Utils.castView(view, R.id.visit_iv_back, "field 'visitIvBack'", ImageView.class);
    visitIvBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_ll_code, "field 'visitLlCode' and method 'onViewClicked'");
    target.visitLlCode = Utils.castView(view, R.id.visit_ll_code, "field 'visitLlCode'", LinearLayout.class);
    visitLlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_ll_price, "field 'visitLlPrice' and method 'onViewClicked'");
    target.visitLlPrice = Utils.castView(view, R.id.visit_ll_price, "field 'visitLlPrice'", LinearLayout.class);
    visitLlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.visitTvPeople = Utils.findRequiredViewAsType(source, R.id.visit_tv_people, "field 'visitTvPeople'", TextView.class);
    target.visitTvPhone = Utils.findRequiredViewAsType(source, R.id.visit_tv_phone, "field 'visitTvPhone'", TextView.class);
    target.visitTvSpot = Utils.findRequiredViewAsType(source, R.id.visit_tv_spot, "field 'visitTvSpot'", TextView.class);
    target.visitTvAddress = Utils.findRequiredViewAsType(source, R.id.visit_tv_address, "field 'visitTvAddress'", TextView.class);
    // Only a click listener is bound here; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.visit_tv_select_address, "method 'onViewClicked'");
    visitSelectAddressView = view;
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
    VisitFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so if anything below fails the binding still counts
    // as cleared.
    this.target = null;

    target.visitStateView = null;
    target.visitIvBack = null;
    target.visitLlCode = null;
    target.visitLlPrice = null;
    target.visitTvPeople = null;
    target.visitTvPhone = null;
    target.visitTvSpot = null;
    target.visitTvAddress = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, so the views no
    // longer keep it reachable.
    visitIvBackView.setOnClickListener(null);
    visitIvBackView = null;
    visitLlCodeView.setOnClickListener(null);
    visitLlCodeView = null;
    visitLlPriceView.setOnClickListener(null);
    visitLlPriceView = null;
    visitSelectAddressView.setOnClickListener(null);
    visitSelectAddressView = null;
  }
}
