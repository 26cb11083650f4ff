/*
 * Tests DirectionSelectActivity both from the main screen's timetable tab and on its own. The
 * first test picks a station and opens the direction list for a result. It taps the Moscow item,
 * hands the result back, and expects the station's trains to be only those bound for Moscow. The
 * second test sets DirectionSelectViewModel's LiveData directly, as a reload would, and checks
 * that the list and visibility survive recreate. The companion holds the station and route titles
 * both tests match against.
 */
package ru.yandex.rasp.ui.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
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
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class DirectionSelectActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aDirectionChosenFromTheStationsTrainsLeavesOnlyItsTrains() {
        val main = MainScreen.openOnMoscowZone()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_TIMETABLE)!!.select()
        // The station form may be missing right after the tab switch, so the test waits for it
        // before picking.
        idleUntil(2) { main.findViewById<View>(R.id.station_form_station) != null }
        MainScreen.pickStation(main, R.id.station_form_station, "Пушк")
        val trains = main.findViewById<RecyclerView>(R.id.fragment_station_timetable_trains_list)
        // Both conditions matter: trains toward Сергиев Посад prove the unfiltered list loaded,
        // and the direction control must be shown before it can be clicked.
        idleUntil { texts(trains).any { it.startsWith(TO_SERGIEV_POSAD) } && main.findViewById<View>(R.id.station_form_direction).isShown }

        main.findViewById<View>(R.id.station_form_direction).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(DirectionSelectActivity::class.java, request.intent).setup().get()
        val choices = screen.findViewById<ListView>(R.id.select_item_list_view)
        idleUntil(3) { texts(choices).contains(MOSCOW) }
        val moscow = texts(choices).indexOf(MOSCOW)
        // getChildAt(moscow) treats the item index as a child position, which holds only while the
        // list is scrolled to its top.
        choices.performItemClick(choices.getChildAt(moscow), moscow, choices.adapter.getItemId(moscow))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // Waits until no train toward Сергиев Посад remains, the sign that the chosen direction
        // was applied.
        idleUntil(5) { texts(trains).none { it.startsWith(TO_SERGIEV_POSAD) } }

        assertTrue(texts(main.findViewById(R.id.station_form_direction)).toString(),
            texts(main.findViewById(R.id.station_form_direction)).contains(MOSCOW))
        assertTrue(texts(trains).toString(), texts(trains).any { it.startsWith(TO_MOSCOW) } && texts(trains).none { it.startsWith(TO_SERGIEV_POSAD) })
    }

    @Test
    fun directionsReloadedWhileTheListIsOpenStayListedAfterTheScreenTurns() {
        // A selected position of 0 and an empty direction list mean the content shown must come
        // from the view model.
        val intent = Intent(RuntimeEnvironment.getApplication(), DirectionSelectActivity::class.java)
            .putExtra("EXTRA_SELECTED_POSITION", 0)
            .putStringArrayListExtra("EXTRA_DIRECTIONS", arrayListOf<String>())
        val controller = Robolectric.buildActivity(DirectionSelectActivity::class.java, intent).setup()
        // The activity is the ViewModelStoreOwner, so after recreate the new activity gets this
        // same model with the values set below.
        val model = ViewModelProvider(controller.get())[DirectionSelectViewModel::class.java]
        // the station's trains were reloaded: directions reset (loaded signal), then published anew
        model.loadedLiveDataNotNull.value = true
        model.directionsLiveDataNotNull.value = null
        model.directionsLiveDataNotNull.value = listOf("Все направления", MOSCOW)
        controller.recreate()

        val screen = controller.get()
        // idleUntil's Boolean result is asserted, so a list that never shows MOSCOW fails here.
        assertTrue(idleUntil(2) { texts(screen.findViewById(R.id.select_item_list_view)).contains(MOSCOW) })
        // selecting_view visible and the progress gone mean the screen treats the directions as
        // loaded, not still loading.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.selecting_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.load_directions_progress).visibility)
    }

    /**
     * Route titles read "from — to", so TO_SERGIEV_POSAD and TO_MOSCOW are opposite ways along the
     * same line. The checks use startsWith because a row holds more text after the route.
     */
    private companion object {
        const val MOSCOW = "Москва (Ярославский вокзал)"
        const val TO_SERGIEV_POSAD = "Москва (Ярославский вокзал) — Сергиев Посад"
        const val TO_MOSCOW = "Сергиев Посад — Москва (Ярославский вокзал)"
    }
}
