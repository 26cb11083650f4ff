package ru.yandex.rasp.ui.main.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.search.StationSuggestActivity

@RunWith(RobolectricTestRunner::class)
class TripSearchTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    /** Taps a form row, types into the station suggest and picks its first row. */
    private fun pick(main: MainActivity, row: Int, query: String): List<String> {
        main.findViewById<View>(row).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val suggest = Robolectric.buildActivity(StationSuggestActivity::class.java, request.intent).setup().get()
        suggest.findViewById<EditText>(R.id.search_edit_text).setText(query)
        val list = suggest.findViewById<RecyclerView>(R.id.search_result_list)
        idleUntil(5) { texts(list).any { it.contains(query) } }
        val shown = texts(list)
        check(list.childCount > 0) { "no rows for $query: ${list.adapter?.itemCount} items, shown=${list.isShown}" }
        list.getChildAt(0).performClick()
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(suggest).resultIntent)
        return shown
    }

    @Test
    fun tripsBetweenTwoPickedStationsComeFromTheServerIntoTheListWithAnEmptyAdSlotBelow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }

        val suggested = pick(main, R.id.trip_form_from, "Яросл")
        pick(main, R.id.trip_form_to, "Пушк")

        val form = main.findViewById<View>(R.id.fragment_search_form_search_form)
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        idleUntil { texts(trips).any { it.contains(":") } }
        assertTrue(suggested.toString(), suggested.contains("Москва (Ярославский вокзал)"))
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Москва (Ярославский вокзал)", "Пушкино")))
        assertTrue(server.requests.toString(), server.requests.any { it.contains("/search") && it.contains("195506") || it.contains("9600213") })
        assertTrue(texts(trips).toString(), texts(trips).any { it.contains("Сергиев Посад") })

        // The ads stand-in has no ad to give: the slot under the trips stays empty.
        assertEquals(0, (trips.adapter as HeaderFooterRecyclerAdapter<*>).footerCount)
    }
}
