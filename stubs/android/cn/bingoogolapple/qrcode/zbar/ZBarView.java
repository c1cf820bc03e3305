// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.zbar.ZBarView): the ZBar-decoding scanner view;
// see QRCodeView for what this stand-in reports.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
