/*
 * A Serializable callback interface whose one method receives a Bundle.
 */
package com.cyretor.qianlibrary.base.fragment

import android.os.Bundle

import java.io.Serializable

interface OnFragmentInteractionListener: Serializable {
    fun onFragmentInteraction(bundle: Bundle)
}
