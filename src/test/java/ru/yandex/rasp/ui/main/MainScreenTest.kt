/*
 * Builds the main screen with no server or extra setup, and checks it has five tabs and opens on
 * the search page.
 */
package ru.yandex.rasp.ui.main

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun mainScreenShowsFiveTabsWithTheSearchFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the posted work, so the tab count and pager position are read after they
        // settle.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(5, activity.findViewById<IconTabLayout>(R.id.activity_main_tabs).tabCount)
        assertEquals(MainActivity.TAB_SEARCH, activity.findViewById<ViewPager2>(R.id.activity_main_pager).currentItem)
    }
}
