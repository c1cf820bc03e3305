/*
 * Displays a web page under a title bar, taking the page address and the title from its arguments.
 * newInstance puts them in the argument bundle under the keys "title" and "url", and the
 * bindArgument delegates read them back. onViewCreated loads the page and configures the WebView.
 * initParam wires the title icon as a back button, and onDestroy may open the privacy dialog once
 * the page is left.
 */
package com.bririlia.renewableresourcesclient.ui.start

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.dialog.PrivacyDialog
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument

class PrivacyWebFragment : BaseFragment(), View.OnClickListener {
    private val title: String by bindArgument("title")
    private val url: String by bindArgument("url")

    override fun getLayout(): Int {
        return R.layout.fragment_privacy_web
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
        requireView().findViewById<TextView>(R.id.titlebar).text = title
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webview).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webview).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        requireView().findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webview).settings.allowFileAccess = false
        // textZoom is a percentage, so 220 draws page text at 2.2 times its normal size.
        requireView().findViewById<WebView>(R.id.webview).settings.textZoom = 220
    }

    override fun initParam() {
        // requireView throws while the fragment has no view, so this must run after the layout has
        // been created.
        requireView().findViewById<ImageView>(R.id.title_icon).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.title_icon -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A missing "needShowPrivacy" entry reads as false, so the dialog appears unless the flag
        // has been stored as true.
        val needShowPrivacy = SPUtils.getInstance().getBoolean("needShowPrivacy", false)
        if(!needShowPrivacy) {
            PrivacyDialog.dialogShow()
        }
    }

    companion object {
        fun newInstance(url: String?, title: String?) : PrivacyWebFragment{
            val fragment = PrivacyWebFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
