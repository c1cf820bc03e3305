/*
 * Root fragment of the store screen. On setup it switches the host activity's status bar to light
 * icons over a full-screen layout. Clicks and fragment-interaction messages are routed through
 * when blocks keyed on the view id and on the bundle's "action" string. newInstance attaches an
 * empty argument bundle.
 */
package com.bririlia.renewableresourcesclient.ui.store

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import me.yokeyword.fragmentation.ISupportFragment

class StoreFragment : BaseFragment(), View.OnClickListener, OnFragmentInteractionListener {

    private var tabs: Array<RadioButton>? = null
    private var current: ISupportFragment? = null

    override fun initParam() {
        setAndroidNativeLightStatusBar(baseActivity, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     *
     *
     * Android 6.0以上设置状态栏字体及图标颜色
     */
    private fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView

        // The whole systemUiVisibility value is replaced rather than OR-ed in, so any flags set
        // earlier are cleared. With dark false the light-status-bar flag is dropped, which gives
        // light status bar icons.
        if (dark) {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        }
    }

    override fun onFragmentInteraction(bundle: Bundle) {

        // A bundle without an "action" key yields null here.
        when (bundle.getString("action")) {
        }
    }

    companion object {

        fun newInstance(): StoreFragment {
            // An empty bundle still makes arguments non-null for the fragment.
            val args = Bundle()
            val fragment = StoreFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContent() = R.id.MainContent

    override fun getLayout() = R.layout.fragment_store_mian


}
