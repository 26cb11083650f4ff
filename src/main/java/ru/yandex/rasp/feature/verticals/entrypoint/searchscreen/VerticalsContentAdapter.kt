/*
 * Gives ViewPager2 one fragment per vertical page: the suburbs search at the SUBURBS position and
 * the trains search at the TRAINS position.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector.SelectedVertical
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainsTripSearchFragment
import ru.yandex.rasp.ui.main.search.SuburbsTripSearchFragment

class VerticalsContentAdapter(container: Fragment) : FragmentStateAdapter(container) {

    override fun getItemCount(): Int {
        // Fixed at two pages. Any position other than the two SelectedVertical positions throws in
        // createFragment, so adding a vertical needs changes in both places.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            SelectedVertical.SUBURBS.position -> SuburbsTripSearchFragment.newInstance(true)
            SelectedVertical.TRAINS.position -> TrainsTripSearchFragment.newInstance()
            else -> error("Vertical with position $position is not implemented for VerticalsContentAdapter yet")
        }
    }
}
