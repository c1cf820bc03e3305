/*
 * Shows a bottom sheet with a close icon and two account options, and reports the chosen option to
 * a listener passed in by the caller. A static slot holds the dialog on screen. dialogShow
 * dismisses any earlier dialog before it builds and shows a new one, and dialogDismiss, the close
 * icon and the dismiss listener all clear that slot. ButterKnife routes clicks on the three bound
 * views to onViewClicked. Choosing an option sends a Bundle whose "select" key is "alipay" or
 * "wechat", then dismisses the sheet.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

public class AccountDialog {
    /**
     * Holds the dialog currently shown, so opening a new one through dialogShow first dismisses
     * the old one.
     */
    private static AccountDialog accountDialog;
    private String title;
    private OnFragmentInteractionListener listener;
    private Dialog dialog;
    @BindView(R.id.dialog_account_iv_close)
    ImageView dialogAccountIvClose;
    @BindView(R.id.dialog_account_ll_alipay)
    LinearLayout dialogAccountLlAlipay;
    @BindView(R.id.dialog_account_ll_wechat)
    LinearLayout dialogAccountLlWechat;
    private BaseActivity context;

    public static void dialogShow(BaseActivity context, OnFragmentInteractionListener onFragmentInteractionListener) {
        dialogDismiss();
        accountDialog = new AccountDialog(context, onFragmentInteractionListener);
        accountDialog.show();
    }

    public static void dialogDismiss() {
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        accountDialog = null;
    }

    public AccountDialog(final BaseActivity context, final OnFragmentInteractionListener listener) {
        LinearLayout inflate = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_account,
                null);
        // 初始化控件
        ButterKnife.bind(this, inflate);
        this.listener = listener;
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Clears the static slot only while it still refers to this instance. A stale dialog
        // dismissed late, for example by an outside touch, therefore cannot wipe out a newer one
        // created by dialogShow.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (accountDialog == AccountDialog.this) {
                    accountDialog = null;
                }
            }
        });
        dialog.show();
        // The window is resized after show(), so the sheet fills the screen width, takes the
        // height of its content and sits on the bottom edge.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        dialog.dismiss();
        this.listener = null;
    }

    public void show() {
        dialog.show();
    }


    @OnClick({R.id.dialog_account_iv_close, R.id.dialog_account_ll_alipay, R.id.dialog_account_ll_wechat})
    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.dialog_account_iv_close:
                dialogDismiss();
                break;
            // The listener is called before dialogDismiss because dismiss() sets the listener
            // field to null.
            case R.id.dialog_account_ll_alipay:
                mBundle.putString("select", "alipay");
                listener.onFragmentInteraction(mBundle);
                dialogDismiss();
                break;
            case R.id.dialog_account_ll_wechat:
                mBundle.putString("select", "wechat");
                listener.onFragmentInteraction(mBundle);
                dialogDismiss();
                break;
        }
    }
}
