// Stand-in for MarqueeView (com.sunfusheng.marqueeview.MarqueeView): shows the list's items one after
// another in a ViewFlipper of TextViews; a tap reports the shown item.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener mListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes beyond ViewFlipper's own are ignored here. MarqueeView reads its own
     * attributes for interval, text size and colour.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Items fade in and out here, whereas MarqueeView by default slides them in from the
        // bottom.
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<? extends CharSequence> messages) {
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(messages.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            final int position = i;
            final TextView shown = textView;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(position, shown);
                }
            });
            addView(textView);
        }
        if (messages.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
