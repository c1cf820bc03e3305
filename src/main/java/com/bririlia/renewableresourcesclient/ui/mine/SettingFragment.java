/*
 * Settings screen that binds its views in onCreateView and routes clicks: the back image calls the
 * activity's onBackPressed, and the about and feedback rows push AboutFragment and
 * FeedbackFragment with start; it has no presenter and initParam does nothing.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

public class SettingFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.setting_state_view)
    View settingStateView;
    @BindView(R.id.setting_iv_back)
    ImageView settingIvBack;
    @BindView(R.id.setting_ll_about)
    LinearLayout settingLlAbout;
    @BindView(R.id.setting_ll_feedback)
    LinearLayout settingLlFeedback;

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before setStatusView because setStatusView receives the bound
        // settingStateView.
        unbinder = ButterKnife.bind(this, view);

        setStatusView(settingStateView, 0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, so they must not be used once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initParam() {

    }

    @OnClick({R.id.setting_iv_back, R.id.setting_ll_about, R.id.setting_ll_feedback})
    public void onViewClicked(View view) {
        // One handler serves all three ids listed in @OnClick, and any other id is ignored.
        switch (view.getId()) {
            case R.id.setting_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.setting_ll_about:
                start(AboutFragment.newInstance());
                break;
            case R.id.setting_ll_feedback:
                start(FeedbackFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
