/*
 * Connects a BindingWeChatFragment to its inflated layout. The constructor finds each required
 * view by id and stores it in the fragment's fields. It also hooks four clickable views to the
 * fragment's single onViewClicked handler, which tells them apart by the view passed in. The
 * clickable views are also kept here, so that unbind can detach their listeners and clear the
 * fragment's fields when the view goes away.
 */
package com.bririlia.renewableresourcesclient.ui.start;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class BindingWeChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BindingWeChatFragment target;

  /**
   * Clickable views are held apart from the fragment's fields so unbind can remove their
   * listeners, including where the fragment has no field, as with the back view.
   */
  private View tvCodeView;

  private View tvSureView;

  private View tvCancelView;

  private View ivBackView;

  @UiThread
  public BindingWeChatFragment_ViewBinding(final BindingWeChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a renamed or removed view fails at
    // bind time rather than as a null later on.
    target.bindingStateView = Utils.findRequiredView(source, R.id.binding_state_view, "field 'bindingStateView'");
    target.bindingEtPhone = Utils.findRequiredViewAsType(source, R.id.binding_et_phone, "field 'bindingEtPhone'", EditText.class);
    target.bindingEtCode = Utils.findRequiredViewAsType(source, R.id.binding_et_code, "field 'bindingEtCode'", EditText.class);
    // The lookup and the cast are split because the same view is needed both as a typed field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.binding_tv_code, "field 'bindingTvCode' and method 'onViewClicked'");
    target.bindingTvCode = Utils.castView(view, R.id.binding_tv_code, "field 'bindingTvCode'", TextView.class);
    tvCodeView = view;
    // Every listener forwards to onViewClicked. The debouncing base ignores a repeat click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindingLlCode = Utils.findRequiredViewAsType(source, R.id.binding_ll_code, "field 'bindingLlCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.binding_tv_sure, "field 'bindingTvSure' and method 'onViewClicked'");
    target.bindingTvSure = Utils.castView(view, R.id.binding_tv_sure, "field 'bindingTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_tv_cancel, "field 'bindingTvCancel' and method 'onViewClicked'");
    target.bindingTvCancel = Utils.castView(view, R.id.binding_tv_cancel, "field 'bindingTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets only a listener, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.binding_iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    BindingWeChatFragment target = this.target;
    // Clearing twice is treated as a state error, not as a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindingStateView = null;
    target.bindingEtPhone = null;
    target.bindingEtCode = null;
    target.bindingTvCode = null;
    target.bindingLlCode = null;
    target.bindingTvSure = null;
    target.bindingTvCancel = null;

    // Detaching the listeners drops their captured reference to the fragment, so the views no
    // longer hold it.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
