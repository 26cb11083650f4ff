/*
 * Builds SearchViewModel from fifteen dependencies that the factory receives once in its
 * constructor and holds for its lifetime. The lifecycle ViewModelProvider calls create only when
 * no cached SearchViewModel exists for the owner, so each create builds a fresh instance from the
 * same held dependencies. No argument from the requested class or the caller reaches the view
 * model; everything comes from the constructor. The factory ignores which class is requested and
 * always produces a SearchViewModel, so it is only usable where that type is asked for.
 */
package ru.yandex.rasp.ui.main.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.events.FavoriteBus
import ru.yandex.rasp.events.ReminderBus
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.interactors.FavoritesInteractor
import ru.yandex.rasp.interactors.RecentSearchInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.interactors.TripsInteractor
import ru.yandex.rasp.ui.main.settings.PreferencesBus
import ru.yandex.rasp.ui.onboarding.TipsManager
import ru.yandex.rasp.util.ServerSettingsInteractor
import ru.yandex.rasp.util.nativead.AdsManager

class SearchViewModelFactory(
    private val favoritesInteractor: FavoritesInteractor,
    private val tripsInteractor: TripsInteractor,
    private val recentSearchInteractor: RecentSearchInteractor,
    private val preferencesBus: PreferencesBus,
    private val adsManager: AdsManager,
    private val favoriteBus: FavoriteBus,
    private val reminderBus: ReminderBus,
    private val tipsManager: TipsManager,
    private val serverSettingsInteractor: ServerSettingsInteractor,
    private val appAdOfTripSearchManager: YAppAdOfTripSearchManager,
    private val stationInteractor: StationInteractor,
    private val trainsStationRepository: TrainsStationRepository,
    private val debugFeatureManager: DebugFeatureManagerImpl,
    private val observeSearchParamsUseCase: ObserveSearchParamsUseCase,
    private val updateSearchInputUseCase: UpdateSearchInputUseCase
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because of type erasure; if a caller requests a class other than
     * SearchViewModel, nothing fails here, and a ClassCastException surfaces at the caller's
     * assignment.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional and must follow SearchViewModel's constructor order; note that
        // reminderBus is passed before favoriteBus here, the opposite of this factory's own
        // parameter order.
        return SearchViewModel(
            favoritesInteractor,
            tripsInteractor,
            recentSearchInteractor,
            preferencesBus,
            adsManager,
            reminderBus,
            favoriteBus,
            tipsManager,
            serverSettingsInteractor,
            appAdOfTripSearchManager,
            stationInteractor,
            trainsStationRepository,
            debugFeatureManager,
            observeSearchParamsUseCase,
            updateSearchInputUseCase
        ) as T
    }
}
