/*
 * A multi-select list of SimpleTypeInfo, where each item's own select flag holds its selection.
 * setSelect flips one item's flag and redraws the whole list. convert paints a selected item white
 * on blue and an unselected item gray on gray.
 */
package com.bririlia.renewableresourcesclient.ui.business.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//废品类别  选择废品图列表
public class ScrapSeleteTypeAdapter extends BaseQuickAdapter<SimpleTypeInfo, BaseViewHolder> {

    private List<Integer> selects = new ArrayList<Integer>();

    public ScrapSeleteTypeAdapter(BaseActivity baseActivity, int layoutResId, List<SimpleTypeInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The position must be a valid index into getData(). Tapping the same position twice flips it
     * back, for example unselected, then selected, then unselected.
     */
    public void setSelect(Integer position) {
        SimpleTypeInfo simpleTypeInfo = getData().get(position);
        if (simpleTypeInfo.isSelect()) {
            simpleTypeInfo.setSelect(false);
        } else {
            simpleTypeInfo.setSelect(true);
        }
        // This rebinds every visible row, not only the toggled one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleTypeInfo info) {
        TextView textView = helper.getView(R.id.item_select_tv_type);

        textView.setText(info.getGoodsName());
        // Both branches set the text color and the background, because a recycled view keeps
        // whatever the last item left there.
        if (info.isSelect()) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_blue_corners);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.bg_gray_corners);
        }
    }
}
