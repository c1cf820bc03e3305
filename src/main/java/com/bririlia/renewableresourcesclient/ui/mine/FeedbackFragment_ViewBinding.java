/*
 * Binds FeedbackFragment's five annotated view fields from the root view and sends clicks on the
 * back and submit buttons to the single onViewClicked(View). It passes the clicked view along so
 * the fragment can switch on its id. The constructor performs every lookup, and unbind clears the
 * fields and listeners; unbind may be called only once.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class FeedbackFragment_ViewBinding implements Unbinder {

    private FeedbackFragment target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View view2131362095;
    private View view2131362099;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.feedbackStateView = Utils.findRequiredView(source, R.id.feedback_state_view, "field 'feedbackStateView'");
        // The lookup message names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.feedback_iv_back, "field 'feedbackIvBack' and method 'onViewClicked'");
        target.feedbackIvBack = Utils.castView(view, R.id.feedback_iv_back, "field 'feedbackIvBack'", ImageView.class);
        view2131362095 = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, which
        // prevents a quick double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, because the fragment's switch relies on its id.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType also checks the view class and fails with the field name if the
        // layout uses another type.
        target.feedbackTvInput = Utils.findRequiredViewAsType(source, R.id.feedback_tv_input, "field 'feedbackTvInput'", EditText.class);
        target.feedbackTvNumber = Utils.findRequiredViewAsType(source, R.id.feedback_tv_number, "field 'feedbackTvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback_tv_sure, "field 'feedbackTvSure' and method 'onViewClicked'");
        target.feedbackTvSure = Utils.castView(view, R.id.feedback_tv_sure, "field 'feedbackTvSure'", TextView.class);
        view2131362099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackStateView = null;
        target.feedbackIvBack = null;
        target.feedbackTvInput = null;
        target.feedbackTvNumber = null;
        target.feedbackTvSure = null;

        // Clearing the listeners removes the anonymous classes' captured references to the
        // fragment.
        view2131362095.setOnClickListener(null);
        view2131362095 = null;
        view2131362099.setOnClickListener(null);
        view2131362099 = null;

    }
}
