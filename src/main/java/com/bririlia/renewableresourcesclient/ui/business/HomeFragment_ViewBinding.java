/*
 * Connects a HomeFragment to the views in its inflated layout. The constructor looks up each view
 * by resource id and stores it in the matching field of the fragment. For ten of these views it
 * also installs a click listener that forwards to the fragment's onViewClicked with the clicked
 * view. unbind reverses this in a fixed order: it first clears the fragment's fields and then
 * detaches the listeners through this object's own references. The binding must be built on the UI
 * thread before the fragment touches any of these fields, and unbind may run only once per
 * binding.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each field ending in ClickView keeps the view that received a listener, so unbind can still
   * reach that view after the fragment's own field has been cleared.
   */
  private View homeIvCodeClickView;

  private View headHomeLlVisitClickView;

  private View headHomeLlAppointmentClickView;

  private View headHomeLlStoreClickView;

  private View headHomeLlCooperationClickView;

  private View headHomeTvCurrencyCheckClickView;

  private View headHomeTvOrderCheckClickView;

  private View headHomeLlRecyclingToClickView;

  private View headHomeLlExplainClickView;

  private View headHomeLlNewsClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One reference is reused for every view that needs both a fragment field and a click
    // listener.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the layout has
    // no view with this id, so a missing view fails here rather than later as a null field.
    target.homeStateView = Utils.findRequiredView(source, R.id.home_state_view, "field 'homeStateView'");
    view = Utils.findRequiredView(source, R.id.home_iv_code, "field 'homeIvCode' and method 'onViewClicked'");
    // castView checks the found view against the expected class and fails with a similar
    // descriptive error when the layout declares a different type at this id.
    target.homeIvCode = Utils.castView(view, R.id.home_iv_code, "field 'homeIvCode'", ImageView.class);
    homeIvCodeClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked and passes the tapped
        // view, so the fragment must tell the ten sources apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are looked up and type-checked in one step with
    // findRequiredViewAsType.
    target.homeSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_srl_swipeRefreshLayout, "field 'homeSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headHomeBanner = Utils.findRequiredViewAsType(source, R.id.head_home_banner, "field 'headHomeBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.head_home_ll_visit, "field 'headHomeLlVisit' and method 'onViewClicked'");
    target.headHomeLlVisit = Utils.castView(view, R.id.head_home_ll_visit, "field 'headHomeLlVisit'", LinearLayout.class);
    headHomeLlVisitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_home_ll_appointment, "field 'headHomeLlAppointment' and method 'onViewClicked'");
    target.headHomeLlAppointment = Utils.castView(view, R.id.head_home_ll_appointment, "field 'headHomeLlAppointment'", LinearLayout.class);
    headHomeLlAppointmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_home_ll_store, "field 'headHomeLlStore' and method 'onViewClicked'");
    target.headHomeLlStore = Utils.castView(view, R.id.head_home_ll_store, "field 'headHomeLlStore'", LinearLayout.class);
    headHomeLlStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_home_ll_cooperation, "field 'headHomeLlCooperation' and method 'onViewClicked'");
    target.headHomeLlCooperation = Utils.castView(view, R.id.head_home_ll_cooperation, "field 'headHomeLlCooperation'", LinearLayout.class);
    headHomeLlCooperationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headHomeIvCurrencyIcon = Utils.findRequiredViewAsType(source, R.id.head_home_iv_currency_icon, "field 'headHomeIvCurrencyIcon'", ImageView.class);
    target.headHomeTvCurrency = Utils.findRequiredViewAsType(source, R.id.head_home_tv_currency, "field 'headHomeTvCurrency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_home_tv_currency_check, "field 'headHomeTvCurrencyCheck' and method 'onViewClicked'");
    target.headHomeTvCurrencyCheck = Utils.castView(view, R.id.head_home_tv_currency_check, "field 'headHomeTvCurrencyCheck'", TextView.class);
    headHomeTvCurrencyCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeHomeIvDealIcon = Utils.findRequiredViewAsType(source, R.id.home_home_iv_deal_icon, "field 'homeHomeIvDealIcon'", ImageView.class);
    target.homeHomeTvOrder = Utils.findRequiredViewAsType(source, R.id.home_home_tv_order, "field 'homeHomeTvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_home_tv_order_check, "field 'headHomeTvOrderCheck' and method 'onViewClicked'");
    target.headHomeTvOrderCheck = Utils.castView(view, R.id.head_home_tv_order_check, "field 'headHomeTvOrderCheck'", TextView.class);
    headHomeTvOrderCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headHomeTvRecyclingForm = Utils.findRequiredViewAsType(source, R.id.head_home_tv_recyclingForm, "field 'headHomeTvRecyclingForm'", TextView.class);
    target.headHomeTvRecyclingFormName = Utils.findRequiredViewAsType(source, R.id.head_home_tv_recyclingFormName, "field 'headHomeTvRecyclingFormName'", TextView.class);
    target.headHomeTvDistance = Utils.findRequiredViewAsType(source, R.id.head_home_tv_distance, "field 'headHomeTvDistance'", TextView.class);
    // The icon list is checked against the project's RecyclerViewForScrollView class, so the
    // layout must declare that class or a subclass at this id.
    target.headHomeRvIcon = Utils.findRequiredViewAsType(source, R.id.head_home_rv_icon, "field 'headHomeRvIcon'", RecyclerViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.head_home_ll_recyclingTo, "field 'headHomeLlRecyclingTo' and method 'onViewClicked'");
    target.headHomeLlRecyclingTo = Utils.castView(view, R.id.head_home_ll_recyclingTo, "field 'headHomeLlRecyclingTo'", LinearLayout.class);
    headHomeLlRecyclingToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_home_ll_explain, "field 'headHomeLlExplain' and method 'onViewClicked'");
    target.headHomeLlExplain = Utils.castView(view, R.id.head_home_ll_explain, "field 'headHomeLlExplain'", LinearLayout.class);
    headHomeLlExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headHomeIvNewsImg = Utils.findRequiredViewAsType(source, R.id.head_home_iv_news_img, "field 'headHomeIvNewsImg'", ImageView.class);
    target.headHomeIvNewsTitle = Utils.findRequiredViewAsType(source, R.id.head_home_iv_news_title, "field 'headHomeIvNewsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_home_ll_news, "field 'headHomeLlNews' and method 'onViewClicked'");
    target.headHomeLlNews = Utils.castView(view, R.id.head_home_ll_news, "field 'headHomeLlNews'", LinearLayout.class);
    headHomeLlNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The headline marquee is the last lookup; if any earlier lookup throws, this field and the
    // others after the failing one stay unassigned.
    target.headHomeMvHeadline = Utils.findRequiredViewAsType(source, R.id.head_home_mv_headline, "field 'headHomeMvHeadline'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field marks the binding as used while still
    // letting the method clear the fragment.
    HomeFragment target = this.target;
    // A second call finds target null and throws, so a caller must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so those views can be
    // collected after the fragment's view is destroyed even if the fragment object lives on.
    target.homeStateView = null;
    target.homeIvCode = null;
    target.homeSrlSwipeRefreshLayout = null;
    target.headHomeBanner = null;
    target.headHomeLlVisit = null;
    target.headHomeLlAppointment = null;
    target.headHomeLlStore = null;
    target.headHomeLlCooperation = null;
    target.headHomeIvCurrencyIcon = null;
    target.headHomeTvCurrency = null;
    target.headHomeTvCurrencyCheck = null;
    target.homeHomeIvDealIcon = null;
    target.homeHomeTvOrder = null;
    target.headHomeTvOrderCheck = null;
    target.headHomeTvRecyclingForm = null;
    target.headHomeTvRecyclingFormName = null;
    target.headHomeTvDistance = null;
    target.headHomeRvIcon = null;
    target.headHomeLlRecyclingTo = null;
    target.headHomeLlExplain = null;
    target.headHomeIvNewsImg = null;
    target.headHomeIvNewsTitle = null;
    target.headHomeLlNews = null;
    target.headHomeMvHeadline = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener, and the stored reference is dropped next.
    homeIvCodeClickView.setOnClickListener(null);
    homeIvCodeClickView = null;
    headHomeLlVisitClickView.setOnClickListener(null);
    headHomeLlVisitClickView = null;
    headHomeLlAppointmentClickView.setOnClickListener(null);
    headHomeLlAppointmentClickView = null;
    headHomeLlStoreClickView.setOnClickListener(null);
    headHomeLlStoreClickView = null;
    headHomeLlCooperationClickView.setOnClickListener(null);
    headHomeLlCooperationClickView = null;
    headHomeTvCurrencyCheckClickView.setOnClickListener(null);
    headHomeTvCurrencyCheckClickView = null;
    headHomeTvOrderCheckClickView.setOnClickListener(null);
    headHomeTvOrderCheckClickView = null;
    headHomeLlRecyclingToClickView.setOnClickListener(null);
    headHomeLlRecyclingToClickView = null;
    headHomeLlExplainClickView.setOnClickListener(null);
    headHomeLlExplainClickView = null;
    headHomeLlNewsClickView.setOnClickListener(null);
    headHomeLlNewsClickView = null;
  }
}
