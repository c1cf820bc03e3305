/*
 * Connects LoginFragment to its inflated layout. The constructor finds each required view by id
 * and stores nine of them in the fragment's fields. It routes clicks on five views to the
 * fragment's single onViewClicked handler, which branches on the view's id. unbind is reached
 * through the unbinder the fragment releases in onDestroyView; it clears those fields, detaches
 * the listeners, and may run only once per binding.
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks a binding that has already been
   * cleared.
   */
  private LoginFragment target;

  private View loginTvCodeView;

  private View loginTvLoginView;

  private View loginLlWechatView;

  private View loginLlQuickView;

  /**
   * The school view has no fragment field, so this reference is what unbind uses to detach its
   * listener.
   */
  private View loginLlSchoolView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout.
    target.loginStateView = Utils.findRequiredView(source, R.id.login_state_view, "field 'loginStateView'");
    target.loginIvLogo = Utils.findRequiredViewAsType(source, R.id.login_iv_logo, "field 'loginIvLogo'", ImageView.class);
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
    // Found once as a plain View and then cast, because the same instance is both a typed field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.login_tv_code, "field 'loginTvCode' and method 'onViewClicked'");
    target.loginTvCode = Utils.castView(view, R.id.login_tv_code, "field 'loginTvCode'", TextView.class);
    loginTvCodeView = view;
    // The listener is debounced, so a second tap that arrives before the first is handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onViewClicked'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    loginTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_wechat, "field 'loginLlWechat' and method 'onViewClicked'");
    target.loginLlWechat = Utils.castView(view, R.id.login_ll_wechat, "field 'loginLlWechat'", LinearLayout.class);
    loginLlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginLlCodeLogin is looked up but gets no listener, so clicks on it are not routed here.
    target.loginLlCodeLogin = Utils.findRequiredViewAsType(source, R.id.login_ll_code_login, "field 'loginLlCodeLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_ll_quick, "field 'loginLlQuick' and method 'onViewClicked'");
    target.loginLlQuick = Utils.castView(view, R.id.login_ll_quick, "field 'loginLlQuick'", LinearLayout.class);
    loginLlQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, matching R.id.login_ll_school in the fragment's @OnClick list.
    view = Utils.findRequiredView(source, R.id.login_ll_school, "method 'onViewClicked'");
    loginLlSchoolView = view;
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
    LoginFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginStateView = null;
    target.loginIvLogo = null;
    target.loginEtPhone = null;
    target.loginEtCode = null;
    target.loginTvCode = null;
    target.loginTvLogin = null;
    target.loginLlWechat = null;
    target.loginLlCodeLogin = null;
    target.loginLlQuick = null;

    // Removing the listeners releases the listener objects that capture the fragment.
    loginTvCodeView.setOnClickListener(null);
    loginTvCodeView = null;
    loginTvLoginView.setOnClickListener(null);
    loginTvLoginView = null;
    loginLlWechatView.setOnClickListener(null);
    loginLlWechatView = null;
    loginLlQuickView.setOnClickListener(null);
    loginLlQuickView = null;
    loginLlSchoolView.setOnClickListener(null);
    loginLlSchoolView = null;
  }
}
