/*
 * Holds the header of a visit recycling order's details screen. The constructor binds seven public
 * text views from the given view so callers can fill them directly, and it keeps the host
 * activity.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

/**
 * 上门回收单 详情
 */
public class HeadVisitOrderDetails {
    private BaseActivity baseActivity;
    public HeadVisitOrderDetails(View view, BaseActivity baseActivity) {
        // Binding goes through HeadVisitOrderDetails_ViewBinding; if any of the seven views is
        // missing from the layout, the lookup throws and construction fails.
        ButterKnife.bind(this,view);
        this.baseActivity = baseActivity;
    }
    @BindView(R.id.head_visit_order_datails_tv_type)
    public TextView headVisitOrderDatailsTvType;
    @BindView(R.id.head_visit_order_datails_tv_contact)
    public TextView headVisitOrderDatailsTvContact;
    @BindView(R.id.head_visit_order_datails_tv_address)
    public TextView headVisitOrderDatailsTvAddress;
    @BindView(R.id.head_visit_order_datails_tv_visit_date)
    public TextView headVisitOrderDatailsTvVisitDate;
    @BindView(R.id.head_visit_order_datails_tv_remark)
    public TextView headVisitOrderDatailsTvRemark;
    @BindView(R.id.head_visit_order_datails_tv_number)
    public TextView headVisitOrderDatailsTvNumber;
    @BindView(R.id.head_visit_order_datails_tv_order_date)
    public TextView headVisitOrderDatailsTvOrderDate;
}
