/*
 * Shows a centered confirmation dialog with a title and two buttons, both of which report back to
 * a listener. The static show method dismisses any earlier instance through dismissw and creates a
 * new one. The constructor binds the views, shows the dialog with the style that has no bottom
 * animation, and listens to button clicks through RxView instead of ButterKnife click bindings.
 * Confirm sends a Bundle with "type" set to "checkSure" and cancel sends "checkCancel"; each then
 * closes the dialog through dismissw.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririlia.renewableresourcesclient.R;
import com.jakewharton.rxbinding4.view.RxView;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CheckDialog {
    private String title;
    private OnFragmentInteractionListener listener;
    private Dialog dialog;
    private BaseActivity context;
    /**
     * The confirmation dialog currently shown. show replaces it, and it is cleared by dismissw, or
     * by the dismiss listener while it still refers to this instance.
     */
    private static CheckDialog checkDialog;
    @BindView(R.id.dialog_check_tv_title)
    TextView dialogCheckTvTitle;
    @BindView(R.id.check_tv_cancel)
    TextView checkTvCancel;
    @BindView(R.id.check_tv_sure)
    TextView checkTvSure;

    public static void show(BaseActivity context, String title, OnFragmentInteractionListener onFragmentInteractionListener) {
        dismissw();
        checkDialog = new CheckDialog(context, title, onFragmentInteractionListener);
        checkDialog.show();
    }

    public static void dismissw() {
        if (checkDialog != null) {
            checkDialog.dismiss();
        }
        checkDialog = null;
    }

    public CheckDialog(final BaseActivity context, String title, final OnFragmentInteractionListener listener) {
        this.title = title;
        this.listener = listener;
        this.context = context;
        LinearLayout inflate = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_check,
                null);
        // 初始化控件
        ButterKnife.bind(this, inflate);
        // Must come after ButterKnife.bind, which fills dialogCheckTvTitle.
        dialogCheckTvTitle.setText(title);
        dialog = new Dialog(context, R.style.MyDialogStyleBottomWithoutAnim);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (checkDialog == CheckDialog.this) {
                    checkDialog = null;
                }
            }
        });
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so two taps 0.4 s apart send checkSure only once. subscribeOn keeps the subscription,
        // where the click listener is attached, on the main thread.
        RxView.clicks(checkTvSure)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "checkSure");
                        listener.onFragmentInteraction(mBundle);
                        dismissw();
                    }
                });
        // An outside touch closes the dialog without telling the listener, but the cancel button
        // reports "checkCancel" to it.
        RxView.clicks(checkTvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "checkCancel");
                        listener.onFragmentInteraction(mBundle);
                        dismissw();
                    }
                });
    }

    /**
     * Private: callers close the dialog through the static dismissw, which also clears the slot.
     */
    private void dismiss() {
        dialog.dismiss();
        this.listener = null;
    }

    public void show() {
        dialog.show();
    }


}
