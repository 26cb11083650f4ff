/*
 * Supplies a function from a String to a StationSuggestInteractor, built by the module's selector
 * from one suburbs and one trains suggest interactor; the caller applies that function to a string
 * to obtain an interactor.
 */
package ru.yandex.rasp.dagger.suggests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function1;

import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor;
import ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation.SuburbsStationSuggestInteractor;
import ru.yandex.rasp.feature.verticals.trains.stationsuggest.TrainsStationSuggestInteractor;

public abstract class SuggestsModule_ProvideStationSuggestInteractorProviderFactory implements Factory<Function1<String, StationSuggestInteractor>> {
  /**
   * A null function from the module makes checkNotNullFromProvides throw rather than return.
   */
  public static Function1<String, StationSuggestInteractor> provideStationSuggestInteractorProvider(SuburbsStationSuggestInteractor suburbsInteractor,
      TrainsStationSuggestInteractor trainsInteractor) {
    // The returned function comes from the shared SuggestsModule.INSTANCE.
    return Preconditions.checkNotNullFromProvides(SuggestsModule.INSTANCE.provideSuggestInteractorSelector(suburbsInteractor, trainsInteractor));
  }
}
