/*
 * Displays the activity_intention layout and has no setup logic of its own.
 */
package com.bririlia.renewableresourcesclient.ui.main

import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.activity.BaseActivity

class IntentionActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_intention
    }

    override fun initParam() {

    }
}
