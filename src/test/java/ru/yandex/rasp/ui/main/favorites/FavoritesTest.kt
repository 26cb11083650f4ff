/*
 * Drives the main screen against a local rail server double to check that a route saved with the
 * add-to-favourites control later shows on the favourites tab. The server is started when the test
 * instance is built, wired into the app before the test and shut down after it. The test picks two
 * stations by typed prefix, waits for the favourite control to enable, clicks it, switches tabs,
 * then waits on and reads the list's texts.
 */
package ru.yandex.rasp.ui.main.favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aSearchAddedToFavouritesIsListedOnTheFavouritesTab() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // Waits until the add-to-favourites control is enabled, so the click below lands on a form
        // that has both stations set.
        idleUntil { main.findViewById<View>(R.id.trip_from_add_fav).isEnabled }

        main.findViewById<View>(R.id.trip_from_add_fav).performClick()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_FAVORITES)!!.select()
        // Right after the tab switch the list may not be found yet, so the safe call yields null
        // and the comparison with true treats that as not ready.
        idleUntil { main.findViewById<RecyclerView>(R.id.fragment_favorites_list)?.let { texts(it).any { t -> t.contains("Пушкино") } } == true }

        val favourites = texts(main.findViewById<RecyclerView>(R.id.fragment_favorites_list))
        // The expected row joins the two full station names with an en dash, and the failure
        // message prints every row text.
        assertTrue(favourites.toString(), favourites.contains("Москва (Ярославский вокзал) – Пушкино"))
    }
}
