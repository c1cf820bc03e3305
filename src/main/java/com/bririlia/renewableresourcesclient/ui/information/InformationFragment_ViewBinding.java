/*
 * Fills InformationFragment's three view fields from its inflated layout and clears them again on
 * unbind. Each lookup fails with an error naming the field when its id is absent, and the
 * RecyclerView and SwipeRefreshLayout lookups also check the view's type.
 */
package com.bririlia.renewableresourcesclient.ui.information;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.informationStateView = Utils.findRequiredView(source, R.id.information_state_view, "field 'informationStateView'");
    target.informationRvInfo = Utils.findRequiredViewAsType(source, R.id.information_rv_info, "field 'informationRvInfo'", RecyclerView.class);
    target.informationSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.information_srl_swipeRefreshLayout, "field 'informationSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // Unbinding works only once: target is set to null right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationStateView = null;
    target.informationRvInfo = null;
    target.informationSrlSwipeRefreshLayout = null;
  }
}
