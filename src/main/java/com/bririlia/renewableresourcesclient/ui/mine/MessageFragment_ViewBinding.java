/*
 * Connects MessageFragment's annotated view fields and its back-button handler to views in an
 * inflated layout, and undoes both in unbind. The constructor looks each view up by id and fails
 * if one is missing; unbind clears the fields and the listener and may run only once.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View messageIvBackView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.messageStateView = Utils.findRequiredView(source, R.id.message_state_view, "field 'messageStateView'");
    view = Utils.findRequiredView(source, R.id.message_iv_back, "field 'messageIvBack' and method 'onViewClicked'");
    target.messageIvBack = Utils.castView(view, R.id.message_iv_back, "field 'messageIvBack'", ImageView.class);
    messageIvBackView = view;
    // Taps reach onViewClicked through a debouncing listener, so rapid repeat taps collapse into
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.messageUnreadRvMessage = Utils.findRequiredViewAsType(source, R.id.message_unread_rv_message, "field 'messageUnreadRvMessage'", RecyclerView.class);
    target.messageSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_srl_swipeRefreshLayout, "field 'messageSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again on cleared
    // fields.
    this.target = null;

    target.messageStateView = null;
    target.messageIvBack = null;
    target.messageUnreadRvMessage = null;
    target.messageSrlSwipeRefreshLayout = null;

    messageIvBackView.setOnClickListener(null);
    messageIvBackView = null;
  }
}
