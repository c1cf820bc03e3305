/*
 * Hosts the start-up flow by showing WelcomeFragment as the root fragment. When a result for
 * INTROREQUESTCODE comes back, it replaces the current fragment with MainFragment and stores the
 * app version code. The activity runs full screen from onCreate until onDestroy, which also
 * releases keyboard and share resources. It also serves as the permission callback and warns with
 * a toast when permissions are refused.
 */
package com.bririlia.renewableresourcesclient.ui.start

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.main.MainFragment
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.permission.IPermissionCallBack
import com.umeng.socialize.UMShareAPI

import java.util.Locale

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class StartActivity : BaseActivity(), IPermissionCallBack {

    companion object {
        const val INTROREQUESTCODE = 101
    }

    private var permissions: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setFullScreen(this)
    }

    override fun getContent(): Int {
        return R.id.main_content
    }

    override fun getLayout(): Int {
        return R.layout.activity_start
    }

    override fun onDestroy() {
        ScreenUtils.setNonFullScreen(this)
        KeyboardUtils.fixSoftInputLeaks(this)
        // Releases the share API's hold on this activity before it is destroyed.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    // Heuristic: build properties first, then the network operator name and whether a dialer exists
    fun isEmulator(): Boolean {
        // Stays true when any build property matches, so the early return below reports an
        // emulator.
        var returnVal = true
        val telephonyIntent = Intent()
        telephonyIntent.setData(Uri.parse("tel:123456"))
        telephonyIntent.setAction(Intent.ACTION_DIAL)
        // True when some app can handle ACTION_DIAL for a tel: URI, meaning a dialer is installed.
        val telephony = telephonyIntent.resolveActivity(packageManager) != null
        if (Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("vbox") ||
            Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("test-keys") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            "google_sdk" == Build.PRODUCT
        )
            return returnVal
        // Reached only when no build check matched. For example, the operator name "Android"
        // lowercases to "android" and gives true, while a named carrier with a dialer present
        // gives false.
        returnVal = (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
                    .networkOperatorName
                    .lowercase(Locale.getDefault()) == "android" || !telephony
        return returnVal
    }

    override fun initParam() {
        // After the activity is recreated, the fragment manager may already hold the restored
        // WelcomeFragment, and loading it again would stack a second copy.
        if (findFragment(WelcomeFragment::class.java) == null) {
            loadRootFragment(WelcomeFragment.newInstance())
        } else {
            Logger.e("findFragment(WelcomeFragment.class) != null")
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun permissioGranted() {
    }

    override fun permissionDisGranted() {
        ToastUtils.showLong("未获取到所需权限，部分功能可能受限制")
    }

    override fun permissionDisGrantedDownright() {
        ToastUtils.showLong("未获取到所需权限，部分功能可能受限制")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            INTROREQUESTCODE -> {
                startWithPop(MainFragment.newInstance())
                // Once the intro has ended, the current build's version code is stored under
                // "VersionCode".
                SPUtils.getInstance().put("VersionCode", AppUtils.getAppVersionCode())
            }
        }
    }


}
