/*
 * Produces CountrySuggestionUseCase objects under dagger's Factory contract. It holds providers
 * for dispatchers, a country suggestion request and an environment data mapper. get() resolves the
 * three in that order and newInstance builds a new use case from them on each call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.CountrySuggestionRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountrySuggestionUseCase_Factory implements Factory<CountrySuggestionUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CountrySuggestionRequest> countrySuggestionRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  public CountrySuggestionUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CountrySuggestionRequest> countrySuggestionRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.countrySuggestionRequestProvider = countrySuggestionRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public CountrySuggestionUseCase get() {
    // If the request provider throws, the mapper provider is never asked and no use case is
    // created.
    return newInstance(dispatchersProvider.get(), countrySuggestionRequestProvider.get(), environmentDataMapperProvider.get());
  }

  public static CountrySuggestionUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CountrySuggestionRequest> countrySuggestionRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new CountrySuggestionUseCase_Factory(dispatchersProvider, countrySuggestionRequestProvider, environmentDataMapperProvider);
  }

  /**
   * Direct construction path for callers that already have the three objects.
   */
  public static CountrySuggestionUseCase newInstance(CoroutineDispatchers dispatchers,
      CountrySuggestionRequest countrySuggestionRequest, EnvironmentDataMapper environmentDataMapper) {
    return new CountrySuggestionUseCase(dispatchers, countrySuggestionRequest, environmentDataMapper);
  }
}
