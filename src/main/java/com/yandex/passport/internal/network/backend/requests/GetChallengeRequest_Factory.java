/*
 * Builds GetChallengeRequest objects from four providers kept since construction: dispatchers, the
 * retrying OkHttp use case, the backend reporter and a RequestFactory. Each get() reads every
 * provider once and passes the values, in constructor order, to newInstance. newInstance then
 * calls the GetChallengeRequest constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChallengeRequest_Factory implements Factory<GetChallengeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Supplies the nested RequestFactory, which GetChallengeRequest_RequestFactory_Factory in this
   * package can build.
   */
  private final Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider;

  /**
   * No null checks are made here, so a null provider fails with a NullPointerException only inside
   * get().
   */
  public GetChallengeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static GetChallengeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    return new GetChallengeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider);
  }

  /**
   * Takes ready values instead of providers. All four parameter types differ, so misordered
   * arguments do not compile.
   */
  public static GetChallengeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      GetChallengeRequest.RequestFactory requestFactory) {
    return new GetChallengeRequest(dispatchers, retryingOkHttpUseCase, backendReporter, requestFactory);
  }

  /**
   * Builds a new GetChallengeRequest per call, reading dispatchers first and the request factory
   * last.
   */
  @Override
  public GetChallengeRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
  }
}
