/*
 * Tests the trip-thread screen. openThread stores zone 1 and its stations, launches
 * TripThreadActivity for today's thread, and builds the activity from the intent MainActivity
 * started. Two tests read the resulting stop list. The third binds one RtStationView directly with
 * a stop that has no departure time.
 */
package ru.yandex.rasp.ui.thread

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.yandex.rasp.data.model.RtStation
import ru.yandex.rasp.model.thread.RtStationWrapper
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.thread.view.RtStationView

@RunWith(RobolectricTestRunner::class)
class TripThreadActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    private fun openThread(): TripThreadActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Zone 1 must be stored before it is set as current, and the station search confirms that
        // its stations are stored too. The thread screen is built only after both are in the
        // database.
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }

        TripThreadActivity.start(main, "195506", "195401", "6007_moscow", "6007", Date(), null, null,
            null, null, null, null, null, null, null, null, null, null)
        return Robolectric.buildActivity(TripThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aTrainsStopsAreListed() {
        val stops = openThread().findViewById<RecyclerView>(R.id.activity_thread_list)
        // The list fills after loading, so the test waits for one stop name before asserting the
        // others. containsAll compares whole texts, so each name must be a text of its own.
        idleUntil { texts(stops).any { it.contains("Сергиев Посад") } }
        assertTrue(texts(stops).toString(), texts(stops).containsAll(listOf("Маленковская", "Мытищи", "Пушкино")))
    }

    @Test
    fun aDepartureHalfWithoutADepartureTimeBindsWithAnEmptyTime() {
        // the departure half of a combined row, for a stop whose departure time is missing
        val stop = RtStation(600, "2024-05-01T10:00:00+03:00", -1, null, "195401", null, "Пушкино",
            null, true, false, null)
        // The view is built outside any activity, so the application context is wrapped in
        // R.style.AppTheme to give its layout a theme to resolve from.
        val view = RtStationView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        view.bindStation(true, false, RtStationWrapper(stop, null), 1, false, false, true)

        // A missing departure time must bind as an empty string.
        assertEquals("", view.findViewById<TextView>(R.id.rtstation_time).text.toString())
    }

    @Test
    fun theReportButtonBelowTheStopsOpensTheMailChooser() {
        val screen = openThread()
        val stops = screen.findViewById<RecyclerView>(R.id.activity_thread_list)
        idleUntil { texts(stops).any { it.contains("Сергиев Посад") } }
        // RecyclerView lays out only rows near the viewport, so the list is scrolled to the last
        // adapter position before the report row and its button can be found.
        stops.scrollToPosition(stops.adapter!!.itemCount - 1)
        // The report row is recognised by the same string resource the app uses for its title.
        idleUntil { texts(stops).contains(screen.getString(R.string.preference_report_dialog_title)) }

        stops.findViewById<View>(R.id.report_button).performClick()
        // peekNextStartedActivity waits without consuming the intent, and nextStartedActivity then
        // takes it for the assertion.
        idleUntil { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity?.action)
    }
}
