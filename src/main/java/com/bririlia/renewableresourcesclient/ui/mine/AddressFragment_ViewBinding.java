/*
 * Binds an AddressFragment's views from its inflated layout and sends clicks on three views to the
 * fragment's single onViewClicked(View), then undoes all of it in unbind. The constructor looks up
 * each required view and casts the typed ones into the fragment's fields. It also keeps the
 * clickable views in its own fields, so unbind can clear their listeners. unbind must run after
 * the constructor and only once, because a second call throws.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  /**
   * view2131361861, view2131361865 and view2131361866 keep the three clicked views so unbind can
   * still reach them. This includes address_tv_edit, which has no fragment field.
   */
  private View view2131361861;

  private View view2131361865;

  private View view2131361866;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails here at bind
    // time rather than later as a null field.
    target.addressStateView = Utils.findRequiredView(source, R.id.address_state_view, "field 'addressStateView'");
    view = Utils.findRequiredView(source, R.id.address_iv_back, "field 'addressIvBack' and method 'onViewClicked'");
    target.addressIvBack = Utils.castView(view, R.id.address_iv_back, "field 'addressIvBack'", ImageView.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addressRvAddress = Utils.findRequiredViewAsType(source, R.id.address_rv_address, "field 'addressRvAddress'", RecyclerView.class);
    target.addressSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.address_srl_swipeRefreshLayout, "field 'addressSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.address_tv_add_of_delete, "field 'addressTvAddOfDelete' and method 'onViewClicked'");
    target.addressTvAddOfDelete = Utils.castView(view, R.id.address_tv_add_of_delete, "field 'addressTvAddOfDelete'", TextView.class);
    view2131361865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // address_tv_edit gets only a listener. Because all three listeners call the same
    // onViewClicked with the clicked View, the fragment must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.address_tv_edit, "method 'onViewClicked'");
    view2131361866 = view;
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
    AddressFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressStateView = null;
    target.addressIvBack = null;
    target.addressRvAddress = null;
    target.addressSrlSwipeRefreshLayout = null;
    target.addressTvAddOfDelete = null;

    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
