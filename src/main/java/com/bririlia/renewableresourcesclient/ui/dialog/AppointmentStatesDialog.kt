/*
 * Shows a fixed-size dialog that cannot be cancelled, holding one rounded image loaded from an
 * appointment status. The companion tracks at most one instance. The constructor does all the
 * work: it inflates the layout, builds and shows the dialog, sizes its window and wires the image
 * click. Callers go through the companion show, which first closes any tracked dialog before
 * creating and showing a new one. The image click is the dialog's own way to close.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.image.GlideApp

class AppointmentStatesDialog(val context: BaseActivity, val status: AppointmentStatus?) {


    private var Image: ImageView? = null
    private var dialog: Dialog? = null

    /**
     * The !! throws when dialog is null; the catch absorbs that, along with any failure from
     * dismiss, and prints the trace.
     */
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
        val layout = inflater.inflate(R.layout.dialog_appointment_states, null) as ConstraintLayout
        Image = layout.findViewById(R.id.Image)

        dialog = Dialog(context, R.style.MyDialogStyleDimEnabled)
        dialog?.setContentView(layout)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
        /*布局位置*/
        val window = dialog?.window!!
        // Sized after the show call: 270 by 360 dp, converted to pixels for the current screen.
        // Images get corners rounded by 10 dp.
        window.setLayout(ConvertUtils.dp2px(270f), ConvertUtils.dp2px(360f))
        window.setGravity(Gravity.CENTER)
        /*内容*/

        Image?.let {
            GlideApp.with(context)
                .load(status?.picUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(10f))))
                .into(it)
        }

        /*按钮*/
        Image?.setOnClickListener {
            // Both branches call the companion dismissw, which closes whichever dialog the
            // companion tracks, not necessarily this one. When status is not true, the branch also
            // calls pop on the activity.
            if (status?.status == true) {
                dismissw()
            } else {
                dismissw()
                context.pop()
            }
        }
    }

    companion object {
        /**
         * 当前显示的弹窗
         */
        private var appointmentStates: AppointmentStatesDialog? = null

        fun show(context: BaseActivity,appointmentStatus: AppointmentStatus?) {
            dismissw()
            appointmentStates = AppointmentStatesDialog(context, appointmentStatus)
            appointmentStates?.show()
        }

        fun dismissw() {
            appointmentStates?.dismiss()
            appointmentStates = null
        }
    }

}
