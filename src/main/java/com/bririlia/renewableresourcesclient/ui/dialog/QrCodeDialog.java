/*
 * Shows a centered dialog with a user's QR code, round avatar and nickname taken from a
 * QrCodeInfo, plus a close icon. As in the order QR dialog, a static field keeps one instance:
 * show() replaces any existing one, and the close icon goes through dismissw(). The constructor
 * inflates and binds the layout, shows the dialog and centers its window, then init() fills each
 * part on its own. The barcode string is encoded on an io thread and set on the main thread while
 * the fragment's view lives. Glide loads the avatar URL with a placeholder and a circle crop, and
 * the nickname is set directly.
 */
package com.bririlia.renewableresourcesclient.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QrCodeDialog {

    @BindView(R.id.dialog_qrcode_iv_close)
    ImageView dialogQrcodeIvClose;
    @BindView(R.id.dialog_qrcode_iv_head)
    ImageView dialogQrcodeIvHead;
    @BindView(R.id.dialog_qrcode_tv_phone)
    TextView dialogQrcodeTvPhone;
    @BindView(R.id.dialog_qrcode_iv_code)
    ImageView dialogQrcodeIvCode;
    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    private Dialog dialog;
    private QrCodeInfo qrCodeInfo;

    /**
     * Current instance shared by all callers, or null after dismissw().
     */
    private static QrCodeDialog qrCodeDialog;
    private LifecycleTransformer transformer;

    public static void show(BaseActivity baseActivity, BaseFragment baseFragment, QrCodeInfo qrCodeInfo) {
        // Closes any dialog already showing before the new one is stored.
        dismissw();
        qrCodeDialog = new QrCodeDialog(baseActivity, baseFragment, qrCodeInfo);
        qrCodeDialog.show();
    }

    public static void dismissw() {
        if (qrCodeDialog != null) {
            qrCodeDialog.dismiss();
        }
        qrCodeDialog = null;
    }

    public QrCodeDialog(BaseActivity baseActivity, BaseFragment baseFragment, QrCodeInfo qrCodeInfo) {
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
        this.qrCodeInfo = qrCodeInfo;
        // Inflated without a parent; the cast requires the layout root to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) baseActivity.getLayoutInflater().inflate(R.layout.dialog_qrcode, null);
        // Must run before init(), which writes into the bound views.
        ButterKnife.bind(this, view);
        dialog = new Dialog(baseActivity, R.style.MyDialogStyleBottomWithoutAnim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Only the gravity changes here; unlike the order QR dialog, the window size is not set.
        dialog.getWindow().setGravity(Gravity.CENTER);
        init();
    }

    public void dismiss() {
        // Only hides the dialog; the static reference stays until dismissw() runs.
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    @OnClick(R.id.dialog_qrcode_iv_close)
    public void onViewClicked() {
        // Closing through the static method also clears the shared reference.
        dismissw();
    }

    private void init() {
        // Null info leaves every view as the layout defines it.
        if (qrCodeInfo != null) {
            // Each field is checked on its own, so a missing barcode still lets the avatar and
            // nickname appear.
            if (!TextUtils.isEmpty(qrCodeInfo.getBarcode())) {
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        // getBarcode() is read again on the io thread and encoded at 165 dp in
                        // pixels, with black modules.
                        emitter.onNext(QRCodeEncoder.syncEncodeQRCode(qrCodeInfo.getBarcode(), BGAQRCodeUtil.dp2px(baseActivity, 165), Color.parseColor("#000000")));
                    }
                }).compose(baseFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // A null bitmap shows the same failure toast as an error does.
                        if (bitmap != null) {
                            dialogQrcodeIvCode.setImageBitmap(bitmap);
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
            if (!TextUtils.isEmpty(qrCodeInfo.getHeadPortaitUrl())) {
                // Glide loads the image asynchronously and tied to the activity; the default head
                // placeholder shows until the image arrives, and CircleCrop makes the result
                // round.
                GlideApp.with(baseActivity)
                        .load(qrCodeInfo.getHeadPortaitUrl())
                        .placeholder(R.mipmap.ic_default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(dialogQrcodeIvHead);
            }
            if (!TextUtils.isEmpty(qrCodeInfo.getNickName())) {
                // An empty nickname leaves this text as the layout defines it.
                dialogQrcodeTvPhone.setText(qrCodeInfo.getNickName());
            }
        }
    }
}
