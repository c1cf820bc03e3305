/*
 * Runs the login screen, offering phone number plus SMS code, one-tap login through the Alicom
 * gateway SDK, login through the WEIXIN client via Umeng, and a switch to SchoolLoginFragment.
 * Clicks go to onViewClicked, which either starts a local step or asks the presenter for work, and
 * outcomes come back through the StartContract.Login.View callbacks below. One-tap login is a
 * chain: intiAlicomAuth stores the SIM number in the phone field and requests vendor configs, then
 * showVendorConfigList hands them to the SDK. The SDK answers in onTokenSuccess or onTokenFailed,
 * and onTokenSuccess passes the access code and stored phone to the presenter. Every success
 * callback saves the token and replaces the task with MainActivity.
 */
package com.bririlia.renewableresourcesclient.ui.start;

import android.content.Intent;
import android.graphics.Color;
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

import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper;
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener;
import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.app.App;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.QuickErrorInfo;
import com.bririlia.renewableresourcesclient.data.start.QuickInfo;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.start.presenter.LoginPresenter;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements TokenResultListener itself, so the auth helper's token callbacks land in this
 * fragment.
 */
public class LoginFragment extends BaseFragment implements StartContract.Login.View, TokenResultListener {
    @BindView(R.id.login_state_view)
    View loginStateView;
    @BindView(R.id.login_iv_logo)
    ImageView loginIvLogo;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.login_tv_code)
    TextView loginTvCode;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_ll_wechat)
    LinearLayout loginLlWechat;
    @BindView(R.id.login_ll_code_login)
    LinearLayout loginLlCodeLogin;
    @BindView(R.id.login_ll_quick)
    LinearLayout loginLlQuick;
    /**
     * Set in onCreateView and released in onDestroyView. These two calls must stay paired, since
     * the binding throws on a second unbind.
     */
    Unbinder unbinder;

    /**
     * Holds the SIM phone number read during one-tap setup, and onTokenSuccess needs it set before
     * the token arrives. The local variable of the same name in getPhone does not touch this
     * field.
     */
    private String phone;
    /**
     * Created on the first one-tap attempt and null until then, which is why onDestroyView checks
     * it.
     */
    private AlicomAuthHelper authHelper;
    private StartContract.Login.Presenter presenter;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a presenter only when none is set, so one passed in earlier through setPresenter
        // is kept.
        if (presenter == null)
        {
            setPresenter(new LoginPresenter(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_start_login;
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the root returned by the base class, and the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        setStatusView(loginStateView, Color.parseColor("#0099DE"));

        return root;
    }

    @Override
    public void onDestroyView() {
        // The auth helper is released before the base teardown. It is still null if one-tap login
        // was never tried.
        if (authHelper != null)
        {
            authHelper.onDestroy();
        }

        super.onDestroyView();
        // After unbind, the bound view fields are null, so nothing may touch them once this
        // returns.
        unbinder.unbind();
    }

    @OnClick({R.id.login_ll_quick, R.id.login_ll_school, R.id.login_ll_wechat, R.id.login_tv_code, R.id.login_tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_ll_quick:
                // The loading dialog stays up until quickLoginError dismisses it or a success
                // callback finishes the activity.
                setLoadingIndicator(true);
                intiAlicomAuth();
                break;
            case R.id.login_ll_school:
                start(SchoolLoginFragment.newInstance());
                break;
            case R.id.login_ll_wechat:
                // Asks Umeng whether the WEIXIN client is installed. Without it, no login is
                // started and a toast asks the user to install it.
                if (UMShareAPI.get(App.getContext()).isInstall(baseActivity,SHARE_MEDIA.WEIXIN))
                {
                    //微信登录
                    presenter.wechatVerify(baseActivity);
                } else
                {
                    ToastUtils.showLong("请先安装微信客户端");
                }
                break;
            case R.id.login_tv_code:
                // When the code request is reported as successful, getLoginCodeSucceed starts the
                // countdown.
                presenter.getLoginCode();
                break;
            case R.id.login_tv_login:
                // getPhone and getCode each show their own prompt when empty. An empty phone
                // returns before getCode runs, so only one prompt appears at a time.
                if (TextUtils.isEmpty(getPhone()))
                {
                    return;
                }

                if (TextUtils.isEmpty(getCode()))
                {
                    return;
                }

                presenter.LoginPhone();
                break;
        }
    }

    /**
     * Drives the code button's countdown. interval emits at once and then every second, take(61)
     * keeps ticks 0 through 60, and the map turns these into 60 down to 0. The button therefore
     * reads 60s, 59s, and so on down to 0s, then resets.
     */
    private void countdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The button is disabled as soon as the countdown subscribes, so the code
                        // cannot be requested again while the countdown runs.
                        loginTvCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        loginTvCode.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error resets the button the same way completion does, so a failed
                        // countdown still re-enables it.
                        loginTvCode.setText("获取验证码");
                        loginTvCode.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        loginTvCode.setText("获取验证码");
                        loginTvCode.setEnabled(true);
                    }
                });
    }

    private void intiAlicomAuth() {
        // This fragment is passed in as the token listener, which is why onTokenSuccess and
        // onTokenFailed below receive the SDK's answer.
        authHelper = AlicomAuthHelper.getInstance(App.getContext(), this);

        authHelper.setDebugMode(true);

        // Each failure branch below ends in quickLoginError, which dismisses the loading dialog
        // opened by the click.
        InitResult initResult = authHelper.init();
        if (initResult != null)
        {
            if (!initResult.isCan4GAuth())
            {
                quickLoginError(60001, "网络环境不支持网关认证");
                return;
            }

            // The SIM number is kept only when it is non-empty and passes
            // RegexUtils.isMobileSimple. It is stored before the request because onTokenSuccess
            // reads it later.
            if (!TextUtils.isEmpty(initResult.getSimPhoneNumber()) && RegexUtils.isMobileSimple(initResult.getSimPhoneNumber()))
            {
                phone = initResult.getSimPhoneNumber();
                // The SDK version is sent along with the phone. showVendorConfigList and
                // getVendorConfigListError are the View callbacks for the reply.
                presenter.getVendorConfigList(authHelper.getVersion(), phone);
            } else
            {
                quickLoginError(60001, "无法获取手机号");
            }
        } else
        {
            quickLoginError(60001, "快捷登录初始化失败");
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void LoginSucceed() {
        // Saves the token held by StartRemoteDataSource and clears the re-login flag before
        // leaving the screen.
        SPUtils.getInstance().put("LoginToken", StartRemoteDataSource.getToken());
        SPUtils.getInstance().put("isReLogin", false);
        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent = new Intent(baseActivity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from MainActivity
        // does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 登录失败
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void LoginError(int errorCode, String errorMsg) {
        // Clears the stored token so a failed login leaves none behind.
        SPUtils.getInstance().put("LoginToken", "");
        ToastUtils.showLong(errorCode + " " + errorMsg);
    }

    /**
     * 微信登录成功
     */
    @Override
    public void wechatLoginSucceed() {
        // Same steps as LoginSucceed and quickLoginSucceed. A change to the post-login steps has
        // to be made in all three.
        SPUtils.getInstance().put("LoginToken", StartRemoteDataSource.getToken());
        SPUtils.getInstance().put("isReLogin", false);
        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 微信先绑定账号
     *
     * @param params
     */
    @Override
    public void wechatShouldBinding(Map<String, String> params) {
        ToastUtils.showLong("该微信还未绑定账号，请先绑定账号");
        // The params map is passed on unchanged to the binding screen.
        start(BindingWeChatFragment.newInstance(params));
    }

    /**
     * 微信登录  失败
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void wechatLoginError(int errorCode, String errorMsg) {
        // Clears the stored token, as LoginError does.
        SPUtils.getInstance().put("LoginToken", "");
        ToastUtils.showLong(errorCode + " " + errorMsg);
    }

    @Override
    public void getLoginCodeSucceed() {
        // The countdown starts only after the code request succeeds, so a failed request leaves
        // the button enabled.
        countdown();
    }

    @Override
    public void getLoginCodeError(int errorCode, String errorMsg) {
        ToastUtils.showLong(errorCode + " " + errorMsg);
    }

    @Override
    public void showVendorConfigList(List<VendorConfig> result) {
        if (!ListUtils.isEmpty(result))
        {
            // The configs go straight to the SDK, and its answer comes back through onTokenSuccess
            // or onTokenFailed.
            authHelper.getAuthToken(result);
        } else
        {
            quickLoginError(60001, "快捷登录失败：获取VendorConfig列表失败");
        }
    }

    @Override
    public void getVendorConfigListError(int errorCode, String errorMsg) {
        ToastUtils.showLong(errorCode + " " + errorMsg);
        // quickLoginError also dismisses the loading dialog opened by the one-tap click.
        quickLoginError(errorCode, errorMsg);
    }

    /**
     * 快捷登录认证成功
     */
    @Override
    public void quickLoginSucceed() {
        SPUtils.getInstance().put("LoginToken", StartRemoteDataSource.getToken());
        SPUtils.getInstance().put("isReLogin", false);
        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 快捷登录认证失败
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void quickLoginError(int errorCode, String errorMsg) {
        // Dismisses the loading dialog from the one-tap click before showing the code and message.
        setLoadingIndicator(false);
        ToastUtils.showLong(errorCode + " " + errorMsg);
    }

    /*************** 一键登录 start ***********************/

    /**
     * 唤起一键登录页面认证成功
     */
    @Override
    public void onTokenSuccess(String s) {
        // An empty token payload is reported with the same code as a payload that fails the checks
        // below.
        if (TextUtils.isEmpty(s))
        {
            quickLoginError(100001, "快捷登录认证失败");
            return;
        }

        // The payload is parsed as JSON into QuickInfo. A null result, an empty access code, or a
        // phone that intiAlicomAuth never set each end in quickLoginError.
        QuickInfo quickInfo = GsonUtils.changeGsonToBean(s, QuickInfo.class);
        if (quickInfo == null || TextUtils.isEmpty(quickInfo.getAccessCode()) || TextUtils.isEmpty(phone))
        {
            quickLoginError(100001, "快捷登录认证失败");
            return;
        }

        // Sends RequestConfig.SceneCode, the SDK access code and the SIM phone stored earlier to
        // the presenter.
        presenter.authentication(RequestConfig.SceneCode, quickInfo.getAccessCode(), phone);
    }

    /**
     * 唤起一键登录页面认证失败
     */
    @Override
    public void onTokenFailed(String s) {
        // Only a non-empty payload that parses into QuickErrorInfo is reported.
        if (ObjectUtils.isNotEmpty(s))
        {
            QuickErrorInfo errorInfo = GsonUtils.changeGsonToBean(s, QuickErrorInfo.class);
            if (errorInfo != null)
            Observable.just(errorInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<QuickErrorInfo>() {
                        @Override
                        public void accept(QuickErrorInfo quickErrorInfo) throws Exception {
                            if (quickErrorInfo != null)
                            {
                                // The toast pairs the SDK's code with a fixed message, while the
                                // SDK's own message goes only to the log.
                                quickLoginError(quickErrorInfo.getCode(), "快捷登录认证失败");
                                Logger.e(quickErrorInfo.getCode() + " " + quickErrorInfo.getMsg());
                            }
                        }
                    });
        }
    }

    /*************** 一键登录 end ***********************/

    @Override
    public String getPhone() {
        // Returns the typed phone, or an empty string after prompting the user. Callers test for
        // empty to decide whether to stop.
        String phone = "";
        if (!TextUtils.isEmpty(loginEtPhone.getText().toString()))
        {
            phone = loginEtPhone.getText().toString();
        } else
        {
            ToastUtils.showLong("请先输入手机号");
        }
        return phone;
    }

    @Override
    public String getCode() {
        // Follows the same contract as getPhone, for the SMS code.
        String code = "";
        if (!TextUtils.isEmpty(loginEtCode.getText().toString()))
        {
            code = loginEtCode.getText().toString();
        } else
        {
            ToastUtils.showLong("请先输入验证码");
        }
        return code;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active)
        {
            // Shown on the host activity, and LoadingDialog.dismissw is the matching close call.
            LoadingDialog.show(baseActivity);
        } else
        {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull StartContract.Login.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer stop at DESTROY_VIEW, the same event countdown
        // binds to.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
