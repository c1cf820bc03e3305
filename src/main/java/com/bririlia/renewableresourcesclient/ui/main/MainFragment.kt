/*
 * Runs the four-tab main screen, where a RadioGroup of buttons switches which child fragment is
 * visible in main_fl_content. onViewCreated binds the views and click handlers, and onLazyInitView
 * creates or recovers the four children into the fragments array. showTab hides the current child,
 * shows the chosen one and keeps the previous index for going back. Child tabs send actions
 * through onFragmentInteraction, and the scan button asks for camera permission before opening the
 * scanner.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.enums.Guide
import com.bririlia.renewableresourcesclient.ui.home.GuideFragment
import com.bririlia.renewableresourcesclient.ui.home.ScanFragment
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import me.yokeyword.fragmentation.ISupportFragment

/**
 * Request codes; only CAMERA_PERMISSION_REQUEST is handled in this fragment, and results for other
 * codes are dropped.
 */
const val LOCATION_PERMISSION_REQUEST = 1001
const val CAMERA_PERMISSION_REQUEST = 1002
const val STORAGE_PERMISSION_REQUEST = 1003

/**
 * 主页：首页、订单、发现、我的四个标签。The fields and onViewClicked follow MainFragment_ViewBinding
 * (main_rb_information is the Find tab).
 */
class MainFragment : BaseFragment(), OnFragmentInteractionListener {

    companion object {
        /**
         * Tab indices that also serve as slots in the fragments array, so they must stay within 0
         * to 3 to index its four entries.
         */
        const val HOME = 0
        const val ORDER = 1
        const val FIND = 2
        const val PERSON = 3

        fun newInstance(): MainFragment {
            val fragment = MainFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    @JvmField
    var mainStateView: View? = null
    @JvmField
    var mainFlContent: FrameLayout? = null
    @JvmField
    var mainRbHome: RadioButton? = null
    @JvmField
    var mainRbInformation: RadioButton? = null
    @JvmField
    var mainRbOrder: RadioButton? = null
    @JvmField
    var mainRbMine: RadioButton? = null
    @JvmField
    var mainRg: RadioGroup? = null

    /**
     * Filled in onLazyInitView, which must run before showTab can switch tabs. HomeFragment,
     * OrderFragment and PersonFragment get this fragment as their listener, while FindFragment
     * does not.
     */
    private val fragments = arrayOfNulls<ISupportFragment>(4)

    /**
     * The tab shown now and the one shown before it ("showLast" goes back to it).
     */
    private var current = HOME
    /**
     * Both start at HOME on every new instance, because they are not written to the saved state
     * here.
     */
    private var last = HOME

    override fun getLayout(): Int {
        return R.layout.fragment_main
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainStateView = view.findViewById(R.id.main_state_view)
        mainFlContent = view.findViewById(R.id.main_fl_content)
        mainRbHome = view.findViewById(R.id.main_rb_home)
        mainRbInformation = view.findViewById(R.id.main_rb_information)
        mainRbOrder = view.findViewById(R.id.main_rb_order)
        mainRbMine = view.findViewById(R.id.main_rb_mine)
        mainRg = view.findViewById(R.id.main_rg)
        for (button in arrayOf(mainRbHome, mainRbInformation, mainRbOrder, mainRbMine)) {
            button?.setOnClickListener { onViewClicked(it) }
        }
        // 扫一扫需要相机权限，授权结果在 onRequestPermissionsResult 中处理
        view.findViewById<View>(R.id.main_tv_scan).setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) return
        // An empty grantResults, as when the request is cancelled, counts as denied. A grant opens
        // ScanFragment on the activity's stack.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            baseActivity.start(ScanFragment.newInstance())
        } else {
            ToastUtils.showLong("未开启相机权限，无法扫码")
        }
    }

    override fun initParam() {
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        val home = findChildFragment(HomeFragment::class.java)
        if (home == null) {
            // On a fresh start all four slots are filled before requireNoNulls, and HOME is the
            // child shown first while the others load hidden.
            fragments[HOME] = HomeFragment.newInstance(this)
            fragments[ORDER] = OrderFragment.newInstance(this)
            fragments[FIND] = FindFragment.newInstance()
            fragments[PERSON] = PersonFragment.newInstance(this)
            loadMultipleRootFragment(R.id.main_fl_content, HOME, *fragments.requireNoNulls())
        } else {
            // Restored: the children are already in the child fragment manager.
            fragments[HOME] = home
            fragments[ORDER] = findChildFragment(OrderFragment::class.java)
            fragments[FIND] = findChildFragment(FindFragment::class.java)
            fragments[PERSON] = findChildFragment(PersonFragment::class.java)
        }
    }

    fun onViewClicked(view: View) {
        // Maps each button id to its tab, and any other id is ignored.
        when (view.id) {
            R.id.main_rb_home -> showTab(HOME)
            R.id.main_rb_order -> showTab(ORDER)
            R.id.main_rb_information -> showTab(FIND)
            R.id.main_rb_mine -> showTab(PERSON)
        }
    }

    /**
     * Shows the tab at index and checks its button.
     */
    fun showTab(index: Int) {
        when (index) {
            // The button is checked even when index equals current, so calls from code or from
            // child actions keep the group in sync.
            HOME -> mainRg?.check(R.id.main_rb_home)
            ORDER -> mainRg?.check(R.id.main_rb_order)
            FIND -> mainRg?.check(R.id.main_rb_information)
            PERSON -> mainRg?.check(R.id.main_rb_mine)
        }
        // Reselecting the visible tab stops here and leaves last unchanged. For example, after
        // HOME then ORDER, tapping Order again keeps last at HOME.
        if (index == current) return
        // Shows the chosen child and hides the current one in a single call.
        showHideFragment(fragments[index], fragments[current])
        // last takes the old index before current changes. For example, going from HOME to FIND
        // sets last to 0 and current to 2, so "showLast" then returns to HOME.
        last = current
        current = index
    }

    /**
     * Actions sent by the tabs: "showGuide" (HomeFragment, first shown), "selectOrder" (Home and
     * Person), "showLast" (OrderFragment back).
     */
    override fun onFragmentInteraction(bundle: Bundle) {
        // An unknown action or a missing "action" key is ignored.
        when (bundle.getString("action")) {
            // On a new install (HomeFragment stores "isNewApp" false with its first advertisements)
            // the delivery guide opens instead of the advertisement.
            "showGuide" -> if (SPUtils.getInstance().getBoolean("isNewApp", true)) {
                // A missing "isNewApp" key counts as true; once it is false, "showGuide" does
                // nothing.
                start(GuideFragment.newInstance(Guide.Deliver))
            }
            "selectOrder" -> showTab(ORDER)
            "showLast" -> showTab(last)
        }
    }
}
