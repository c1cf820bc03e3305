/*
 * Collects a contact name, phone, community and street address, and submits them as a new address
 * through the presenter. initParam wires the clicks. Picking a community goes through a
 * location-permission step, then opens SelectCommunityFragment, which reports back through
 * onFragmentInteraction and fills selectCommunity. Save runs checkRequest, which builds newAddress
 * from the form and that community's coordinates, so a community must be chosen before saving can
 * succeed. The presenter's callbacks addSucceed and requestError then re-enable Save.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.helper.widget.Layer

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CommunityList
import com.bririlia.renewableresourcesclient.data.person.bean.NewAddress
import com.bririlia.renewableresourcesclient.ui.dialog.CommonDialog
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.main.LOCATION_PERMISSION_REQUEST
import com.bririlia.renewableresourcesclient.ui.person.presenter.AddAddressPresenter
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import java.util.concurrent.TimeUnit

import pub.devrel.easypermissions.EasyPermissions

class AddAddressFragment : BaseFragment(), OnFragmentInteractionListener,
    PersonContract.AddAddress.View, View.OnClickListener {
    private var presenter: PersonContract.AddAddress.Presenter? = null
    /**
     * Set only by onFragmentInteraction; its latitudes and longitude are required by checkRequest.
     */
    private var selectCommunity: CommunityList? = null

    /**
     * Assigned only inside checkRequest, so it is read only after checkRequest has returned
     * non-null.
     */
    private lateinit var newAddress: NewAddress

    override fun emptyData() {}

    override fun refreshFinish(isSucceed: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a presenter that is already present instead of creating a second one.
        if (presenter == null) setPresenter(AddAddressPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), Color.WHITE)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-enables Save whenever the page becomes visible again, in case a request left it
        // disabled.
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (KeyboardUtils.isSoftInputVisible(baseActivity))
            KeyboardUtils.hideSoftInput(baseActivity)
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<Layer>(R.id.SelectCommunityLayer)
            .setOnClickListener(this)

        // throttleFirst lets the first tap through and drops further taps for 2 seconds. Save also
        // stays disabled after a valid submit until addSucceed or requestError turns it back on.
        requireView().findViewById<TextView>(R.id.Save).clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                if (checkRequest() != null) {
                    requireView().findViewById<TextView>(R.id.Save).isEnabled = false
                    presenter?.addAddress(newAddress)
                }
            }
        // This replaces the listener set to this fragment a few lines above, so the layer's clicks
        // are handled here and not by onClick below.
        requireView().findViewById<Layer>(R.id.SelectCommunityLayer)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The permission prompt is shown only once; afterwards the selection opens directly
                    if (EasyPermissions.hasPermissions(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) || SPUtils.getInstance()
                            .getBoolean("showPermissionLocation", false)
                    ) {
                        if (KeyboardUtils.isSoftInputVisible(baseActivity))
                            KeyboardUtils.hideSoftInput(baseActivity)
                        // Passing this fragment lets SelectCommunityFragment deliver its choice
                        // back through onFragmentInteraction.
                        baseActivity.start(
                            SelectCommunityFragment.newInstance(this@AddAddressFragment)
                        )
                    } else {
                        if (KeyboardUtils.isSoftInputVisible(baseActivity))
                            KeyboardUtils.hideSoftInput(baseActivity)
                        CommonDialog.show(
                            baseActivity, "选择地址需要打开定位，是否确认打开",
                            object : CommonDialog.OnClickButtonListener {
                                override fun onClickConfirmCallback() {
                                    EasyPermissions.requestPermissions(
                                        this@AddAddressFragment, "选择地址需要打开定位",
                                        LOCATION_PERMISSION_REQUEST, Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                }

                                override fun onClickCancelCallback() {}
                            }
                        )
                        // The flag is stored as soon as the dialog is shown, whatever the user
                        // answers. On the next tap the first branch opens the selection even
                        // without permission.
                        SPUtils.getInstance().put("showPermissionLocation", true)
                    }
                }
            })
    }

    override fun onFragmentInteraction(bundle: Bundle) {
        try {
            // A missing key gives null, and casting null to the non-null CommunityList throws. A
            // wrong type throws too, and both end in the catch below.
            selectCommunity = bundle.getSerializable("selectCommunity") as CommunityList
            requireView().findViewById<TextView>(R.id.Community)?.text = selectCommunity?.name
            // Clears any address typed for a previously chosen community.
            requireView().findViewById<EditText>(R.id.Address)?.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLong("获取类型错误")
        }
    }

    override fun addSucceed() {
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
        ToastUtils.showLong("添加成功")
        baseActivity.onBackPressed()
    }

    override fun requestError(code: Int, message: String) {
        // Runs the contract's default error handling first, then makes Save usable again.
        super<PersonContract.AddAddress.View>.requestError(code, message)
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
    }

    override fun bindLifecycle(): LifecycleTransformer<*> =
        bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDarkDialog.show(baseActivity)
        } else {
            LoadingDarkDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: PersonContract.AddAddress.Presenter) {
        this.presenter = presenter
    }

    companion object {
        fun newInstance(): AddAddressFragment {
            val args = Bundle()

            val fragment = AddAddressFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns null and shows a long toast if any of the four fields is empty or the chosen
     * community lacks coordinates. For example, a typed Community text without a picked
     * selectCommunity still fails the coordinate check. On success it stores the result in
     * newAddress and returns it.
     */
    private fun checkRequest(): NewAddress? {
        val phone = requireView().findViewById<EditText>(R.id.Phone).text.toString()
        val name = requireView().findViewById<EditText>(R.id.Name).text.toString()
        val community = requireView().findViewById<TextView>(R.id.Community).text.toString()
        val address = requireView().findViewById<EditText>(R.id.Address).text.toString()
        if (name.isEmpty() || phone.isEmpty() ||
            community.isEmpty() || address.isEmpty()
        ) {
            ToastUtils.showLong("请完善信息")
            return null
        }
        if (selectCommunity?.latitudes == null || selectCommunity?.longitude == null) {
            ToastUtils.showLong("小区坐标信息获取失败")
            return null
        }
        val type = 1
        val latitudes = selectCommunity?.latitudes
        val longitude = selectCommunity?.longitude
        newAddress = NewAddress(
            type, name, phone, latitudes, longitude,
            community, address
        )
        return newAddress
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back ->
                baseActivity.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // The loop pairs each permission with its result by index. For example, permissions
            // [coarse, fine] with results [granted, denied] sets grant to true.
            var grant = false
            // Coarse location alone is enough for the selection to open.
            for (i in grantResults.indices) if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION &&
                grantResults[i] == PackageManager.PERMISSION_GRANTED) grant = true
            if (grant) {
                // Starting the selection here finishes the click that triggered the permission
                // request.
                baseActivity.start(SelectCommunityFragment.newInstance(this))
                return
            }
        }
        // Reached only when the location request came back without coarse location granted.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            Toast.makeText(activity?.applicationContext, "未开启定位权限，部分功能可能无法使用", Toast.LENGTH_LONG)
                .show()
        }
    }


    override fun getLayout(): Int = R.layout.fragment_person_add_adress
}
