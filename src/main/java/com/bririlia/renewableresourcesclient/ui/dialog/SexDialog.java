/*
 * Presents a bottom-anchored picker with a two-entry wheel and passes the chosen entry to a
 * caller-supplied listener. dialogShow() replaces any open instance held in the static sexDialog
 * field; the constructor inflates and binds the layout, shows the window, then init() styles and
 * fills the wheel. Confirm reads the wheel's selection, delivers it in a Bundle under
 * "communitySelect", and then dismisses; cancel only dismisses. dismiss() also drops the listener,
 * so the dialog stops referring to the caller once closed.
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

public class SexDialog {
    @BindView(R.id.dialog_tv_cancel)
    TextView dialogTvCancel;
    @BindView(R.id.dialog_tv_title)
    TextView dialogTvTitle;
    @BindView(R.id.dialog_tv_sure)
    TextView dialogTvSure;
    @BindView(R.id.wheel_view_sex)
    WheelView wheelViewSex;
    private OnFragmentInteractionListener listener;
    private String title;
    /**
     * Filled in init(); each construction starts with a new empty list, so entries never pile up
     * across repeated shows.
     */
    private List<String> sexStrings = new ArrayList<>();

    private BaseActivity context;
    private Dialog dialog;

    /**
     * Holds the open instance so dialogShow() can close it before opening another.
     */
    private static SexDialog sexDialog;

    public static void dialogShow(BaseActivity activity, String title, OnFragmentInteractionListener listener) {
        dialogDismiss();
        sexDialog = new SexDialog(activity, title, listener);
        sexDialog.show();
    }

    public static void dialogDismiss() {
        if (sexDialog != null) {
            sexDialog.dismiss();
        }
        sexDialog = null;
    }

    public SexDialog(BaseActivity context, String title, OnFragmentInteractionListener listener) {
        LinearLayout layout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_sex, null);
        ButterKnife.bind(this, layout);
        this.title = title;
        this.listener = listener;
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Identity check keeps a late dismiss callback from an older dialog from clearing
                // a newer instance.
                if (sexDialog == SexDialog.this) {
                    sexDialog = null;
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Runs after title and context are assigned, since init() reads both.
        init();
    }

    private void init() {
        dialogTvTitle.setText(title);
        sexStrings.add("男");
        sexStrings.add("女");
        // The selected entry is drawn at 20 against 15 for the rest, each centred and
        // anti-aliased, with sizes passed through ScreenUtils.sp2px using the activity.
        Paint chosePaint = new Paint();
        chosePaint.setColor(Color.parseColor("#ff5800"));
        chosePaint.setTextSize(ScreenUtils.sp2px(context, 20));
        chosePaint.setTextAlign(Paint.Align.CENTER);
        chosePaint.setAntiAlias(true);
        Paint notChosePaint = new Paint();
        notChosePaint.setColor(Color.parseColor("#aeaeae"));
        notChosePaint.setTextSize(ScreenUtils.sp2px(context, 15));
        notChosePaint.setTextAlign(Paint.Align.CENTER);
        notChosePaint.setAntiAlias(true);
        // Separate paint for the wheel's lines, given only a colour and anti-aliasing.
        Paint paintLine = new Paint();
        paintLine.setColor(Color.parseColor("#d8d8d8"));
        paintLine.setAntiAlias(true);
        wheelViewSex.setLinePaint(paintLine);
        wheelViewSex.setChosePaint(chosePaint);
        wheelViewSex.setNotChosePaint(notChosePaint);
        wheelViewSex.setShowSize(3);
        wheelViewSex.setDatas(sexStrings);
        wheelViewSex.setUnit(null);
        wheelViewSex.refresh();
    }


    public void dismiss() {

        dialog.dismiss();
        // Releases the caller's listener so this instance holds no reference to it after closing.
        listener = null;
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
                // Reads the entry under the wheel at the moment of the tap; the receiver must look
                // it up under the key communitySelect.
                String selectedSex = wheelViewSex.getSelect();
                Bundle bundle = new Bundle();
                bundle.putString("communitySelect", selectedSex);
                // Called before dialogDismiss() because dismiss() sets listener to null.
                listener.onFragmentInteraction(bundle);
                dialogDismiss();
                break;
        }
    }
}
