/*
 * Builds StationInfoViewModel from a shared interactor and location manager. setStationEsr must be
 * called with a non-null code before create, because create forces the stored code with !! and
 * throws otherwise.
 */
package ru.yandex.rasp.ui.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.interactors.StationInfoInteractor

class StationInfoViewModelFactory(
        private val interactor: StationInfoInteractor,
        private val locationManager: LocationManager
) : ViewModelProvider.Factory {
    private var stationEsr: String? = null

    fun setStationEsr(stationEsr: String?) {
        this.stationEsr = stationEsr
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StationInfoViewModel(interactor, locationManager, stationEsr!!) as T
    }
}
