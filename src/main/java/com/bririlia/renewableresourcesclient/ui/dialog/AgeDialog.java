/*
 * Shows a bottom sheet where the user picks an age band on a wheel, then hands the pick to a
 * listener. A static slot holds the dialog on screen: dialogShow dismisses any earlier one, then
 * builds and shows a new one, and the slot is cleared on dismiss. The constructor binds views,
 * builds and shows the dialog, then calls init, which fills six fixed labels and styles the wheel.
 * Confirming reads the wheel's current selection and sends it under the key "communitySelect";
 * cancelling sends nothing.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ScreenUtils;
import com.cyretor.qianlibrary.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AgeDialog {
    /**
     * The age dialog currently on screen. dialogShow replaces it, and the dismiss listener clears
     * it only while it still points at this instance.
     */
    private static AgeDialog ageDialog;
    private String title;
    private OnFragmentInteractionListener listener;
    private Dialog dialog;
    @BindView(R.id.dialog_tv_cancel)
    TextView dialogTvCancel;
    @BindView(R.id.dialog_tv_title)
    TextView dialogTvTitle;
    @BindView(R.id.dialog_tv_sure)
    TextView dialogTvSure;
    @BindView(R.id.wheel_view_age)
    WheelView wheelViewAge;
    /**
     * init is private and runs once per instance, and each dialogShow creates a new instance, so
     * this list holds exactly six entries.
     */
    private List<String> ageStrings = new ArrayList<>();
    private BaseActivity context;

    public static void dialogShow(BaseActivity context, String title, OnFragmentInteractionListener onFragmentInteractionListener) {
        dialogDismiss();
        ageDialog = new AgeDialog(context, title, onFragmentInteractionListener);
        ageDialog.show();
    }

    public static void dialogDismiss() {
        if (ageDialog != null) {
            ageDialog.dismiss();
        }
        ageDialog = null;
    }

    public AgeDialog(final BaseActivity context, String title, final OnFragmentInteractionListener listener) {
        LinearLayout inflate = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_age,
                null);
        // 初始化控件
        ButterKnife.bind(this, inflate);
        this.title = title;
        this.listener = listener;
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (ageDialog == AgeDialog.this) {
                    ageDialog = null;
                }
            }
        });
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // init runs last because it needs the views bound above and the title already stored in
        // its field.
        init();
    }

    private void init() {
        dialogTvTitle.setText(title);
        ageStrings.add("20以下");
        ageStrings.add("20-35");
        ageStrings.add("35-50");
        ageStrings.add("50-65");
        ageStrings.add("65以上");
        ageStrings.add("未知");
        // 选中字体颜色
        Paint chosePaint = new Paint();
        chosePaint.setColor(Color.parseColor("#ff5800"));
        // The selected row's size passes through ScreenUtils.sp2px with 20 and unselected rows
        // with 15, so the chosen row differs in size as well as color.
        chosePaint.setTextSize(ScreenUtils.sp2px(context, 20));
        chosePaint.setTextAlign(Paint.Align.CENTER);
        chosePaint.setAntiAlias(true);
        //未选中字体颜色
        Paint notChosePaint = new Paint();
        notChosePaint.setColor(Color.parseColor("#aeaeae"));
        notChosePaint.setTextSize(ScreenUtils.sp2px(context, 15));
        notChosePaint.setTextAlign(Paint.Align.CENTER);
        notChosePaint.setAntiAlias(true);
        //分隔线颜色
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#d8d8d8"));
        linePaint.setAntiAlias(true);
        wheelViewAge.setLinePaint(linePaint);
        wheelViewAge.setChosePaint(chosePaint);
        wheelViewAge.setNotChosePaint(notChosePaint);
        // The wheel is given its three paints, a show size of 3, the six labels and a null unit,
        // and refresh is called only after all of them are set.
        wheelViewAge.setShowSize(3);
        wheelViewAge.setDatas(ageStrings);
        wheelViewAge.setUnit(null);
        wheelViewAge.refresh();
    }

    public void dismiss() {
        dialog.dismiss();
        this.listener = null;
    }

    public void show() {
        dialog.show();
    }


    @OnClick({R.id.dialog_tv_cancel, R.id.dialog_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_cancel:
                dialogDismiss();
                break;
            case R.id.dialog_tv_sure:
                // getSelect's result goes straight into the Bundle. The listener must run before
                // dialogDismiss, because dismissing goes through dismiss(), which sets the
                // listener to null.
                String select = wheelViewAge.getSelect();
                Bundle mBundle = new Bundle();
                mBundle.putString("communitySelect", select);
                listener.onFragmentInteraction(mBundle);
                dialogDismiss();
                break;
        }
    }
}
