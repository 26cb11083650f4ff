/*
 * Checks that a station link handed to the splash screen ends on the main screen's timetable tab,
 * with the linked station's name shown. The main screen is built from the intent the splash
 * started.
 */
package ru.yandex.rasp.ui.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.SplashActivity

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun aStationLinkOpensTheTimetableTabWithThatStation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yandextrains://station?esr_code=195309")).setPackage(app.packageName)
        // The target class is resolved through the app's manifest intent filters. If no activity
        // of the app accepts the link, resolveActivity returns null and the test fails here.
        link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.activity_main_pager)
        // The wait covers both the page switch and the station name, as either may come later than
        // the other. The asserts below repeat both checks with the texts as the failure message.
        idleUntil { pager.currentItem == MainActivity.TAB_TIMETABLE && "Мытищи" in texts(pager) }
        assertEquals(MainActivity.TAB_TIMETABLE, pager.currentItem)
        assertTrue(texts(pager).toString(), "Мытищи" in texts(pager))
    }
}
