/*
 * Builds DeviceAuthorizationCommitRequest objects from four dependencies: coroutine dispatchers,
 * the rohuc use case, a backend reporter and the request's own RequestFactory. The providers are
 * held until get(), which asks each once, dispatchers first, and hands the results to the
 * constructor; every call yields a new request. create() wraps providers without touching them,
 * and newInstance() constructs directly from ready values.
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
public final class DeviceAuthorizationCommitRequest_Factory implements Factory<DeviceAuthorizationCommitRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider;

  // Providers are not null-checked; a null one throws NullPointerException only once get() reaches
  // it.
  public DeviceAuthorizationCommitRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public DeviceAuthorizationCommitRequest get() {
    // If one provider throws, the providers after it in the argument list are not asked and no
    // request is built.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }

  public static DeviceAuthorizationCommitRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider) {
    return new DeviceAuthorizationCommitRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, requestFactoryProvider);
  }

  public static DeviceAuthorizationCommitRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      DeviceAuthorizationCommitRequest.RequestFactory requestFactory) {
    return new DeviceAuthorizationCommitRequest(dispatchers, rohuc, backendReporter, requestFactory);
  }
}
