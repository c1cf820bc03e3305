/*
 * Shows the about screen with the app version and two clickable rows. The back arrow returns
 * through the host activity, and the agreement row opens ProtocolFragment. onCreateView binds the
 * layout views with ButterKnife and onDestroyView releases them, so the bound fields can only be
 * used between those two calls.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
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

import com.blankj.utilcode.util.AppUtils;
import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

/**
 * @desc 关于我们
 */
public class AboutFragment extends BaseFragment {
    @BindView(R.id.about_state_view)
    View aboutStateView;
    @BindView(R.id.about_iv_back)
    ImageView aboutIvBack;
    @BindView(R.id.about_tv_version)
    TextView aboutTvVersion;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can clear the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.about_ll_agreement)
    LinearLayout aboutLlAgreement;

    public static AboutFragment newInstance() {
        // An empty Bundle is attached so the fragment has arguments, although none are read here.
        Bundle args = new Bundle();
        AboutFragment aboutFragment = new AboutFragment();
        aboutFragment.setArguments(args);
        return aboutFragment;
    }

    @Override
    public void initParam() {
        //版本号
        aboutTvVersion.setText("版本号V" + AppUtils.getAppVersionName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has created the view, because ButterKnife looks up the
        // ids inside that view.
        unbinder = ButterKnife.bind(this, view);

        setStatusView(aboutStateView, 0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; calling it a second time throws.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_about;
    }

    @OnClick({R.id.about_iv_back, R.id.about_ll_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.about_ll_agreement:
                start(ProtocolFragment.newInstance());
                break;
            default:
                break;
        }
    }

}
