/*
 * Shows a full-width invite sheet at the bottom of the screen with three share choices and a close
 * button, and the companion keeps at most one instance. show() dismisses any held instance before
 * building a new one. The constructor inflates the layout, wires the clicks and already displays
 * the dialog. Each choice sends the listener a Bundle whose "action" string names the option, then
 * closes through dismissw(). Dismissing drops the listener, and the dismiss listener clears the
 * companion reference only if it still points at this instance.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bririlia.renewableresourcesclient.R
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener

class InviteDialog(val context: BaseActivity?, var listener: OnFragmentInteractionListener?) {

    companion object {
        private var inviteDialog: InviteDialog? = null
        fun show(context: BaseActivity, listener: OnFragmentInteractionListener?) {
            dismissw()
            inviteDialog = InviteDialog(context, listener)
            inviteDialog?.show()
        }

        fun dismissw() {
            inviteDialog?.dismiss()
            inviteDialog = null
        }
    }

    private var wechat: LinearLayout? = null
    private var circle: LinearLayout? = null
    private var code: LinearLayout? = null
    private var close: TextView? = null
    private var dialog: Dialog? = null

    init {
        val linearLayout: LinearLayout = context?.layoutInflater?.inflate(R.layout.dialog_invite, null) as LinearLayout
        wechat = linearLayout.findViewById(R.id.InviteWechat)
        circle = linearLayout.findViewById(R.id.InviteWechatCircle)
        code = linearLayout.findViewById(R.id.InviteCode)
        close = linearLayout.findViewById(R.id.Close)

        wechat?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("action", "WeChat")
            // The callback must run before dismissw(), because dismissing sets listener to null,
            // and after that this call would do nothing.
            this.listener?.onFragmentInteraction(bundle)
            dismissw()
        }
        circle?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("action", "WeChatCircle")
            this.listener?.onFragmentInteraction(bundle)
            dismissw()
        }
        code?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("action", "Code")
            this.listener?.onFragmentInteraction(bundle)
            dismissw()
        }
        close?.setOnClickListener {
            dismissw()
        }

        dialog = Dialog(context, R.style.MyDialogStyleBottom)
        dialog?.setContentView(linearLayout)
        // Outside taps do not close the sheet. The back key still can, and the dismiss listener
        // then clears the held instance.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {
            // The dismiss callback can arrive after show() has already stored a newer instance, so
            // this identity check keeps an older instance from clearing the newer one.
            if (inviteDialog === this) inviteDialog = null
            listener = null
        }
        dialog?.show()
        val window = dialog?.window
        // A MATCH_PARENT width, a WRAP_CONTENT height and bottom gravity make the sheet span the
        // screen width at the height of its content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
    }

    private fun dismiss() {
        dialog?.dismiss()
        listener = null
    }

    fun show() {
        dialog?.show()
    }
}
