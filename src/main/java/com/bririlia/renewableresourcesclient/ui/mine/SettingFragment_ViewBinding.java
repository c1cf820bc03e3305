/*
 * Connects SettingFragment to its inflated layout: the constructor finds the state view, back
 * icon, about row and feedback row by id and stores them in the fragment's fields. Taps on the
 * last three go to the fragment's single onViewClicked, which tells them apart by id. unbind
 * reverses all of this, nulling the fragment fields and removing the listeners, and works only
 * once per instance.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a second unbind call finds null and throws
   * IllegalStateException.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the state view gets no listener and
   * so has no such field.
   */
  private View view2131362628;

  private View view2131362629;

  private View view2131362630;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the quoted text names the field in that
    // error message.
    target.settingStateView = Utils.findRequiredView(source, R.id.setting_state_view, "field 'settingStateView'");
    view = Utils.findRequiredView(source, R.id.setting_iv_back, "field 'settingIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored; the same view then
    // receives the click listener below.
    target.settingIvBack = Utils.castView(view, R.id.setting_iv_back, "field 'settingIvBack'", ImageView.class);
    view2131362628 = view;
    // Taps pass through ButterKnife's debouncing listener, which filters repeated taps before
    // forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_about, "field 'settingLlAbout' and method 'onViewClicked'");
    target.settingLlAbout = Utils.castView(view, R.id.setting_ll_about, "field 'settingLlAbout'", LinearLayout.class);
    view2131362629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_feedback, "field 'settingLlFeedback' and method 'onViewClicked'");
    target.settingLlFeedback = Utils.castView(view, R.id.setting_ll_feedback, "field 'settingLlFeedback'", LinearLayout.class);
    view2131362630 = view;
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
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingStateView = null;
    target.settingIvBack = null;
    target.settingLlAbout = null;
    target.settingLlFeedback = null;

    view2131362628.setOnClickListener(null);
    view2131362628 = null;
    view2131362629.setOnClickListener(null);
    view2131362629 = null;
    view2131362630.setOnClickListener(null);
    view2131362630 = null;
  }
}
