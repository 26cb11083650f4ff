/*
 * Checks the search form's placeholder messages against a local server double. With only a
 * departure picked, the form must show the no-recent-trip text and send no search request. With
 * the same station at both ends, it must show the equal-stations error. Each test opens the main
 * screen on the Moscow zone and picks stations by typed prefix. It then waits on the placeholder
 * or the list adapter, and compares the placeholder's texts with string resources, so the check
 * follows the app's own wording.
 */
package ru.yandex.rasp.ui.main.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class EmptyStationFieldTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun anEmptyArrivalFieldShowsTheAppsMessageInsteadOfTrips() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")

        val placeholder = main.findViewById<View>(R.id.search_data_placeholder)
        idleUntil(3) { placeholder.isShown }
        assertTrue(placeholder.isShown)
        assertTrue(texts(placeholder).toString(), texts(placeholder).contains(main.getString(R.string.search_no_recent_trip)))
        // server.requests holds what the server double received, and none may carry /search, since
        // a half-filled form gives nothing to search.
        assertTrue(server.requests.toString(), server.requests.none { it.contains("/search") })
    }

    @Test
    fun theSameStationInBothFieldsShowsTheEqualStationsMessage() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // Waits for the first pair to land in the recent-search store, so the change of arrival
        // below follows a completed search rather than racing it.
        idleUntil { DaoProvider.getInstance().recentSearchDao.findAll().blockingGet().isNotEmpty() }
        MainScreen.pickStation(main, R.id.trip_form_to, "Яросл")

        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // The list's adapter turning into RecentSearchesAdapter is the sign that the form has left
        // the trip results for the equal-stations state.
        idleUntil(3) { trips.adapter is RecentSearchesAdapter }
        val placeholder = main.findViewById<View>(R.id.search_data_placeholder)
        assertTrue(placeholder.isShown)
        assertTrue(texts(placeholder).toString(), texts(placeholder).contains(main.getString(R.string.station_select_equals_error)))
    }
}
