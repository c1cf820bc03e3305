/*
 * Wires AboutFragment's fields and clicks to its layout. The constructor looks up each id in the
 * source view and stores it in the matching fragment field. It also gives the back arrow and the
 * agreement row a listener that forwards to onViewClicked. unbind undoes this once, setting the
 * fragment's fields to null and removing both listeners.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private AboutFragment target;

    /**
     * Clickable views are kept here so that unbind can remove their listeners.
     */
    private View ivBackView;
    private View aboutLlAgreementView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the string names the field
        // in that error message.
        target.aboutStateView = Utils.findRequiredView(source, R.id.about_state_view, "field 'aboutStateView'");
        View ivBackView;
        target.aboutIvBack = Utils.castView(ivBackView = Utils.findRequiredView(source, R.id.about_iv_back, "field 'aboutIvBack' and method 'onViewClicked'"), R.id.about_iv_back, "field 'aboutIvBack'", ImageView.class);
        this.ivBackView = ivBackView;
        // ButterKnife's debouncing listener drops a click that comes too soon after the previous
        // one, so a double tap does not navigate twice.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.aboutTvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'aboutTvVersion'", TextView.class);
        View aboutLlAgreementView;
        target.aboutLlAgreement = Utils.castView(aboutLlAgreementView = Utils.findRequiredView(source, R.id.about_ll_agreement, "field 'aboutLlAgreement' and method 'onViewClicked'"), R.id.about_ll_agreement, "field 'aboutLlAgreement'", LinearLayout.class);
        this.aboutLlAgreementView = aboutLlAgreementView;
        aboutLlAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutStateView = null;
        target.aboutIvBack = null;
        target.aboutTvVersion = null;
        target.aboutLlAgreement = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        aboutLlAgreementView.setOnClickListener(null);
        aboutLlAgreementView = null;
    }
}
