/*
 * Lets the user enter an amount, pick a payment method and start a recharge through the presenter.
 * AccountDialog reports the chosen method through onFragmentInteraction, and the throttled next
 * button validates the input and calls presenter.recharge. rechargeRequestSucceed then turns the
 * returned PayRequest into a WeChat PayReq and sends it. A broadcast on PayResultAction carries
 * the payment outcome back to receiver, which asks the presenter to verify the bill. payType and
 * payRequest are the state shared across these steps.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.App;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.PayRequest;
import com.bririlia.renewableresourcesclient.data.personal.PayResult;
import com.bririlia.renewableresourcesclient.ui.dialog.AccountDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.RechargePresenter;
import com.jakewharton.rxbinding4.view.RxView;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 充值
 */
public class RechargeFragment extends BaseFragment implements OnFragmentInteractionListener, MineContract.Recharge.View {

    /**
     * Set in onCreate only while it is still null.
     */
    private MineContract.Recharge.Presenter presenter;

    Unbinder unbinder;
    @BindView(R.id.recharge_state_view)
    View rechargeStateView;
    @BindView(R.id.recharge_iv_back)
    ImageView rechargeIvBack;
    @BindView(R.id.recharge_tv_title)
    TextView rechargeTvTitle;
    @BindView(R.id.recharge_et_money)
    EditText rechargeEtMoney;
    @BindView(R.id.recharge_tv_recharge_type)
    TextView rechargeTvRechargeType;
    @BindView(R.id.recharge_ll_recharge_type)
    LinearLayout rechargeLlRechargeType;
    @BindView(R.id.recharge_tv_next)
    TextView rechargeTvNext;

    /**
     * -1 未选择支付类型
     * 0  支付宝支付
     * 1  微信支付
     */
    private Integer payType = -1;


    /**
     * 支付结果广播
     */
    public static String PayResultAction = "com.bririlia.renewableresourcesclient.payresult";

    /**
     * The last request from the presenter. The receiver uses its bill id for verification, so it
     * must be set before a success broadcast arrives.
     */
    private PayRequest payRequest;

    public static RechargeFragment newInstance() {
        Bundle args = new Bundle();
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new RechargePresenter(this));
        }
    }

    @Override
    public void initParam() {
        // Registered here and unregistered in onDestroyView. The filter matches only the
        // PayResultAction string.
        baseActivity.registerReceiver(receiver, new IntentFilter(PayResultAction));

        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // double tap starts one recharge.
        RxView.clicks(rechargeTvNext).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Checks run in order: a method must be chosen, the text must be
                        // non-empty, and it must parse as a number above zero.
                        if (payType < 0) {
                            ToastUtils.showLong("请先选择支付方式");
                            return;
                        }
                        if (ObjectUtils.isEmpty(rechargeEtMoney.getText().toString())) {
                            ToastUtils.showLong("请先输入取款金额");
                            return;
                        }
                        try {
                            // Double.valueOf throws for text like "12a", which is caught below and
                            // shown as a format toast.
                            Double needPayMoney = Double.valueOf(rechargeEtMoney.getText().toString());
                            if (needPayMoney <= 0) {
                                ToastUtils.showLong("请先输入取款金额");
                                return;
                            }
                            // The amount is multiplied by 100 before it is sent, so entering 12.5
                            // passes 1250.0 to the presenter.
                            presenter.recharge(needPayMoney * 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("输入金额格式有误");
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(rechargeStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in initParam.
        baseActivity.unregisterReceiver(receiver);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // The "select" entry chosen in the dialog decides payType.
        String payTypeString = bundle.getString("select");

        switch (payTypeString) {
            case "alipay":
                payType = 0;
                rechargeTvRechargeType.setText("支付宝支付");
                break;
            // WeChat is accepted only if its app is installed. Otherwise a toast appears, and
            // payType and the label keep their previous values.
            case "wechat":
                if (!App.getMsgApi().isWXAppInstalled()) {
                    ToastUtils.showLong("未检测到微信客户端");
                    return;
                }
                payType = 1;
                rechargeTvRechargeType.setText("微信钱包支付");
                break;
            // Any other value leaves the selection unchanged.
            default:
                break;
        }
    }

    @OnClick({R.id.recharge_iv_back, R.id.recharge_ll_recharge_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.recharge_ll_recharge_type:
                // Passes this fragment as the listener, so the dialog's choice comes back through
                // onFragmentInteraction.
                AccountDialog.dialogShow(baseActivity, this);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt returns 0 when "code" is absent, so that case follows the success
            // branch.
            Bundle b = intent.getExtras();
            int code = b.getInt("code");
            switch (code) {
                // Code 0 triggers verification of the bill, but only if a PayRequest was stored
                // earlier.
                case 0:
                    if (payRequest != null) {
                        presenter.rechargeVerify(payRequest.getRechargeBillId());
                    }
                    break;
                // Codes -1 and -2 both report error 60001: -1 as a failed WeChat recharge and -2
                // as a user cancellation.
                case -1:
                    rechargeError(60001, "微信充值失败");
                    break;
                case -2:
                    rechargeError(60001, "用户取消充值");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void rechargeRequestSucceed(PayRequest payRequest) {
        // The request is stored before the emptiness check, so an empty request replaces the
        // previous one and a later success broadcast skips verification.
        this.payRequest = payRequest;
        if (!ObjectUtils.isNotEmpty(payRequest)) return;

        // Copies the server's fields into the WeChat SDK's PayReq. packageValue is a fixed
        // constant, not a server value.
        PayReq request = new PayReq();
        request.appId = payRequest.getAppid();
        request.partnerId = payRequest.getPartnerid();
        request.prepayId = payRequest.getPrepayid();
        request.nonceStr = payRequest.getNoncestr();
        request.timeStamp = payRequest.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = payRequest.getSign();
        App.getMsgApi().sendReq(request);
    }

    @Override
    public void rechargeRequestError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void rechargeSucceed(PayResult payResult) {
        if (payResult != null) {
            // Success is shown only when the needed and actually paid amounts are equal; otherwise
            // a mismatch toast appears. A null result shows nothing.
            if (payResult.getNeedPayMoney().equals(payResult.getRealPayMoney())) {
                ToastUtils.showLong("充值成功");
                Logger.d("充值成功");
            } else {
                ToastUtils.showLong("充值金额和实际支付金额不符");
            }
        }
    }

    @Override
    public void rechargeError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Recharge.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Ends RxLifecycle-bound streams when the view is destroyed.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
