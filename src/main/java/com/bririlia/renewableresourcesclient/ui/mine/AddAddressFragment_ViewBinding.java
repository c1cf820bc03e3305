/*
 * Connects an AddAddressFragment to its layout. The constructor looks up seven required views by
 * id, casting each to its field's type. It attaches one debounced click listener each to the back
 * button, community row, address row and save button; all forward the clicked view to
 * onViewClicked, whose switch picks the action by id. unbind, called once from onDestroyView,
 * nulls the fields and detaches those four listeners.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Each of these four fields keeps one clicked view so unbind can detach its listener.
   */
  private View view2131361854;

  private View view2131361856;

  private View view2131361855;

  private View view2131361860;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field in
    // that error.
    target.addressAddStateView = Utils.findRequiredView(source, R.id.address_add_state_view, "field 'addressAddStateView'");
    view = Utils.findRequiredView(source, R.id.address_add_iv_back, "field 'addressAddIvBack' and method 'onViewClicked'");
    // castView throws if the view found is not the declared type, instead of leaving a wrongly
    // typed field.
    target.addressAddIvBack = Utils.castView(view, R.id.address_add_iv_back, "field 'addressAddIvBack'", ImageView.class);
    view2131361854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the four views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.addressAddTvCommunity = Utils.findRequiredViewAsType(source, R.id.address_add_tv_community, "field 'addressAddTvCommunity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_add_ll_community, "field 'addressAddLlCommunity' and method 'onViewClicked'");
    target.addressAddLlCommunity = Utils.castView(view, R.id.address_add_ll_community, "field 'addressAddLlCommunity'", LinearLayout.class);
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressAddTvAddress = Utils.findRequiredViewAsType(source, R.id.address_add_tv_address, "field 'addressAddTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_add_ll_address, "field 'addressAddLlAddress' and method 'onViewClicked'");
    target.addressAddLlAddress = Utils.castView(view, R.id.address_add_ll_address, "field 'addressAddLlAddress'", LinearLayout.class);
    view2131361855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add_tv_save, "field 'addressAddTvSave' and method 'onViewClicked'");
    target.addressAddTvSave = Utils.castView(view, R.id.address_add_tv_save, "field 'addressAddTvSave'", TextView.class);
    view2131361860 = view;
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
    AddAddressFragment target = this.target;
    // Fails on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressAddStateView = null;
    target.addressAddIvBack = null;
    target.addressAddTvCommunity = null;
    target.addressAddLlCommunity = null;
    target.addressAddTvAddress = null;
    target.addressAddLlAddress = null;
    target.addressAddTvSave = null;

    // Removing the listeners stops clicks from reaching the fragment after its view fields are set
    // to null.
    view2131361854.setOnClickListener(null);
    view2131361854 = null;
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
    view2131361855.setOnClickListener(null);
    view2131361855 = null;
    view2131361860.setOnClickListener(null);
    view2131361860 = null;
  }
}
