/*
 * Screen for linking a phone number, using a login info map handed to newInstance. Tapping the
 * code button with a phone entered calls presenter.getBindingCode. A success callback then runs a
 * 60-second countdown on that button. The confirm button checks that phone, code and info map are
 * present before calling presenter.BindingPhone. getPhone, getCode and getWeChatInfo are the view
 * methods exposing those inputs. On BindingSucceed the token is saved to SPUtils, isReLogin is
 * cleared, and MainActivity starts as a fresh task.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.start.presenter.BindingWeChatPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindingWeChatFragment extends BaseFragment implements StartContract.Binding.View{

    @BindView(R.id.binding_et_phone)
    EditText bindingEtPhone;
    @BindView(R.id.binding_tv_code)
    TextView bindingTvCode;
    @BindView(R.id.binding_ll_code)
    LinearLayout bindingLlCode;
    @BindView(R.id.binding_tv_cancel)
    TextView bindingTvCancel;
    @BindView(R.id.binding_tv_sure)
    TextView bindingTvSure;
    @BindView(R.id.binding_et_code)
    EditText bindingEtCode;
    @BindView(R.id.binding_state_view)
    View bindingStateView;
    /**
     * Created in onCreate only when none is set yet, so a presenter given earlier through
     * setPresenter is kept.
     */
    private StartContract.Binding.Presenter presenter;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * The info map from newInstance; after recreation it is read back from the arguments in
     * onCreate. The fragment itself never changes it.
     */
    private Map<String, String> map;

    /**
     * Required public no-argument constructor; after a framework recreation the map field is null
     * until onCreate restores it.
     */
    public BindingWeChatFragment() {

    }


    /**
     * The WeChat info map is kept in a field and copied into the arguments Bundle so it survives
     * recreation. getWeChatInfo returns this field, and binding is refused while it is null.
     */
    public static BindingWeChatFragment newInstance(@NonNull Map<String, String> map) {
        Bundle args = new Bundle();
        // A HashMap copy is stored because putSerializable needs a Serializable value, and the Map
        // parameter type does not guarantee one.
        args.putSerializable("wechat_info", new HashMap<>(map));
        BindingWeChatFragment fragment = new BindingWeChatFragment();
        // The field holds the caller's own map, not the copy, while this instance lives.
        fragment.map = map;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the field is null, as after recreation, is the map read back from the
        // arguments. The cast is unchecked because getSerializable returns Serializable.
        if (map == null && getArguments() != null) {
            map = (Map<String, String>) getArguments().getSerializable("wechat_info");
        }
        if (presenter == null) {
            setPresenter(new BindingWeChatPresenter(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before setStatusView, which uses the bound bindingStateView.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(bindingStateView, Color.parseColor("#0099DE"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is gone; countdown and bindLifecycle
        // stop at the same DESTROY_VIEW event, so no tick touches released views.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_binding_wechat;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @OnClick({R.id.binding_iv_back, R.id.binding_tv_sure, R.id.binding_tv_code,R.id.binding_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back arrow and cancel both leave through the activity's back handling.
            case R.id.binding_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.binding_tv_cancel:
                baseActivity.onBackPressed();
                break;
            case R.id.binding_tv_code: //获取绑定手机号验证码
                // getPhone returns an empty string when the field is empty, so this stops the
                // request before it reaches the presenter.
                if (TextUtils.isEmpty(getPhone())){
                    ToastUtils.showLong("手机号不能为空");
                    return;
                }
                presenter.getBindingCode();
                break;
            case R.id.binding_tv_sure: //绑定
                if (TextUtils.isEmpty(getPhone())){
                    ToastUtils.showLong("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(getCode())){
                    ToastUtils.showLong("验证码不能为空");
                    return;
                }
                // Null only if neither newInstance nor the restored arguments supplied a map.
                if (getWeChatInfo() == null){
                    ToastUtils.showLong("获取微信信息失败");
                    return;
                }
                presenter.BindingPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码倒计时
     */
    private void countdown() {
        // Emits 0, 1, 2 and so on, once a second and starting at once. take(61) keeps ticks 0 to
        // 60, which map turns into 60 down to 0. The button shows 60s, 59s … 0s, and after about
        // 60 seconds onComplete restores it.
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
                        // Disabled as soon as the subscription starts, so no second code request
                        // can be made during the countdown.
                        bindingTvCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        bindingTvCode.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the button is reset as on completion, so it is not left
                        // disabled.
                        bindingTvCode.setText("获取验证码");
                        bindingTvCode.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        bindingTvCode.setText("获取验证码");
                        bindingTvCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void BindingSucceed() {
        // The token is read from StartRemoteDataSource at this moment, so it must already be
        // stored there when success is reported.
        SPUtils.getInstance().put("LoginToken", StartRemoteDataSource.getToken());
        SPUtils.getInstance().put("isReLogin",false);
        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent = new Intent(baseActivity, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes the existing activities of the task, so back from
        // MainActivity does not return to this flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void BindingError(int code, String msg) {
        // Shown as the code, a space, then the message.
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void getBindingCodeSucceed() {
        // The countdown starts only after the presenter reports success, so a failed request
        // leaves the button usable.
        countdown();
    }

    @Override
    public void getBindingCodeError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public String getPhone() {
        // Returns an empty string, never null, when nothing was entered, and shows a toast in that
        // case as a side effect.
        String phone = "";
        if (!TextUtils.isEmpty(bindingEtPhone.getText().toString())) {
            phone = bindingEtPhone.getText().toString();
        } else {
            ToastUtils.showLong("请先输入手机号");
        }
        return phone;
    }

    @Override
    public String getCode() {
        // Same rule as getPhone: an empty string plus a toast when the field is empty.
        String code = "";
        if (!TextUtils.isEmpty(bindingEtCode.getText().toString())) {
            code = bindingEtCode.getText().toString();
        } else {
            ToastUtils.showLong("请先输入验证码");
        }
        return code;
    }

    @Override
    public Map<String, String> getWeChatInfo() {
        return map;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // true shows the LoadingDialog over the host activity; false dismisses it through
        // dismissw.
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull StartContract.Binding.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Requests bound with this end when the fragment's view is destroyed, the same event at
        // which countdown stops.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
