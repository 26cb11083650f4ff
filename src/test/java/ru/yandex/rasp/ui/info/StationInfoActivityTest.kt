/*
 * Opens the station info screen from the timetable tab's station form, with the app pointed at the
 * server before each test and the server shut after. One test checks the shown address, and that
 * the app asked the server for that station's info path. The other also sets the S3 API host to
 * the server, waits for a marker row in the DAO and checks the metro rows.
 */
package ru.yandex.rasp.ui.info

import android.view.View
import android.widget.TextView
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
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class StationInfoActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun theStationsAddressFromTheServerIsShown() {
        val main = MainScreen.openOnMoscowZone()
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_TIMETABLE)!!.select()
        idleUntil(2) { main.findViewById<View>(R.id.station_form_station) != null }
        val info = main.findViewById<View>(R.id.station_form_station_info)
        // The info button is hidden before a station is picked, so its showing up below is the
        // sign the pick went through.
        assertFalse(info.isShown)
        MainScreen.pickStation(main, R.id.station_form_station, "Пушк")
        idleUntil { info.isShown }

        info.performClick()
        val screen = Robolectric.buildActivity(StationInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val address = screen.findViewById<TextView>(R.id.station_info_address)
        idleUntil { address.isShown }

        assertEquals("Пушкино, Вокзальная площадь", address.text.toString())
        // The server's recorded requests are the failure message, so a miss shows which paths were
        // actually asked for.
        assertTrue(server.requests.toString(), server.requests.any { it.contains("/station/195401/info") })
    }

    @Test
    fun theMetroStationsBesideAStationAreListedInItsInfo() {
        // Set before the main screen opens, so the app's requests to this host reach the server
        // from the start. The wait below polls the marker DAO for the station code.
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultS3ApiHostProvider.setCurrentHost(server.url)
        val main = MainScreen.openOnMoscowZone()
        idleUntil { DaoProvider.getInstance().markerDao.getByEsrCode("195506") != null }
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_TIMETABLE)!!.select()
        idleUntil(2) { main.findViewById<View>(R.id.station_form_station) != null }
        MainScreen.pickStation(main, R.id.station_form_station, "Яросл")
        val info = main.findViewById<View>(R.id.station_form_station_info)
        idleUntil { info.isShown }

        info.performClick()
        val screen = Robolectric.buildActivity(StationInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val metro = screen.findViewById<View>(R.id.station_info_metro_container)
        idleUntil { texts(metro).isNotEmpty() }

        // The whole list is compared, duplicate name included, so a missing or extra metro row
        // fails the test.
        assertEquals(listOf("Комсомольская", "Комсомольская"), texts(metro))
    }
}
