/*
 * Receives a dialog's two outcomes: onItemViewClick when accepted, onRefuseClick when refused.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

interface ItemViewClickListener {
    /**
     * 接口回调
     */
    fun onItemViewClick()

    /**
     * 接口回调
     */
    fun onRefuseClick()
}
