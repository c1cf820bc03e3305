package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Message;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    /**
     * Formats in the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm;ss");

    public MessageAdapter(BaseActivity baseActivity, @LayoutRes int layoutResId, @Nullable List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        ImageView imageView = helper.getView(R.id.message_iv_img);
        // A read type of 0 shows the unread icon; any other value shows the read icon.
        if (item.getReadType() == 0){
            imageView.setImageResource(R.mipmap.ic_message_unread);
        }else {
            imageView.setImageResource(R.mipmap.ic_message_read);
        }
        // getGmtCreate is given to Date as milliseconds since the epoch.
        helper.setText(R.id.message_tv_title, item.getMainTitle())
                .setText(R.id.message_tv_date, dateFormat.format(new Date(item.getGmtCreate())))
                .setText(R.id.message_tv_content, item.getSubTitle());


    }
}
