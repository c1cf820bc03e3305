/*
 * Shows the discovery web page in a child WebViewFragment, with pull-to-refresh and a back button.
 * On lazy init it limits refresh to when the page is at its top and makes refresh clear the cache
 * and reload. It also opens clicked links in a new WebFragment titled 资讯详情, then attaches the web
 * child unless one was restored. Every step uses the single lazily built web instance.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.webview.WebViewFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider

/**
 * 发现
 */
class FindFragment : BaseFragment() {

    // The setting rrc.find.root points the page at another server (the stand-in on this machine).
    val url = (System.getProperty("rrc.find.root") ?: "https://ad.app.example/") + "#/discovery/home"

    /**
     * Built once on first access, or the child restored with this fragment, so refresh, link
     * handling and loading all use the same WebViewFragment.
     */
    val web by lazy {
        return@lazy findChildFragment(WebViewFragment::class.java) ?: WebViewFragment.newInstance(url)
    }

    companion object {
        fun newInstance(): FindFragment {
            val args = Bundle()
            val fragment = FindFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_main_find
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initParam() {
        // The back icon goes through the host activity's back handling, not this fragment's.
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            baseActivity.onBackPressed()
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)
            .setScrollBoundaryDecider(object : ScrollBoundaryDecider {
                // The null checks block refresh until the web view exists. At scrollY 0 a pull
                // triggers refresh, while at scrollY 120 the page is scrolled down and the gesture
                // scrolls it instead.
                override fun canRefresh(content: View): Boolean {
                    //scrollY != 0 时表示有下拉刷新值，=0时表示无下拉刷新值，当没有下拉刷新值时可以触发刷新操作执行刷新数据
                    return web != null && web.contentWebView != null && web.contentWebView.scrollY <= 0
                }

                override fun canLoadMore(content: View): Boolean {
                    return false
                }

            })
        requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)
            .setOnRefreshListener {
                // Passing true also clears disk cache files, so reload fetches fresh content.
                // finishRefresh runs at once and does not wait for the page to finish loading.
                web?.contentWebView?.clearCache(true)
                web?.contentWebView?.reload()
                it.finishRefresh()
            }
        // A link click inside the page opens as a new fragment on the activity's stack; an empty
        // or null URL is ignored.
        web?.setOverrideUrlListener(object : WebViewFragment.OverrideUrlListener {
            override fun overrideUrlClick(view: WebView?, url: String?) {
                if (!TextUtils.isEmpty(url)) {
                    baseActivity.start(WebFragment.newInstance(url!!, "资讯详情"))
                }
            }
        })
        // Only a fresh start attaches the child. After a restore the restored child is kept, web
        // already points to it, and the case is just logged.
        if (findChildFragment(WebViewFragment::class.java) == null)
            loadRootFragment(R.id.Web, web, true, false)
        else
            Logger.e("findFragment(WebViewFragment.class) != null")
    }
}
