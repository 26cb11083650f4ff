/*
 * Builds CountrySuggestionRequest objects from coroutine dispatchers, the rohuc use case, a
 * backend reporter and the request's RequestFactory, each drawn from its own provider. Nothing is
 * fetched when the factory is made; every get() asks the four providers once, in constructor
 * order, and returns a new request. newInstance() performs the same construction without
 * providers, and create() is a static way to build the factory.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings; no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountrySuggestionRequest_Factory implements Factory<CountrySuggestionRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider;

  // Stores the providers without null checks; a null one fails only at get().
  public CountrySuggestionRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public CountrySuggestionRequest get() {
    // A new request per call; any sharing of the underlying dispatchers or reporter comes from the
    // providers, not from this class.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static CountrySuggestionRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider) {
    return new CountrySuggestionRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static CountrySuggestionRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      CountrySuggestionRequest.RequestFactory requestFactory) {
    return new CountrySuggestionRequest(dispatchers, rohuc, backendReporter, requestFactory);
  }
}
