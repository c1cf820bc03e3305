/*
 * Shows a centered dialog with a text field and returns the trimmed entry to a listener. The
 * static show method dismisses any earlier instance through dismissw and creates a new one. The
 * constructor binds the views, shows the dialog, picks a plain-text or decimal keyboard from
 * inputType, opens the soft keyboard and watches the text to tint the confirm label. ButterKnife
 * routes clicks to onViewClicked, which handles clear, cancel and confirm. Confirm sends "type" as
 * "inputSure" and the text under "content", but only when the trimmed text is not empty.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

import io.reactivex.rxjava3.functions.Consumer;

public class InputDialog {
    private String title;
    private OnFragmentInteractionListener listener;
    private Dialog dialog;
    @BindView(R.id.dialog_input_tv_title)
    TextView dialogInputTvTitle;
    @BindView(R.id.dialog_input_iv_clean)
    ImageView dialogInputIvClean;
    @BindView(R.id.dialog_input_et_input)
    EditText dialogInputEtInput;
    @BindView(R.id.choose_tv_cancel)
    TextView chooseTvCancel;
    @BindView(R.id.choose_tv_sure)
    TextView chooseTvSure;
    private static InputDialog inputDialog;
    /**
     * 0 selects plain-text input; any other value selects decimal numbers.
     */
    private int inputType;

    public static void show(Activity context, String title, int inputType, OnFragmentInteractionListener onFragmentInteractionListener) {
        dismissw();
        inputDialog = new InputDialog(context, title, inputType, onFragmentInteractionListener);
        inputDialog.show();
    }

    public static void dismissw() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        inputDialog = null;
    }

    public InputDialog(final Activity context, String title, int inputType, final OnFragmentInteractionListener listener) {
        this.title = title;
        this.listener = listener;
        this.inputType = inputType;
        LinearLayout inflate = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_input,
                null);
        // 初始化控件
        ButterKnife.bind(this, inflate);
        dialogInputTvTitle.setText(title);
        dialog = new Dialog(context, R.style.MyDialogStyleBottomWithoutAnim);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Runs only when the dialog is cancelled by the back key or an outside touch, not when
        // dismiss() is called. It therefore repeats the keyboard hiding and listener clearing that
        // dismiss() does, and clears the static slot while it still refers to this instance.
        dialog.setOnCancelListener(d -> {
            KeyboardUtils.hideSoftInput(context);
            this.listener = null;
            if (inputDialog == this) {
                inputDialog = null;
            }
        });
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        if (inputType == 0) {
            dialogInputEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            dialogInputEtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Opens the keyboard only when it is not already showing, since toggling a visible
        // keyboard would hide it.
        if (!KeyboardUtils.isSoftInputVisible(context)) {
            KeyboardUtils.toggleSoftInput();
        }
        // textChanges emits the current text on subscribe, so the confirm label starts light for
        // an empty field and turns dark at the first character. This check uses the untrimmed
        // text: typing "  " darkens the label, yet confirm then shows the toast.
        RxTextView.textChanges(dialogInputEtInput)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (!TextUtils.isEmpty(charSequence.toString())) {
                            chooseTvSure.setTextColor(Color.parseColor("#333333"));
                        } else {
                            chooseTvSure.setTextColor(Color.parseColor("#d0d0d0"));
                        }
                    }
                });
    }

    private void dismiss() {
        KeyboardUtils.hideSoftInput(dialogInputEtInput);
        dialog.dismiss();
        this.listener = null;
    }

    public void show() {
        dialog.show();
    }


    @OnClick({R.id.dialog_input_iv_clean, R.id.choose_tv_cancel, R.id.choose_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_input_iv_clean:
                // Clearing the text triggers the watcher above, which turns the confirm label
                // light again.
                dialogInputEtInput.setText("");
                break;
            case R.id.choose_tv_cancel:
                dismissw();
                break;
            case R.id.choose_tv_sure:
                // Trimming means " 12.5 " is sent as "12.5". The listener is called before
                // dismissw because dismiss() sets it to null.
                if (!TextUtils.isEmpty(dialogInputEtInput.getText().toString().trim())) {
                    String content = dialogInputEtInput.getText().toString().trim();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "inputSure");
                    mBundle.putString("content", content);
                    listener.onFragmentInteraction(mBundle);
                    dismissw();
                } else {
                    // Empty or blank input keeps the dialog open and shows a long toast asking for
                    // content.
                    ToastUtils.showLong("请输入内容");
                }
                break;
        }
    }
}
