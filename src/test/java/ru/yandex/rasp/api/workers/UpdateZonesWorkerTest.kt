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
class UpdateZonesWorkerTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aRunStoresTheServersZonesWithTheirCities() {
        UpdateZonesWorker.startUpdate(RuntimeEnvironment.getApplication())

        val zones = DaoProvider.getInstance().zoneDao
        // Two stored zones mark the run as done, and their names are sorted before comparing.
        idleUntil { zones.allWithSettlements.size == 2 }
        assertEquals(listOf("Москва и Московская область", "Санкт-Петербург и Ленинградская область"),
            zones.allWithSettlements.map { it.name }.sorted())
        // Settlements are compared in their stored order, so this list is not sorted.
        assertEquals(listOf("Санкт-Петербург", "Петергоф"), zones.allWithSettlements.single { it.id == 2L }.settlements.map { it.title })
    }
}
