/*
 * Checks the first-launch copy of bundled data: starting MainActivity should fill the database
 * with the zones and stations shipped with the app.
 */
package ru.yandex.rasp.api.workers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.AssetsHelper

@RunWith(RobolectricTestRunner::class)
class AssetsWorkerTest {

    @Test
    fun theFirstStartFillsTheDatabaseWithTheBundledZonesAndStations() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // idleUntil's result is asserted, so running out of waiting fails here instead of at a
        // later lookup.
        assertTrue(idleUntil { AssetsHelper.isDataCopied() })

        val database = DaoProvider.getInstance()
        assertEquals(listOf("Москва и Московская область", "Санкт-Петербург и Ленинградская область"),
            database.zoneDao.allWithSettlements.map { it.name }.sorted())
        // A word-prefix search in zone 1 finds exactly one station.
        assertEquals(listOf("Мытищи"), database.stationDao.searchStations("мыт", 1L, true, 10).map { it.title })
        // An empty query lists every bundled station of zone 2, and the limit of 10 stays above
        // that count of 4.
        assertEquals(4, database.stationDao.searchStations("", 2L, true, 10).size)
    }
}
