/*
 * Assembles an UpdateAvatarRequest from dispatchers, the retrying OkHttp use case, the backend
 * reporter and its RequestFactory. Providers captured at construction are resolved only in get(),
 * and their values flow through newInstance into the constructor. Its dependency list has the same
 * shape as the suggested-language request's.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAvatarRequest_Factory implements Factory<UpdateAvatarRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * Read once per get(), giving each new request whatever RequestFactory the provider returns at
   * that moment.
   */
  private final Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider;

  public UpdateAvatarRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                     Provider<RetryingOkHttpUseCase> rohucProvider,
                                     Provider<BackendReporter> reporterProvider,
                                     Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public UpdateAvatarRequest get() {
    // Provider calls run left to right; if any one throws, no request is built.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Creates a new factory on each call; instances are not shared.
   */
  public static UpdateAvatarRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider) {
    return new UpdateAvatarRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, requestFactoryProvider);
  }

  /**
   * For callers with resolved dependencies; the argument order follows the constructor.
   */
  public static UpdateAvatarRequest newInstance(CoroutineDispatchers dispatchers,
                                                RetryingOkHttpUseCase rohuc, BackendReporter reporter,
                                                UpdateAvatarRequest.RequestFactory requestFactory) {
    return new UpdateAvatarRequest(dispatchers, rohuc, reporter, requestFactory);
  }
}
