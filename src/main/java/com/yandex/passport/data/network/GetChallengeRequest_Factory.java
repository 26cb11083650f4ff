/*
 * Creates GetChallengeRequest objects from four providers: dispatchers, the retrying OkHttp use
 * case, the backend reporter wrapper and the request factory. Unlike the factories that also take
 * a response transformer, it passes only these four. get() resolves them and hands them in that
 * order to newInstance and then to the constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChallengeRequest_Factory implements Factory<GetChallengeRequest> {
  /**
   * Kept as providers so that each get() resolves dependencies at call time rather than when the
   * factory is built.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  private final Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider;

  public GetChallengeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetChallengeRequest get() {
    // Makes four provider calls per invocation, then builds one new GetChallengeRequest. An
    // exception from any provider stops the build before the later ones are queried.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Wraps the providers in a new factory without checking them for null.
   */
  public static GetChallengeRequest_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
    return new GetChallengeRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, requestFactoryProvider);
  }

  public static GetChallengeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      GetChallengeRequest.RequestFactory requestFactory) {
    return new GetChallengeRequest(dispatchers, okHttpUseCase, reporterWrapper, requestFactory);
  }
}
