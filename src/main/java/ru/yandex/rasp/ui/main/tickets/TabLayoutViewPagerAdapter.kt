package ru.yandex.rasp.ui.main.tickets

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabLayoutViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2
    override fun createFragment(position: Int): Fragment {
//        The first fragment should display active trains while the second should display expired
        return when (position) {
            0 -> TicketsPageFragment.newInstance(true)
            1 -> TicketsPageFragment.newInstance(false)
            else -> error("Fragment is not specified for position $position")
        }
    }
}
