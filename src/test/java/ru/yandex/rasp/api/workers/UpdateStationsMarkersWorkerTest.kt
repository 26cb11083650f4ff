package ru.yandex.rasp.api.workers

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.App
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil

@RunWith(RobolectricTestRunner::class)
class UpdateStationsMarkersWorkerTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultS3ApiHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aDueRunStoresTheMetroBesideEachStation() {
        // Scheduling alone starts the run, and the wait below covers its background work.
        UpdateStationsMarkersWorker.scheduleUpdate(RuntimeEnvironment.getApplication())

        val markers = DaoProvider.getInstance().markerDao
        // The due flag turning false is the sign that the run has finished.
        idleUntil { !UpdateStationsMarkersWorker.isUpdateDue() }
        assertFalse(UpdateStationsMarkersWorker.isUpdateDue())
        val yaroslavsky = markers.getByEsrCode("195506")!!
        assertEquals(listOf("Ярославское направление"), yaroslavsky.branches)
        // Markers are compared in the order they are stored, without sorting.
        assertEquals(listOf("Сокольническая линия", "Кольцевая линия"), yaroslavsky.metroMarkers!!.map { it.branchName })
        // single() also asserts that this station has exactly one metro marker.
        assertEquals("Балтийская", markers.getByEsrCode("203705")!!.metroMarkers!!.single().stationName)
    }
}
