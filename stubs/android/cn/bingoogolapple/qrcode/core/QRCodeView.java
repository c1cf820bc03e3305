// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView): the camera scanner, a device.
// No camera here: the view shows a dark preview with the scan frame, and once spotting is on it
// reports the code waiting in QRCodeView.nextCode (first value from the system property
// rrc.scan.code), one code per value: the value is taken when it is reported.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public static volatile String nextCode = System.getProperty("rrc.scan.code");

    private final Paint mFramePaint = new Paint();
    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;
    private boolean mShowScanRect;

    private final Runnable mSpot = new Runnable() {
        @Override
        public void run() {
            String code = nextCode;
            if (!mCameraOn || !mSpotting || mDelegate == null || code == null) return;
            nextCode = null;
            mDelegate.onScanQRCodeSuccess(code);
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(20, 20, 20));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
        post(mSpot);
    }

    public void stopCamera() {
        mCameraOn = false;
        removeCallbacks(mSpot);
    }

    public void startSpot() {
        mSpotting = true;
        // Reported after the current call chain, so a delegate set right after is the one told.
        post(mSpot);
    }

    public void stopSpot() {
        mSpotting = false;
        removeCallbacks(mSpot);
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void changeToScanQRCodeStyle() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowScanRect) return;
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, mFramePaint);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
