/*
 * Renders each VipOrderList as one row of a paged VIP order list. Each row shows a state label
 * from the item's status, the creation time and the order id. It also shows two scores passed
 * through AmountUtils.changeF2Y. Implementing LoadMoreModule gives the adapter BaseQuickAdapter's
 * load-more module for paging.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * vip订单所需要的adapter
 */

public class VipOrderAdapter extends BaseQuickAdapter<VipOrderList, BaseViewHolder> implements LoadMoreModule {
    private BaseActivity baseActivity;

    public VipOrderAdapter(BaseActivity baseActivity, int layoutResId, @Nullable List<VipOrderList> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    /**
     * One formatter per adapter, using the device's default locale and time zone; rows are bound
     * on the main thread, so it is not used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    @Override
    protected void convert(BaseViewHolder helper, VipOrderList item) {
        // Status 1, 2 and 3 map to the pending, completed and voided labels; no other status
        // writes the state text.
        if (item.getStatus() == 1) {
            helper.setText(R.id.item_vip_order_tv_state, "待完成");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.item_vip_order_tv_state, "已完成");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.item_vip_order_tv_state, "已作废");
        }
        // The texts are cleared before the try, so an exception partway through the chain leaves
        // blanks rather than another order's values in a recycled row.
        helper.setText(R.id.item_vip_order_tv_time, "").setText(R.id.item_vip_order_tv_number, "").
                setText(R.id.item_vip_order_tv_estimate, "").setText(R.id.item_vip_order_tv_settlement, "");
        try {
            // getGmtCreate() is read as milliseconds since the epoch. If any call in the chain
            // throws, the later texts stay empty and a toast is shown for that row.
            helper.setText(R.id.item_vip_order_tv_time, dateFormat.format(new Date(item.getGmtCreate()))).
                    setText(R.id.item_vip_order_tv_number, item.getId() + "").
                    setText(R.id.item_vip_order_tv_estimate, AmountUtils.changeF2Y(item.getStepOneTotalScore())).
                    setText(R.id.item_vip_order_tv_settlement, AmountUtils.changeF2Y(item.getStepTwoTotalScore()));
        } catch (Exception e) {
            ToastUtils.showLong("数据格式错误，资源币显示错误");
            e.printStackTrace();
        }
    }

}
