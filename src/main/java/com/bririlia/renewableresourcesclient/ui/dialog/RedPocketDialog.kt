/*
 * Shows a red pocket popup over an Activity: it plays a closed-pocket SVGA animation, reports a
 * tap on it to a listener, then plays an opening animation with the awarded point value drawn in.
 * The companion tracks at most one instance: show closes the previous one before building a new
 * one, and playAnim forwards to that instance. The tap handler and playOpenAnim share the
 * isOpening and isOpened flags, so after a tap, playAnim must run before a later tap can close the
 * dialog.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RedPocketDialog(val context: Activity, val listener: onOpenRedPocketListener) {
    private var dialog: Dialog? = null

    /**
     * Set by the first tap and cleared only by playOpenAnim; while it is true, taps on the
     * animation are ignored.
     */
    var isOpening = false;
    /**
     * Once this is true, a tap on the animation closes the dialog instead of calling the listener.
     */
    var isOpened = false;
    /**
     * Kept so that playOpenAnim can find the animation view again after construction.
     */
    var mLayout: ConstraintLayout? = null
    init {

        mLayout = context.layoutInflater.inflate(R.layout.dialog_red_pocket, null) as ConstraintLayout
        val svgaImage = mLayout?.findViewById<SVGAImageView>(R.id.view_svga)
        val iv_close  = mLayout?.findViewById<ImageView>(R.id.iv_close)
        // The dialog is already showing once the constructor ends; setCancelable(false) stops the
        // back key, so it closes through iv_close, a tap after opening, or dismissw.
        dialog = Dialog(context, R.style.MyDialogStyle)
        dialog?.setContentView(mLayout!!)
        dialog?.setCancelable(false)
        dialog?.show()
        val dialogWindow: Window? = dialog!!.window
        // Width is 375 dp converted to pixels, for example 750 px at a density of 2.0, and height
        // follows the content.
        dialogWindow!!.setLayout(ConvertUtils.dp2px(375F), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogWindow.setGravity(Gravity.CENTER)


        svgaImage?.clearAnimation()
        // Plays once and keeps the last frame on screen instead of clearing it when the animation
        // stops.
        svgaImage?.loops = 1
        svgaImage?.clearsAfterStop = false

        val parser = SVGAParser(context)
        parser.decodeFromAssets(
            "red_pocket1.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImage?.setVideoItem(videoItem)
                    svgaImage?.startAnimation()
                }

                // A failed decode starts nothing, so the view keeps whatever it showed before.
                override fun onError() {
                }
            })
        svgaImage?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!isOpening){
                    if (isOpened){
                        dismiss()
                    }else{
                        isOpening = true
                        listener.onOpen()
                    }
                }
            }

        })

        iv_close?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                // Clears the shared reference only if it still points at this dialog, so this
                // close never drops a different instance stored by show.
                if (redPocketDialog === this@RedPocketDialog) redPocketDialog = null
            }

        })

    }
    companion object {

        /**
         * The single tracked dialog used by show, dismissw and playAnim; null when none is
         * tracked.
         */
        private var redPocketDialog: RedPocketDialog? = null

        fun show(context: Activity, listener: onOpenRedPocketListener) {
            // Any earlier tracked dialog is closed before the new one replaces the reference.
            dismissw()
            redPocketDialog = RedPocketDialog(context, listener)
            redPocketDialog?.show()
        }

        fun dismissw() {
            if (redPocketDialog != null)
                redPocketDialog?.dismiss()
            redPocketDialog = null
        }

        fun playAnim(){
            // Does nothing when no dialog is tracked.
            redPocketDialog?.playOpenAnim()

        }
    }


    fun dismiss() {
        // Any exception while checking or dismissing is printed instead of being rethrown.
        try {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun playOpenAnim() {
        // The flags are reset first, so the next tap on the view dismisses the dialog instead of
        // calling onOpen again.
        isOpening = false
        isOpened = true
        val svgaImage = mLayout?.findViewById<SVGAImageView>(R.id.view_svga)
        val parser = SVGAParser(context)
        parser.decodeFromAssets(
            "red_pocket2.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: com.opensource.svgaplayer.SVGAVideoEntity) {
                    val dynamicEntity = SVGADynamicEntity()
                    val textPaint = TextPaint()
                    textPaint.color = Color.parseColor("#ffffff")
                    // Text size is in pixels, and the text is drawn white and centred on the
                    // layer.
                    textPaint.textSize = 72F
                    textPaint.textAlign = Paint.Align.CENTER
                    val redPocket = LoginRemoteDataSource.redPocket
                    var point = redPocket?.point
                    // A missing redPocket or point draws an empty string.
                    if (point == null) point = ""
                    // draws the red pocket amount onto the "img_271" layer of the animation
                    dynamicEntity.setDynamicText(
                        point,
                        textPaint,
                        "img_271"
                    )
                    svgaImage?.setVideoItem(videoItem, dynamicEntity)
                    svgaImage?.startAnimation()
                }

                override fun onError() {
                }
            })
    }

    fun show() {
        dialog?.show()
    }

    /**
     * onOpen is called at most once per instance, because isOpening blocks taps until playOpenAnim
     * runs and isOpened then turns taps into dismissal.
     */
    fun interface onOpenRedPocketListener {


        fun onOpen();
    }
}
