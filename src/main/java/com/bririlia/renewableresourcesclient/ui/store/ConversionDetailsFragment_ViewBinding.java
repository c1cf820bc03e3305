/*
 * Connects a ConversionDetailsFragment's view fields to the views in the inflated layout by id,
 * and routes back-icon clicks to its onViewClicked. The constructor resolves every field up front,
 * so a missing or mistyped view fails when binding starts, not later on use. unbind reverses all
 * of it: it nulls each field, detaches the click listener and makes any further unbind call throw
 * IllegalStateException.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * description: 兑换详情
 */


public class ConversionDetailsFragment_ViewBinding implements Unbinder {
  private ConversionDetailsFragment target;

  /**
   * Held so unbind can clear the listener even after the fragment's own reference to the back icon
   * has been nulled.
   */
  private View ivBackView;

  @UiThread
  public ConversionDetailsFragment_ViewBinding(final ConversionDetailsFragment target, View source) {
    this.target = target;

    // The state view is bound as a plain View, so no type check is made.
    target.conversionDetailsStateView = Utils.findRequiredView(source, R.id.conversion_details_state_view, "field 'conversionDetailsStateView'");
    View view;
    // A single lookup feeds both the typed field and the click listener. The description names
    // both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.conversion_details_iv_back, "field 'conversionDetailsIvBack' and method 'onViewClicked'");
    target.conversionDetailsIvBack = Utils.castView(view, R.id.conversion_details_iv_back, "field 'conversionDetailsIvBack'", ImageView.class);
    this.ivBackView = view;
    // Debouncing stops a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup finds and casts in one step. A view whose class does not match throws
    // IllegalStateException naming the field, not a bare ClassCastException.
    target.conversionDetailsTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_order_number, "field 'conversionDetailsTvOrderNumber'", TextView.class);
    target.conversionDetailsTvState = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_state, "field 'conversionDetailsTvState'", TextView.class);
    target.conversionDetailsIvImg = Utils.findRequiredViewAsType(source, R.id.conversion_details_iv_img, "field 'conversionDetailsIvImg'", ImageView.class);
    target.conversionDetailsTvName = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_name, "field 'conversionDetailsTvName'", TextView.class);
    target.conversionDetailsTvAmount = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_amount, "field 'conversionDetailsTvAmount'", TextView.class);
    target.conversionDetailsTvDate = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_date, "field 'conversionDetailsTvDate'", TextView.class);
    target.conversionDetailsTvExpressageNumber = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_expressage_number, "field 'conversionDetailsTvExpressageNumber'", TextView.class);
    target.conversionDetailsTvContact = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_contact, "field 'conversionDetailsTvContact'", TextView.class);
    target.conversionDetailsTvAddress = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_address, "field 'conversionDetailsTvAddress'", TextView.class);
    target.conversionDetailsTvScore = Utils.findRequiredViewAsType(source, R.id.conversion_details_tv_score, "field 'conversionDetailsTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionDetailsFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the guard above catches any repeated call.
    this.target = null;

    target.conversionDetailsStateView = null;
    target.conversionDetailsIvBack = null;
    target.conversionDetailsTvOrderNumber = null;
    target.conversionDetailsTvState = null;
    target.conversionDetailsIvImg = null;
    target.conversionDetailsTvName = null;
    target.conversionDetailsTvAmount = null;
    target.conversionDetailsTvDate = null;
    target.conversionDetailsTvExpressageNumber = null;
    target.conversionDetailsTvContact = null;
    target.conversionDetailsTvAddress = null;
    target.conversionDetailsTvScore = null;

    // Detaching the listener releases the anonymous class's reference to the fragment held by the
    // view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

  }
}
