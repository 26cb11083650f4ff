/*
 * Checks that, with the troika banner switched on in Prefs, the splash leads to
 * OnboardingTroikaActivity, whose primary button pages through to the main screen. It then checks
 * that a second splash goes straight to MainActivity. Notification and location permissions are
 * granted up front. Each splash is idled with idleUntil until it has started its next activity.
 */
package ru.yandex.rasp.ui.onboarding.troika

import android.Manifest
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
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.SplashActivity
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class OnboardingTroikaActivityTest {

    @Test
    fun theTroikaIntroShowsOnceAfterTheSplashAndItsLastPageGoesOnToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // the server's settings switched the troika banner on (ServerSettingsInteractor stores it)
        Prefs.isTroikaBannerEnabled = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }

        // The intro is built from the intent the splash started, so it receives whatever extras
        // the splash put there.
        val intro = Robolectric.buildActivity(OnboardingTroikaActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val primary = intro.findViewById<TextView>(R.id.primaryButton)
        assertEquals("Далее", primary.text.toString())
        // Two taps on "Далее" reach the last page, where the same button reads "Готово". A third
        // tap starts MainActivity and finishes the intro.
        primary.performClick()
        primary.performClick()
        assertEquals("Готово", primary.text.toString())
        primary.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
        // A fresh splash in the same test must now skip the intro, showing it is offered only
        // once.
        val nextStart = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(nextStart).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(nextStart).nextStartedActivity.component!!.className)
    }
}
