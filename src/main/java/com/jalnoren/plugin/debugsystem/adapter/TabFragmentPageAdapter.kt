/*
 * Pager adapter for the console tabs. Positions index the list directly, so tab order is list
 * order. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab's fragment, and the
 * others stay merely started.
 */
package com.jalnoren.plugin.debugsystem.adapter

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The console's tabs: each pair is a tab title and its fragment. */
class TabFragmentPageAdapter(fm: FragmentManager, private val fragments: MutableList<Pair<String, Fragment>>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = fragments.size
    override fun getItem(position: Int) = fragments[position].second
    override fun getPageTitle(position: Int): CharSequence = fragments[position].first
}
