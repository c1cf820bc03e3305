/*
 * Hosts the store screen as a single-fragment container. On setup it loads StoreFragment as the
 * root fragment and uses horizontal slide animations for fragment transitions; on destroy it
 * releases soft-keyboard references.
 */
package com.bririlia.renewableresourcesclient.ui.store

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.KeyboardUtils
import com.bririlia.renewableresourcesclient.R
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class StoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar(0)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy so the input method manager stops holding views of this
        // finished activity.
        KeyboardUtils.fixSoftInputLeaks(this)
    }

    override fun initParam() {

        // Loads the root only when no StoreFragment is attached yet, such as one the fragment
        // manager restored after the activity was recreated, so a second copy is not stacked on
        // top.
        if (findFragment(StoreFragment::class.java) == null) {
            loadRootFragment(StoreFragment.newInstance())
        } else {
            Logger.e("findFragment(StoreFragment.class) != null")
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


    override fun getContent() = R.id.main_content

    override fun getLayout() = R.layout.activity_store


}
