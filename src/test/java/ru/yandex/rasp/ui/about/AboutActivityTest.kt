package ru.yandex.rasp.ui.about

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun theSettingsAboutRowShowsTheVersionAndCopyright() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_SETTINGS)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.fragment_preference_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        assertEquals("Версия 3.69.0 (8 мая 2026)", about.findViewById<TextView>(R.id.about_version).text.toString())
        assertEquals("© 2011–2026 Яндекс", about.findViewById<TextView>(R.id.about_year).text.toString())
    }

    @Test
    fun theVersionGivesWayWhenTheLinksDoNotFitBelowIt() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = about.findViewById<TextView>(R.id.about_version)
        val parent = version.parent as View
        // two passes at each height, as a screen measures and lays out again; the links need more than 100 px
        for (height in listOf(2000, 2000, 100, 100)) {
            parent.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            parent.layout(0, 0, 320, height)
            if (height == 2000) assertEquals(View.VISIBLE, version.visibility)
        }
        assertEquals(View.GONE, version.visibility)
    }
}
