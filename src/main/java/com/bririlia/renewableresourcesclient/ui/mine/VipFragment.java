/*
 * VIP centre page: it inflates fragment_vip, binds its views with ButterKnife and reserves
 * status-bar space with the state view. Taps on the back icon, order-list text and scrap-price
 * text either go back or open VipOrderFragment or VipScrapPriceFragment.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.business.VipScrapPriceFragment;
import com.bririlia.renewableresourcesclient.ui.order.VipOrderFragment;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

/**
 * VIP中心
 */

public class VipFragment extends BaseFragment {

    @BindView(R.id.vip_state_view)
    View vipStateView;
    @BindView(R.id.vip_iv_back)
    ImageView vipIvBack;
    @BindView(R.id.vip_tv_order_list)
    TextView vipTvOrderList;
    @BindView(R.id.vip_tv_scrap_price)
    TextView vipTvScrapPrice;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to drop the view
     * references; calling unbind a second time throws.
     */
    Unbinder unbinder;

    /**
     * Passes an empty Bundle, so the page reads no arguments.
     */
    public static VipFragment newInstance() {
        Bundle args = new Bundle();
        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParam() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Every id the binding looks up must exist in rootView, or bind throws before the status
        // view is set.
        unbinder = ButterKnife.bind(this, rootView);
        //设置状态栏占位空间
        setStatusView(vipStateView, 0);
        return rootView;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vip;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the three listed ids are routed here; the default branch ignores any other view.
     */
    @OnClick({R.id.vip_iv_back, R.id.vip_tv_order_list, R.id.vip_tv_scrap_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.vip_tv_order_list:
                start(VipOrderFragment.newInstance());
                break;
            case R.id.vip_tv_scrap_price:
                start(VipScrapPriceFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
