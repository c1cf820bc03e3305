/*
 * Shows the outcome screen after verification and offers two exits: the back arrow goes back one
 * step, and the confirm button moves to AccountFragment. It has no presenter and loads no data,
 * and initParam does nothing. ButterKnife bindings live from onCreateView until onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

public class AuthenticationResultFragment extends BaseFragment{
    @BindView(R.id.authentication_result_state_view)
    View authenticationResultStateView;
    @BindView(R.id.authentication_result_iv_back)
    ImageView authenticationResultIvBack;
    @BindView(R.id.authentication_result_iv_succeed)
    ImageView authenticationResultIvSucceed;
    @BindView(R.id.authentication_result_tv_succeed)
    TextView authenticationResultTvSucceed;
    @BindView(R.id.authentication_result_tv_sure)
    TextView authenticationResultTvSure;
    Unbinder unbinder;

    public static AuthenticationResultFragment newInstance()
    {
        Bundle args = new Bundle();
        AuthenticationResultFragment fragment = new AuthenticationResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_authentication_result;
    }

    @Override
    public void initParam()
    {

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so onDestroyView can release it; the fields stay null until this
        // line runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the five bound fields and removes the two click listeners.
        unbinder.unbind();
    }

    /**
     * Both ids share this handler, which tells them apart with view.getId(); any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.authentication_result_iv_back, R.id.authentication_result_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authentication_result_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.authentication_result_tv_sure:
                // Confirm goes to AccountFragment through popTo instead of taking a single back
                // step the way the arrow does.
                popTo(AccountFragment.class,false);
                break;
        }
    }
}
