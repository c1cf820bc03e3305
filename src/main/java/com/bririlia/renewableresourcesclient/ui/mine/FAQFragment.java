/*
 * Shows the FAQ screen: its content comes from a WebViewFragment loaded as a child into the
 * faq_wb_web frame, with a back button and a status-bar spacer view above it. The views are bound
 * in onCreateView after the base class inflates the layout from getLayout(), and the bindings are
 * released in onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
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

/**
 * 功      能：FAQ界面
 * <p>
 */
public class FAQFragment extends BaseFragment {


    @BindView(R.id.faq_state_view)
    View faqStateView;
    @BindView(R.id.faq_iv_back)
    ImageView faqIvBack;
    @BindView(R.id.faq_wb_web)
    FrameLayout faqWbWeb;
    Unbinder unbinder;

    /**
     * The arguments bundle is empty because the screen needs no input.
     */
    public static FAQFragment newInstance() {
        Bundle args = new Bundle();
        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_faq;
    }


    @Override
    public void initParam() {
        // The page is shown by a child WebViewFragment placed in the faq_wb_web frame.
        loadRootFragment(R.id.faq_wb_web, WebViewFragment.newInstance("https://app.example/#/pub/legal/agreement_2"), true, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class returns the inflated root; ButterKnife must bind to it before
        // setStatusView, because faqStateView stays null until it is bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(faqStateView, 0);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields and detaches the back-button listener; a second call
        // throws, so it must run once per created view.
        unbinder.unbind();
    }


    @OnClick(R.id.faq_iv_back)
    public void onViewClicked() {
        // Leaves through the host activity's back handling.
        baseActivity.onBackPressed();

    }
}
