/*
 * Shows a verification form with a name field and a number field, sends the pair to an
 * AuthenticationPresenter, and opens AuthenticationResultFragment on success. onCreate creates the
 * presenter once, and onCreateView binds the views with ButterKnife and sets up the status view.
 * initParam attaches a throttled click stream to the confirm button. The presenter reports back
 * through authenticationError, authenticationSucceed and setLoadingIndicator. Bindings are
 * released in onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.AuthenticationPresenter;
import com.jakewharton.rxbinding4.view.RxView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AuthenticationFragment
        extends BaseFragment
        implements MineContract.Authentication.View
{

    /**
     * Set through setPresenter. The null check in onCreate keeps any presenter that was injected
     * before onCreate ran.
     */
    private MineContract.Authentication.Presenter presenter;
    @BindView(R.id.authentication_state_view)
    View authenticationStateView;
    @BindView(R.id.authentication_iv_back)
    ImageView authenticationIvBack;
    @BindView(R.id.authentication_et_name)
    EditText authenticationEtName;
    @BindView(R.id.authentication_et_number)
    EditText authenticationEtNumber;
    @BindView(R.id.authentication_tv_sure)
    TextView authenticationTvSure;
    Unbinder unbinder;

    public static AuthenticationFragment newInstance()
    {
        Bundle args = new Bundle();
        AuthenticationFragment fragment = new AuthenticationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new AuthenticationPresenter(this));
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_authentication;
    }

    @Override
    public void initParam()
    {
        // throttleFirst passes the first click and drops the others within the next second, so a
        // quick double tap sends at most one request.
        RxView.clicks(authenticationTvSure)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both fields must be non-empty. Text made only of spaces passes, since
                        // TextUtils.isEmpty only tests for null or zero length.
                        if (TextUtils.isEmpty(authenticationEtName.getText().toString()) || TextUtils.isEmpty(authenticationEtNumber.getText().toString()) )
                        {
                            ToastUtils.showLong("请先完善认证信息");
                        }
                        else {
                            // The texts are passed as typed, without trimming. The presenter
                            // answers through authenticationError or authenticationSucceed.
                            presenter.authentication(authenticationEtName.getText().toString(),authenticationEtNumber.getText().toString());
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // This runs after ButterKnife.bind because authenticationStateView is null until the
        // binding fills it.
        setStatusView(authenticationStateView,0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, so no code may touch these views after this point.
        unbinder.unbind();
    }

    @Override
    public void authenticationError(int code, String message)
    {
        // Shows the code and message joined by a space, e.g. code 500 with message "fail" shows
        // "500 fail".
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void authenticationSucceed()
    {
        ToastUtils.showLong("提交成功，已可以使用提现功能");
        // After the toast, the result screen is opened; its confirm button leads back to
        // AccountFragment.
        start(AuthenticationResultFragment.newInstance());
    }

    @Override
    public void setLoadingIndicator(boolean active)
    {
        // true shows the shared LoadingDialog over baseActivity; false dismisses it through
        // dismissw.
        if (active) {
            LoadingDialog.show(baseActivity);
        }
        else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void emptyData()
    {

    }

    @Override
    public void refreshFinish()
    {

    }

    @Override
    public void setPresenter(@NonNull MineContract.Authentication.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle()
    {
        // Streams composed with this transformer stop at DESTROY_VIEW, the same point at which
        // onDestroyView unbinds the view fields.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.authentication_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }
}
