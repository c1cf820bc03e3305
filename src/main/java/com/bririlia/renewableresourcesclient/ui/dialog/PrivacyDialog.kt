/*
 * Shows a centered 360 dp privacy prompt that only its agree or refuse button can close, because
 * setCancelable(false) disables the back key and outside taps. Either button records the choice
 * under needShowPrivacy and agreePrivacy in the default SPUtils store, tells the
 * ItemViewClickListener, and then closes the prompt through dismissw(). The companion holds at
 * most one instance. show() replaces it, while dialogHide() and dialogShow() hide the held dialog
 * and show it again without discarding it.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.R

class PrivacyDialog(context: Activity, text: SpannableString?, listen: ItemViewClickListener) {
    companion object {
        private var privacyDialog: PrivacyDialog? = null
        fun show(context: Activity, text: SpannableString?, listen: ItemViewClickListener) {
            dismissw()
            privacyDialog = PrivacyDialog(context, text, listen)
            privacyDialog?.show()
        }

        fun dismissw() {
            if (privacyDialog != null) {
                privacyDialog?.dismiss()
            }
            privacyDialog = null
        }

        fun dialogHide() {
            // dialogHide() needs a held instance, because a null from the safe-call chain is
            // forced with !!.
            if (privacyDialog?.dialog?.isShowing!!) {
                privacyDialog?.dialog?.hide()
            }
        }

        fun dialogShow() {
            privacyDialog?.dialog?.show()
        }
    }

    private var Content: TextView? = null
    private var refuse: TextView? = null
    private var agree: TextView? = null
    private var dialog: Dialog? = null

    init {
        val constraintLayout = context.layoutInflater.inflate(R.layout.dialog_privacy, null) as ConstraintLayout
        Content = constraintLayout.findViewById(R.id.Content)
        agree = constraintLayout.findViewById(R.id.agree)
        refuse = constraintLayout.findViewById(R.id.refuse)
        dialog = Dialog(context, R.style.MyDialogStyleDimEnabled)
        dialog?.setContentView(constraintLayout)
        dialog?.setCancelable(false)
        dialog?.show()
        val window = dialog?.window
        window!!.setLayout(ConvertUtils.dp2px(360f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

        // Clickable spans in the text respond to taps only because LinkMovementMethod is set on
        // the view below.
        Content?.text = text
        //设置可点击
        Content?.movementMethod = LinkMovementMethod.getInstance();

        agree?.setOnClickListener {
            // Agree stores needShowPrivacy false and agreePrivacy true, and refuse stores the
            // reverse. So after either button the two flags hold opposite values.
            SPUtils.getInstance().put("needShowPrivacy", false)
            SPUtils.getInstance().put("agreePrivacy", true)
            listen.onItemViewClick()
            dismissw()
        }
        refuse?.setOnClickListener {
            SPUtils.getInstance().put("needShowPrivacy", true)
            SPUtils.getInstance().put("agreePrivacy", false)
            listen.onRefuseClick()
            dismissw()
        }
    }

    fun dismiss() {
        try {
            // A hidden dialog is dismissed here too, and dismissw then drops the held instance.
            if (dialog != null) {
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
