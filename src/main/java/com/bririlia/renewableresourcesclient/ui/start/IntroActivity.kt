/*
 * Shows a three-page full-screen intro built on AppIntro2, with each page a SlideFragment created
 * with its index, 1 to 3. Full screen is switched on in onCreate and switched off again in
 * onDestroy. Skipping and finishing end the screen the same way: both pass INTROREQUESTCODE back
 * to the caller as the result code.
 */
package com.bririlia.renewableresourcesclient.ui.start

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bririlia.renewableresourcesclient.R
import com.github.paolorotolo.appintro.AppIntro2

class IntroActivity : AppIntro2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setFullScreen(this)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        val firstFragment: Fragment = SlideFragment.newInstance(1)
        val secondFragment: Fragment = SlideFragment.newInstance(2)
        val thirdFragment: Fragment = SlideFragment.newInstance(3)
        addSlide(firstFragment)
        addSlide(secondFragment)
        addSlide(thirdFragment)
        showStatusBar(false)
        setProgressButtonEnabled(true)
        showDoneButton(true)
        setNavBarColor(R.color.colorWhite)
        setVibrate(true)
        setVibrateIntensity(30)
    }

    override fun onDestroy() {
        // Undoes the full screen set in onCreate before the activity goes away.
        ScreenUtils.setNonFullScreen(this)
        super.onDestroy()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Skip and done set the same result, so the caller handles both exits alike.
        setResult(StartActivity.INTROREQUESTCODE)
        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        setResult(StartActivity.INTROREQUESTCODE)
        finish()
    }

    override fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
        super.onSlideChanged(oldFragment, newFragment)
    }
}
