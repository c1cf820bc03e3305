/*
 * Shows a centered dialog of fixed size with a QR code encoded from a given string and a close
 * icon. A static field holds the current instance: show() dismisses any previous one before
 * building a new one, and the close icon goes through dismissw() to dismiss the dialog and forget
 * it. The constructor inflates and binds the layout, shows the dialog, sizes its window to 288×400
 * dp and then starts encoding. Encoding runs on an io thread, the bitmap is set on the main
 * thread, and the stream is tied to the given fragment until its view is destroyed.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OrderQrCodeDialog {

    @BindView(R.id.dialog_order_qrcode_iv_close)
    ImageView dialogOrderQrcodeIvClose;
    @BindView(R.id.dialog_order_qrcode_iv_code)
    ImageView dialogOrderQrcodeIvCode;


    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    private Dialog dialog;
    private String code;
    /**
     * Current instance shared by all callers, or null after dismissw().
     */
    private static OrderQrCodeDialog qrCodeDialog;

    public static void show(BaseActivity baseActivity, BaseFragment baseFragment, String code) {
        // Closes any dialog already showing, so only the newest one stays referenced.
        dismissw();
        qrCodeDialog = new OrderQrCodeDialog(baseActivity, baseFragment, code);
        qrCodeDialog.show();
    }

    public static void dismissw() {
        if (qrCodeDialog != null) {
            qrCodeDialog.dismiss();
        }
        // Cleared even when no instance was stored.
        qrCodeDialog = null;
    }

    public OrderQrCodeDialog(BaseActivity baseActivity, BaseFragment baseFragment, String code) {
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
        this.code = code;
        // Inflated without a parent; the cast requires the layout root to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) baseActivity.getLayoutInflater().inflate(R.layout.dialog_order_qrcode, null);
        // Must run before init(), which writes into dialogOrderQrcodeIvCode.
        ButterKnife.bind(this, view);
        dialog = new Dialog(baseActivity, R.style.MyDialogStyleBottomWithoutAnim);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown during construction, so the static show() calls show() again on a
        // dialog that is already visible.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(SizeUtils.dp2px(288), SizeUtils.dp2px(400));
        dialogWindow.setGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        // A null or empty code skips encoding, and the image view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(code)) {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    // The code is encoded as a square of 165 dp converted to pixels, with black
                    // modules; subscribeOn below moves this work to an io thread.
                    emitter.onNext(QRCodeEncoder.syncEncodeQRCode(code, BGAQRCodeUtil.dp2px(baseActivity, 165), Color.parseColor("#000000")));
                }
            }).compose(baseFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    // A null bitmap shows the same failure toast as an error does.
                    if (bitmap != null) {
                        dialogOrderQrcodeIvCode.setImageBitmap(bitmap);
                    } else {
                        ToastUtils.showLong("生成二维码失败");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any exception thrown while encoding ends up here instead of crashing the
                    // app.
                    ToastUtils.showLong("生成二维码失败");
                }
            });
        }
    }

    public void dismiss() {
        // Only hides the dialog; the static reference stays until dismissw() runs.
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    @OnClick(R.id.dialog_order_qrcode_iv_close)
    public void onViewClicked() {
        // Closing through the static method also clears the shared reference.
        dismissw();
    }
}
