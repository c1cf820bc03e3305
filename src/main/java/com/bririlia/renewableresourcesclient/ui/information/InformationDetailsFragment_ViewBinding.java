/*
 * Connects InformationDetailsFragment's annotated fields to views in its inflated layout and wires
 * the back button's click to onViewClicked. The constructor runs on the UI thread with the
 * inflated root. unbind clears everything the constructor set, after which the object cannot be
 * used again.
 */
package com.bririlia.renewableresourcesclient.ui.information;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class InformationDetailsFragment_ViewBinding implements Unbinder {
  private InformationDetailsFragment target;

  /**
   * Holds the back button so unbind can detach the click listener it was given.
   */
  private View view2131362241;

  @UiThread
  public InformationDetailsFragment_ViewBinding(final InformationDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout,
    // instead of leaving the field null.
    target.informationDetailsStateView = Utils.findRequiredView(source, R.id.information_details_state_view, "field 'informationDetailsStateView'");
    view = Utils.findRequiredView(source, R.id.information_details_iv_back, "field 'informationDetailsIvBack' and method 'onViewClicked'");
    target.informationDetailsIvBack = Utils.castView(view, R.id.information_details_iv_back, "field 'informationDetailsIvBack'", ImageView.class);
    view2131362241 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.informationDetailsWbWeb = Utils.findRequiredViewAsType(source, R.id.information_details_wb_web, "field 'informationDetailsWbWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailsFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationDetailsStateView = null;
    target.informationDetailsIvBack = null;
    target.informationDetailsWbWeb = null;

    view2131362241.setOnClickListener(null);
    view2131362241 = null;
  }
}
