/*
 * Builds DateSelectViewModel instances. It combines runtime arguments, a single-selection flag and
 * a pair of initial dates, with a TrainsStationRepository injected through the provider.
 */
package ru.yandex.rasp.ui.search;

import dagger.internal.Provider;

import kotlin.Pair;

import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;

public final class DateSelectViewModel_Factory {

    private final Provider repositoryProvider;

    public DateSelectViewModel_Factory(Provider repository) {
        this.repositoryProvider = repository;
    }

    public static DateSelectViewModel_Factory create(Provider repository) {
        return new DateSelectViewModel_Factory(repository);
    }

    public static DateSelectViewModel newInstance(boolean singleSelection, Pair dates,
            TrainsStationRepository repository) {
        return new DateSelectViewModel(singleSelection, dates, repository);
    }

    /**
     * Reads the repository from the provider on each call, so each view model gets whatever
     * instance the provider supplies.
     */
    public DateSelectViewModel createViewModel(boolean singleSelection, Pair initialDates) {
        return newInstance(singleSelection, initialDates, (TrainsStationRepository) repositoryProvider.get());
    }
}
