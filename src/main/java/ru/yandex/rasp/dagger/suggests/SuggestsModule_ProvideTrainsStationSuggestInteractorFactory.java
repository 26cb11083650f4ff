/*
 * Builds a TrainsStationSuggestInteractor around the given TrainsStationRepository; this static
 * method is the class's only entry point, and the module is asked again on every call.
 */
package ru.yandex.rasp.dagger.suggests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.feature.verticals.trains.stationsuggest.TrainsStationSuggestInteractor;

public abstract class SuggestsModule_ProvideTrainsStationSuggestInteractorFactory implements Factory<TrainsStationSuggestInteractor> {
  /**
   * Throws rather than returning null if the module yields no interactor.
   */
  public static TrainsStationSuggestInteractor provideTrainsStationSuggestInteractor(TrainsStationRepository trainsStationRepository) {
    // Builds through the shared SuggestsModule.INSTANCE.
    return Preconditions.checkNotNullFromProvides(SuggestsModule.INSTANCE.createTrainsStationSuggestInteractor(trainsStationRepository));
  }
}
