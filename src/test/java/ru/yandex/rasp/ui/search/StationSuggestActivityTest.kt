/*
 * Tests the station suggest opened from the main screen's trip form. A station is still offered
 * after the zone changes, and choosing one reports "suggest.choose-result" with type station.
 */
package ru.yandex.rasp.ui.search

import io.appmetrica.analytics.ReportedEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class StationSuggestActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aStationOfTheFormerRegionIsSuggestedAfterTheRegionChanged() {
        val main = MainScreen.openOnMoscowZone()
        // Zone 2 is read from zoneDao and set after the main screen has opened on the zone
        // MainScreen chose.
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(2L), 2L)

        val shown = MainScreen.pickStation(main, R.id.trip_form_from, "Пушк")
        assertTrue(shown.toString(), shown.contains("Пушкино"))
    }

    @Test
    fun aChosenStationIsReportedAsAStation() {
        val main = MainScreen.openOnMoscowZone()

        MainScreen.pickStation(main, R.id.trip_form_from, "Пушк")
        val chosen = ReportedEvent.getByName("suggest.choose-result").last().value!!
        // The event value is parsed as a printed map. For "{type=station, id=5}" the braces go, ",
        // " splits it, and each piece splits at its first '=', giving type → station and id → 5.
        val params = chosen.removeSurrounding("{", "}").split(", ").associate { it.substringBefore('=') to it.substringAfter('=') }
        // The raw value is the failure message, so a mismatch shows exactly what was reported.
        assertEquals(chosen, "station", params["type"])
    }
}
