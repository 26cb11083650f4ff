/*
 * Builds AuthorizeByXTokenRequest objects from four injected dependencies: coroutine dispatchers,
 * the rohuc use case, a backend reporter and the request's RequestFactory. The providers are held
 * unused until get(), which takes one value from each and constructs a new request. create() and
 * newInstance() are static shortcuts, one for wrapping providers and one for constructing directly
 * from ready values.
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
public final class AuthorizeByXTokenRequest_Factory implements Factory<AuthorizeByXTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<AuthorizeByXTokenRequest.RequestFactory> requestFactoryProvider;

  // No null checks are made; a missing provider only surfaces as a NullPointerException when get()
  // dereferences it.
  public AuthorizeByXTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthorizeByXTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public AuthorizeByXTokenRequest get() {
    // Providers are queried in argument order, dispatchers first; unlike the password request, no
    // result transformer or authorization reporter is passed in.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static AuthorizeByXTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthorizeByXTokenRequest.RequestFactory> requestFactoryProvider) {
    return new AuthorizeByXTokenRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static AuthorizeByXTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      AuthorizeByXTokenRequest.RequestFactory requestFactory) {
    return new AuthorizeByXTokenRequest(dispatchers, rohuc, backendReporter, requestFactory);
  }
}
