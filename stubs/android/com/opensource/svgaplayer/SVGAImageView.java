// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): the animation renderer. It plays
// nothing: it shows its image and draws the dynamic texts of the last video item in its centre.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

public class SVGAImageView extends ImageView {
    private int mLoops;
    private boolean mClearsAfterStop = true;
    private SVGADynamicEntity mDynamicItem;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return mLoops;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public boolean getClearsAfterStop() {
        return mClearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, null);
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        mDynamicItem = dynamicItem;
        invalidate();
    }

    public void startAnimation() {
        // A stand-in play runs no frames: it ends at once on its last frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDynamicItem == null) return;
        float y = getHeight() / 2f;
        for (Map.Entry<String, String> text : mDynamicItem.texts.entrySet()) {
            TextPaint paint = mDynamicItem.paints.get(text.getKey());
            canvas.drawText(text.getValue(), getWidth() / 2f, y, paint);
            y += paint.getTextSize();
        }
    }
}
