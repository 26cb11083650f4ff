/*
 * Creates a ZoneSelectViewModel from the stored interactor and location manager. modelClass is
 * ignored and the result is cast unchecked to T.
 */
package ru.yandex.rasp.ui.zones

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.core.location.api.LocationManager

class ZoneSelectViewModelFactory(
        private val zonesInteractor: ZonesInteractor,
        private val locationManager: LocationManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ZoneSelectViewModel(zonesInteractor, locationManager) as T
}
