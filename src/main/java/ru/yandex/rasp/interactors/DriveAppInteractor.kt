/*
 * Decides whether a car-sharing promo may be shown and gathers its data. Both public lookups first
 * pass shouldRefresh, which checks the feature flag, the zone's ad content, a debug override, and
 * per-type show counters and timestamps from Prefs. They then fetch offers and hand them to
 * buildDriveData, which returns null unless offers exist and the coordinates resolve to a zone
 * with drive ad content. getDriveData blocks its caller, while getTripDriveData yields a Maybe
 * that stays empty when no data results.
 */
package ru.yandex.rasp.interactors

import android.location.Location
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.api.drive.OfferData
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.model.StationWithStationTypeData
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.model.drive.DriveData
import ru.yandex.rasp.ui.main.settings.ZoneCode
import ru.yandex.rasp.util.DriveAppUtils
import ru.yandex.rasp.util.ZoneManager
import ru.yandex.rasp.util.preferences.Prefs

/**
 * Приложения-каршеринг.
 */
class DriveAppInteractor(
    private val driveAppRemoteRepository: DriveAppRemoteRepository,
    private val locationManager: LocationManager,
    private val zoneManager: ZoneManager,
    private val driveAppUtils: DriveAppUtils,
    private val stationInteractor: StationInteractor,
    private val debugFeatureManagerImpl: DebugFeatureManagerImpl
) {

    /**
     * Decides whether the promo of driveType may be shown now. ownCount and ownLastTime belong to
     * the requested type, otherCount and otherLastTime to the other type.
     */
    private fun shouldRefresh(driveType: Int): Boolean {
        // Если промоблок отключен, дальше проверять не нужно - ад не покажется.
        if (!isDriveEnabled() || !Prefs.showDriveAds) return false
        // The debug flag skips the frequency limits below, but only after the feature and zone
        // checks have passed.
        if (debugFeatureManagerImpl.isDrive) return true

        val ownCount: Int
        val ownLastTime: Long
        val otherCount: Int
        val otherLastTime: Long
        // For TYPE_DRIVE_SMALL_MAP, the own pair comes from the Full promo prefs and the other
        // pair from the Trip prefs. Any other type swaps them.
        if (driveType == TYPE_DRIVE_SMALL_MAP) {
            ownCount = Prefs.showDriveFullPromoAdCount
            ownLastTime = Prefs.lastShowDriveFullPromoAd
            otherCount = Prefs.showDriveTripPromoAdCount
            otherLastTime = Prefs.lastShowDriveTripPromoAd
        } else {
            ownCount = Prefs.showDriveTripPromoAdCount
            ownLastTime = Prefs.lastShowDriveTripPromoAd
            otherCount = Prefs.showDriveFullPromoAdCount
            otherLastTime = Prefs.lastShowDriveFullPromoAd
        }

        val time = System.currentTimeMillis()

        // Passes in three cases: the count is 0, the count is 1 or 2 and the last show is over
        // four days old, or the count is 3 or more and it is over seven days old. For example,
        // count 2 shown five days ago passes, but count 3 shown five days ago does not.
        val notShowForConcreteZone = ownCount == 0 ||
                1 <= ownCount && ownCount < 3 && time - ownLastTime > FOUR_DAYS_IN_MILLIS ||
                ownCount > 2 && time - ownLastTime > SEVEN_DAYS_IN_MILLIS

        // Респектуем и в промках: не показываем, если что-то показали только что.
        val notShownInOtherTypeNow = otherCount == 0 || time - otherLastTime > ONE_DAY_IN_MILLS
        return notShowForConcreteZone && notShownInOtherTypeNow
    }

    /**
     * Recomputed on every read. It is null when there is no current zone or that zone has no code.
     */
    private val zoneCode get() = zoneManager
        .currentZone
        ?.code
        ?.let { ZoneCode.fromCode(it) }

    /**
     * Создание класса, хранящего данные для рекламы каршеринга.
     */
    private fun buildDriveData(
        offers: List<OfferData>,
        stationName: String,
        stationTypeName: String?,
        latitude: Double?,
        longitude: Double?
    ): DriveData? {
        // Each early return yields null, which callers treat as nothing to show.
        if (offers.isEmpty()) return null
        if (latitude == null || longitude == null) return null
        // The Location only carries the coordinates into the zone lookup. A null zone, a zone
        // without a code, or a ZoneCode without drive ad content ends the build with null.
        val zone = zoneManager.findZoneByLocation(
            Location("").apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        ) ?: return null
        val code = zone.code ?: return null
        val driveAdContent = ZoneCode.fromCode(code).getDriveAdByZone() ?: return null
        // offers is non-empty here, so first() cannot throw.
        val apiLevel = driveAppUtils.isDriveAppInstalled(offers.first().deepLink)
        val firstLink = offers.firstOrNull()?.deepLink
        return DriveData(
            offers.size,
            apiLevel,
            firstLink,
            stationName,
            stationTypeName,
            driveAdContent.notifDrawableRes,
            driveAdContent.halfDrawableRes,
            driveAdContent.fullDrawableRes,
            latitude,
            longitude
        )
    }

    /**
     * Synchronous lookup for a station: it checks the small-map type, then fetches offers around
     * the station's own coordinates.
     */
    fun getDriveData(stationWithStationTypeData: StationWithStationTypeData): DriveData? {
        // Если промоблок полностью отключен, дальше проверять не нужно - ад не покажется.
        if (!shouldRefresh(TYPE_DRIVE_SMALL_MAP)) return null
        val lat = stationWithStationTypeData.station.latitude
        val lon = stationWithStationTypeData.station.longitude
        // blockingGet holds the calling thread until the fetch ends and rethrows its error. The
        // repository takes longitude first, while buildDriveData takes latitude first.
        val offers = driveAppRemoteRepository.fetchItems(lon, lat).blockingGet()
        return buildDriveData(
            offers,
            stationWithStationTypeData.stationTitleGenitive,
            stationWithStationTypeData.stationTypeTitle,
            lat,
            lon
        )
    }

    fun getTripDriveData(stationId: String): Maybe<DriveData> {
        // After the promo check, the user's location and the station are zipped. Offers are
        // fetched at the user's position only when a location exists and the station is meta or
        // passes DriveAppUtils.checkDistance. Otherwise an empty list makes buildDriveData return
        // null and the Maybe completes. The ad uses the user's coordinates, not the station's.
        return Maybe.create<DriveData> { emitter ->
            // Если промоблок показывать не нужно, дальше проверять не нужно - ад не покажется.
            if (!shouldRefresh(TYPE_DRIVE_MODAL_TRIP)) {
                emitter.onComplete()
                // Returning here keeps the location and station lookups from starting after
                // completion.
                return@create
            }

            // Нужны текущее местоположение пользователя и данные станции.
            val disposable = Single.zip(
                locationManager.requestLocation(),
                stationInteractor.loadStationWithType(stationId),
                BiFunction { locationData, stationReminderData ->
                    Pair(locationData.location, stationReminderData)
                }
            )
                .observeOn(Schedulers.computation())
                .flatMap { (location, reminderPoint) ->
                    // Для каких точек готовим данные для каршеринга?

                    if (location != null &&
                        (reminderPoint.station.isMeta ||
                                DriveAppUtils.checkDistance(
                                    location.latitude,
                                    location.longitude,
                                    reminderPoint.station.latitude,
                                    reminderPoint.station.longitude
                                )
                                )
                    ) {
                        // Мета-станции и точки, прошедшие проверку по координатам, уходят сюда.
                        driveAppRemoteRepository
                            .fetchItems(location.longitude, location.latitude)
                            .map { carsArray ->
                                Triple(carsArray, reminderPoint, location)
                            }
                    } else {
                        // Иначе машины не ищем.
                        Single.just(
                            Triple(
                                emptyList<OfferData>(),
                                reminderPoint,
                                location
                            )
                        )
                    }
                }
                .subscribe(
                    { (offerData, reminderPoint, location) ->
                        val data = buildDriveData(
                            offerData,
                            reminderPoint.stationTitleGenitive,
                            reminderPoint.stationTypeTitle,
                            location?.latitude,
                            location?.longitude
                        )
                        // Если данных нет, просто завершаем.
                        if (data == null) emitter.onComplete() else emitter.onSuccess(data)
                    },
                    emitter::onError
                )
            // Disposing the Maybe's subscriber also disposes the inner chain, including a pending
            // location request or fetch.
            emitter.setCancellable {
                if (!disposable.isDisposed) disposable.dispose()
            }
        }
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Фича включена и для текущей зоны есть реклама каршеринга.
     */
    fun isDriveEnabled(): Boolean {
        // Both the promo flag and drive ad content for the current zone are required. With no
        // current zone, zoneCode is null and the result is false.
        return Prefs.hasDrivePromo && zoneCode?.getDriveAdByZone() != null
    }

    companion object {

        /**
         * Type codes for shouldRefresh: 2 takes the Full promo counters as its own, and any other
         * value takes the Trip ones.
         */
        private const val TYPE_DRIVE_SMALL_MAP = 2
        private const val TYPE_DRIVE_MODAL_TRIP = 1
        /**
         * Compared against milliseconds since the last show: one day across types, four or seven
         * days within one type.
         */
        private val ONE_DAY_IN_MILLS = TimeUnit.DAYS.toMillis(1)
        private val FOUR_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(4)
        private val SEVEN_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}
