/*
 * A reminder screen whose only action is going back. initParam registers the fragment as the Back
 * view's click listener, and onClick passes that tap to the host activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.os.Bundle
import android.view.View
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_home_reminder.view.*

/**
 * 回收提醒
 */
class ReminderFragment : BaseFragment(), View.OnClickListener {


    companion object {
        fun newInstance(): ReminderFragment {
            val args = Bundle()
            val fragment = ReminderFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_reminder
    }

    override fun initParam() {
        requireView().Back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any id other than Back matches no branch and is ignored.
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
        }
    }

}
