/*
 * Looks up the protocol screen's views in a given root view and stores them in the
 * ProtocolFragment's fields, wiring the back image to the fragment's no-argument onViewClicked.
 * unbind reverses this by clearing the fragment's fields and removing the click listener, and it
 * can run only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131362548;

  @UiThread
  public ProtocolFragment_ViewBinding(final ProtocolFragment target, View source) {
    this.target = target;

    View view;
    target.protocolStateView = Utils.findRequiredView(source, R.id.protocol_state_view, "field 'protocolStateView'");
    view = Utils.findRequiredView(source, R.id.protocol_iv_back, "field 'protocolIvBack' and method 'onViewClicked'");
    target.protocolIvBack = Utils.castView(view, R.id.protocol_iv_back, "field 'protocolIvBack'", ImageView.class);
    view2131362548 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive together, so a quick
    // double tap triggers one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.protocolWbWeb = Utils.findRequiredViewAsType(source, R.id.protocol_wb_web, "field 'protocolWbWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolFragment target = this.target;
    // Because target is nulled below, a second unbind fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolStateView = null;
    target.protocolIvBack = null;
    target.protocolWbWeb = null;

    view2131362548.setOnClickListener(null);
    view2131362548 = null;
  }
}
