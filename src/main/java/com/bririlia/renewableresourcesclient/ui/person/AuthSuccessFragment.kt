/*
 * Shows the confirmation screen after real-name verification succeeds. It keeps no presenter or
 * state, and both of its buttons only go back.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.fragment.BaseFragment

/**
 * 个人认证
 */
class AuthSuccessFragment : BaseFragment(),View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    /**
     * Both listeners go to onClick below, which treats Finish and Back alike by calling the
     * activity's onBackPressed.
     */
    override fun initParam() {
        requireView().findViewById<Button>(R.id.Finish).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.Finish -> baseActivity.onBackPressed()
            R.id.Back -> baseActivity.onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_auth_success
    }

    companion object {
        fun newInstance(): AuthSuccessFragment {
            val fragment = AuthSuccessFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
