/*
 * Binds the store header's two tappable rows and their text views, and routes taps on them. A tap
 * on the currency row starts AccountFragment, and a tap on the record row starts
 * ConversionFragment, both through the stored activity. ButterKnife binding in the constructor
 * also registers onViewClicked for both row ids.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.mine.AccountFragment;
import com.bririlia.renewableresourcesclient.ui.store.ConversionFragment;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

/**
 * 积分商城 HeadViewHolder
 */

public class HeadStore {

    /**
     * Used only to start fragments when a row is tapped.
     */
    private BaseActivity baseActivity;
    /**
     * view
     */
    @BindView(R.id.head_store_tv_currency)
    public TextView headStoreTvCurrency;
    @BindView(R.id.head_store_ll_currency)
    public LinearLayout headStoreLlCurrency;
    @BindView(R.id.head_store_tv_record)
    public TextView headStoreTvRecord;
    @BindView(R.id.head_store_ll_record)
    public LinearLayout headStoreLlRecord;

    public HeadStore(View holderView, BaseActivity activity) {
        ButterKnife.bind(this, holderView);
        this.baseActivity = activity;
    }

    /**
     * view点击监听
     * @param view view
     */
    @OnClick({R.id.head_store_ll_currency, R.id.head_store_ll_record})
    public void onViewClicked(View view) {
        // Only these two ids are registered for this handler, and any other id falls through doing
        // nothing.
        switch (view.getId()) {
            case R.id.head_store_ll_currency://资源币
                baseActivity.start(AccountFragment.newInstance());
                break;
            case R.id.head_store_ll_record://兑换记录
                baseActivity.start(ConversionFragment.newInstance());
                break;
        }
    }
}
