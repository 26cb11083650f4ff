/*
 * Keeps the user's chosen departure and arrival stations as point keys in preferences, resolves
 * each key through the recently-selected station DAO, and publishes the pair through a subject
 * that replays its latest value. At construction the saved pair is loaded on an IO thread and
 * emitted. Later saves and swaps read the latest pair, write both keys back to preferences and
 * emit the new pair, all under the instance lock. Suggestions go straight to the DAO, while the
 * station list is held only in memory.
 */
package ru.yandex.rasp.feature.verticals.trains.station

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao
import ru.yandex.rasp.data.model.TrainsStationEntity
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage
import ru.yandex.rasp.util.preferences.Prefs

class TrainsLocalStorageImpl(
    private val recentTrainsStationDao: RecentlySelectedTrainsStationDao
) : TrainsLocalStorage {

    /**
     * Holds the latest from/to pair; every read below blocks until the stored directions
     * have been emitted once.
     */
    private val directionsSubject = BehaviorSubject.create<TrainsStationDirections>()
    private val directionsObservable = directionsSubject.hide()
    /**
     * This list is held only in memory under the instance lock, and nothing in this class persists
     * it.
     */
    private var cachedStations: List<TrainsStation> = emptyList()

    /**
     * Until this emission arrives, the subject is empty and every blockingFirst caller waits,
     * including saveStation and clear.
     */
    init {
        // Restores the saved directions asynchronously
        Single.fromCallable { emitStoredDirections() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Both lookups finish before the single emission, so subscribers get one complete pair rather
     * than a half-filled one.
     */
    private fun emitStoredDirections() {
        directionsSubject.onNext(
            TrainsStationDirections(
                loadStation(TrainsStationRepository.Direction.FROM),
                loadStation(TrainsStationRepository.Direction.TO)
            )
        )
    }

    /**
     * A missing preference key returns null without querying the DAO. A key whose record the DAO
     * does not return also yields null.
     */
    private fun loadStation(direction: TrainsStationRepository.Direction): TrainsStation? {
        val pointKey = when (direction) {
            TrainsStationRepository.Direction.FROM -> Prefs.trainsStationFromPointKey
            TrainsStationRepository.Direction.TO -> Prefs.trainsStationToPointKey
        } ?: return null
        return recentTrainsStationDao.get(pointKey)?.toTrainsStation()
    }

    private fun saveStation(direction: TrainsStationRepository.Direction, station: TrainsStation?) {
        // The lock is shared with clear(), which keeps read, copy and emit together, so two
        // concurrent saves cannot both copy the same old pair and lose one change.
        synchronized(this) {
            val current = directionsSubject.blockingFirst()
            val newDirections = when (direction) {
                TrainsStationRepository.Direction.FROM -> current.copy(from = station)
                TrainsStationRepository.Direction.TO -> current.copy(to = station)
            }
            // Both keys are rewritten, not only the changed one, so preferences match the emitted
            // pair; a null station stores null for its key.
            Prefs.trainsStationFromPointKey = newDirections.from?.pointKey
            Prefs.trainsStationToPointKey = newDirections.to?.pointKey
            directionsSubject.onNext(newDirections)
        }
    }

    override fun observeStations(): Observable<TrainsStationDirections> = directionsObservable

    override fun saveSuggests(value: List<TrainsStation>) {
        recentTrainsStationDao.replaceAll(value.map { TrainsStationEntity.fromTrainsStation(it) })
    }

    override fun saveLocationStation(value: TrainsStation?) {
        saveStation(TrainsStationRepository.Direction.FROM, value)
    }

    override fun getSuggests(): List<TrainsStation> {
        // A null list or null entries are dropped, so the result is never null, and an empty DAO
        // gives an empty list.
        return recentTrainsStationDao.getAll().orEmpty().filterNotNull().map(TrainsStationEntity::toTrainsStation)
    }

    // Swaps the from and to stations
    override fun clear() {
        synchronized(this) {
            val current = directionsSubject.blockingFirst()
            // Example: from = A, to = B becomes from = B, to = A, and a second call restores the
            // original pair. A null side swaps the same way.
            val newDirections = TrainsStationDirections(current.to, current.from)
            Prefs.trainsStationFromPointKey = newDirections.from?.pointKey
            Prefs.trainsStationToPointKey = newDirections.to?.pointKey
            directionsSubject.onNext(newDirections)
        }
    }

    override fun getSuggestsCount(): Int {
        return Prefs.trainsUserGeoId
    }

    override fun saveStations(value: List<TrainsStation>) {
        synchronized(this) { cachedStations = value }
    }

    override fun getLocationStation(): TrainsStation? {
        return directionsSubject.blockingFirst().from
    }

    override fun getSelectedStation(): TrainsStation? {
        return directionsSubject.blockingFirst().to
    }

    override fun setSelectedIndex(value: Int) {
        Prefs.trainsUserGeoId = value
    }

    override fun getStations(): List<TrainsStation> {
        return synchronized(this) { cachedStations }
    }

    override fun setSelectedStation(value: TrainsStation?) {
        saveStation(TrainsStationRepository.Direction.TO, value)
    }
}
