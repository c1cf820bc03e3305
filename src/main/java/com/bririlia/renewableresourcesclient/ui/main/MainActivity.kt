/*
 * Hosts the main screen and loads MainFragment as the root fragment into main_content once. It
 * uses horizontal transition animations between fragments and releases soft-input leaks when
 * destroyed.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.KeyboardUtils
import com.bririlia.renewableresourcesclient.R
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class MainActivity : BaseActivity() {

    private var permissions: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy to drop references the soft keyboard may still hold to this
        // activity.
        KeyboardUtils.fixSoftInputLeaks(this)
    }

    override fun initParam() {
        // After a restore the fragment manager already holds MainFragment, and loading again would
        // add a second copy, so that case is only logged.
        if (findFragment(MainFragment::class.java) == null) {
            loadRootFragment(MainFragment.newInstance())
        } else {
            Logger.e("findFragment(MainFragment.class) != null")
        }


    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContent(): Int {
        return R.id.main_content
    }

    override fun getLayout(): Int {
        return R.layout.activity_main
    }
}
