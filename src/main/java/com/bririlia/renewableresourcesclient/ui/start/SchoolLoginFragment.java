/*
 * Drives the school login screen as the view half of an MVP pair: it creates a
 * SchoolLoginPresenter in onCreate, binds its widgets with ButterKnife when the view is built, and
 * unbinds them when the view is destroyed. Tapping the login text checks that phone and password
 * are both non-empty, then hands control to the presenter, which reports back through LoginSucceed
 * or LoginError. On success it stores the token, closes the current activity and starts
 * MainActivity in a fresh task, so the login screens are gone from the back stack.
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

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.start.presenter.SchoolLoginPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

public class SchoolLoginFragment extends BaseFragment implements StartContract.SchoolLogin.View {

    @BindView(R.id.school_login_state_view)
    View schoolLoginStateView;
    @BindView(R.id.school_login_iv_back)
    ImageView schoolLoginIvBack;
    @BindView(R.id.school_login_iv_logo)
    ImageView schoolLoginIvLogo;
    @BindView(R.id.school_login_et_phone)
    EditText schoolLoginEtPhone;
    @BindView(R.id.school_login_et_password)
    EditText schoolLoginEtPassword;
    @BindView(R.id.school_login_ll_code_login)
    LinearLayout schoolLoginLlCodeLogin;
    @BindView(R.id.school_login_tv_login)
    TextView schoolLoginTvLogin;

    /**
     * Assigned in onCreateView and released in onDestroyView; each new view creation replaces it
     * with a fresh binding.
     */
    Unbinder unbinder;

    /*启用MVP模式*/
    private StartContract.SchoolLogin.Presenter presenter;

    /**
     * The arguments bundle is empty but attached, so getArguments on this fragment returns a
     * bundle rather than null.
     */
    public static SchoolLoginFragment newInstance() {
        Bundle args = new Bundle();
        SchoolLoginFragment fragment = new SchoolLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*启用MVP模式*/
        if (presenter == null) {
            // Creates a presenter only when none was set before through setPresenter, so a
            // presenter supplied earlier is kept.
            setPresenter(new SchoolLoginPresenter(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before setStatusView, which reads the bound schoolLoginStateView
        // field and would otherwise see null.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(schoolLoginStateView, Color.parseColor("#FAC800"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the binding throws if unbound twice, so it
        // pairs one-to-one with onCreateView.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_school_login;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void emptyData() {

    }

    @OnClick({R.id.school_login_iv_back, R.id.school_login_tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.school_login_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.school_login_tv_login:
                // getPhone returns an empty string and shows a toast when the field is blank;
                // returning early here means the password is only checked, and its toast only
                // shown, once a phone number is present.
                if (TextUtils.isEmpty(getPhone())) {
                    return;
                }
                if (TextUtils.isEmpty(getPassword())) {
                    return;
                }
                // No credentials are passed; the contract lets the presenter read them back
                // through getPhone and getPassword on this view.
                presenter.Login();
                break;
        }
    }

    @Override
    public void LoginSucceed() {
        // The token is fetched from StartRemoteDataSource instead of being passed in, and
        // isReLogin is reset to false next to it.
        SPUtils.getInstance().put("LoginToken", StartRemoteDataSource.getToken());
        SPUtils.getInstance().put("isReLogin", false);
        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent1 = new Intent(baseActivity, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity of the old task, so pressing
        // back in MainActivity cannot return to the login flow.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseActivity.startActivity(intent1);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void LoginError(int code, String reason) {
        // An empty token replaces any token left from an earlier session; the toast joins code and
        // reason with one space, so code 401 with reason "denied" shows "401 denied".
        SPUtils.getInstance().put("LoginToken", "");
        ToastUtils.showLong(code + " " + reason);
    }

    /**
     * Returns the field text, or an empty string plus a toast when it is empty, so callers test
     * the result with TextUtils.isEmpty.
     */
    @Override
    public String getPhone() {
        String phone = "";
        if (!TextUtils.isEmpty(schoolLoginEtPhone.getText().toString())) {
            phone = schoolLoginEtPhone.getText().toString();
        } else {
            ToastUtils.showLong("请先输入手机号");
        }
        return phone;
    }

    /**
     * Same rule as getPhone: the text, or an empty string and a toast when the field is blank.
     */
    @Override
    public String getPassword() {
        String password = "";
        if (!TextUtils.isEmpty(schoolLoginEtPassword.getText().toString())) {
            password = schoolLoginEtPassword.getText().toString();
        } else {
            ToastUtils.showLong("请先输入密码");
        }
        return password;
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
    public void setPresenter(@NonNull StartContract.SchoolLogin.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx streams composed with this transformer end at DESTROY_VIEW, the same point at which
        // onDestroyView unbinds the views they might update.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
