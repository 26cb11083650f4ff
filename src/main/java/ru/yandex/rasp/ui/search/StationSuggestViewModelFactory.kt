/*
 * Builds StationSuggestViewModel from CreationExtras. The caller must supply the train flag, the
 * station code and the zone code under the three companion keys. The station code is passed to the
 * provider lambda to obtain an interactor. The same location manager goes to every model this
 * factory creates.
 */
package ru.yandex.rasp.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor

class StationSuggestViewModelFactory(
    private val locationManager: LocationManager,
    private val stationSuggestInteractorProvider: (String) -> StationSuggestInteractor,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Each requireNotNull here throws IllegalArgumentException when its key was not put into
        // the extras.
        val isTrains = requireNotNull(extras[IS_TRAINS_KEY])
        val interactor = stationSuggestInteractorProvider(requireNotNull(extras[STATION_CODE_KEY]))
        val extraZoneCode = requireNotNull(extras[ZONE_CODE_KEY])
        return StationSuggestViewModel(isTrains, interactor, locationManager, extraZoneCode) as T
    }

    /**
     * Each key is a separate anonymous object, so callers must put values under these exact
     * instances for the lookups in create to find them.
     */
    companion object {

        @JvmStatic
        val IS_TRAINS_KEY: CreationExtras.Key<Boolean> = object : CreationExtras.Key<Boolean> {}

        @JvmStatic
        val STATION_CODE_KEY: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}

        @JvmStatic
        val ZONE_CODE_KEY: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
    }
}
