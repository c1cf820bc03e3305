/*
 * Wires SchoolLoginFragment to its layout: the constructor looks up each view by id, stores it in
 * the fragment's field, and attaches debounced click listeners to the back arrow and the login
 * text that forward to onViewClicked. unbind reverses this exactly once, nulling every field and
 * detaching both listeners.
 */
package com.bririlia.renewableresourcesclient.ui.start;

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

public class SchoolLoginFragment_ViewBinding implements Unbinder {
  private SchoolLoginFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View ivBackClickView;

  private View tvLoginClickView;

  @UiThread
  public SchoolLoginFragment_ViewBinding(final SchoolLoginFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, naming the field in its
    // message.
    target.schoolLoginStateView = Utils.findRequiredView(source, R.id.school_login_state_view, "field 'schoolLoginStateView'");
    View view;
    view = Utils.findRequiredView(source, R.id.school_login_iv_back, "field 'schoolLoginIvBack' and method 'onViewClicked'");
    target.schoolLoginIvBack = Utils.castView(view, R.id.school_login_iv_back, "field 'schoolLoginIvBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.schoolLoginIvLogo = Utils.findRequiredViewAsType(source, R.id.school_login_iv_logo, "field 'schoolLoginIvLogo'", ImageView.class);
    target.schoolLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.school_login_et_phone, "field 'schoolLoginEtPhone'", EditText.class);
    target.schoolLoginEtPassword = Utils.findRequiredViewAsType(source, R.id.school_login_et_password, "field 'schoolLoginEtPassword'", EditText.class);
    target.schoolLoginLlCodeLogin = Utils.findRequiredViewAsType(source, R.id.school_login_ll_code_login, "field 'schoolLoginLlCodeLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.school_login_tv_login, "field 'schoolLoginTvLogin' and method 'onViewClicked'");
    target.schoolLoginTvLogin = Utils.castView(view, R.id.school_login_tv_login, "field 'schoolLoginTvLogin'", TextView.class);
    tvLoginClickView = view;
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
    SchoolLoginFragment target = this.target;
    // Because target is nulled straight after this check, a second unbind fails here instead of
    // writing to fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolLoginStateView = null;
    target.schoolLoginIvBack = null;
    target.schoolLoginIvLogo = null;
    target.schoolLoginEtPhone = null;
    target.schoolLoginEtPassword = null;
    target.schoolLoginLlCodeLogin = null;
    target.schoolLoginTvLogin = null;

    // The listeners capture the fragment, so they are detached to stop the views from keeping it
    // reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
  }
}
