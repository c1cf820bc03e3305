/*
 * Renders score log rows. It splits the creation timestamp into date and time, and shows the
 * message as the type. The current score goes through AmountUtils.changeF2Y, with a plus sign for
 * score type 0 and a minus sign for any other type.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.ScoreLog;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<ScoreLog, BaseViewHolder> {

    /**
     * 日期格式化
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 时间格式化
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public RecordAdapter(BaseActivity baseActivity, @LayoutRes int layoutResId, @Nullable List<ScoreLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreLog item) {
        // getGmtCreate is read as epoch milliseconds, and both formats use the same instant in the
        // device time zone. An instant at 14:05:09 shows that day's yyyy-MM-dd date and
        // "14:05:09".
        helper.setText(R.id.record_tv_date, dateFormat.format(new Date(item.getGmtCreate())))
                .setText(R.id.record_tv_time, timeFormat.format(new Date(item.getGmtCreate())));
        // Rows are reused, so both views are blanked first; if the block below throws, they stay
        // empty instead of showing another record's text.
        helper.setText(R.id.record_tv_type, "").setText(R.id.record_tv_money, "");
        try {
            // Type 0 counts as a gain; every other non-null value is shown as a deduction of the
            // same converted amount.
            if (item.getScoreType().equals(0)){
                helper.setText(R.id.record_tv_type, item.getMessage())
                        .setText(R.id.record_tv_money, "+"+AmountUtils.changeF2Y(item.getScoreCurrent()));
            }else {
                helper.setText(R.id.record_tv_type, item.getMessage())
                        .setText(R.id.record_tv_money, "-"+AmountUtils.changeF2Y(item.getScoreCurrent()));
            }
        } catch (Exception e) {
            // Any failure here, including a null type, leaves the type and amount views empty, and
            // shows one toast per such row.
            ToastUtils.showLong("数据格式错误，金额显示错误");
            e.printStackTrace();
        }


    }
}
