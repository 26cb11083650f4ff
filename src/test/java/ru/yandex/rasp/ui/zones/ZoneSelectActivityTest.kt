/*
 * Robolectric tests of zone selection. The first runs MainActivity against a RaspServerStandIn and
 * waits for both zones to load. It then opens ZoneSelectActivity from the current-zone row in
 * settings, taps the second zone and expects Prefs.userZoneId to become 2 as the screen finishes.
 * The other two tests check pieces on their own: ZonesRecyclerAdapter after a repeated
 * nearest-zone update, and a ZoneEmptyView built in code. A server is still started with each test
 * instance and connected before every test.
 */
package ru.yandex.rasp.ui.zones

import android.location.Location
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.adapter.zones.ZonesRecyclerAdapter
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Zone
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.zones.views.ZoneEmptyView
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class ZoneSelectActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun theServersZonesAreListedAndTheChosenOneIsStored() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both zones must be stored before settings open, since the list below has to show both.
        idleUntil { DaoProvider.getInstance().zoneDao.allWithSettlements.size == 2 }
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_SETTINGS)!!.select()
        // The current-zone row exists only once the settings fragment is built after the tab
        // select.
        idleUntil(2) { main.findViewById<View>(R.id.fragment_preference_current_zone) != null }

        main.findViewById<View>(R.id.fragment_preference_current_zone).performClick()
        // The screen is built from the intent the row's click recorded on main.
        val screen = Robolectric.buildActivity(ZoneSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.activity_zone_select_list)
        // The wait matches the second zone's prefix only; the full titles, with the current-region
        // suffix on the first zone, are asserted right after.
        idleUntil(5) { texts(list).any { it.startsWith("Санкт-Петербург") } }
        assertTrue(texts(list).toString(), texts(list).containsAll(
            listOf("Москва и Московская область (текущий регион)", "Санкт-Петербург и Ленинградская область")))

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains("Санкт-Петербург и Ленинградская область") }.performClick()
        // Tapping a row should store the zone and finish the screen; the wait ends when finishing
        // starts.
        idleUntil(5) { screen.isFinishing }
        // 2 is the id of the second zone, the one tapped.
        assertEquals(2L, Prefs.userZoneId)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSecondNearestUpdateReplacesTheNearestBlock() {
        // Two zones built in code, so the adapter needs neither server nor database.
        val zones = listOf(Zone(1, "c213", "Москва и Московская область", 0, null, null, 0, null),
            Zone(2, "c2", "Санкт-Петербург и Ленинградская область", 0, null, null, 0, null))
        // The same location goes to the constructor and again to updateNearestZones, so the
        // nearest block is computed twice.
        val location = Location("gps").apply { latitude = 55.75; longitude = 37.62 }
        val adapter = ZonesRecyclerAdapter(RuntimeEnvironment.getApplication(), zones, location, null)

        adapter.updateNearestZones(location)

        // 4 is the expected total for two zones once the second update has replaced, not added to,
        // the nearest block.
        assertEquals(4, adapter.dataItemCount)
    }

    @Test
    fun anEmptyViewMadeInCodeShowsItsError() {
        // Built with only a context rather than inflated from a layout, yet its child views must
        // still be found by id.
        val view = ZoneEmptyView(RuntimeEnvironment.getApplication())
        view.showError()
        // showError must show the error view and hide the progress container.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.error).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_container).visibility)
    }
}
