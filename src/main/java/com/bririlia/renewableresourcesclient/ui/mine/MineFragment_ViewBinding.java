/*
 * Connects MineFragment's @BindView fields and its @OnClick handler to the inflated layout. The
 * constructor, run from ButterKnife.bind, looks up every id in the source view and stores it in
 * the target's fields. It also attaches a debounced click listener to each of the nine clickable
 * views and keeps those views in its own fields. unbind reverses this: it nulls the target's
 * fields, detaches the listeners and drops its reference to the target, after which the binding
 * cannot be used again.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private MineFragment target;

  /**
   * These nine views are kept only so unbind can remove their click listeners after the target's
   * fields are gone.
   */
  private View qrcodeView;
  private View headView;
  private View currencyView;
  private View storeOrderView;
  private View companyView;
  private View addressView;
  private View questionView;
  private View msgView;
  private View settingView;

  /**
   * A missing id makes findRequiredView throw with the quoted field description, and castView
   * throws if the found view is not of the field's type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, then cast into the field,
    // remembered for unbind and given a listener.
    View view;
    target.mineStateView = Utils.findRequiredView(source, R.id.mine_state_view, "field 'mineStateView'");
    view = Utils.findRequiredView(source, R.id.mine_qrcode, "field 'mineQrcode' and method 'onViewClicked'");
    target.mineQrcode = Utils.castView(view, R.id.mine_qrcode, "field 'mineQrcode'", ImageView.class);
    qrcodeView = view;
    // Drops repeat clicks that arrive before the listener re-enables itself, then forwards to
    // onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, since nothing else needs the
    // untyped reference.
    target.mineIvHead = Utils.findRequiredViewAsType(source, R.id.mine_iv_head, "field 'mineIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_ll_head, "field 'mineLlHead' and method 'onViewClicked'");
    target.mineLlHead = Utils.castView(view, R.id.mine_ll_head, "field 'mineLlHead'", RelativeLayout.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineIvCurrencyIcon = Utils.findRequiredViewAsType(source, R.id.mine_iv_currency_icon, "field 'mineIvCurrencyIcon'", ImageView.class);
    target.mineTvCurrency = Utils.findRequiredViewAsType(source, R.id.mine_tv_currency, "field 'mineTvCurrency'", TextView.class);
    target.mineIvCurrencyRight = Utils.findRequiredViewAsType(source, R.id.mine_iv_currency_right, "field 'mineIvCurrencyRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_rl_currency, "field 'mineRlCurrency' and method 'onViewClicked'");
    target.mineRlCurrency = Utils.castView(view, R.id.mine_rl_currency, "field 'mineRlCurrency'", RelativeLayout.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineIvStoreOrderIcon = Utils.findRequiredViewAsType(source, R.id.mine_iv_store_order_icon, "field 'mineIvStoreOrderIcon'", ImageView.class);
    target.mineIvStoreOrderRight = Utils.findRequiredViewAsType(source, R.id.mine_iv_store_order_right, "field 'mineIvStoreOrderRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_rl_store_order, "field 'mineRlStoreOrder' and method 'onViewClicked'");
    target.mineRlStoreOrder = Utils.castView(view, R.id.mine_rl_store_order, "field 'mineRlStoreOrder'", RelativeLayout.class);
    storeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineIvCompanyIcon = Utils.findRequiredViewAsType(source, R.id.mine_iv_company_icon, "field 'mineIvCompanyIcon'", ImageView.class);
    target.mineIvCompanyRight = Utils.findRequiredViewAsType(source, R.id.mine_iv_company_right, "field 'mineIvCompanyRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_rl_company, "field 'mineRlCompany' and method 'onViewClicked'");
    target.mineRlCompany = Utils.castView(view, R.id.mine_rl_company, "field 'mineRlCompany'", RelativeLayout.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_address, "field 'mineLlAddress' and method 'onViewClicked'");
    target.mineLlAddress = Utils.castView(view, R.id.mine_ll_address, "field 'mineLlAddress'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_question, "field 'mineLlQuestion' and method 'onViewClicked'");
    target.mineLlQuestion = Utils.castView(view, R.id.mine_ll_question, "field 'mineLlQuestion'", LinearLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_msg, "field 'mineLlMsg' and method 'onViewClicked'");
    target.mineLlMsg = Utils.castView(view, R.id.mine_ll_msg, "field 'mineLlMsg'", LinearLayout.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to mineLlService; its clicks are observed through RxView in
    // MineFragment.initParam.
    target.mineLlService = Utils.findRequiredViewAsType(source, R.id.mine_ll_service, "field 'mineLlService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_ll_setting, "field 'mineLlSetting' and method 'onViewClicked'");
    target.mineLlSetting = Utils.castView(view, R.id.mine_ll_setting, "field 'mineLlSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mineTvName'", TextView.class);
    // Last lookup; any id missing from fragment_mine stops the binding here or earlier with an
    // exception.
    target.mineSrlSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_srl_swipeRefreshLayout, "field 'mineSrlSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's bound fields read as null until a new bind.
    target.mineStateView = null;
    target.mineQrcode = null;
    target.mineIvHead = null;
    target.mineLlHead = null;
    target.mineIvCurrencyIcon = null;
    target.mineTvCurrency = null;
    target.mineIvCurrencyRight = null;
    target.mineRlCurrency = null;
    target.mineIvStoreOrderIcon = null;
    target.mineIvStoreOrderRight = null;
    target.mineRlStoreOrder = null;
    target.mineIvCompanyIcon = null;
    target.mineIvCompanyRight = null;
    target.mineRlCompany = null;
    target.mineLlAddress = null;
    target.mineLlQuestion = null;
    target.mineLlMsg = null;
    target.mineLlService = null;
    target.mineLlSetting = null;
    target.mineTvName = null;
    target.mineSrlSwipeRefreshLayout = null;

    // Removing the listeners stops clicks on the old views from reaching the fragment after its
    // view is destroyed.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    headView.setOnClickListener(null);
    headView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    storeOrderView.setOnClickListener(null);
    storeOrderView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
