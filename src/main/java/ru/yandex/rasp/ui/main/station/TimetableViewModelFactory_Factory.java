/*
 * Dagger provider for TimetableViewModelFactory. It keeps one provider per dependency. On each
 * get, it asks every provider for a value and passes the values to newInstance in constructor
 * order. Whether those dependencies are shared or fresh per call depends on the providers, not on
 * this class.
 */
package ru.yandex.rasp.ui.main.station;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.bus.DirectionsLoadedBus;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.interactors.RecentSearchInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TimetableInteractor;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;

public final class TimetableViewModelFactory_Factory implements Factory<TimetableViewModelFactory> {
    private final Provider<DirectionsLoadedBus> directionsLoadedBusProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<PreferencesBus> preferencesBusProvider;
    private final Provider<RecentSearchInteractor> recentSearchInteractorProvider;
    private final Provider<StationInteractor> stationInteractorProvider;
    private final Provider<TimetableInteractor> timetableInteractorProvider;

    /**
     * The parameters follow the TimetableViewModelFactory constructor order, not the alphabetical
     * field order.
     */
    public TimetableViewModelFactory_Factory(Provider<TimetableInteractor> timetableInteractorProvider, Provider<RecentSearchInteractor> recentSearchInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<DirectionsLoadedBus> directionsLoadedBusProvider, Provider<LocationManager> locationManagerProvider, Provider<StationInteractor> stationInteractorProvider) {
        this.timetableInteractorProvider = timetableInteractorProvider;
        this.recentSearchInteractorProvider = recentSearchInteractorProvider;
        this.preferencesBusProvider = preferencesBusProvider;
        this.directionsLoadedBusProvider = directionsLoadedBusProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.stationInteractorProvider = stationInteractorProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same provider order.
     */
    public static TimetableViewModelFactory_Factory create(Provider<TimetableInteractor> timetableInteractorProvider, Provider<RecentSearchInteractor> recentSearchInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<DirectionsLoadedBus> directionsLoadedBusProvider, Provider<LocationManager> locationManagerProvider, Provider<StationInteractor> stationInteractorProvider) {
        return new TimetableViewModelFactory_Factory(timetableInteractorProvider, recentSearchInteractorProvider, preferencesBusProvider, directionsLoadedBusProvider, locationManagerProvider, stationInteractorProvider);
    }

    /**
     * Builds a factory from ready values without going through any provider.
     */
    public static TimetableViewModelFactory newInstance(TimetableInteractor timetableInteractor, RecentSearchInteractor recentSearchInteractor, PreferencesBus preferencesBus, DirectionsLoadedBus directionsLoadedBus, LocationManager locationManager, StationInteractor stationInteractor) {
        return new TimetableViewModelFactory(timetableInteractor, recentSearchInteractor, preferencesBus, directionsLoadedBus, locationManager, stationInteractor);
    }

    @Override
    public TimetableViewModelFactory get() {
        // A new TimetableViewModelFactory is built on every get, and each provider is queried
        // again; nothing is cached here.
        return newInstance(this.timetableInteractorProvider.get(), this.recentSearchInteractorProvider.get(), this.preferencesBusProvider.get(), this.directionsLoadedBusProvider.get(), this.locationManagerProvider.get(), this.stationInteractorProvider.get());
    }
}
