/*
 * Connects AccountFragment to its layout. The constructor looks up each id in the source view,
 * fills the fragment's view fields, and gives four clickable views a listener that forwards to
 * onViewClicked. The withdraw and recharge rows have no field in the fragment, so they are looked
 * up only to attach a listener. unbind may run once; it sets every fragment field to null and
 * removes all four listeners.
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

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, which is how a repeated unbind is detected.
     */
    private AccountFragment target;

    /**
     * References to each clickable view, held only so that unbind can detach their listeners.
     */
    private View ivBackView;
    private View recordView;
    private View withdrawView;
    private View rechargeView;

    @UiThread
    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        // findRequiredView throws when an id is absent; the string names the field or method in
        // that error.
        target.accountStateView = Utils.findRequiredView(source, R.id.account_state_view, "field 'accountStateView'");
        View ivBackView;
        // castView checks that the found view is an ImageView before it is stored in the field.
        target.accountIvBack = Utils.castView(ivBackView = Utils.findRequiredView(source, R.id.account_iv_back, "field 'accountIvBack' and method 'onViewClicked'"), R.id.account_iv_back, "field 'accountIvBack'", ImageView.class);
        this.ivBackView = ivBackView;
        // The debouncing listener ignores a click that follows another too quickly, so the same
        // screen is not started twice.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.accountTvBalance = Utils.findRequiredViewAsType(source, R.id.account_tv_balance, "field 'accountTvBalance'", TextView.class);
        target.accountTvIncome = Utils.findRequiredViewAsType(source, R.id.account_tv_income, "field 'accountTvIncome'", TextView.class);
        target.accountTvExpend = Utils.findRequiredViewAsType(source, R.id.account_tv_expend, "field 'accountTvExpend'", TextView.class);
        target.accountLlIncomeAndExpenses = Utils.findRequiredViewAsType(source, R.id.account_ll_income_and_expenses, "field 'accountLlIncomeAndExpenses'", LinearLayout.class);
        View recordView;
        target.accountLlRecord = Utils.castView(recordView = Utils.findRequiredView(source, R.id.account_ll_record, "field 'accountLlRecord' and method 'onViewClicked'"), R.id.account_ll_record, "field 'accountLlRecord'", LinearLayout.class);
        this.recordView = recordView;
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        View withdrawView;
        // Looked up only for its click, so the message names the method rather than a field.
        this.withdrawView = withdrawView = Utils.findRequiredView(source, R.id.account_ll_withdraw, "method 'onViewClicked'");
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        View rechargeView;
        this.rechargeView = rechargeView = Utils.findRequiredView(source, R.id.account_ll_recharge, "method 'onViewClicked'");
        rechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountFragment target = this.target;
        // Calling unbind twice throws instead of running on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountStateView = null;
        target.accountIvBack = null;
        target.accountTvBalance = null;
        target.accountTvIncome = null;
        target.accountTvExpend = null;
        target.accountLlIncomeAndExpenses = null;
        target.accountLlRecord = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
