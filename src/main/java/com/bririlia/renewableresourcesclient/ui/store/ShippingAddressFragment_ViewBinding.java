/*
 * Wires the shipping address form's views into the fields of a ShippingAddressFragment and
 * connects its four clickable views to that fragment's click handler. The constructor looks up
 * each view by id in the given root and fails with a descriptive message if one is missing or of
 * the wrong type. It keeps the clickable views so that unbind can detach their listeners. Unbind
 * may run once: it drops the target, clears every bound field and removes each click listener,
 * after which the fragment's view fields are null.
 */
package com.bririlia.renewableresourcesclient.ui.store;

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

public class ShippingAddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private ShippingAddressFragment target;

  /**
   * Kept apart from the target's fields so the listener can still be removed after those fields
   * are nulled.
   */
  private View shippingAddressIvBackView;

  private View shippingAddressIvCleanView;

  private View shippingAddressTvCancleView;

  private View shippingAddressTvSaveView;

  @UiThread
  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // in that error.
    target.shippingAddressStateView = Utils.findRequiredView(source, R.id.shipping_address_state_view, "field 'shippingAddressStateView'");
    view = Utils.findRequiredView(source, R.id.shipping_address_iv_back, "field 'shippingAddressIvBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and reports the field name if it is another
    // type.
    target.shippingAddressIvBack = Utils.castView(view, R.id.shipping_address_iv_back, "field 'shippingAddressIvBack'", ImageView.class);
    shippingAddressIvBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them,
    // damping rapid repeat taps. It passes the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shippingAddressEvName = Utils.findRequiredViewAsType(source, R.id.shipping_address_et_name, "field 'shippingAddressEvName'", TextView.class);
    target.shippingAddressEtPhone = Utils.findRequiredViewAsType(source, R.id.shipping_address_et_phone, "field 'shippingAddressEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shipping_address_iv_clean, "field 'shippingAddressIvClean' and method 'onViewClicked'");
    target.shippingAddressIvClean = Utils.castView(view, R.id.shipping_address_iv_clean, "field 'shippingAddressIvClean'", ImageView.class);
    shippingAddressIvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shippingAddressEtDetails = Utils.findRequiredViewAsType(source, R.id.shipping_address_et_details, "field 'shippingAddressEtDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shipping_address_tv_cancle, "field 'shippingAddressTvCancle' and method 'onViewClicked'");
    target.shippingAddressTvCancle = Utils.castView(view, R.id.shipping_address_tv_cancle, "field 'shippingAddressTvCancle'", TextView.class);
    shippingAddressTvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipping_address_tv_save, "field 'shippingAddressTvSave' and method 'onViewClicked'");
    target.shippingAddressTvSave = Utils.castView(view, R.id.shipping_address_tv_save, "field 'shippingAddressTvSave'", TextView.class);
    shippingAddressTvSaveView = view;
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
    ShippingAddressFragment target = this.target;
    // A second unbind throws instead of passing silently; the local copy keeps the fragment for
    // the rest of the method once the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingAddressStateView = null;
    target.shippingAddressIvBack = null;
    target.shippingAddressEvName = null;
    target.shippingAddressEtPhone = null;
    target.shippingAddressIvClean = null;
    target.shippingAddressEtDetails = null;
    target.shippingAddressTvCancle = null;
    target.shippingAddressTvSave = null;

    // Detaching lets the views drop the anonymous listeners, each of which holds the fragment as
    // its captured target.
    shippingAddressIvBackView.setOnClickListener(null);
    shippingAddressIvBackView = null;
    shippingAddressIvCleanView.setOnClickListener(null);
    shippingAddressIvCleanView = null;
    shippingAddressTvCancleView.setOnClickListener(null);
    shippingAddressTvCancleView = null;
    shippingAddressTvSaveView.setOnClickListener(null);
    shippingAddressTvSaveView = null;
  }
}
