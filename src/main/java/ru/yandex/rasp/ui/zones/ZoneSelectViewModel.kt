/*
 * Loads the zone list and the current location in parallel, once, when the view model is built,
 * and publishes them together as one pair. Single.zip emits only after both sources succeed. If
 * either fails, the error is only logged and no value is posted, so observers see nothing.
 */
package ru.yandex.rasp.ui.zones

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.core.location.api.LocationManager
import timber.log.Timber

class ZoneSelectViewModel(
        zonesInteractor: ZonesInteractor,
        locationManager: LocationManager
): BaseViewModel() {

    /**
     * The pair's first item is the zone list, and its second is the location taken from
     * LocationData. postValue may be called off the main thread, where the zipped result can
     * arrive.
     */
    private val zoneLocationData = MutableLiveData<Pair<List<*>, Any?>>()

    fun getZoneLocationData(): LiveData<Pair<List<*>, Any?>>  = zoneLocationData

    init {
        // Loads the zones together with the current location
        addDisposable(
                Single.zip(zonesInteractor.loadZones(), locationManager.requestLocation(),
                        combine())
                        .subscribe(
                                { pair -> postZoneLocation(this, pair) },
                                { e -> logError(e) }
                        )
        )
    }


    companion object {
        private fun combine(): BiFunction<List<*>, LocationData, Pair<List<*>, Any?>> {
            // Only the location is kept from LocationData, and the rest is dropped.
            return BiFunction { zones, locationData -> Pair(zones, locationData.location) }
        }

        private fun postZoneLocation(model: ZoneSelectViewModel, pair: Pair<List<*>, Any?>) {
            model.zoneLocationData.postValue(pair)
        }

        private fun logError(e: Throwable) {
            Timber.e(e)
        }
    }
}
