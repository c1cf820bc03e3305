/*
 * Binds FAQFragment's three annotated view fields to views found in the fragment's root view and
 * sends back-button clicks to onViewClicked. The constructor does all the binding in one pass and
 * unbind reverses it, so each must run once and in that order.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class FAQFragment_ViewBinding implements Unbinder {

    private FAQFragment target;

    /**
     * Keeps the back button so unbind can remove its listener.
     */
    private View view2131362092;

    @UiThread
    public FAQFragment_ViewBinding(final FAQFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
        // rather than at first use.
        target.faqStateView = Utils.findRequiredView(source, R.id.faq_state_view, "field 'faqStateView'");
        view = Utils.findRequiredView(source, R.id.faq_iv_back, "field 'faqIvBack' and method 'onViewClicked'");
        target.faqIvBack = Utils.castView(view, R.id.faq_iv_back, "field 'faqIvBack'", ImageView.class);
        view2131362092 = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap gives one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.faqWbWeb = Utils.findRequiredViewAsType(source, R.id.faq_wb_web, "field 'faqWbWeb'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqStateView = null;
        target.faqIvBack = null;
        target.faqWbWeb = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment.
        view2131362092.setOnClickListener(null);
        view2131362092 = null;
    }
}
