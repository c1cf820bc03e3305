/*
 * Shows a dialog docked at the bottom of the screen with details of a point: its name, with a
 * suffix when the status is 1, its number, its straight-line distance from a center coordinate,
 * its address and hours, and a three-column grid of its goods categories. Tapping the navigation
 * icon sends a bundle with "action" set to "navi" to the supplied listener. A static field keeps
 * at most one instance: dialogShow() dismisses the previous one first, and the dismiss listener
 * clears the field however the dialog closes, including a touch outside it. dismiss() also drops
 * the listener reference.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.bririlia.renewableresourcesclient.data.business.Point;
import com.bririlia.renewableresourcesclient.ui.business.adapter.DialogGoodsCategoryAdapter;
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示回收点
 */
public class RecyclerInfoDialog {
    @BindView(R.id.dialog_rv_icon)
    RecyclerViewForScrollView dialogRvIcon;
    @BindView(R.id.dialog_recycle_info_iv_navi)
    ImageView dialogRecycleInfoIvNavi;
    @BindView(R.id.dialog_recycle_info_tv_name)
    TextView dialogRecycleInfoTvName;
    @BindView(R.id.dialog_recycle_info_tv_number)
    TextView dialogRecycleInfoTvNumber;
    @BindView(R.id.dialog_recycle_info_tv_distance)
    TextView dialogRecycleInfoTvDistance;
    @BindView(R.id.dialog_recycle_info_tv_address)
    TextView dialogRecycleInfoTvAddress;
    @BindView(R.id.dialog_recycle_info_tv_time)
    TextView dialogRecycleInfoTvTime;
    private BaseActivity baseActivity;
    /**
     * Set to null by dismiss(); onViewClicked() calls it.
     */
    private OnFragmentInteractionListener listener;
    private Dialog dialog;
    private DialogGoodsCategoryAdapter dialogGoodsCategoryAdapter;
    private Point point;
    private LatLng center;
    /**
     * Backing list handed to the adapter; init() fills it before it creates the adapter.
     */
    private List<GoodsCategory> goodsCategories = new ArrayList<>();
    /**
     * Current instance, cleared by dialogDismiss() or by the dismiss listener.
     */
    private static RecyclerInfoDialog recyclerInfoDialog;

    public RecyclerInfoDialog(LatLng center, Point point, BaseActivity baseActivity, OnFragmentInteractionListener listener) {
        // Views are bound first and the fields are assigned afterwards; init() needs both to be
        // done.
        RelativeLayout view = (RelativeLayout) baseActivity.getLayoutInflater().inflate(R.layout.dialog_recycle_info, null);
        ButterKnife.bind(this, view);
        this.listener = listener;
        this.baseActivity = baseActivity;
        this.point = point;
        this.center = center;
        dialog = new Dialog(baseActivity, R.style.MyDialogStyleBottomOrangeTsunami);
        dialog.setContentView(view);
        // A touch outside closes the dialog; the dismiss listener below also covers this path.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dialog dismiss callbacks are delivered through a message, so an older instance's
                // callback can arrive after dialogShow() has stored a newer one; the identity
                // check keeps that late callback from clearing the newer one.
                if (recyclerInfoDialog == RecyclerInfoDialog.this) {
                    recyclerInfoDialog = null;
                }
            }
        });
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Full width, height wraps the content, and the window is pinned to the bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        init();
    }

    public static void dialogShow(LatLng center, Point point, BaseActivity baseActivity, OnFragmentInteractionListener listener) {
        // Closes any earlier dialog before the new one is stored.
        dialogDismiss();
        recyclerInfoDialog = new RecyclerInfoDialog(center, point, baseActivity, listener);
        recyclerInfoDialog.show();
    }

    public static void dialogDismiss() {
        if (recyclerInfoDialog != null) {
            recyclerInfoDialog.dismiss();
        }
        recyclerInfoDialog = null;
    }

    private void init() {
        // AMap returns the straight-line distance in meters as a float, which is boxed into a
        // Float here.
        Float distance = AMapUtils.calculateLineDistance(center, point.getLatLng());
        String newDistance = "";
        // Distances above 1000 m show as km with two decimals; 1000 m exactly still shows in
        // meters.
        if (distance.floatValue() > 1000) {
            BigDecimal b = new BigDecimal(distance.floatValue() / 1000);
            // For example, 1234.5 m becomes 1.2345, which rounds half up to 1.23 and shows as
            // "1.23km".
            double distanceKm = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            newDistance = distanceKm + "km";
        } else {
            // For example, 850.4 m rounds to 850 and shows as "850米".
            newDistance = Math.round(distance.floatValue()) + "米";
        }
        dialogRecycleInfoTvDistance.setText(newDistance);
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(point.getName())) {
            sb.append(point.getName());
        }
        // equals(1) compares with a boxed Integer; a null status adds no suffix.
        if (point.getStatus() != null && point.getStatus().equals(1)) {
            sb.append("/暂停营业");
        }
        // If there is no name and no status 1, the name text is set to an empty string.
        dialogRecycleInfoTvName.setText(sb.toString());
        if (!TextUtils.isEmpty(point.getNumber())) {
            dialogRecycleInfoTvNumber.setText("编号：" + point.getNumber());
        }
        // Categories are copied into the adapter's list only when the point has any.
        if (!ListUtils.isEmpty(point.getInfoList())) {
            goodsCategories.addAll(point.getInfoList());
        }
        if (!TextUtils.isEmpty(point.getAddress())) {
            dialogRecycleInfoTvAddress.setText(point.getAddress());
        }
        if (!TextUtils.isEmpty(point.getBusinessHours())) {
            dialogRecycleInfoTvTime.setText(point.getBusinessHours());
        }
        // The adapter receives the same list instance that init() filled above.
        dialogGoodsCategoryAdapter = new DialogGoodsCategoryAdapter(baseActivity, R.layout.item_dialog_goods_categories, goodsCategories);
        // Categories are laid out in three columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(baseActivity, 3);//创建布局管理
        dialogRvIcon.setLayoutManager(layoutManager);
        dialogRvIcon.setAdapter(dialogGoodsCategoryAdapter);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Drops this instance's reference to the caller's listener.
        listener = null;
    }

    public void show() {
        dialog.show();
    }

    @OnClick(R.id.dialog_recycle_info_iv_navi)
    public void onViewClicked() {
        // The listener decides what to do with the "navi" action; this dialog only reports the
        // tap.
        Bundle bundle = new Bundle();
        bundle.putString("action", "navi");
        listener.onFragmentInteraction(bundle);
    }
}
