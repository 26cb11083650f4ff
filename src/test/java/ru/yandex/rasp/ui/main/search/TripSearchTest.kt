/*
 * Covers the trip search screen against a local server double, in four tests. A search between two
 * picked stations must fill the list and leave the ad footer empty. A search with no trains must
 * not block the next one. The tomorrow choice must survive a round trip through the tabs. The trip
 * segment JSON adapter must skip a null train tariff. The first three drive the main screen
 * through MainScreen and wait on list texts; the last parses a string with no screen at all.
 */
package ru.yandex.rasp.ui.main.search

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.model.adapters.TripSegmentTypeAdapter
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class TripSearchTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun tripsBetweenTwoPickedStationsComeFromTheServerIntoTheListWithAnEmptyAdSlotBelow() {
        val main = MainScreen.openOnMoscowZone()

        // The value returned is later checked to contain the full station name, so it holds the
        // texts offered for the typed prefix.
        val suggested = MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // tomorrow: today's list opens at the next train, and by night none is left
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()

        val form = main.findViewById<View>(R.id.fragment_search_form_search_form)
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        idleUntil { texts(trips).any { it.contains(":") } }
        assertTrue(suggested.toString(), suggested.contains("Москва (Ярославский вокзал)"))
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Москва (Ярославский вокзал)", "Пушкино")))
        // Because && binds before ||, a request passes when it has both /search and 195506, or
        // when it has 9600213.
        assertTrue(server.requests.toString(), server.requests.any { it.contains("/search") && it.contains("195506") || it.contains("9600213") })
        assertTrue(texts(trips).toString(), texts(trips).any { it.contains("Сергиев Посад") })

        // The ads stand-in has no ad to give: the slot under the trips stays empty.
        assertEquals(0, (trips.adapter as HeaderFooterRecyclerAdapter<*>).footerCount)
    }

    @Test
    fun aSearchWithNoTrainsLeavesTheNextSearchItsTrips() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Белор")
        MainScreen.pickStation(main, R.id.trip_form_to, "Мыти")
        // tomorrow: today's list opens at the next train, and by night none is left
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val placeholder = main.findViewById<View>(R.id.search_data_placeholder)
        // The placeholder showing marks the empty result, so the next pick follows a finished
        // search.
        idleUntil { placeholder.isShown }

        // Only the departure changes; the arrival and date stay as they were set above.
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // Waits for the list to be visible again and to hold trips of this route.
        idleUntil { trips.isShown && texts(trips).any { it.contains("Сергиев Посад") } }

        assertTrue(texts(trips).toString(), trips.isShown && texts(trips).any { it.contains("Сергиев Посад") })
    }

    @Test
    fun tomorrowStaysChosenWhenTheSearchTabComesBack() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // This view is held across the tab switches, and the assertions below read this same
        // instance.
        val tomorrow = main.findViewById<CheckedTextView>(R.id.date_form_tomorrow)
        tomorrow.performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        idleUntil { texts(trips).any { it.contains(":") } }

        val tabs = main.findViewById<IconTabLayout>(R.id.activity_main_tabs)
        tabs.getTabAt(MainActivity.TAB_FAVORITES)!!.select()
        // Idling the main looper lets the tab change and its fragment work settle before the next
        // switch.
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(MainActivity.TAB_SEARCH)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(tomorrow.isChecked)
        assertFalse(main.findViewById<CheckedTextView>(R.id.date_form_today).isChecked)
    }

    @Test
    fun aNullTrainTariffIsSkippedAndTheSegmentStillParses() {
        // The only tariff entry is null, so parsing must not fail and must leave an empty list:
        // size 0, not 1.
        val segment = TripSegmentTypeAdapter().fromJson(
            "{\"thread\":{\"uid\":\"u1\",\"title\":\"Москва — Пушкино\"}," +
                "\"departure\":{\"station\":\"s9600213\",\"time\":\"2030-01-01T10:00:00+03:00\"}," +
                "\"arrival\":{\"station\":\"s9601675\",\"time\":\"2030-01-01T11:00:00+03:00\"}," +
                "\"selling_info\":{\"type\":\"train\",\"tariffs\":[null]}}"
        )
        assertEquals(0, segment.sellingInfo!!.trainTariffs!!.size)
    }
}
