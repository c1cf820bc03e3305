package com.bririlia.renewableresourcesclient.ui.business.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.util.List;

public class ScrapTypeAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    /**
     * Adapter position of the single highlighted row. It defaults to 0, so the first row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ScrapTypeAdapter(BaseActivity baseActivity, int layoutResId, List<Goods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods goods) {

        TextView textView = helper.getView(R.id.item_scrap_type);
        // This compares against the holder's adapter position, so after inserts or removals
        // selectedPosition must be moved to follow the item.
        if (selectedPosition == helper.getAdapterPosition()) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_blue_corners_big);
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.bg_white);
        }
        helper.setText(R.id.item_scrap_type, goods.getClassifyName());
    }
}
