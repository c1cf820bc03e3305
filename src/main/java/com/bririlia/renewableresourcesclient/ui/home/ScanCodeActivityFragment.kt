/*
 * A barcode-trade screen whose actions only leave it. onViewCreated passes the layout's StateView
 * and white to setStatusView. initParam registers the fragment as click listener for the confirm
 * and back buttons. onClick sends both to the host activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_home_scan_code_activity.view.*

/**
 * 条码交易
 */
class ScanCodeActivityFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): ScanCodeActivityFragment {
            val args = Bundle()
            val fragment = ScanCodeActivityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() works here because the fragment's view already exists when onViewCreated
        // is called.
        setStatusView(requireView().StateView, Color.WHITE)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_scan_code_activity
    }


    override fun initParam() {
        requireView().ButtonSure.setOnClickListener(this)
        requireView().Back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // ButtonSure and Back behave the same, so confirming just closes the screen. Other ids and
        // a null view are ignored.
        when (v?.id) {
            /**退出*/
            R.id.ButtonSure -> {
                baseActivity.onBackPressed()
            }

            /**退出*/
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
        }
    }


}
