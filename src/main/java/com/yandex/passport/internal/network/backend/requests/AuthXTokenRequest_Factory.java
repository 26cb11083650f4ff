/*
 * Supplies AuthXTokenRequest objects to a Dagger object graph. The constructor only stores the
 * four providers; nothing is fetched from them until get() is called. Each get() then pulls one
 * dispatchers object, one retrying use case, one backend reporter and one request factory from the
 * providers and passes them to newInstance, which calls the AuthXTokenRequest constructor. No
 * result is cached here, so every get() builds a new request object, though the providers may hand
 * back shared dependencies.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.analytics.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthXTokenRequest_Factory implements Factory<AuthXTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider;

  public AuthXTokenRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static AuthXTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider) {
    // create does the same as the constructor, and the static method gives the graph a uniform way
    // to obtain the factory.
    return new AuthXTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static AuthXTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter reporter, AuthXTokenRequest.RequestFactory requestFactory) {
    // Can be called directly when all four dependencies are already at hand, with no providers
    // involved.
    return new AuthXTokenRequest(dispatchers, rohuc, reporter, requestFactory);
  }

  @Override
  public AuthXTokenRequest get() {
    // The arguments are fetched in constructor order, so a provider that throws fails this get()
    // before the AuthXTokenRequest constructor ever runs.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }
}
