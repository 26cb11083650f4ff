/*
 * Assembles a SuggestedLanguageRequest from dispatchers, the retrying OkHttp use case, the backend
 * reporter and its RequestFactory. The four providers are stored by the constructor or create()
 * and read only in get(), which hands their values to newInstance and then to the constructor. No
 * transformers are injected for this request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestedLanguageRequest_Factory implements Factory<SuggestedLanguageRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider;

  /**
   * Does not invoke the providers, so a factory can exist before its dependencies can be built.
   */
  public SuggestedLanguageRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                          Provider<RetryingOkHttpUseCase> rohucProvider,
                                          Provider<BackendReporter> reporterProvider,
                                          Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SuggestedLanguageRequest get() {
    // Calls each provider once, left to right, and returns a new request every time.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Returns a new factory per call around the given providers.
   */
  public static SuggestedLanguageRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider) {
    return new SuggestedLanguageRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, requestFactoryProvider);
  }

  /**
   * Bypass for callers holding all four dependencies; the order mirrors the constructor's.
   */
  public static SuggestedLanguageRequest newInstance(CoroutineDispatchers dispatchers,
                                                     RetryingOkHttpUseCase rohuc, BackendReporter reporter,
                                                     SuggestedLanguageRequest.RequestFactory requestFactory) {
    return new SuggestedLanguageRequest(dispatchers, rohuc, reporter, requestFactory);
  }
}
