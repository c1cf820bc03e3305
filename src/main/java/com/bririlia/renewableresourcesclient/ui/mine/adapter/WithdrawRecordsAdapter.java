/*
 * Renders withdrawal record rows and supports load-more paging through LoadMoreModule. Each view
 * is written only when its source value is non-null. Date and time come from the creation
 * timestamp, and the amount goes through AmountUtils.changeF2Y. A channel label comes from the
 * cash type, and a state label from the status code.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawRecord;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现记录适配器
 */
public class WithdrawRecordsAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> implements LoadMoreModule {

    /**
     * 日期格式化
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 时间格式化
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public WithdrawRecordsAdapter(@LayoutRes int layoutResId, @Nullable List<WithdrawRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        // 日期
        if (item.getGmtCreate() != null) {
            // Date and time both format the same epoch-millisecond timestamp with separate
            // formats.
            helper.setText(R.id.item_withdraw_records_tv_date, dateFormat.format(new Date(item.getGmtCreate())))
                    .setText(R.id.item_withdraw_records_tv_time, timeFormat.format(new Date(item.getGmtCreate())));
        }

        // 金额
        helper.setText(R.id.item_withdraw_records_tv_money, "");
        try {
            if (item.getMoney() != null) {
                // Runs only for a non-null amount; the money view was blanked just above, so a
                // null amount leaves it empty.
                helper.setText(R.id.item_withdraw_records_tv_money, "" + AmountUtils.changeF2Y(item.getMoney()));
            }
        } catch (Exception e) {
            // A failed amount conversion shows a toast for each affected row and leaves the money
            // view empty.
            ToastUtils.showLong("数据格式错误，金额显示错误");
            e.printStackTrace();
        }

        // 提现类型
        if (item.getWithdrawCashType() != null) {
            // Type 0 selects the first channel label; every other non-null type falls to the
            // second.
            if (item.getWithdrawCashType().equals(0)) {
                helper.setText(R.id.item_withdraw_records_tv_type, "微信");
            } else {
                helper.setText(R.id.item_withdraw_records_tv_type, "支付宝");
            }
        }

        // 提现状态
        if (item.getStatus() != null) {
            // Statuses 0 and 3 read as in progress, 1 as success, and 2 and 4 as failure with the
            // error message appended. Any other code reads as unknown. For example, status 4 with
            // error message "timeout" shows the failure label followed by "timeout".
            if (item.getStatus().equals(0) || item.getStatus().equals(3)) {
                helper.setText(R.id.item_withdraw_records_tv_state, "处理中");
            } else if (item.getStatus().equals(1)) {
                helper.setText(R.id.item_withdraw_records_tv_state, "提现成功");
            } else if (item.getStatus().equals(2) || item.getStatus().equals(4)) {
                helper.setText(R.id.item_withdraw_records_tv_state, "提现失败:" + item.getErrorMsg());
            } else {
                helper.setText(R.id.item_withdraw_records_tv_state, "未知状态");
            }
        }
    }
}
