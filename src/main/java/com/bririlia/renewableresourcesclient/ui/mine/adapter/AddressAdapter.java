/*
 * Binds each AddressInfo to a row showing the recycle bin name and address, plus a select icon.
 * The icon's visibility follows one edit flag shared by the whole adapter. Its checked or
 * unchecked image follows the item's own select state.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.util.List;

/**
 * 我的地址
 */
public class AddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
    /**
     * Shared by every row; in convert it decides only whether the select icon is visible.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds all rows so visible rows show or hide the icon at once, not just rows bound
        // later.
        notifyDataSetChanged();
    }

    public AddressAdapter(BaseActivity baseActivity, @LayoutRes int layoutResId, @Nullable List<AddressInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo item) {
        if (isEdit){
            helper.setVisible(R.id.item_address_iv_select, true);
        }else {
            helper.setVisible(R.id.item_address_iv_select, false);
        }
        // The image is set whether or not the icon is visible, so it is correct as soon as edit
        // mode shows it.
        if (item.isSelect()){
            //选中了
            helper.setImageResource(R.id.item_address_iv_select, R.mipmap.ic_checked);
        }else {
            //未选中
            helper.setImageResource(R.id.item_address_iv_select, R.mipmap.ic_uncheck);
        }
        helper.setText(R.id.item_address_tv_community, item.getRecycleBinName())
                .setText(R.id.item_address_tv_address, item.getRecycleBinAddress());
    }
}
