/*
 * Renders each VisitOrderList as one row of a paged visit order list. The cash type sets whether
 * the money row is visible, and the order status gives a state label. The row then shows the
 * creation time, the recycle bin's contact name, phone and address, and the score with a plus
 * sign. Implementing LoadMoreModule gives the adapter BaseQuickAdapter's load-more module.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 上门回收订单adapter
 */

public class VisitOrderAdapter extends BaseQuickAdapter<VisitOrderList, BaseViewHolder> implements LoadMoreModule {
    /**
     * Formats creation times as year.month.day followed by a 24-hour time, in the device's default
     * time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    protected BaseActivity baseActivity;
    public VisitOrderAdapter(BaseActivity baseActivity,int layoutResId, List<VisitOrderList> data) {
        super(layoutResId, data);
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitOrderList item) {
        // setGone(id, true) hides the money row, so the row shows only when the cash type is not
        // 0.
        if(item.getCashType() == 0){
            helper.setGone(R.id.item_visit_order_ll_money,true);
        }else {
            helper.setGone(R.id.item_visit_order_ll_money,false);
        }
        // Status numbering differs from VipOrderAdapter: here 0, 1 and 2 give the pending,
        // completed and voided labels, and other values leave the state text untouched.
        if(item.getOrderStatus()==0){
            helper.setText(R.id.item_visit_order_tv_state,"待完成");
        }else if(item.getOrderStatus() == 1){
            helper.setText(R.id.item_visit_order_tv_state,"已完成");
        }else if(item.getOrderStatus() == 2){
            helper.setText(R.id.item_visit_order_tv_state,"已作废");
        }
        // All five texts are blanked first, so if the chain below throws, a recycled row shows
        // blanks instead of a previous order's data.
        helper.setText(R.id.item_visit_order_tv_time, "").setText(R.id.item_visit_order_tv_contact, "").
                setText(R.id.item_visit_order_tv_phone, "").setText(R.id.item_visit_order_tv_address, "").
                setText(R.id.item_visit_order_tv_money, "");
        try {
            // Creation time is read as milliseconds since the epoch. A throw anywhere in the chain
            // leaves the remaining texts empty and shows a toast for that row.
            helper.setText(R.id.item_visit_order_tv_time, dateFormat.format(new Date(item.getGmtCreate()))).
                    setText(R.id.item_visit_order_tv_contact, item.getRecycleBinUserLinkName()).
                    setText(R.id.item_visit_order_tv_phone, item.getRecycleBinTelphone()).
                    setText(R.id.item_visit_order_tv_address, item.getRecycleBinAddress()).
                    setText(R.id.item_visit_order_tv_money, "+" + AmountUtils.changeF2Y(item.getScore()));
        }catch (Exception e){
            // The toast appears each time a failing row is bound, and the row itself stays in the
            // list; for example, a converted score of 2.00 would have shown as +2.00.
            ToastUtils.showLong("数据格式错误，资源币显示错误");
            e.printStackTrace();
        }
    }
}
