/*
 * Finds the real-name screen's views in the given root and assigns them to the fragment's fields.
 * It attaches one click listener each to the back image, the confirm text and the rule text, and
 * every listener forwards the clicked view to onViewClicked(View) so the fragment can switch on
 * its id. unbind clears those fields and listeners and fails if called a second time.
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

public class RealNameAuthenticationFragment_ViewBinding implements Unbinder {
  private RealNameAuthenticationFragment target;

  /**
   * The three view fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131362554;

  private View view2131362558;

  private View view2131362557;

  @UiThread
  public RealNameAuthenticationFragment_ViewBinding(final RealNameAuthenticationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed view id fails at
    // bind time rather than as a later null.
    target.realNameStateView = Utils.findRequiredView(source, R.id.real_name_state_view, "field 'realNameStateView'");
    view = Utils.findRequiredView(source, R.id.real_name_iv_back, "field 'realNameIvBack' and method 'onViewClicked'");
    // castView checks the type and throws, naming the field, if the view is not an ImageView.
    target.realNameIvBack = Utils.castView(view, R.id.real_name_iv_back, "field 'realNameIvBack'", ImageView.class);
    view2131362554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all three clickable views.
        target.onViewClicked(p0);
      }
    });
    target.realNameTvMoney = Utils.findRequiredViewAsType(source, R.id.real_name_tv_money, "field 'realNameTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.real_name_tv_sure, "field 'realNameTvSure' and method 'onViewClicked'");
    target.realNameTvSure = Utils.castView(view, R.id.real_name_tv_sure, "field 'realNameTvSure'", TextView.class);
    view2131362558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_tv_rule, "field 'realNameTvRule' and method 'onViewClicked'");
    target.realNameTvRule = Utils.castView(view, R.id.real_name_tv_rule, "field 'realNameTvRule'", TextView.class);
    view2131362557 = view;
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
    RealNameAuthenticationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call hit the exception above.
    this.target = null;

    target.realNameStateView = null;
    target.realNameIvBack = null;
    target.realNameTvMoney = null;
    target.realNameTvSure = null;
    target.realNameTvRule = null;

    // Removing the listeners drops the references from the views back to the fragment.
    view2131362554.setOnClickListener(null);
    view2131362554 = null;
    view2131362558.setOnClickListener(null);
    view2131362558 = null;
    view2131362557.setOnClickListener(null);
    view2131362557 = null;
  }
}
