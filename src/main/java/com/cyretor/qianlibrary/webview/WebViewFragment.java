/*
 * Hosts one WebView from the fragment layout. newInstance puts the url in the arguments;
 * onViewCreated enables JavaScript, DOM storage and wide-viewport layout, installs a client and
 * loads that url; onDestroy stops and destroys the view. Link taps inside the page go through
 * overrideUrl, which hands them to the listener when one is set and otherwise lets the WebView
 * follow them itself.
 */
package com.cyretor.qianlibrary.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.bririlia.renewableresourcesclient.R;

/**
 * 网页容器：加载 url，页面内的链接交给 OverrideUrlListener（没有时在本页打开）。
 */
public class WebViewFragment extends BaseFragment {

    private static final String URL = "url";

    /**
     * Null before onViewCreated and again after onDestroy, so getContentWebView returns null at
     * those times.
     */
    private WebView contentWebView;

    /**
     * Read at each link tap, so a listener set after the page has loaded still takes effect.
     */
    private OverrideUrlListener overrideUrlListener;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public WebView getContentWebView() {
        return contentWebView;
    }

    public void setOverrideUrlListener(OverrideUrlListener overrideUrlListener) {
        this.overrideUrlListener = overrideUrlListener;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentWebView = view.findViewById(R.id.content_web_view);
        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        contentWebView.setWebViewClient(new WebViewClient() {
            // The request form serves newer platform levels and the string form older ones; both
            // go through overrideUrl so links behave alike.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrl(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(view, url);
            }
        });
        // A fragment built without arguments, as by its constructor and not newInstance, loads
        // nothing.
        if (getArguments() != null) contentWebView.loadUrl(getArguments().getString(URL));
    }

    private boolean overrideUrl(WebView view, String url) {
        // Returning false lets the WebView open the link in this page; true means the listener
        // took it and the page stays where it is.
        if (overrideUrlListener == null) return false;
        overrideUrlListener.overrideUrlClick(view, url);
        return true;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void onDestroy() {
        // The layout is inflated once per fragment (BaseFragment), so the page goes with the fragment.
        if (contentWebView != null) {
            contentWebView.stopLoading();
            contentWebView.destroy();
            contentWebView = null;
        }
        super.onDestroy();
    }

    public interface OverrideUrlListener {
        void overrideUrlClick(WebView view, String url);
    }
}
