package ru.yandex.rasp.api.workers

import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.App
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.SupServerStandIn

@RunWith(RobolectricTestRunner::class)
class TagsUpdateWorkerTest {

    private val server = RaspServerStandIn().start(0)
    private val sup = SupServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIns() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSupHostProvider.setCurrentHost(sup.url)
    }

    @After
    fun stop() {
        server.shutdown()
        sup.shutdown()
    }

    @Test
    fun theFavouritesPushTagsReachThePushServer() {
        val app = RuntimeEnvironment.getApplication()
        val from = Station("195309", "Мытищи", false)
        val to = Station("195401", "Пушкино", false)
        val database = DaoProvider.getInstance()
        // Both stations are saved before the favourite that refers to them.
        database.stationDao.saveStationsForZone(1L, arrayListOf(from, to))
        database.favoriteDao.save(Favorite(from, to))
        // what the favourite's last timetable answer carried as its sup tags
        database.tagsDao.replaceTags(from.id, to.id, mapOf("suburban_city" to listOf("10740"), "suburban_station" to listOf("195309", "195401")))

        TagsUpdateWorker.enqueueUpdate(app)

        val device = AppMetrica.getDeviceId(app)!!
        // The result is not asserted here, but the equality check below still fails if the tags
        // never arrived.
        idleUntil { sup.tags(device).isNotEmpty() }
        // Exactly the stored map is expected, with no tags added or dropped.
        assertEquals(mapOf("suburban_city" to listOf("10740"), "suburban_station" to listOf("195309", "195401")), sup.tags(device))
    }
}
