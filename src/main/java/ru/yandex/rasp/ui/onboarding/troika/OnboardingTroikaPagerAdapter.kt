/*
 * Supplies ViewPager2 with a new page fragment built from the model at each position, with the
 * item count equal to the list size.
 */
package ru.yandex.rasp.ui.onboarding.troika

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingTroikaPagerAdapter(
    activity: AppCompatActivity,
    private val pages: List<OnboardingTroikaPageModel>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): OnboardingTroikaPageFragment {
        return OnboardingTroikaPageFragment.Companion.newInstance(pages[position])
    }
}
