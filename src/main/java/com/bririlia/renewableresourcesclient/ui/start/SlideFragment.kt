/*
 * Shows one intro page: the number argument picks one of three images and the matching entry of
 * the slide_texts string array.
 */
package com.bririlia.renewableresourcesclient.ui.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bririlia.renewableresourcesclient.R

/**
 * 引导页的一页，number 为 1..3
 */
class SlideFragment : Fragment() {

    companion object {
        private const val NUMBER = "number"

        /**
         * The number is kept in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(number: Int): SlideFragment {
            val fragment = SlideFragment()
            val bundle = Bundle()
            bundle.putInt(NUMBER, number)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument and a missing bundle both fall back to page 1.
        val number = arguments?.getInt(NUMBER, 1) ?: 1
        val images = intArrayOf(R.drawable.bg_slide_one, R.drawable.bg_slide_two, R.drawable.bg_slide_three)
        val texts = resources.getStringArray(R.array.slide_texts)
        // Clamped to 0..2, so number 0 shows the first page and 5 the third; slide_texts is read
        // at the same index and needs at least three entries.
        val index = (number - 1).coerceIn(0, images.size - 1)
        view.findViewById<ImageView>(R.id.SlideImage).setImageResource(images[index])
        view.findViewById<TextView>(R.id.SlideText).text = texts[index]
    }
}
