/*
 * Wraps a footer view and exposes its price TextView; the constructor binds it, so callers can
 * write the price straight into the public field.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

/**
 * 订单详情
 */
public class FootOrderDetails {
    private BaseActivity baseActivity;
    public FootOrderDetails(View view, BaseActivity baseActivity) {
        ButterKnife.bind(this,view);
        this.baseActivity = baseActivity;
    }
    @BindView(R.id.foot_order_datails_tv_price)
    public TextView footOrderDatailsTvPrice;
}
