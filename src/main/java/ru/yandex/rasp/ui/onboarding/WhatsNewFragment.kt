/*
 * Shows a three-page what's-new pager with tab dots, a close button and a next button.
 * onViewCreated links the dots to the pager, attaches the adapter and the page-change listener,
 * and sets up both buttons. The next button moves forward one page and finishes the host activity
 * on the last page, and the page listener switches its label to the last-page text on that page.
 * Close and done each report their own analytics event before the activity finishes.
 */
package ru.yandex.rasp.ui.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.OldBaseFragment
import ru.yandex.rasp.util.AnalyticsUtil

class WhatsNewFragment : OldBaseFragment() {

    /**
     * The adapter is created lazily once for each fragment instance, so if the view is recreated,
     * the new pager reuses the same adapter and items.
     */
    private val adapter: WhatsNewPagerAdapter by lazy {
        WhatsNewPagerAdapter().apply {
            this.items = createItems()
        }
    }

    /**
     * The listener is also a single lazy instance, which is added to whatever pager the current
     * view holds.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener by lazy {
        createPageChangeListener()
    }

    private fun createPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            /**
             * With three items, adapter.count - 1 is 2, so only the third page shows the
             * last-element label. Moving back to an earlier page restores the next label.
             */
            override fun onPageSelected(position: Int) {
                if (position == adapter.count - 1) {
                    requireView().findViewById<AppCompatButton>(R.id.whatsNewNextButton).setText(R.string.whats_new_last_element_button)
                } else {
                    requireView().findViewById<AppCompatButton>(R.id.whatsNewNextButton).setText(R.string.whats_new_next_element_button)
                }
            }
        }
    }

    /**
     * The fourth argument is a bit mask of the foreground image's edges. 11 = 1 + 2 + 8 pins top,
     * right and left, and 6 = 2 + 4 pins right and bottom.
     */
    private fun createItems(): List<WhatsNewItem> {
        return listOf(
                WhatsNewItem(
                        R.drawable.whats_new_element_1_background,
                        R.drawable.whats_new_element_1_foreground,
                        R.drawable.whats_new_element_1_gradient,
                        11, // top | right | left
                        R.string.whats_new_element_1_title,
                        R.string.whats_new_element_1_subtitle
                ),
                WhatsNewItem(
                        R.drawable.whats_new_element_2_background,
                        R.drawable.whats_new_element_2_foreground,
                        R.drawable.whats_new_element_2_gradient,
                        6, // right | bottom
                        R.string.whats_new_element_2_title,
                        R.string.whats_new_element_2_subtitle
                ),
                WhatsNewItem(
                        R.drawable.whats_new_element_3_background,
                        R.drawable.whats_new_element_3_foreground,
                        R.drawable.whats_new_element_3_gradient,
                        11, // top | right | left
                        R.string.whats_new_element_3_title,
                        R.string.whats_new_element_3_subtitle
                )
        )
    }

    /**
     * Close ends the screen from any page, unlike the next button, which finishes only on the last
     * page.
     */
    private fun closeOnboarding() {
        AnalyticsUtil.WhatsNewEvents.reportCloseClicked()
        activity?.finish()
    }

    /**
     * On the last page the activity finishes with a done event. Otherwise the pager scrolls
     * smoothly to the next index, for example from 0 to 1.
     */
    private fun goToNextPage() {
        if (requireView().findViewById<ViewPager>(R.id.whatsNewPager).currentItem == adapter.count - 1) {
            AnalyticsUtil.WhatsNewEvents.reportDoneClicked()
            activity?.finish()
        } else {
            requireView().findViewById<ViewPager>(R.id.whatsNewPager).setCurrentItem(requireView().findViewById<ViewPager>(R.id.whatsNewPager).currentItem + 1, true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_whats_new
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing true for autoRefresh makes the tab dots follow later adapter changes. The dots
        // are linked before the adapter is set, and the adapter then fills them in.
        requireView().findViewById<TabLayout>(R.id.whatsNewTabDots).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.whatsNewPager), true)

        requireView().findViewById<ViewPager>(R.id.whatsNewPager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.whatsNewPager).addOnPageChangeListener(pageChangeListener)

        requireView().findViewById<TextView>(R.id.whatsNewCloseButton).setOnClickListener { closeOnboarding() }
        requireView().findViewById<AppCompatButton>(R.id.whatsNewNextButton).setOnClickListener { goToNextPage() }
    }

    companion object {
        fun newInstance(): WhatsNewFragment {
            return WhatsNewFragment()
        }
    }
}
