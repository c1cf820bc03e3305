/*
 * Shows the user's real-name information. On setup it asks the presenter for the info, and the
 * View callbacks showRealNameInfo, getRealNameInfoError and setLoadingIndicator handle the result.
 * The received RealNameInfo is cached so the rule link can later open a RuleDialog with its rule
 * text, while the confirm button pushes AuthenticationFragment. Views are bound in onCreateView
 * and unbound in onDestroyView, so the view fields are usable only between those two calls.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.RealNameInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.RuleDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.RealNameAuthenticationPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

public class RealNameAuthenticationFragment extends BaseFragment implements MineContract.RealNameAuthentication.View {

    /**
     * The null check in onCreate keeps an existing presenter instead of replacing it.
     */
    private MineContract.RealNameAuthentication.Presenter presenter;
    Unbinder unbinder;
    @BindView(R.id.real_name_state_view)
    View realNameStateView;
    @BindView(R.id.real_name_iv_back)
    ImageView realNameIvBack;
    @BindView(R.id.real_name_tv_money)
    TextView realNameTvMoney;
    @BindView(R.id.real_name_tv_sure)
    TextView realNameTvSure;
    @BindView(R.id.real_name_tv_rule)
    TextView realNameTvRule;

    /**
     * The last info passed to showRealNameInfo. It stays null until the first answer arrives,
     * which is why the rule click checks it.
     */
    private RealNameInfo realNameInfo;

    public RealNameAuthenticationFragment() {
    }

    public static RealNameAuthenticationFragment newInstance() {
        Bundle args = new Bundle();
        RealNameAuthenticationFragment fragment = new RealNameAuthenticationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new RealNameAuthenticationPresenter(this));
        }
    }

    @Override
    public void initParam() {
        // Requests the info. showRealNameInfo and getRealNameInfoError are the View callbacks for
        // its result.
        presenter.geRealNameInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before setStatusView, which receives the freshly bound
        // realNameStateView.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(realNameStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so later access to them sees null.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_realnameauthentication;
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @OnClick({R.id.real_name_iv_back, R.id.real_name_tv_sure, R.id.real_name_tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.real_name_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.real_name_tv_sure:
                start(AuthenticationFragment.newInstance());
                break;
            case R.id.real_name_tv_rule:
                // If the info has not arrived, or its rule is null or empty, a toast reports that
                // the withdrawal rule could not be fetched and no dialog opens.
                if (realNameInfo == null || TextUtils.isEmpty(realNameInfo.getRule())) {
                    ToastUtils.showLong("获取提现规则失败");
                    return;
                }
                RuleDialog.show(baseActivity, realNameInfo.getRule());
                break;
            default:
                break;
        }
    }

    @Override
    public void showRealNameInfo(RealNameInfo realNameInfo) {
        // The argument is stored before the null check, so a null answer also clears the cached
        // info and blocks the rule dialog.
        this.realNameInfo = realNameInfo;
        if (realNameInfo == null) return;
        try {
            // A null score leaves the amount text unchanged. Otherwise AmountUtils.changeF2Y
            // formats it, and any exception is caught and reported with a data-format toast.
            if (realNameInfo.getScore() != null) {
                realNameTvMoney.setText("" + AmountUtils.changeF2Y(realNameInfo.getScore()));
            }
        } catch (Exception e) {
            ToastUtils.showLong("数据格式错误，金额显示错误");
            e.printStackTrace();
        }
    }

    @Override
    public void getRealNameInfoError(int code, String msg) {
        // Joins code and message with a space, so 500 and "error" show "500 error".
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
    public void setPresenter(@NonNull MineContract.RealNameAuthentication.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // RxLifecycle streams composed with this transformer end when the view is destroyed, the
        // same point at which the views are unbound.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
