package ru.yandex.rasp.ui.main.search

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.interactors.DriveAppInteractor
import ru.yandex.rasp.interactors.MusicAppInteractor
import ru.yandex.rasp.interactors.TripData
import ru.yandex.rasp.model.drive.DriveData
import ru.yandex.rasp.model.music.MusicData
import ru.yandex.rasp.model.music.MusicDataType
import ru.yandex.rasp.model.trip.ITripEmbeddedItem
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Loads the drive or music ad item embedded into trip search results and keeps the last loaded one.
 */
class YAppAdOfTripSearchManager constructor(
    private val driveInteractor: DriveAppInteractor,
    private val musicInteractor: MusicAppInteractor
) {

    /**
     * Start of the ad time budget. Every music load counts its remaining time from here, not from
     * when that load itself begins.
     */
    private val createdAtMillis: Long = System.currentTimeMillis()
    /**
     * Written from stream callbacks and read by attachToTrip, so a write must be visible to
     * readers on other threads.
     */
    @Volatile
    private var cachedItem: ITripEmbeddedItem? = null // of type: DriveData or MusicData

    private fun loadMusicAd(): Maybe<ITripEmbeddedItem> {
        return musicInteractor
            .loadMusicData(MusicDataType.TYPE_TRIP_SEARCH_SCREEN)
            .subscribeOn(Schedulers.computation())
            .map { d -> d as ITripEmbeddedItem }
            .run {
                // Budget left of adTimeoutMillis. For example, a manager created 12 s ago gives
                // 30000 - 12000 = 18000 ms. Once 30 s have passed the value is zero or negative,
                // and the full adTimeoutMillis is applied instead.
                val restTtl = adTimeoutMillis - (System.currentTimeMillis() - createdAtMillis)
                timeout(if (restTtl > 0) restTtl else adTimeoutMillis, TimeUnit.MILLISECONDS)
            }
            .doOnSuccess { d -> cachedItem = d }
    }

    fun clearCache() {
        cachedItem = null
    }

    /**
     * @param day - the drive ad is requested only for "today"
     */
    fun loadAdForStation(fromStation: Station?, day: String?): Maybe<out ITripEmbeddedItem> {
        // Cleared first so that attachToTrip never returns an item from a previous station or day
        // while this load is running.
        cachedItem = null
        return when {
            // With no station nothing is loaded and the cache stays empty.
            fromStation == null -> Maybe.empty()
            "today" == day ->
                driveInteractor.getTripDriveData(fromStation.id)
                    .flatMap(
                        Function<DriveData, MaybeSource<out ITripEmbeddedItem>> { d ->
                            cachedItem = d
                            Maybe.just(d)
                        },
                        Function<Throwable, MaybeSource<out ITripEmbeddedItem>> { t ->
                            Timber.e(t)
                            // A drive load error falls back to the music ad, and so does an empty
                            // drive result (the completion branch below).
                            loadMusicAd()
                        },
                        Callable<MaybeSource<out ITripEmbeddedItem>> { loadMusicAd() }
                    )
            else -> loadMusicAd()
        }
    }

    /**
     * Returns the cached ad item prepared for the given trip, or null if it is not shown.
     *
     * @param isUpdateCache true to give the item the higher priority
     * @param closeClickHandler a click handler for the item
     */
    fun attachToTrip(tripData: TripData, stationEsrOfFilter: String?, isUpdateCache: Boolean, closeClickHandler: ITripEmbeddedItem.ClickHandler?): ITripEmbeddedItem? {
        val item = cachedItem ?: return null

        // The item is dropped if it is expandable or the trip has a back sign
        val hasReturnTrip = tripData.hasBackSign() == true
        // A rejected item is also cleared from the cache, so later calls return null until the
        // next load.
        if (item.isExpandable || hasReturnTrip) {
            cachedItem = null
            return null
        }

        // Priority is 1 when isUpdateCache is set and 2 otherwise, for both ad kinds.
        val defaultPriority = 2

        return when (item) {
            is DriveData -> {
                val nearbyStations = tripData.nearbyStations?.toMutableList()
                // Without a filter station or any nearby stations, the drive item is shown
                // unchanged. With both, it is shown only if a nearby station matches the filter
                // ESR and applyNearbyStation accepts it.
                val hasNearbyStations = stationEsrOfFilter != null && !nearbyStations.isNullOrEmpty()
                val nearbyStation =
                    if (hasNearbyStations)
                        nearbyStations?.firstOrNull { s -> stationEsrOfFilter == s.station.esr }
                    else
                        null

                return if (!hasNearbyStations || (nearbyStation != null && item.applyNearbyStation(nearbyStation))) {
                    AnalyticsUtil.DriveAdEvents.reportRouteAdShow() // if it's possible to set up nearby station to existed item
                    item.priority = if (isUpdateCache) 1 else defaultPriority
                    item.clickHandler = closeClickHandler
                    item
                } else {
                    null
                }
            }
            is MusicData -> {
                item.priority = if (isUpdateCache) 1 else defaultPriority
                item.clickHandler = closeClickHandler
                item
            }
            else ->
                null
        }
    }

    companion object {
        /**
         * Total time allowed for the music ad load, counted from when the manager is constructed.
         */
        private val adTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(30)
    }
}
