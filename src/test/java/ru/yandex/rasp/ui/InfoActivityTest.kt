/*
 * Drives a push launch from the splash screen to the info screen and back. SplashActivity gets an
 * ACTION_VIEW intent whose payload extra holds JSON, and starts InfoActivity for a result. The
 * test then hands it a cancelled result and expects MainActivity to be started next.
 */
package ru.yandex.rasp.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class InfoActivityTest {

    @Test
    fun aPushTextIsShownAndOkGoesOnToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted before the splash is built, so any check the app makes on them
        // finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val push = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra(".extra.payload", """{"text":"Расписание на праздники изменено","push_id":"p1"}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric only records the info screen as started for a result. Its intent is used to
        // build InfoActivity by hand, as nothing else launches it here.
        val request = shadowOf(splash).nextStartedActivityForResult
        val info = Robolectric.buildActivity(InfoActivity::class.java, request.intent).setup().get()
        assertEquals("Расписание на праздники изменено", info.findViewById<TextView>(R.id.info_text).text.toString())

        info.findViewById<View>(R.id.info_ok).performClick()
        assertTrue(info.isFinishing)
        // The cancelled result with no data is delivered by hand, since the finished info screen
        // never sends one itself. Only after idling does the splash start the main screen.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
