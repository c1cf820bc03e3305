/*
 * Shows a centered confirm/cancel dialog with a message, an optional title and optional
 * confirm-button text, and reports which button was pressed. The constructor inflates the layout,
 * shows the dialog and wires both buttons. The companion then attaches the listener and tracks the
 * single current dialog, closing any earlier one first. Each button calls its callback and then
 * closes the tracked dialog through dismissw.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.activity.BaseActivity

class CommonDialog(val context: BaseActivity, text: String?, val title: String?, val confirmText: String? = null) {


    private var Content: TextView? = null
    private var OK: TextView? = null
    private var Cancel: TextView? = null
    private var dialog: Dialog? = null

    /**
     * Read only at click time, so setting it after construction, as the companion does, still
     * takes effect. When it is null, a click just closes the dialog.
     */
    var mOnClickButtonListener: OnClickButtonListener? = null


    fun dismiss() {
        try {
            if (dialog?.isShowing!!) dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show() {
        dialog?.show()
    }

    init {
        val inflater: LayoutInflater = context.layoutInflater
        val layout = inflater.inflate(R.layout.dialog_common, null) as ConstraintLayout
        Content = layout.findViewById(R.id.Content)
        OK = layout.findViewById(R.id.ConfirmButton)
        Cancel = layout.findViewById(R.id.CancelButton)

        dialog = Dialog(context, R.style.MyDialogStyleDimEnabled)
        dialog?.setContentView(layout)
        // Only outside touches are blocked. setCancelable is not called, so the back key can still
        // cancel the dialog without either callback running.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        /*布局位置*/
        val window = dialog?.window!!
        // Fixed width of 290 dp; the height follows the content.
        window.setLayout(ConvertUtils.dp2px(290f), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        /*内容*/
        Content?.text = text
        /*按钮*/
        OK?.setOnClickListener {
            // The callback runs before dismissw closes and forgets the tracked dialog.
            mOnClickButtonListener?.onClickConfirmCallback()
            dismissw()
        }

        Cancel?.setOnClickListener {
            mOnClickButtonListener?.onClickCancelCallback()
            dismissw()
        }
        // Title and confirm text are set only when non-null; otherwise the layout's own text
        // stays.
        title?.let {
            val Title: TextView? = layout.findViewById(R.id.Title)
            Title?.text = title
        }
        confirmText?.let {
            OK?.text = confirmText
        }
    }

    interface OnClickButtonListener {

        //确认按钮的点击回调
        fun onClickConfirmCallback()

        //取消按钮的点击回调
        fun onClickCancelCallback()
    }

    companion object {
        /**
         * 当前显示的弹窗
         */
        private var commonDialog: CommonDialog? = null

        /**
         * The three overloads differ only in which optional argument reaches the constructor. This
         * one passes null as title and leaves the default confirm text.
         */
        fun show(context: BaseActivity, text: String?, onClickListener: OnClickButtonListener) {
            dismissw()
            commonDialog = CommonDialog(context, text, null)
            commonDialog?.mOnClickButtonListener = onClickListener
            commonDialog?.show()
        }

        fun show(context: BaseActivity, text: String?, onClickListener: OnClickButtonListener,confirmText: String?) {
            dismissw()
            commonDialog = CommonDialog(context, text, null,confirmText)
            commonDialog?.mOnClickButtonListener = onClickListener
            commonDialog?.show()
        }

        fun show(context: BaseActivity, text: String?, title: String, onClickListener: OnClickButtonListener) {
            dismissw()
            commonDialog = CommonDialog(context, text, title)
            commonDialog?.mOnClickButtonListener = onClickListener
            commonDialog?.show()
        }

        /**
         * With nothing tracked this does nothing; otherwise it closes and forgets the current
         * dialog.
         */
        fun dismissw() {
            commonDialog?.dismiss()
            commonDialog = null
        }
    }

}
