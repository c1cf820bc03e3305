/*
 * Shows the choices of one appointment category as two grids inside a host screen: a three-column
 * grid of types and a two-column grid of weights. The category arrives through the arguments
 * Bundle written by newInstance and is read back through the delegate on appointmentCategory,
 * while the listener is set straight on its field. initParam wires both grids, fills the type list
 * from the category's children and preselects the first entry. Every tap on either grid selects
 * that item and then sends an empty Bundle to the listener.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategoryType
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategoryWeight
import com.bririlia.renewableresourcesclient.ui.dialog.adapter.AppointmentCategoryTypeAdapter
import com.bririlia.renewableresourcesclient.ui.dialog.adapter.AppointmentCategoryWeightAdapter
import com.bririlia.renewableresourcesclient.utils.DividerGridItemDecorationAppointment
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.cyretor.qianlibrary.base.helper.bindArgument
import kotlinx.android.synthetic.main.fragment_appointment_category.*

class AppointmentCategoryFragment : BaseFragment() {

    private val type by lazy {
        mutableListOf<AppointmentCategoryType>()
    }

    // The type adapter is built around weightAdapter, so the first access here also creates
    // weightAdapter. type is the same list object that initParam fills later.
    private val typeAdapter by lazy {
        AppointmentCategoryTypeAdapter(weightAdapter, R.layout.adapter_appointment_category_type, type)
    }

    private val weight by lazy {
        mutableListOf<AppointmentCategoryWeight>()
    }

    private val weightAdapter by lazy {
        AppointmentCategoryWeightAdapter(R.layout.adapter_appointment_category_weight, weight)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_appointment_category
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initParam() {

        TypeList.layoutManager = GridLayoutManager(baseActivity, 3)
        TypeList.addItemDecoration(DividerGridItemDecorationAppointment(baseActivity))
        // select runs before the callback, so the host is notified only after the new selection is
        // made. The Bundle it receives carries no data.
        typeAdapter.setOnItemClickListener { _, _, position ->
            typeAdapter.select(position)
            listener?.onFragmentInteraction(Bundle())
        }
        TypeList.adapter = typeAdapter
        WeightList.layoutManager = GridLayoutManager(baseActivity, 2)
        WeightList.addItemDecoration(DividerGridItemDecorationAppointment(baseActivity))
        weightAdapter.setOnItemClickListener { _, _, position ->
            weightAdapter.select(position)
            listener?.onFragmentInteraction(Bundle())
        }
        WeightList.adapter = weightAdapter

        // When children is null nothing is added and no item is preselected; otherwise index 0 of
        // the type list is selected right after the add.
        if (appointmentCategory != null) {
            appointmentCategory?.let {
                it.children?.let { it1 ->
                    type.addAll(it1)
                    typeAdapter.select(0)
                }
            }
        }

        // Falls back to an empty string when either the category or its comment is null, so the
        // Comment view's text is always assigned.
        Comment?.let {
            it.text = appointmentCategory?.comment ?: ""
        }
    }

    companion object {
        /**
         * The category goes into the arguments under the same key the appointmentCategory delegate
         * reads. The listener is kept only in the field, not in the Bundle.
         */
        fun newInstance(appointmentCategory: AppointmentCategory?, listener: OnFragmentInteractionListener?): AppointmentCategoryFragment {
            val arg = Bundle()
            arg.putSerializable("appointmentCategory", appointmentCategory)
            val fragment = AppointmentCategoryFragment()
            fragment.listener = listener
            fragment.arguments = arg

            return fragment
        }
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener here cuts the link to the host once the fragment is destroyed.
        listener = null
    }

    private val appointmentCategory: AppointmentCategory? by bindArgument("appointmentCategory")

}
