/*
 * Shows a small dark loading box, 120 by 55 dp and centered on screen, and the companion keeps at
 * most one of them. show() dismisses any held box before creating another. The constructor itself
 * displays the dialog, so the later show() call only shows it again. Outside taps do not close the
 * box, and dismissw() both dismisses it and drops the reference.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R

//加载（黑色）
class LoadingDarkDialog(val context: Activity) {

    companion object {
        private var loadingDialog: LoadingDarkDialog? = null
        fun show(context: Activity) {
            dismissw()
            loadingDialog = LoadingDarkDialog(context)
            loadingDialog?.show()
        }

        fun dismissw() {
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
            }
            loadingDialog = null
        }
    }

    private var dialog: Dialog? = null

    init {
        val relativeLayout = context.layoutInflater.inflate(R.layout.dialog_loading_dark, null) as RelativeLayout
        dialog = Dialog(context, R.style.MyDialogDarkStyle)
        dialog?.setContentView(relativeLayout)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        val window = dialog?.window
        window!!.setLayout(ConvertUtils.dp2px(120f), ConvertUtils.dp2px(55f))
        window.setGravity(Gravity.CENTER)
    }

    fun dismiss() {
        try {
            // Any exception from dismissing is printed and swallowed, so dismissw() still goes on
            // to clear the reference.
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show() {
        dialog?.show()
    }
}
