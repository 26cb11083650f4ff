package ru.yandex.rasp.ui.about

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun theSettingsAboutRowShowsTheVersionAndCopyright() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_SETTINGS)!!.select()
        // Idling lets the tab switch settle, so the settings page and its about row are laid out
        // before the click.
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.fragment_preference_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        assertEquals("Версия 3.69.0 (8 мая 2026)", about.findViewById<TextView>(R.id.about_version).text.toString())
        assertEquals("© 2011–2026 Яндекс", about.findViewById<TextView>(R.id.about_year).text.toString())
    }

    @Test
    @Config(qualifiers = "land")
    fun theVersionGivesWayWhenTheLinksDoNotFitOnALandscapeScreen() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertEquals(View.GONE, about.findViewById<TextView>(R.id.about_version).visibility)
    }
}
