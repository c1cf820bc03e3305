/*
 * Hosts a web page under a title bar. newInstance stores the title and url as arguments. initParam
 * shows the title and embeds a WebViewFragment for the url into the Web container. The Back view
 * hands control to the host activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.common

import android.os.Bundle
import android.view.View

import com.bririlia.renewableresourcesclient.R
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.cyretor.qianlibrary.webview.WebViewFragment
import kotlinx.android.synthetic.main.fragment_common_web.*

/**
 * web
 */

class WebFragment : BaseFragment(), View.OnClickListener {
    // Both values come from arguments under the keys that newInstance writes.
    private val title: String by bindArgument("title")
    private val url: String by bindArgument("url")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, 0)

    }

    override fun initParam() {
        Back.setOnClickListener(this@WebFragment)

        Title.text = title

        // The WebViewFragment is added only when none is present, so a fragment that is restored
        // with its children keeps its existing copy instead of getting a second one. Otherwise the
        // method just logs and keeps that copy.
        if (findChildFragment(WebViewFragment::class.java) == null) {
            loadRootFragment(R.id.Web, WebViewFragment.newInstance(url), true, false)
        } else {
            Logger.e("findFragment(WebViewFragment.class) != null")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }


    override fun getLayout(): Int {
        return R.layout.fragment_common_web
    }

    companion object {
        /**
         * The keys written here must match the bindArgument keys above.
         */
        fun newInstance(url: String?,title: String): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("url", url)
                }
            }
        }
    }


}
