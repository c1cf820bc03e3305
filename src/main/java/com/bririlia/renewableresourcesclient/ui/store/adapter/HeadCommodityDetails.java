/*
 * Holds the header views of the commodity details page and sends taps on the address row to the
 * shipping address list. The constructor binds the public fields with ButterKnife and stores the
 * activity and the listener. onViewClicked uses both of them to start ShippingAddressFragment,
 * handing it the same listener. Filling the image, title, price, carriage and address views is
 * left to whoever holds this object.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.store.ShippingAddressFragment;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

/**
 * 商品详情HolderHead
 */

public class HeadCommodityDetails {

    private BaseActivity baseActivity;
    /**
     * 视图
     */
    @BindView(R.id.head_commodity_details_iv_image)
    public ImageView headCommodityDetailsIvImage;
    @BindView(R.id.head_commodity_details_tv_title)
    public TextView headCommodityDetailsTvTitle;
    @BindView(R.id.head_commodity_details_tv_price)
    public TextView headCommodityDetailsTvPrice;
    @BindView(R.id.head_commodity_details_tv_carriage)
    public TextView headCommodityDetailsTvCarriage;
    @BindView(R.id.head_commodity_details_tv_address)
    public TextView headCommodityDetailsTvAddress;
    @BindView(R.id.head_commodity_details_ll_address)
    public LinearLayout headCommodityDetailsLlAddress;

    /**
     * Passed unchanged to ShippingAddressFragment; this class never calls it.
     */
    private OnFragmentInteractionListener listener;

    public HeadCommodityDetails(View holderView, BaseActivity baseActivity, OnFragmentInteractionListener listener) {
        // bind also registers the click handler on the address row. The handler reads baseActivity
        // and listener only when a click arrives, so storing them after bind still works.
        ButterKnife.bind(this, holderView);
        this.baseActivity = baseActivity;
        this.listener = listener;
    }

    /**
     * 选择收货地址
     */
    @OnClick(R.id.head_commodity_details_ll_address)
    public void onViewClicked() {
        //跳转到地址列表
        baseActivity.start(ShippingAddressFragment.newInstance(listener));
    }

}
