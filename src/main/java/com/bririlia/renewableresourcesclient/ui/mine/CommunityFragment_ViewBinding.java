/*
 * Binds only the community RecyclerView into communityRvCommunity and throws at bind time if
 * community_rv_address is missing or is not a RecyclerView. unbind nulls the field and throws if
 * it is called a second time.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.communityRvCommunity = Utils.findRequiredViewAsType(source, R.id.community_rv_address, "field 'communityRvCommunity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // The cleared target marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityRvCommunity = null;
  }
}
