/*
 * Binds CommunityHead's views. The constructor looks up each annotated view in the source view,
 * casts it to its field type, and stores it on the target. It attaches debounced click listeners
 * to the back icon and cancel text, which forward to onViewClicked. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;

public class CommunityHead_ViewBinding implements Unbinder {
  private CommunityHead target;

  /**
   * Kept here so unbind can still detach the two click listeners after the target's fields are
   * nulled.
   */
  private View ivBackView;
  private View tvCancelView;

  @UiThread
  public CommunityHead_ViewBinding(final CommunityHead target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the inflated layout; the quoted description names the field in
    // that error.
    target.headCommunityStateView = Utils.findRequiredView(source, R.id.head_community_state_view, "field 'headCommunityStateView'");
    view = Utils.findRequiredView(source, R.id.head_community_iv_back, "field 'headCommunityIvBack' and method 'onViewClicked'");
    // Fails with an error naming the field if the found view is not an ImageView.
    target.headCommunityIvBack = Utils.castView(view, R.id.head_community_iv_back, "field 'headCommunityIvBack'", ImageView.class);
    ivBackView = view;
    // Ignores clicks that arrive in quick succession, so one double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headCommunityEtSearch = Utils.findRequiredViewAsType(source, R.id.head_community_et_search, "field 'headCommunityEtSearch'", EditText.class);
    target.headCommunityRlTitle = Utils.findRequiredViewAsType(source, R.id.head_community_rl_title, "field 'headCommunityRlTitle'", RelativeLayout.class);
    target.headCommunityTvText = Utils.findRequiredViewAsType(source, R.id.head_community_tv_text, "field 'headCommunityTvText'", TextView.class);
    target.headCommunityView1 = Utils.findRequiredView(source, R.id.head_community_view1, "field 'headCommunityView1'");
    target.headCommunityLlMyAddrrss = Utils.findRequiredViewAsType(source, R.id.head_community_ll_myAddrrss, "field 'headCommunityLlMyAddrrss'", RecyclerViewForScrollView.class);
    target.headCommunityView2 = Utils.findRequiredView(source, R.id.head_community_view2, "field 'headCommunityView2'");
    view = Utils.findRequiredView(source, R.id.head_community_tv_cancel, "field 'headCommunityTvCancel' and method 'onViewClicked'");
    target.headCommunityTvCancel = Utils.castView(view, R.id.head_community_tv_cancel, "field 'headCommunityTvCancel'", TextView.class);
    tvCancelView = view;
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
    CommunityHead target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headCommunityStateView = null;
    target.headCommunityIvBack = null;
    target.headCommunityEtSearch = null;
    target.headCommunityRlTitle = null;
    target.headCommunityTvText = null;
    target.headCommunityView1 = null;
    target.headCommunityLlMyAddrrss = null;
    target.headCommunityView2 = null;
    target.headCommunityTvCancel = null;

    // Listeners are removed so these views no longer hold a reference back to the target through
    // the callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
