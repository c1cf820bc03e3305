/*
 * Binds VisitOrderDetailsFragment's status bar view, back image, title and goods RecyclerView to
 * its fields, and routes back clicks to onViewClicked through a debouncing listener. unbind clears
 * all four fields and removes that listener. Every id must exist in the source view, because
 * findRequiredView fails for any id that is missing.
 */
package com.bririlia.renewableresourcesclient.ui.order;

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

public class VisitOrderDetailsFragment_ViewBinding implements Unbinder {
  private VisitOrderDetailsFragment target;

  /**
   * Holds the back image so that unbind can detach its listener after the target reference is
   * gone.
   */
  private View visitOrderDetailsIvBackView;

  @UiThread
  public VisitOrderDetailsFragment_ViewBinding(final VisitOrderDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.visitOrderDetailsStateView = Utils.findRequiredView(source, R.id.visit_order_details_state_view, "field 'visitOrderDetailsStateView'");
    view = Utils.findRequiredView(source, R.id.visit_order_details_iv_back, "field 'visitOrderDetailsIvBack' and method 'onViewClicked'");
    target.visitOrderDetailsIvBack = Utils.castView(view, R.id.visit_order_details_iv_back, "field 'visitOrderDetailsIvBack'", ImageView.class);
    visitOrderDetailsIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.visitOrderDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.visit_order_details_tv_title, "field 'visitOrderDetailsTvTitle'", TextView.class);
    target.visitOrderDetailsRvCargo = Utils.findRequiredViewAsType(source, R.id.visit_order_details_rv_cargo, "field 'visitOrderDetailsRvCargo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitOrderDetailsFragment target = this.target;
    // A second unbind finds target already null and throws, so the owning fragment must call
    // unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitOrderDetailsStateView = null;
    target.visitOrderDetailsIvBack = null;
    target.visitOrderDetailsTvTitle = null;
    target.visitOrderDetailsRvCargo = null;

    visitOrderDetailsIvBackView.setOnClickListener(null);
    visitOrderDetailsIvBackView = null;
  }
}
