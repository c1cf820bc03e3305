/*
 * Connects AuthenticationResultFragment to its layout. Five views are looked up by id into the
 * fragment's fields, and the back arrow and confirm button both forward clicks to
 * onViewClicked(View). unbind clears the fields, removes the two listeners and drops its own
 * references. It may be called only once.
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

public class AuthenticationResultFragment_ViewBinding implements Unbinder {
  private AuthenticationResultFragment target;

  /**
   * view2131361903 and view2131361907 hold the two clickable views so their listeners can be
   * removed after the fragment fields are cleared.
   */
  private View view2131361903;

  private View view2131361907;

  @UiThread
  public AuthenticationResultFragment_ViewBinding(final AuthenticationResultFragment target,
      View source) {
    this.target = target;

    View view;
    // The state view is stored as a plain View, so no type check is made on it.
    target.authenticationResultStateView = Utils.findRequiredView(source, R.id.authentication_result_state_view, "field 'authenticationResultStateView'");
    view = Utils.findRequiredView(source, R.id.authentication_result_iv_back, "field 'authenticationResultIvBack' and method 'onViewClicked'");
    target.authenticationResultIvBack = Utils.castView(view, R.id.authentication_result_iv_back, "field 'authenticationResultIvBack'", ImageView.class);
    view2131361903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked View is passed through so the fragment can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // The success image and the success text are stored as fields only and get no click listener.
    target.authenticationResultIvSucceed = Utils.findRequiredViewAsType(source, R.id.authentication_result_iv_succeed, "field 'authenticationResultIvSucceed'", ImageView.class);
    target.authenticationResultTvSucceed = Utils.findRequiredViewAsType(source, R.id.authentication_result_tv_succeed, "field 'authenticationResultTvSucceed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.authentication_result_tv_sure, "field 'authenticationResultTvSure' and method 'onViewClicked'");
    target.authenticationResultTvSure = Utils.castView(view, R.id.authentication_result_tv_sure, "field 'authenticationResultTvSure'", TextView.class);
    view2131361907 = view;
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
    AuthenticationResultFragment target = this.target;
    // A null target means unbind has already run, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authenticationResultStateView = null;
    target.authenticationResultIvBack = null;
    target.authenticationResultIvSucceed = null;
    target.authenticationResultTvSucceed = null;
    target.authenticationResultTvSure = null;

    // The listeners are removed through the kept references, because the fragment's own fields
    // were nulled just above.
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
    view2131361907.setOnClickListener(null);
    view2131361907 = null;
  }
}
