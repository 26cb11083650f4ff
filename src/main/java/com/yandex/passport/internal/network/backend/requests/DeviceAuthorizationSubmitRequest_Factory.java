/*
 * Builds DeviceAuthorizationSubmitRequest objects that take the same four kinds of dependency as
 * the commit request: coroutine dispatchers, the rohuc use case, a backend reporter and a
 * RequestFactory, here the submit request's own nested type. Making the factory only records the
 * providers; get() takes one value from each in constructor order and returns a new request every
 * time. newInstance() offers the same construction without providers.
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
public final class DeviceAuthorizationSubmitRequest_Factory implements Factory<DeviceAuthorizationSubmitRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  // Typed to the submit request's RequestFactory, so a provider of the commit RequestFactory
  // cannot be passed here.
  private final Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider;

  // Only records the providers, with no null checks; a null one fails when get() dereferences it.
  public DeviceAuthorizationSubmitRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public DeviceAuthorizationSubmitRequest get() {
    // Each call fetches all four values again; whether they are shared instances is decided by the
    // providers, not by this class.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static DeviceAuthorizationSubmitRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider) {
    return new DeviceAuthorizationSubmitRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static DeviceAuthorizationSubmitRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      DeviceAuthorizationSubmitRequest.RequestFactory requestFactory) {
    return new DeviceAuthorizationSubmitRequest(dispatchers, rohuc, backendReporter, requestFactory);
  }
}
