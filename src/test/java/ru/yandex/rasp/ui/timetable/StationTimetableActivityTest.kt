/*
 * Robolectric tests of the station timetable screen, run against a RaspServerStandIn that
 * StandInNetwork.connect points the app at before each test and that is shut down after it. The
 * first test opens MainActivity so zone and station rows reach the DAOs, sets zone 1, starts
 * StationTimetableActivity through its own starter and waits for a train row. The second drives
 * the timetable tab of the main screen. It picks one station and switches the date to tomorrow,
 * then picks another station. It then checks that the list, and every list TimetableViewModel
 * posts after the switch, holds only the second station's trains.
 */
package ru.yandex.rasp.ui.timetable

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.StationThread
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.main.station.StationTimetableFragment
import ru.yandex.rasp.ui.main.station.TimetableViewModel

@RunWith(RobolectricTestRunner::class)
class StationTimetableActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aStationsTrainsAreListed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The zone row appears only some time after MainActivity starts, so the test waits until
        // findById returns it before handing it to setZone.
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        // A prefix search in zone 1 must return a station before the timetable screen opens, so
        // the zone's stations are stored by then.
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }

        // startFromThread only records an intent on main; the next line takes it from
        // nextStartedActivity and builds the activity from it, since Robolectric does not launch
        // started activities itself.
        StationTimetableActivity.startFromThread(main, "195401", "Пушкино", Date())
        val screen = Robolectric.buildActivity(StationTimetableActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The list may not exist yet, hence the safe call; comparing with true turns a null into
        // false, so the wait goes on.
        idleUntil { screen.findViewById<RecyclerView>(R.id.fragment_station_timetable_trains_list)?.let { texts(it).any { t -> t.contains("Сергиев Посад") } } == true }
        // The wait's result is dropped above, so this assertion is what fails the test when no row
        // names the destination in time.
        assertTrue(texts(screen.findViewById(R.id.fragment_station_timetable_trains_list)).any { it.contains("Сергиев Посад") })
    }

    @Test
    fun anotherStationPickedOnTheTabAfterAnotherDayGetsOnlyItsOwnTrains() {
        val main = MainScreen.openOnMoscowZone()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_TIMETABLE)!!.select()
        // The station form exists only once the timetable tab's fragment has been created after
        // the tab select.
        idleUntil(2) { main.findViewById<View>(R.id.station_form_station) != null }
        MainScreen.pickStation(main, R.id.station_form_station, "Мыти")
        val trains = main.findViewById<RecyclerView>(R.id.fragment_station_timetable_trains_list)
        idleUntil { trains.isShown }
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        idleUntil(5) { trains.isShown && texts(trains).contains(MYTISHCHI_FIRST) }
        val tab = main.supportFragmentManager.fragments.first { it is StationTimetableFragment }
        val posted = mutableListOf<StationThread>()
        // ViewModelProvider with the fragment as owner returns the same TimetableViewModel the
        // fragment uses; observeForever delivers the current value at once.
        ViewModelProvider(tab)[TimetableViewModel::class.java].timetable.observeForever { posted += it.orEmpty() }
        posted.clear()

        MainScreen.pickStation(main, R.id.station_form_station, "Пушк")
        idleUntil { trains.isShown && texts(trains).contains(PUSHKINO_FIRST) }
        // Time for a query of the station before, were it still running, to post its list.
        idleUntil(3) { false }

        // The message prints the list's texts when the assertion fails.
        assertTrue(texts(trains).toString(), trains.isShown && texts(trains).contains(PUSHKINO_FIRST))
        // Any list posted after the switch that still carries the first station's departure means
        // that station's query reached the view model late.
        assertTrue(posted.map { it.departure }.toString(), posted.none { MYTISHCHI_FIRST in it.departure.orEmpty() })
    }

    private companion object {
        const val MYTISHCHI_FIRST = "06:04"
        const val PUSHKINO_FIRST = "06:21"
    }
}
