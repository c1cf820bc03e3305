/*
 * Withdrawal screen: it shows the balance and which payout accounts are bound, lets the user pick
 * a payout method, then type or fill in an amount and submit it through
 * MineContract.Withdraw.Presenter. Results come back through the show, error and success callbacks
 * here. Account data is requested in initParam and again on each onSupportVisible, and the latest
 * result is cached in withdrawInfo for the rule dialog and the withdraw-all button. Binding Alipay
 * takes three hops: presenter.getAuthInfo, the Alipay AuthTask in showAuthInfo, then
 * presenter.bindAlipay with the returned user id.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.AuthInfo;
import com.bririlia.renewableresourcesclient.data.personal.AuthResult;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.RuleDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.WithdrawPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提现fragment
 */

public class WithdrawFragment extends BaseFragment implements OnFragmentInteractionListener, MineContract.Withdraw.View {

    @BindView(R.id.withdraw_state_view)
    View withdrawStateView;
    @BindView(R.id.withdraw_iv_back)
    ImageView withdrawIvBack;
    @BindView(R.id.withdraw_tv_title)
    TextView withdrawTvTitle;
    @BindView(R.id.withdraw_tv_particulars)
    TextView withdrawTvParticulars;
    /**
     * Alipay check icon: orange when the Alipay row is selected, hidden while no Alipay account is
     * bound.
     */
    @BindView(R.id.withdraw_iv_alipay_select)
    ImageView withdrawIvAlipaySelect;
    /**
     * Shown instead of the Alipay check icon while no account is bound; tapping it starts the bind
     * flow.
     */
    @BindView(R.id.withdraw_tv_alipay_add)
    TextView withdrawTvAlipayAdd;
    @BindView(R.id.withdraw_ll_withdraw_alipay)
    LinearLayout withdrawLlWithdrawAlipay;
    @BindView(R.id.withdraw_iv_wechat_select)
    ImageView withdrawIvWechatSelect;
    /**
     * Shown instead of the WeChat check icon while no WeChat account is bound; tapping it does
     * nothing.
     */
    @BindView(R.id.withdraw_tv_wechat_add)
    TextView withdrawTvWechatAdd;
    @BindView(R.id.withdraw_ll_withdraw_wechat)
    LinearLayout withdrawLlWithdrawWechat;
    @BindView(R.id.withdraw_tv_money)
    TextView withdrawTvMoney;
    @BindView(R.id.withdraw_tv_rule)
    TextView withdrawTvRule;
    /**
     * Amount the user types; parsed as a double on submit and cleared whenever the page becomes
     * visible.
     */
    @BindView(R.id.withdraw_et_withdraw_money)
    EditText withdrawEtWithdrawMoney;
    @BindView(R.id.withdraw_tv_withdraw_all)
    TextView withdrawTvWithdrawAll;
    @BindView(R.id.withdraw_tv_sure)
    TextView withdrawTvSure;

    Unbinder unbinder;

    /**
     * Created in onCreate unless one was already set through setPresenter; all data requests on
     * this screen go through it.
     */
    private MineContract.Withdraw.Presenter presenter;

    /**
     * Last value passed to showWithdrawInfo, possibly null; read by the rule and withdraw-all
     * handlers.
     */
    private WithdrawInfo withdrawInfo;

    //-1未选提现方式，0微信，1支付宝
    private Integer withdrawCashType = -1;

