/*
 * Shows a fixed-width message dialog with a single OK button and keeps at most one tracked
 * instance in the companion. show closes the tracked dialog before building and storing a new one,
 * and the OK button closes the tracked dialog through dismissw.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.activity.BaseActivity

class TextShowDialog(val context: BaseActivity, text: String?) {
    private var dialog: Dialog? = null

    private var Content: TextView? = null
    private var OK: TextView? = null

    init {

        val mLayout = context.layoutInflater.inflate(R.layout.dialog_text_show, null) as ConstraintLayout

        Content = mLayout.findViewById<TextView>(R.id.Content)
        OK = mLayout.findViewById<TextView>(R.id.Ok)
        dialog = Dialog(context, R.style.MyDialogStyleDimEnabled)
        dialog?.setContentView(mLayout)
        // Touches outside do not close the dialog, but setCancelable is left at the Dialog
        // default, so the back key can still cancel it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        val dialogWindow: Window? = dialog!!.window
        // Width is 290 dp in pixels, for example 870 px at a density of 3.0.
        dialogWindow!!.setLayout(ConvertUtils.dp2px(290F), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogWindow.setGravity(Gravity.CENTER)
        // A null text leaves the TextView empty.
        Content?.text = text
        OK?.setOnClickListener {
            // Closes the instance tracked by the companion and clears its reference; that instance
            // is this dialog when it was created through show.
            dismissw()
        }
    }
    companion object {

        /**
         * Null when no dialog is tracked; it is replaced on each show.
         */
        private var textShowDialog: TextShowDialog? = null

        fun show(context: BaseActivity, text: String?) {
            dismissw()
            textShowDialog = TextShowDialog(context, text)
            textShowDialog?.show()
        }

        fun dismissw() {
            if (textShowDialog != null)
                textShowDialog?.dismiss()
            textShowDialog = null
        }
    }

    fun dismiss() {
        // Exceptions from checking or dismissing are printed instead of being rethrown.
        try {
            if (dialog!!.isShowing) {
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
