/*
 * Builds CountrySuggestionUseCase objects for Dagger from a dispatchers provider and a
 * CountrySuggestionRequest provider. get() resolves both and passes them to newInstance, which
 * constructs a new use case. create() wraps the providers without resolving them.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.CountrySuggestionRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountrySuggestionUseCase_Factory implements Factory<CountrySuggestionUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CountrySuggestionRequest> requestProvider;

  public CountrySuggestionUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CountrySuggestionRequest> requestProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public CountrySuggestionUseCase get() {
    // Dispatchers are resolved before the request. An exception from either provider leaves get()
    // and no use case is returned.
    return newInstance(dispatchersProvider.get(), requestProvider.get());
  }

  public static CountrySuggestionUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CountrySuggestionRequest> requestProvider) {
    return new CountrySuggestionUseCase_Factory(dispatchersProvider, requestProvider);
  }

  public static CountrySuggestionUseCase newInstance(CoroutineDispatchers dispatchers,
      CountrySuggestionRequest request) {
    // The parameter order mirrors the CountrySuggestionUseCase constructor and must change with
    // it.
    return new CountrySuggestionUseCase(dispatchers, request);
  }
}
