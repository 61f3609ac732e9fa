package ru.garrimex.guitarsongs.activities.songtext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import unnamed.BasePagerAdapter

/**
 * One song text page, with its controls, for each song of the pager's list.
 */
class SongPagerAdapter(fm: FragmentManager, private val count: Int) : BasePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = SongTextFragment.newInstance(position, true)

    override fun getCount(): Int = count
}
