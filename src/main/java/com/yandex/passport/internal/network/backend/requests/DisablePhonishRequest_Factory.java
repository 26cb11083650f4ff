/*
 * Builds DisablePhonishRequest objects for dependency injection through Dagger's Factory
 * interface. Four providers are stored when the factory is made, and each get() pulls one value
 * from every provider. It passes them in constructor order to newInstance, which calls the
 * DisablePhonishRequest constructor. The factory is obtained through create() or the public
 * constructor, and callers that already hold the four values can call newInstance directly.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisablePhonishRequest_Factory implements Factory<DisablePhonishRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Supplies the nested RequestFactory type, which DisablePhonishRequest_RequestFactory_Factory in
   * this package can build from a RequestCreator and a CommonBackendQuery.
   */
  private final Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider;

  /**
   * The providers are kept with no null checks, so a null provider fails only when get() calls it,
   * with a NullPointerException.
   */
  public DisablePhonishRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static DisablePhonishRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DisablePhonishRequest.RequestFactory> requestFactoryProvider) {
    return new DisablePhonishRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static DisablePhonishRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      DisablePhonishRequest.RequestFactory requestFactory) {
    return new DisablePhonishRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }

  /**
   * Asks every provider for a value on each call and builds a new DisablePhonishRequest. Java
   * evaluates the arguments left to right, so the dispatchers are fetched first and the request
   * factory last.
   */
  @Override
  public DisablePhonishRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }
}
