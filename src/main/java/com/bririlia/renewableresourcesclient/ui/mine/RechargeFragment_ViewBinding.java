/*
 * Finds the recharge screen's views in the given root and assigns them to the fragment's fields,
 * attaching forwarding click listeners only to the back image and the payment-type row. The next
 * button gets no listener here, because its clicks are handled through an RxView stream in the
 * fragment. unbind clears all seven fields and both listeners, and it can run only once.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners.
   */
  private View view2131362560;

  private View view2131362561;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.rechargeStateView = Utils.findRequiredView(source, R.id.recharge_state_view, "field 'rechargeStateView'");
    view = Utils.findRequiredView(source, R.id.recharge_iv_back, "field 'rechargeIvBack' and method 'onViewClicked'");
    target.rechargeIvBack = Utils.castView(view, R.id.recharge_iv_back, "field 'rechargeIvBack'", ImageView.class);
    view2131362560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners forward the clicked view so onViewClicked(View) can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.rechargeTvTitle = Utils.findRequiredViewAsType(source, R.id.recharge_tv_title, "field 'rechargeTvTitle'", TextView.class);
    target.rechargeTvRechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_tv_recharge_type, "field 'rechargeTvRechargeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_ll_recharge_type, "field 'rechargeLlRechargeType' and method 'onViewClicked'");
    target.rechargeLlRechargeType = Utils.castView(view, R.id.recharge_ll_recharge_type, "field 'rechargeLlRechargeType'", LinearLayout.class);
    view2131362561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by type only; findRequiredViewAsType throws if the view is missing or is not of the
    // given class.
    target.rechargeTvNext = Utils.findRequiredViewAsType(source, R.id.recharge_tv_next, "field 'rechargeTvNext'", TextView.class);
    target.rechargeEtMoney = Utils.findRequiredViewAsType(source, R.id.recharge_et_money, "field 'rechargeEtMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeStateView = null;
    target.rechargeIvBack = null;
    target.rechargeTvTitle = null;
    target.rechargeTvRechargeType = null;
    target.rechargeLlRechargeType = null;
    target.rechargeTvNext = null;
    target.rechargeEtMoney = null;

    // Removing the listeners drops the views' references back to the fragment.
    view2131362560.setOnClickListener(null);
    view2131362560 = null;
    view2131362561.setOnClickListener(null);
    view2131362561 = null;
  }
}
