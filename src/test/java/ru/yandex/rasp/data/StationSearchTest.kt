/*
 * Checks the station DAO's word-prefix search with its zone filter and limit, the meta station
 * built from a settlement, and the JSON round trip of a station through StationTypeAdapter.
 */
package ru.yandex.rasp.data

import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.yandex.rasp.data.model.Settlement
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.model.adapters.StationTypeAdapter

// The DAO alone, on its own in-memory database: App would set DaoProvider up first.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationSearchTest {

    @Test
    fun stationsOfAZoneAreFoundByTheStartOfAnyWordOfTheirTitle() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RaspDatabase::class.java)
            .allowMainThreadQueries().build()
        DaoProvider.initialize({ database }, null)
        val stations = DaoProvider.getInstance().stationDao
        stations.saveStationsForZone(1L, arrayListOf(
            Station("191602", "Москва (Курский вокзал)", false),
            Station("230111", "Курская", false),
            Station("181102", "Подольск", false),
        ))
        // Курьяново also starts with the query but belongs to zone 2, so the zone 1 search must
        // leave it out.
        stations.saveStationsForZone(2L, arrayListOf(Station("200001", "Курьяново", false)))

        // "Москва (Курский вокзал)" matches on its second word and "Курская" on its first, while
        // "Подольск" does not match at all.
        val found = stations.searchStations("кур", 1L, true, 800).map { it.title }.toSet()
        assertEquals(setOf("Москва (Курский вокзал)", "Курская"), found)
        // The limit caps the result, so a limit of 1 keeps one of the two matches.
        assertEquals(1, stations.searchStations("кур", 1L, true, 1).size)
        // An empty query returns every station of the zone.
        assertEquals(3, stations.searchStations("", 1L, true, 800).size)
    }

    @Test
    fun aMetaStationHasItsSettlementsLatitudeAndLongitude() {
        val moscow = Settlement(213, "Москва", "c213", "Москва", null, null, 55.755814, 37.617635, "Россия", "RU")
        val meta = Station.asMeta(moscow)
        assertEquals(55.755814, meta.latitude, 1e-9)
        assertEquals(37.617635, meta.longitude, 1e-9)
    }

    @Test
    fun aStationWrittenAndReadBackKeepsItsRaspCode() {
        val adapter = StationTypeAdapter()
        val station = Station(null, "191602", null, "Пушкино", 0, null, false, 56.01, 37.85, "Пушкино",
            false, 9601000L, null, null, 0L, false, null, null)
        // The raspCode written by toJson must come back unchanged from fromJson.
        assertEquals(9601000L, adapter.fromJson(adapter.toJson(station)).raspCode)
    }
}
