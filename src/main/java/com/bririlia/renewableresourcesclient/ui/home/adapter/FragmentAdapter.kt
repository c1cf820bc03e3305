/*
 * Serves a fixed list of fragments as ViewPager pages. A null list reports zero pages, and getItem
 * expects a non-null list.
 */
package com.bririlia.renewableresourcesclient.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的页面为给定的 fragments
 */
class FragmentAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>?) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments?.size ?: 0

    override fun getItem(position: Int): Fragment = fragments!![position]
}
