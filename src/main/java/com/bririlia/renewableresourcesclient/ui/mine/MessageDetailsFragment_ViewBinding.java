/*
 * Binds MessageDetailsFragment's six annotated view fields from the fragment's root view and
 * connects the back button to its no-argument onViewClicked. Every lookup runs in the constructor,
 * so a layout missing any of these ids fails at bind time. unbind nulls every field, detaches the
 * listener and throws if it is called again.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class MessageDetailsFragment_ViewBinding implements Unbinder {

    private MessageDetailsFragment target;

    /**
     * Keeps the back button so unbind can remove its listener.
     */
    private View view2131362433;

    @UiThread
    public MessageDetailsFragment_ViewBinding(final MessageDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.messageDetailsStateView = Utils.findRequiredView(source, R.id.message_details_state_view, "field 'messageDetailsStateView'");
        // The lookup message names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.message_details_iv_back, "field 'messageDetailsIvBack' and method 'onViewClicked'");
        target.messageDetailsIvBack = Utils.castView(view, R.id.message_details_iv_back, "field 'messageDetailsIvBack'", ImageView.class);
        view2131362433 = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // double tap gives one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // findRequiredViewAsType also checks that the view is a TextView and fails with the field
        // name otherwise.
        target.messageDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.message_details_tv_title, "field 'messageDetailsTvTitle'", TextView.class);
        target.messageDetailsTvDate = Utils.findRequiredViewAsType(source, R.id.message_details_tv_date, "field 'messageDetailsTvDate'", TextView.class);
        target.messageDetailsTvSubTitle = Utils.findRequiredViewAsType(source, R.id.message_details_tv_subTitle, "field 'messageDetailsTvSubTitle'", TextView.class);
        target.messageDetailsTvContent = Utils.findRequiredViewAsType(source, R.id.message_details_tv_content, "field 'messageDetailsTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailsFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageDetailsStateView = null;
        target.messageDetailsIvBack = null;
        target.messageDetailsTvTitle = null;
        target.messageDetailsTvDate = null;
        target.messageDetailsTvSubTitle = null;
        target.messageDetailsTvContent = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment.
        view2131362433.setOnClickListener(null);
        view2131362433 = null;
    }
}
