/*
 * Edits an existing address. It prefills the form from the Address passed in the arguments and
 * lets the user pick a community, opening SelectCommunityFragment only after a location-permission
 * check. On save it validates the fields and hands an EditAddress to the presenter. A picked
 * community comes back through onFragmentInteraction, and its coordinates take precedence over the
 * original address's in checkRequest. The Save button is disabled while a request is in flight and
 * is enabled again on success, on error, or when the fragment becomes visible.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.Manifest
import android.content.pm.PackageManager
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
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.data.person.bean.CommunityList
import com.bririlia.renewableresourcesclient.data.person.bean.EditAddress
import com.bririlia.renewableresourcesclient.ui.dialog.CommonDialog
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.main.LOCATION_PERMISSION_REQUEST
import com.bririlia.renewableresourcesclient.ui.person.presenter.EditAddressPresenter
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import io.reactivex.rxjava3.functions.Consumer

import java.util.concurrent.TimeUnit

import pub.devrel.easypermissions.EasyPermissions

class EditAddressFragment : BaseFragment(), PersonContract.EditAddressView.View, OnFragmentInteractionListener, View.OnClickListener {

    companion object {
        /**
         * Stores the address under the key "address", which bindArgument reads back; a null
         * address still builds the fragment, but checkRequest then refuses to save because there
         * is no id.
         */
        fun newInstance(address: Address?): EditAddressFragment {
            val bundle = Bundle()
            bundle.putSerializable("address", address)
            return EditAddressFragment().apply { arguments = bundle }
        }
    }

    /**
     * Assigned only by onFragmentInteraction; when it carries both coordinates, they replace the
     * original address's.
     */
    private var selectCommunity: CommunityList? = null

    private val address: Address? by bindArgument("address")
    /**
     * Assigned only when checkRequest succeeds, and the Save handler reads it only after that, so
     * the lateinit is never read unset on that path.
     */
    private lateinit var editAddress: EditAddress

    private var presenter: PersonContract.EditAddressView.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This guard keeps a presenter injected through setPresenter before onCreate instead of
        // replacing it.
        if (presenter == null) {
            setPresenter(EditAddressPresenter(this))
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Coming back to this fragment, for example from community selection, makes Save clickable
        // even if a previous request left it disabled.
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (KeyboardUtils.isSoftInputVisible(baseActivity)) {
            KeyboardUtils.hideSoftInput(baseActivity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun initParam() {

        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        // throttleFirst passes the first click and drops the others within 2 seconds, so a double
        // tap submits at most once; Save then stays disabled until editSucceed or requestError
        // enables it.
        requireView().findViewById<TextView>(R.id.Save).let {
            it.clicks()
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(unit: Unit) {
                        checkRequest()?.let {
                            requireView().findViewById<TextView>(R.id.Save).isEnabled = false
                            presenter?.editAddress(editAddress)
                        }
                    }
                })
        }

        // With a null address every field receives null and so starts empty.
        requireView().findViewById<EditText?>(R.id.Phone)?.setText(address?.phone)
        requireView().findViewById<EditText?>(R.id.Name)?.setText(address?.name)
        requireView().findViewById<TextView?>(R.id.Community)?.text = address?.autoAddress
        requireView().findViewById<EditText?>(R.id.Address)?.setText(address?.detailAddress)

        requireView().findViewById<Layer>(R.id.SelectCommunityLayer).setOnClickListener {

            val hasPermissionLocation = EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            if (KeyboardUtils.isSoftInputVisible(baseActivity)) {
                KeyboardUtils.hideSoftInput(baseActivity)
            }

            // This persisted flag lets the explanation dialog appear at most once per install;
            // afterwards a tap opens selection directly, with or without permission.
            val permissionPromptShown = SPUtils.getInstance().getBoolean("showPermissionLocation", false)

            // The dialog is shown only when coarse location is missing and the dialog has never
            // been shown; a granted permission or an earlier dialog both open selection.
            if (!hasPermissionLocation && !permissionPromptShown) {
                CommonDialog.show(baseActivity, "选择地址需要定位权限，是否确认打开", object :
                    CommonDialog.OnClickButtonListener {
                    override fun onClickConfirmCallback() {
                        EasyPermissions.requestPermissions(
                            this@EditAddressFragment,
                            "选择地址需要定位权限",
                            LOCATION_PERMISSION_REQUEST,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }

                    override fun onClickCancelCallback() {
                    }

                })
                // The flag is written as soon as the dialog is shown, whichever button the user
                // later presses.
                SPUtils.getInstance().put("showPermissionLocation", true)

            } else {

                baseActivity.start(SelectCommunityFragment.newInstance(this))
            }
        }

    }

    override fun emptyData() {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun onFragmentInteraction(bundle: Bundle) {
        try {
            // A missing key or a value of another type makes the cast throw; the catch shows a
            // toast and keeps the previous selection.
            selectCommunity = bundle.getSerializable("selectCommunity") as CommunityList
            requireView().findViewById<TextView?>(R.id.Community)?.text = selectCommunity?.name
            // Clearing the detail address makes the user enter it again for the new community,
            // because checkRequest rejects an empty one.
            requireView().findViewById<EditText?>(R.id.Address)?.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLong("获取类型错误")
        }
    }

    /**
     * Checks phone, name, community and detail address in that order, and the first empty one
     * shows a toast and yields null; a value of only spaces counts as filled. It then requires the
     * original id and a complete coordinate pair. Example: a new community at 30.1/120.2 is used
     * even if the original has coordinates, a community without longitude falls back to the
     * original pair, and with no complete pair the result is null.
     */
    private fun checkRequest(): EditAddress? {
        val phone = requireView().findViewById<EditText>(R.id.Phone).text.toString()
        if (phone.isEmpty()) {
            ToastUtils.showLong("请完善信息")
            return null
        }

        val name = requireView().findViewById<EditText>(R.id.Name).text.toString()
        if (name.isEmpty()) {
            ToastUtils.showLong("请完善信息")
            return null
        }

        val community = requireView().findViewById<TextView>(R.id.Community).text.toString()
        if (community.isEmpty()) {
            ToastUtils.showLong("请完善信息")
            return null
        }

        val address = requireView().findViewById<EditText>(R.id.Address).text.toString()
        if (address.isEmpty()) {
            ToastUtils.showLong("请完善信息")
            return null
        }

        // The local val address shadows the property, so the qualified reference is needed to
        // reach the argument.
        return if (this@EditAddressFragment.address?.id == null) {
            ToastUtils.showLong("原地址信息获取失败")
            null
        } else {
            var lat: Double? = null
            var lng: Double? = null

            // Prefer the newly selected community's coordinates, otherwise keep the original address's
            if (selectCommunity != null && selectCommunity?.latitudes != null && selectCommunity?.longitude != null) {
                lat = selectCommunity?.latitudes
                lng = selectCommunity?.longitude
            } else if (this@EditAddressFragment.address?.latitudes != null && this@EditAddressFragment.address?.longitude != null) {
                lat = this@EditAddressFragment.address?.latitudes
                lng = this@EditAddressFragment.address?.longitude
            }

            when {
                lat != null && lng != null -> {
                    EditAddress(
                        this@EditAddressFragment.address?.id,
                        1,
                        requireView().findViewById<EditText?>(R.id.Name)?.text.toString(),
                        requireView().findViewById<EditText?>(R.id.Phone)?.text.toString(),
                        lat,
                        lng,
                        requireView().findViewById<TextView>(R.id.Community).text.toString(),
                        requireView().findViewById<EditText?>(R.id.Address)?.text.toString()
                    ).also {
                        // Stored so the Save handler can pass this same object to the presenter.
                        editAddress = it
                    }
                }
                else -> {
                    ToastUtils.showLong("小区坐标信息获取失败")
                    null
                }
            }
        }
    }

    override fun editSucceed() {
        // Save is enabled again before returning, so a later visit to this instance is not left
        // with a disabled button.
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
        ToastUtils.showLong("修改成功")
        baseActivity.onBackPressed()
    }


    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams composed with this transformer are disposed at DESTROY_VIEW, before requireView
        // would start throwing.
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDarkDialog.show(baseActivity)
        } else {
            LoadingDarkDialog.dismissw()
        }

    }

    override fun setPresenter(presenter: PersonContract.EditAddressView.Presenter) {
        this.presenter = presenter
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_change_adress
    }

    override fun onClick(v: View?) {
        // Back is the only view registered with this listener.
        if (v?.id == R.id.Back) {
            baseActivity.onBackPressed()
        }
    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
        // Enabling Save again lets the user retry after a failed request.
        requireView().findViewById<TextView>(R.id.Save).isEnabled = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // Results are matched index by index with permissions, so a denied fine-location grant
        // does not block opening selection.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Coarse location alone is enough for the selection to open.
            if (grantResults.indices.any { i -> permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED }) {
                baseActivity.start(SelectCommunityFragment.newInstance(this))
                return
            }
        }
        // Reached only when coarse location was not granted, because a grant returns early. Other
        // request codes are ignored.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // This toast is shown whenever the location request returns without a coarse grant,
            // including when the dialog was dismissed.
            Toast.makeText(activity?.applicationContext, "未开启定位权限，部分功能可能无法使用", Toast.LENGTH_LONG).show()
        }
    }

}
