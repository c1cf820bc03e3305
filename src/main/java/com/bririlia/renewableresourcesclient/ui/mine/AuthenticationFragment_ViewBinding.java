/*
 * Looks up the AuthenticationFragment views by id, stores them in the fragment's fields, and sends
 * back-arrow clicks to onViewClicked(); unbind reverses all of this. Only the back arrow gets a
 * listener here, because the fragment handles the confirm button's clicks with its own stream.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  /**
   * Keeps the back-arrow view so unbind can still detach its listener after the fragment's field
   * has been nulled.
   */
  private View view2131361902;

  @UiThread
  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    this.target = target;

    View view;
    target.authenticationStateView = Utils.findRequiredView(source, R.id.authentication_state_view, "field 'authenticationStateView'");
    view = Utils.findRequiredView(source, R.id.authentication_iv_back, "field 'authenticationIvBack' and method 'onViewClicked'");
    target.authenticationIvBack = Utils.castView(view, R.id.authentication_iv_back, "field 'authenticationIvBack'", ImageView.class);
    view2131361902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no arguments, so the clicked View is not passed on.
        target.onViewClicked();
      }
    });
    target.authenticationEtName = Utils.findRequiredViewAsType(source, R.id.authentication_et_name, "field 'authenticationEtName'", EditText.class);
    target.authenticationEtNumber = Utils.findRequiredViewAsType(source, R.id.authentication_et_number, "field 'authenticationEtNumber'", EditText.class);
    // The confirm button is only stored as a field here; it gets no listener from this binding.
    target.authenticationTvSure = Utils.findRequiredViewAsType(source, R.id.authentication_tv_sure, "field 'authenticationTvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authenticationStateView = null;
    target.authenticationIvBack = null;
    target.authenticationEtName = null;
    target.authenticationEtNumber = null;
    target.authenticationTvSure = null;

    view2131361902.setOnClickListener(null);
    view2131361902 = null;
  }
}
