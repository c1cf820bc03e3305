/*
 * Hosts the login flow, with LoginFragment placed in start_content as the root fragment and
 * horizontal transition animations between fragments. The root fragment is loaded only when none
 * is found already. Denied permissions show a warning toast. On destroy, the activity fixes the
 * soft-input leak and releases UMShareAPI.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.permission.IPermissionCallBack
import com.umeng.socialize.UMShareAPI
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class LoginActivity : BaseActivity(), IPermissionCallBack {

    override fun getLayout(): Int = R.layout.activity_login

    override fun getContent(): Int = R.id.start_content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(0)
    }

    override fun initParam() {
        // After the activity is recreated, the fragment may already have been restored, and
        // loading it again would add a duplicate. In that case only an error is logged.
        val loginFragment = findFragment(LoginFragment::class.java)
        if (loginFragment == null) {
            loadRootFragment(LoginFragment.newInstance())//第一个page
        } else {
            Logger.e("findFragment(LoginFragment.class) != null")
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // 设置横向动画
        return DefaultHorizontalAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 修复输入法内存泄露的问题
        KeyboardUtils.fixSoftInputLeaks(this)
        // Releases the share API instance tied to this activity.
        UMShareAPI.get(this).release()
    }

    override fun permissioGranted() {
    }

    /**
     * Both denial callbacks show the same limited-features toast, and a granted permission needs
     * no action.
     */
    override fun permissionDisGranted() {
        ToastUtils.showLong("未获取到所需权限，部分功能可能受限制")
    }

    override fun permissionDisGrantedDownright() {
        ToastUtils.showLong("未获取到所需权限，部分功能可能受限制")
    }

    /**
     * 设置Android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
     *
     * @param activity 要设置状态栏的页面
     * @param dark     状态栏字体和图标颜色是否为深色
     */
    private fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        // Both branches keep LAYOUT_FULLSCREEN, so content is drawn under the status bar. dark
        // adds LIGHT_STATUS_BAR for dark icons, while the else branch sets LAYOUT_STABLE in its
        // place.
        if (dark) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
