package ru.yandex.rasp.api.workers

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil

@RunWith(RobolectricTestRunner::class)
class UpdateStationsWorkerTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aScheduledRunStoresTheZonesStationsFromTheServer() {
        UpdateStationsWorker.startUpdate(RuntimeEnvironment.getApplication(), 2L)

        val stations = DaoProvider.getInstance().stationDao
        // Waits until all four stations are in. A search with an empty query and a limit of 10
        // returns the whole zone.
        idleUntil { stations.searchStations("", 2L, true, 10).size == 4 }
        assertEquals(listOf("Ленинский проспект", "Новый Петергоф", "Санкт-Петербург (Балтийский вокзал)", "Стрельна"),
            stations.searchStations("", 2L, true, 10).map { it.title }.sorted())
        assertEquals("Н. Петергоф", stations.findStationById("204013").titleShort)
    }
}
