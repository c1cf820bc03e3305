/*
 * Wires WelcomeFragment to its layout: it assigns the frame layout, advertisement image, count
 * text and advertisement container fields, and routes clicks on the image and the count text
 * through debounced listeners to onViewClicked. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.start;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  /**
   * Held so unbind can detach the listener from the exact view it was attached to.
   */
  private View advertisementIvImgView;

  private View advertisementTvCountView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    target.welcomeFlLayout = Utils.findRequiredViewAsType(source, R.id.welcome_fl_layout, "field 'welcomeFlLayout'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so a missing id fails with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.advertisement_iv_img, "field 'advertisementIvImg' and method 'onViewClicked'");
    target.advertisementIvImg = Utils.castView(view, R.id.advertisement_iv_img, "field 'advertisementIvImg'", ImageView.class);
    advertisementIvImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.advertisement_tv_count, "field 'advertisementTvCount' and method 'onViewClicked'");
    target.advertisementTvCount = Utils.castView(view, R.id.advertisement_tv_count, "field 'advertisementTvCount'", TextView.class);
    advertisementTvCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.welcomeRlAdvertisement = Utils.findRequiredViewAsType(source, R.id.welcome_rl_advertisement, "field 'welcomeRlAdvertisement'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeFlLayout = null;
    target.advertisementIvImg = null;
    target.advertisementTvCount = null;
    target.welcomeRlAdvertisement = null;

    // Detaching the listeners drops their reference to the fragment held by the views.
    advertisementIvImgView.setOnClickListener(null);
    advertisementIvImgView = null;
    advertisementTvCountView.setOnClickListener(null);
    advertisementTvCountView = null;
  }
}
