/*
 * Shows a fixed agreement page inside a web view fragment, with a back button that hands control
 * to the activity's back handling. initParam loads the web fragment into the protocol_wb_web
 * container, and the views are bound in onCreateView and released in onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.Nullable;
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

public class ProtocolFragment extends BaseFragment {

    @BindView(R.id.protocol_iv_back)
    ImageView protocolIvBack;
    @BindView(R.id.protocol_wb_web)
    FrameLayout protocolWbWeb;
    @BindView(R.id.protocol_state_view)
    View protocolStateView;

    /**
     * Created in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    public static ProtocolFragment newInstance() {
        Bundle args = new Bundle();
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParam() {
        // loadRootFragment places the web fragment in the protocol_wb_web container, so that
        // container must be in the layout that getLayout returns.
        loadRootFragment(R.id.protocol_wb_web, WebViewFragment.newInstance("https://legal.example/#/pub/legal/agreement_1"), true, false);
    }

    @OnClick(R.id.protocol_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before setStatusView, which needs protocolStateView.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(protocolStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_protocol;
    }
}
