/*
 * Fills the delivery-guide page with styled text: five step labels with an enlarged number,
 * explanation lines with blue highlighted phrases, and a tappable help link. All styling happens
 * in initParam, which finds each TextView through requireView(), so it must run only after the
 * fragment's view exists. Highlight ranges are hard-coded character offsets into the literal
 * strings beside them.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.cyretor.qianlibrary.base.fragment.BaseFragment

class DeliverFragment : BaseFragment() {

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle, because this page reads no
         * arguments.
         */
        fun newInstance(): DeliverFragment {
            val args = Bundle()
            val fragment = DeliverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_deliver
    }

    override fun initParam() {
        // In a five-character step label, start 1 and end length - 1 = 4 select indices 1 to 3,
        // the digit and its two spaces, which are drawn 1.5 times larger than the rest.
        var start = SpannableString("第 1 步")
        var sizeSpan = RelativeSizeSpan(1.5f)
        start.setSpan(sizeSpan, 1, start.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.First).text = start

        start = SpannableString("第 2 步")
        sizeSpan = RelativeSizeSpan(1.5f)
        start.setSpan(sizeSpan, 1, start.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.Second).text = start

        start = SpannableString("第 3 步")
        sizeSpan = RelativeSizeSpan(1.5f)
        start.setSpan(sizeSpan, 1, start.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.Third).text = start

        start = SpannableString("第 4 步")
        sizeSpan = RelativeSizeSpan(1.5f)
        start.setSpan(sizeSpan, 1, start.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.Fourth).text = start

        start = SpannableString("第 5 步")
        sizeSpan = RelativeSizeSpan(1.5f)
        start.setSpan(sizeSpan, 1, start.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.Fifth).text = start

        start = SpannableString("打开青禾园回收APP，点击附近的回收机，\n前往离您最近的回收机")
        // Offsets are end-exclusive UTF-16 indices, so 2 to 7 colours the characters at indices 2
        // through 6. Changing the wording means recounting every offset, and an end past the
        // string length makes setSpan throw IndexOutOfBoundsException.
        var color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 2, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Each range needs a fresh span object, because calling setSpan again with an object that
        // is already attached moves it instead of adding a second highlight.
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 13, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        requireView().findViewById<TextView>(R.id.FirstExplain).text = start

        start = SpannableString("在青禾园回收机上选择您要投递的品类")
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 1, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        requireView().findViewById<TextView>(R.id.SecondExplain).text = start

        start = SpannableString("点击青禾园回收APP中的扫一扫，扫描回收机\n屏幕上的二维码，或者选择手机号码开箱")
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 2, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 12, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        // This range runs from index 34 to the end of the string, so any text appended to the
        // literal is coloured too.
        start.setSpan(color, 34, start.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        requireView().findViewById<TextView>(R.id.ThirdExplain).text = start

        start = SpannableString("投递完成后，您可以在回收机屏幕上直接查看投递\n结果，同时您还可以从青禾园小程序/APP/公众号\n的订单页面查看投递结果")
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 33, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        color = ForegroundColorSpan(Color.parseColor("#0365FF"))
        start.setSpan(color, 49, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        requireView().findViewById<TextView>(R.id.FifthExplain).text = start

        requireView().findViewById<TextView>(R.id.More).apply {
            // A transparent highlight hides the background that LinkMovementMethod paints over a
            // pressed link, and the movement method itself is what lets the ClickableSpan receive
            // taps.
            highlightColor = resources.getColor(android.R.color.transparent)
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        start = SpannableString("更多问题，请前往帮助中心 >")
        // Offset 8 to the end makes the tail of the sentence, including the trailing arrow, the
        // tappable link.
        start.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the help page by passing its URL and title to WebFragment and handing the
                // result to the hosting activity's start method.
                baseActivity.start(WebFragment.newInstance("https://help.example/#/helpCenter/helpCenter","帮助中心"))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Runs after the default link styling, so the blue colour and the disabled
                // underline replace it.
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0365FF")
                ds.isUnderlineText = false
            }
        }, 8, start.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.More).text = start
    }
}
