/*
 * Shows the user's account: current balance, cumulative income and cumulative expenditure, with
 * entries to recharge, view records and withdraw. AccountPresenter is created in onCreate. It is
 * asked for the score info in initParam and again each time the fragment becomes visible, and it
 * answers through showUserScoreInfo or getUserScoreInfoError. The last UserScoreInfo received is
 * cached and decides where the record and withdraw clicks lead. Requests are bound to the view
 * lifecycle up to DESTROY_VIEW, which is where the ButterKnife bindings are released.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.AccountPresenter;
import com.bririlia.renewableresourcesclient.ui.person.RechargeFragment;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

/**
 * @desc 账户
 */
public class AccountFragment extends BaseFragment implements MineContract.Account.View {
    @BindView(R.id.account_state_view)
    View accountStateView;
    @BindView(R.id.account_iv_back)
    ImageView accountIvBack;
    @BindView(R.id.account_tv_balance)
    TextView accountTvBalance;
    @BindView(R.id.account_tv_income)
    TextView accountTvIncome;
    @BindView(R.id.account_tv_expend)
    TextView accountTvExpend;
    @BindView(R.id.account_ll_income_and_expenses)
    LinearLayout accountLlIncomeAndExpenses;
    @BindView(R.id.account_ll_record)
    LinearLayout accountLlRecord;
    Unbinder unbinder;

    /**
     * Latest info from the presenter. It is null until the first response arrives, and it is
     * replaced by null if a null result is shown.
     */
    private UserScoreInfo userScoreInfo;
    private MineContract.Account.Presenter presenter;

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();

        AccountFragment accountFragment = new AccountFragment();
        accountFragment.setArguments(args);
        return accountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A presenter is created only when none is set, so one supplied earlier through
        // setPresenter is kept.
        if (presenter == null) {
            setPresenter(new AccountPresenter(this));
        }
    }

    @Override
    public void initParam() {
        // The first load passes true; the refresh on visibility passes false.
        presenter.getUserScoreInfo(true);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the amounts whenever the fragment becomes visible.
        presenter.getUserScoreInfo(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setStatusView(accountStateView, 0);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_account;
    }


    @OnClick({R.id.account_iv_back, R.id.account_ll_recharge, R.id.account_ll_record, R.id.account_ll_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.account_iv_back:
                baseActivity.onBackPressed();
                break;
            //充值
            case R.id.account_ll_recharge:
                start(RechargeFragment.Companion.newInstance());
                break;
            //账户记录
            case R.id.account_ll_record:
                // The record page needs the current balance. Without cached info, a toast is shown
                // instead.
                if (userScoreInfo != null) {
                    start(AccountRecordFragment.newInstance(userScoreInfo.getScoreCurrent()));
                } else {
                    ToastUtils.showLong("获取信息失败");
                }
                break;
            //提现
            case R.id.account_ll_withdraw:
                // Missing info and a user without real-name authentication both lead to the
                // authentication page. Only an authenticated user reaches WithdrawFragment.
                if (userScoreInfo != null && userScoreInfo.isRealNameAuthentication()) {
                    start(WithdrawFragment.newInstance());
                } else {
                    start(RealNameAuthenticationFragment.newInstance());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserScoreInfo(UserScoreInfo userScoreInfo) {
        this.userScoreInfo = userScoreInfo;
        // Each amount is updated only when it is present, so a null field leaves the previous text
        // on screen.
        if (userScoreInfo != null) {
            try {
                //当前余额
                if (userScoreInfo.getScoreCurrent() != null){
                    // Prepending an empty string turns the converted amount into text for setText.
                    accountTvBalance.setText("" + AmountUtils.changeF2Y(userScoreInfo.getScoreCurrent()));
                }
                //累计支出
                if (userScoreInfo.getCumulativeExpenditure() != null){
                    accountTvExpend.setText("" + AmountUtils.changeF2Y(userScoreInfo.getCumulativeExpenditure()));
                }
                //累计收入
                if (userScoreInfo.getCumulativeIncome() != null) {
                    accountTvIncome.setText("" + AmountUtils.changeF2Y(userScoreInfo.getCumulativeIncome()));
                }
            } catch (Exception e) {
                ToastUtils.showLong("数据格式错误，金额显示错误");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getUserScoreInfoError(int code, String msg) {
        // The code and message are joined by a space; for example, code 500 and msg timeout give
        // "500 timeout".
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        if (loading) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Account.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Ends requests when the view is destroyed, the same point at which unbind sets the bound
        // views to null. This keeps late responses from writing to those fields.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
