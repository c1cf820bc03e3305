/*
 * Connects MainFragment's fields to the views in its layout and routes clicks from the four bottom
 * radio buttons to the fragment's onViewClicked. The constructor looks up each view by id and
 * assigns it to the target's field, failing at once if a view is missing or has the wrong type.
 * unbind reverses this by clearing the fields and click listeners, and it may be called only once.
 */
package com.bririlia.renewableresourcesclient.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

/**
 * 主页fragment的视图绑定
 **/
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    /**
     * These four fields hold the clickable buttons so that unbind can remove their listeners.
     */
    private View view2131362400;
    private View view2131362401;
    private View view2131362403;
    private View view2131362402;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field in its message, when the
        // id is not found in the source view.
        target.mainStateView = Utils.findRequiredView(source, R.id.main_state_view, "field 'mainStateView'");
        target.mainFlContent = Utils.findRequiredViewAsType(source, R.id.main_fl_content, "field 'mainFlContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.main_rb_home, "field 'mainRbHome' and method 'onViewClicked'");
        target.mainRbHome = Utils.castView(view, R.id.main_rb_home, "field 'mainRbHome'", RadioButton.class);
        view2131362400 = view;
        // The debouncing listener drops further clicks until a posted reset runs on the main
        // thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four buttons call the same onViewClicked, which has to tell them apart by
                // the clicked view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_rb_information, "field 'mainRbInformation' and method 'onViewClicked'");
        target.mainRbInformation = Utils.castView(view, R.id.main_rb_information, "field 'mainRbInformation'", RadioButton.class);
        view2131362401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_rb_order, "field 'mainRbOrder' and method 'onViewClicked'");
        target.mainRbOrder = Utils.castView(view, R.id.main_rb_order, "field 'mainRbOrder'", RadioButton.class);
        view2131362403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_rb_mine, "field 'mainRbMine' and method 'onViewClicked'");
        target.mainRbMine = Utils.castView(view, R.id.main_rb_mine, "field 'mainRbMine'", RadioButton.class);
        view2131362402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio group is bound without a click handler; only its buttons take clicks.
        target.mainRg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'mainRg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainStateView = null;
        target.mainFlContent = null;
        target.mainRbHome = null;
        target.mainRbInformation = null;
        target.mainRbOrder = null;
        target.mainRbMine = null;
        target.mainRg = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // keep it reachable.
        view2131362400.setOnClickListener(null);
        view2131362400 = null;
        view2131362401.setOnClickListener(null);
        view2131362401 = null;
        view2131362403.setOnClickListener(null);
        view2131362403 = null;
        view2131362402.setOnClickListener(null);
        view2131362402 = null;
    }
}
