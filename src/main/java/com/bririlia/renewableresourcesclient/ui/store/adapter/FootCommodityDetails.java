/*
 * Holds the exchange button and rule icon of the commodity details footer. ButterKnife binds them
 * from the given view in the constructor. The activity is stored alongside, but nothing here reads
 * it.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

/**
 * 商品详情 页脚 Holder
 */

public class FootCommodityDetails {

    private BaseActivity baseActivity;

    /**
     * 我要兑换
     */
    @BindView(R.id.foot_commodity_details_tv_conversion)
    public TextView footCommodityDetailsTvConversion;
    /**
     * 规则解释
     */
    @BindView(R.id.foot_commodity_details_iv_rule)
    public ImageView footCommodityDetailsIvRule;

    public FootCommodityDetails(View holderView, BaseActivity activity) {
        ButterKnife.bind(this, holderView);
        this.baseActivity = activity;
    }
}
