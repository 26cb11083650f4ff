/*
 * Checks that reporting a problem from settings starts a chooser wrapping a mail intent. The mail
 * must carry the support address, a subject with the app's version and a content URI for the
 * report archive, and no progress dialog may be left afterwards. The settings tab is reached by
 * setting the pager's current item without animation. The test waits for the report row to show
 * before clicking it.
 */
package ru.yandex.rasp.ui.main.settings

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity

/**
 * Apart from PreferencesFragmentTest: FileProvider keeps the roots it read for the first app
 * started in the process, and each test's app has a data folder of its own.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesFeedbackTest {

    @Test
    fun reportingAProblemOffersTheMailAppsAMessageToSupportWithTheReportAndLeavesNoProgressBehind() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With smooth scrolling off the pager moves at once, so the wait below covers only the
        // page's own loading.
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        idleUntil(5) { main.findViewById<View>(R.id.fragment_preference_report)?.isShown == true }

        main.findViewById<View>(R.id.fragment_preference_report).performClick()
        // Peeks without taking, so nextStartedActivity below still receives the chooser.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels, hence the suppression
        // here and below.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Отзыв о приложении, версия 3.69.0 (35000056)", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        @Suppress("DEPRECATION")
        assertEquals("content://ru.yandex.trains.feedback_files_provider/reports/report.zip",
            mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        // A leftover ProgressDialogFragment would show the packing step opened a dialog it did not
        // close.
        assertNull(main.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))
    }
}
