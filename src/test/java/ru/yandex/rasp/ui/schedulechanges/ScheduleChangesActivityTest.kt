/*
 * Tests ScheduleChangesActivity against RaspServerStandIn with an account signed in and the info
 * center host pointed at the server. The first test loads zone 1 and its stations into the local
 * database before starting the screen, and expects the direction title to be filled. The second
 * starts the screen with no zone set, for a city code, and expects the changes list without the
 * title. Both read the list through texts once idleUntil sees train 6003.
 */
package ru.yandex.rasp.ui.schedulechanges

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class ScheduleChangesActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = RaspServerStandIn().start(0)
    private val passport = PassportBackendStandIn().start()

    /** A person signed in on the device, and the app pointed at the stand-ins, info center included. */
    @Before
    fun setUp() {
        val account = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(context, passport.baseUrl)
        passport.signInOnDevice(context, "ivan.petrov", "secret")
        App.from(context).applicationComponent.passportInteractor.saveUid(account.uid)
        StandInNetwork.connect(server)
        // Info center requests are sent to server.url as well, so the changes list comes from the
        // same server that records requests.
        Prefs.setInfoCenterHost(server.url)
    }

    @After
    fun stop() {
        server.shutdown()
        passport.stop()
    }

    @Test
    fun theRoutesChangesComputedByTheServerAreListedUnderItsDirection() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Zone 1 must be in zoneDao before setZone is given it. The later wait on searchStations
        // makes sure the zone's stations are stored too.
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }

        // The screen is started for a result, so its intent is taken from
        // nextStartedActivityForResult rather than nextStartedActivity.
        ScheduleChangesActivity.start(main, "s9600213", "s9600701")
        val screen = Robolectric.buildActivity(ScheduleChangesActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.schedule_changes_recycler)
        idleUntil { texts(list).any { it.contains("6003") } }

        // server.requests holds request lines such as "GET /path", so the prefix checks both
        // method and path.
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET /subscription/changes/") })
        // The expected title is built from the same string resource with the two short station
        // names, so a change in the format string does not break the check.
        assertEquals(screen.getString(R.string.schedule_changes_direction_title, "Москва Яр.", "Пушкино"),
            screen.findViewById<TextView>(R.id.direction_title).text.toString())
        assertTrue(texts(list).toString(), texts(list).any { it.startsWith("Поезд 6003 Москва (Ярославский вокзал) — Сергиев Посад") })
    }

    @Test
    fun aRouteToACityTheDeviceHasNoStationForStillListsItsChanges() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        ScheduleChangesActivity.start(main, "s9600213", "c10748")
        val screen = Robolectric.buildActivity(ScheduleChangesActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.schedule_changes_recycler)
        idleUntil { texts(list).any { it.contains("6003") } }

        assertTrue(texts(list).toString(), texts(list).any { it.startsWith("Поезд 6003 Москва (Ярославский вокзал) — Сергиев Посад") })
        // isShown is false when the view or any ancestor is not visible, so a hidden title passes
        // whichever way it was hidden.
        assertFalse(screen.findViewById<TextView>(R.id.direction_title).isShown)
    }
}
