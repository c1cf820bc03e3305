/*
 * Shows a centered 120 by 55 dp loading box from the dialog_loading layout, and the companion
 * holds at most one instance. show() replaces any held box after dismissing it first, and
 * dismissw() dismisses the box and forgets it. Because of @JvmStatic, Java callers can invoke both
 * methods as static methods on the class.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R

class LoadingDialog(val context: Activity) {

    companion object {
        private var loadingDialog: LoadingDialog? = null
        @JvmStatic
        fun show(context: Activity) {
            dismissw()
            loadingDialog = LoadingDialog(context)
            loadingDialog?.show()
        }

        @JvmStatic
        fun dismissw() {
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
            }
            loadingDialog = null
        }
    }

    private var dialog: Dialog? = null

    init {
        val constraintLayout = context.layoutInflater.inflate(R.layout.dialog_loading, null) as ConstraintLayout
        dialog = Dialog(context, R.style.MyDialogStyle)
        dialog?.setContentView(constraintLayout)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        val window = dialog?.window
        window!!.setLayout(ConvertUtils.dp2px(120f), ConvertUtils.dp2px(55f))
        window.setGravity(Gravity.CENTER)
    }

    fun dismiss() {
        try {
            // The dialog is dismissed only while it is showing. The dialog field is assigned in
            // init, so the forced isShowing value is not null here. Any exception is printed and
            // swallowed.
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show() {
        dialog?.show()
    }
}