    /**
     * Uses an empty Bundle, so the screen reads no arguments.
     */
    public static WithdrawFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The null check keeps a presenter that was already supplied; WithdrawPresenter receives
        // this fragment as its view.
        if (presenter == null) {
            setPresenter(new WithdrawPresenter(this));
        }
    }

    @Override
    public void initParam() {
        //提现
        RxView.clicks(withdrawTvSure).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // throttleFirst lets only the first click in each one-second window reach this
                    // method, so a quick double tap sends one request.
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a withdrawCashType above 0 passes, which is the 1 stored by the
                        // Alipay row; -1 (nothing picked) and the 0 stored by the WeChat row both
                        // end at the choose-method toast.
                        if (withdrawCashType > 0) {
                            if (!TextUtils.isEmpty(withdrawEtWithdrawMoney.getText().toString())) {
                                try {
                                    // Double.valueOf throws on text such as "1.2.3", which the
                                    // catch turns into a format toast. A positive value is
                                    // multiplied by 100 before it is sent, so an entry of 12.5
                                    // goes to the presenter as 1250.0.
                                    if (Double.valueOf(withdrawEtWithdrawMoney.getText().toString()) > 0) {
                                        presenter.withdraw(withdrawCashType, Double.valueOf(withdrawEtWithdrawMoney.getText().toString()) * 100);
                                    } else {
                                        ToastUtils.showLong("提现金额必须大于0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showLong("数据格式错误");
                                }
                            } else {
                                ToastUtils.showLong("请输入提现金额");
                            }
                        } else {
                            ToastUtils.showLong("请先选择提现方式");
                        }
                    }
                });
        //加载数据
        presenter.getWithdrawInfo(true);
    }

    /**
     * Runs each time this page becomes visible, so balance and bound accounts are requested again
     * and any previously typed amount is cleared.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //加载账户数据
        presenter.getWithdrawInfo(false);
        //清空提现金额
        withdrawEtWithdrawMoney.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        //设置状态栏占位空间
        setStatusView(withdrawStateView, 0);
        return rootView;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Routes taps on the eight listed views; the submit text is not among them because initParam
     * handles it through RxView.
     */
    @OnClick({R.id.withdraw_iv_back, R.id.withdraw_tv_particulars, R.id.withdraw_tv_rule, R.id.withdraw_tv_withdraw_all,
            R.id.withdraw_ll_withdraw_alipay, R.id.withdraw_tv_alipay_add, R.id.withdraw_ll_withdraw_wechat, R.id.withdraw_tv_wechat_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.withdraw_tv_particulars:
                //提现记录
                start(WithdrawRecordsFragment.newInstance());
                break;
            case R.id.withdraw_tv_rule:
                // Falls back to a toast when no info has arrived yet or it carries no rule text.
                if (withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.getRule())) {
                    RuleDialog.show(baseActivity, withdrawInfo.getRule());
                } else {
                    ToastUtils.showLong("获取提现信息失败");
                }
                break;
            case R.id.withdraw_tv_withdraw_all:
                //全部提现
                if (withdrawInfo != null && withdrawInfo.getScore() != null) {
                    // Fills the amount field with the balance converted by AmountUtils.changeF2Y;
                    // on submit that text is again multiplied by 100.
                    try {
                        if (withdrawInfo.getScore() != null) {
                            withdrawEtWithdrawMoney.setText(AmountUtils.changeF2Y(withdrawInfo.getScore()) + "");
                        }
                    } catch (Exception e) {
                        ToastUtils.showLong("数据格式错误，金额显示错误");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLong("获取余额失败");
                }
                break;
            case R.id.withdraw_ll_withdraw_alipay://选择支付宝
                // Stores 1 and swaps the check icons so that only the Alipay one is orange.
                withdrawCashType = 1;
                withdrawIvWechatSelect.setImageResource(R.mipmap.ic_check_gray);
                withdrawIvAlipaySelect.setImageResource(R.mipmap.ic_check_orange);
                break;
            // First step of the Alipay bind flow; showAuthInfo continues it when the auth string
            // arrives.
            case R.id.withdraw_tv_alipay_add:
                //绑定支付宝
                presenter.getAuthInfo();
                break;
            case R.id.withdraw_ll_withdraw_wechat://选择微信
                // Stores 0 and swaps the check icons so that only the WeChat one is orange.
                withdrawCashType = 0;
                withdrawIvWechatSelect.setImageResource(R.mipmap.ic_check_orange);
                withdrawIvAlipaySelect.setImageResource(R.mipmap.ic_check_gray);
                break;
            case R.id.withdraw_tv_wechat_add://暂时不支持微信
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Bundle data) {
    }


    /**
     * The info is cached even when null, so later rule and withdraw-all taps show their failure
     * toasts. For non-null info, each payout row shows either its add link or its check icon,
     * never both.
     */
    @Override
    public void showWithdrawInfo(WithdrawInfo withdrawInfo) {
        this.withdrawInfo = withdrawInfo;
        if (withdrawInfo != null) {
            //是否绑定支付宝
            if (withdrawInfo.isAlipayAccount()) {
                withdrawTvAlipayAdd.setVisibility(View.GONE);
                withdrawIvAlipaySelect.setVisibility(View.VISIBLE);
            } else {
                withdrawTvAlipayAdd.setVisibility(View.VISIBLE);
                withdrawIvAlipaySelect.setVisibility(View.GONE);
            }
            //是否绑定微信，目前不支持，
            if (withdrawInfo.isWechatAccount()) {
                withdrawTvWechatAdd.setVisibility(View.GONE);
                withdrawIvWechatSelect.setVisibility(View.VISIBLE);
            } else {
                withdrawTvWechatAdd.setVisibility(View.VISIBLE);
                withdrawIvWechatSelect.setVisibility(View.GONE);
            }
            //显示余额
            try {
                // With a null score the balance label keeps its old text; if the conversion
                // throws, the label is also left as it was and a toast is shown.
                if (withdrawInfo.getScore() != null) {
                    withdrawTvMoney.setText(AmountUtils.changeF2Y(withdrawInfo.getScore()) + "");
                }
            } catch (Exception e) {
                ToastUtils.showLong("数据格式错误，金额显示错误");
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the other error callbacks here, this joins the code and message with a space in a
     * single long toast.
     */
    @Override
    public void getWithdrawInfoError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    /**
     * Second step of the Alipay bind flow; it does nothing when the auth string is null or empty.
     */
    @Override
    public void showAuthInfo(final AuthInfo authInfo) {
        //授权
        if (authInfo != null && !TextUtils.isEmpty(authInfo.getAuthInfo())) {
            // authV2 runs on an io thread because it blocks until authorisation finishes; the
            // returned map is then parsed on the main thread, where the toasts are shown.
            Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                    AuthTask authTask = new AuthTask(baseActivity);
                    e.onNext(authTask.authV2(authInfo.getAuthInfo(), true));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Map<String, String>, String>() {
                        @Override
                        public String apply(Map<String, String> map) throws Exception {
                            AuthResult auth_result = new AuthResult(map, true);
                            String resultStatus = auth_result.getResultStatus();

                            // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(auth_result.getResultCode(), "200")) {
                                Logger.d("授权成功");
                                ToastUtils.showLong("授权成功\n" + String.format("authCode:%s", auth_result.getAuthCode()));
                                return auth_result.getUserId();
                            } else {
                                // 其他状态值则为授权失败
                                Logger.d("授权失败");
                                ToastUtils.showLong("授权失败" + String.format("authCode:%s", auth_result.getAuthCode()));
                            }
                            // Any failed status maps to an empty string, which the subscriber
                            // below treats as no user id, so no bind request is sent.
                            return "";
                        }
                    }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String userId) throws Exception {
                    // Only a non-empty Alipay user id from a successful authorisation is passed to
                    // the presenter for binding.
                    if (!TextUtils.isEmpty(userId)) {
                        presenter.bindAlipay(userId);
                    }
                }
            });
        }
    }

    @Override
    public void getAuthInfoError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    @Override
    public void bindAlipaySueecce() {
        ToastUtils.showLong("绑定支付宝账号成功");
        // Switches the Alipay row to its selectable state right away, without requesting the
        // account info again.
        withdrawTvAlipayAdd.setVisibility(View.GONE);
        withdrawIvAlipaySelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindAlipayError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    @Override
    public void bindWechatPaySueecce() {
        ToastUtils.showLong("绑定微信账号成功");
        // Switches the WeChat row to its selectable state right away, mirroring the Alipay success
        // handler.
        withdrawTvWechatAdd.setVisibility(View.GONE);
        withdrawIvWechatSelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindWechatPayError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    @Override
    public void withdrawSucceed() {
        ToastUtils.showLong("提现成功，请耐心等待");
        //跳转提现记录
        start(WithdrawRecordsFragment.newInstance());
    }

    @Override
    public void withdrawError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    @Override
    public void emptyData() {

    }

    /**
     * Shows or dismisses the loading dialog on baseActivity through LoadingDialog's static calls.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Withdraw.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Streams composed with this transformer stop when the fragment's view is destroyed rather
     * than when the fragment itself is destroyed.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void refreshFinish() {

    }
}
