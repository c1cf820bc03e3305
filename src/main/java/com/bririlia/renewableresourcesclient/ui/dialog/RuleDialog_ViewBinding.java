/*
 * Connects RuleDialog's content text and confirm label from the inflated layout and sends
 * debounced confirm taps to onViewClicked(). unbind() undoes this, and a second call throws.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class RuleDialog_ViewBinding implements Unbinder {
  private RuleDialog target;

  private View view2131362067;

  @UiThread
  public RuleDialog_ViewBinding(RuleDialog target, View source) {
    this.target = target;

    View view;
    target.dialogRuleTvContent = Utils.findRequiredViewAsType(source, R.id.dialog_rule_tv_content, "field 'dialogRuleTvContent'", TextView.class);
    // One lookup serves both the typed field and the click handler, which is why the description
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.dialog_rule_tv_sure, "field 'dialogRuleTvSure' and method 'onViewClicked'");
    target.dialogRuleTvSure = Utils.castView(view, R.id.dialog_rule_tv_sure, "field 'dialogRuleTvSure'", TextView.class);
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogRuleTvContent = null;
    target.dialogRuleTvSure = null;

    // Removing the listener drops the captured target, so the view no longer keeps the dialog
    // alive.
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
  }
}
