/*
 * Creates TimetableViewModel instances for ViewModelProvider, passing on the six dependencies it
 * was given. Every model it creates shares these same dependency objects.
 */
package ru.yandex.rasp.ui.main.station;

import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.bus.DirectionsLoadedBus;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.interactors.RecentSearchInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.TimetableInteractor;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;

public class TimetableViewModelFactory implements ViewModelProvider.Factory {
    private final DirectionsLoadedBus directionsLoadedBus;
    private final LocationManager locationManager;
    private final PreferencesBus preferencesBus;
    private final RecentSearchInteractor recentSearchInteractor;
    private final StationInteractor stationInteractor;
    private final TimetableInteractor timetableInteractor;

    public TimetableViewModelFactory(TimetableInteractor timetableInteractor, RecentSearchInteractor recentSearchInteractor, PreferencesBus preferencesBus, DirectionsLoadedBus directionsLoadedBus, LocationManager locationManager, StationInteractor stationInteractor) {
        this.timetableInteractor = timetableInteractor;
        this.recentSearchInteractor = recentSearchInteractor;
        this.preferencesBus = preferencesBus;
        this.directionsLoadedBus = directionsLoadedBus;
        this.locationManager = locationManager;
        this.stationInteractor = stationInteractor;
    }

    @Override
    public TimetableViewModel create(Class modelClass) {
        // Only the exact TimetableViewModel class is accepted; a subclass or any other class
        // throws IllegalArgumentException. Each call builds a new model, and ViewModelProvider
        // decides whether a stored model is reused.
        if (TimetableViewModel.class.equals(modelClass)) {
            return new TimetableViewModel(this.timetableInteractor, this.recentSearchInteractor, this.preferencesBus, this.directionsLoadedBus, this.locationManager, this.stationInteractor);
        }
        throw new IllegalArgumentException("Class must be accessible from TimetableViewModel type");
    }
}
