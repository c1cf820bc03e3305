/*
 * Connects BookingResultFragment to its layout. The constructor looks up each annotated view by
 * id, casts it to the field's type, and routes clicks on the back, order and go-home views to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, so the views no longer
 * reference the fragment. The constructor must run on the UI thread with the inflated layout, and
 * unbind may be called only once per instance.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class BookingResultFragment_ViewBinding implements Unbinder {
  private BookingResultFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View ivBackView;
  private View tvOrderView;
  private View tvGoHomeView;

  @UiThread
  public BookingResultFragment_ViewBinding(final BookingResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in the error message.
    target.bookingStateView = Utils.findRequiredView(source, R.id.booking_state_view, "field 'bookingStateView'");
    view = Utils.findRequiredView(source, R.id.booking_iv_back, "field 'bookingIvBack' and method 'onViewClicked'");
    target.bookingIvBack = Utils.castView(view, R.id.booking_iv_back, "field 'bookingIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType finds and casts in one step and is used for views that have no click
    // handler.
    target.bookingIvIcon = Utils.findRequiredViewAsType(source, R.id.booking_iv_icon, "field 'bookingIvIcon'", ImageView.class);
    target.bookingTvResult = Utils.findRequiredViewAsType(source, R.id.booking_tv_result, "field 'bookingTvResult'", TextView.class);
    target.bookingTvHint = Utils.findRequiredViewAsType(source, R.id.booking_tv_hint, "field 'bookingTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booking_tv_order, "field 'bookingTvOrder' and method 'onViewClicked'");
    target.bookingTvOrder = Utils.castView(view, R.id.booking_tv_order, "field 'bookingTvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_tv_go_home, "field 'bookingTvGoHome' and method 'onViewClicked'");
    target.bookingTvGoHome = Utils.castView(view, R.id.booking_tv_go_home, "field 'bookingTvGoHome'", TextView.class);
    tvGoHomeView = view;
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
    BookingResultFragment target = this.target;
    // A second call throws, because target is cleared on the first call; this check is what limits
    // unbind to one use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingStateView = null;
    target.bookingIvBack = null;
    target.bookingIvIcon = null;
    target.bookingTvResult = null;
    target.bookingTvHint = null;
    target.bookingTvOrder = null;
    target.bookingTvGoHome = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the final target parameter.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
  }
}
