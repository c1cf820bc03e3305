/*
 * Shows one information item's detail page by embedding a web view fragment for a URL. newInstance
 * stores the URL in the arguments under the key "url", onCreate reads it back into the url field,
 * and initParam loads a WebViewFragment for that URL into the frame container, so the key written
 * and the key read must stay the same. onCreateView binds the views and pads the status bar area,
 * and onDestroyView releases the bindings.
 */
package com.bririlia.renewableresourcesclient.ui.information;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.webview.WebViewFragment;

public class InformationDetailsFragment extends BaseFragment {
    @BindView(R.id.information_details_state_view)
    View informationDetailsStateView;
    @BindView(R.id.information_details_iv_back)
    ImageView informationDetailsIvBack;
    @BindView(R.id.information_details_wb_web)
    FrameLayout informationDetailsWbWeb;
    Unbinder unbinder;

    /**
     * Stays null when the fragment has no arguments, for example when it is built through the
     * constructor instead of newInstance.
     */
    private String url;

    public static InformationDetailsFragment newInstance(@NonNull String infoUrl){
        Bundle args = new Bundle();
        args.putString("url",infoUrl);
        InformationDetailsFragment fragment = new InformationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_information_details;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            url=getArguments().getString("url");
        }
    }

    @Override
    public void initParam() {
        loadRootFragment(R.id.information_details_wb_web, WebViewFragment.newInstance(url),true,false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can clear the bound views; unbinding the same
        // binding a second time throws.
        unbinder = ButterKnife.bind(this, layout);
        //设置沉浸式状态栏
        setStatusView(informationDetailsStateView,0);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.information_details_iv_back)
    public void onViewClicked() {
        // Hands the back icon's tap to the host activity's back handling, the same path the system
        // back key takes.
        baseActivity.onBackPressed();
    }
}
