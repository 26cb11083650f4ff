/*
 * Provides CountrySuggestionRequest objects to Dagger from four providers: coroutine dispatchers,
 * a RetryingOkHttpUseCase, a BackendReporterWrapper and CountrySuggestionRequest.RequestFactory.
 * The providers stay unread until get is called. get then forwards their values in constructor
 * order to newInstance, so every call yields a separate request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountrySuggestionRequest_Factory implements Factory<CountrySuggestionRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider;

  public CountrySuggestionRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public CountrySuggestionRequest get() {
    // Reads each of the four providers once per call and builds a new CountrySuggestionRequest.
    // Provider errors surface from this method.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get());
  }

  public static CountrySuggestionRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CountrySuggestionRequest.RequestFactory> requestFactoryProvider) {
    // Wraps the providers without resolving them, so construction of this factory cannot fail on a
    // missing dependency.
    return new CountrySuggestionRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider);
  }

  public static CountrySuggestionRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      CountrySuggestionRequest.RequestFactory requestFactory) {
    // Direct construction without providers. Arguments are forwarded as dispatchers, rohuc,
    // wrapper, requestFactory.
    return new CountrySuggestionRequest(dispatchers, rohuc, wrapper, requestFactory);
  }
}
