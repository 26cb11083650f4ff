/*
 * Assembles GetChildCodeByUidParentRequest objects for dependency injection from providers of
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper and the request factory.
 * The providers are captured at construction and resolved together on each get(). Their values are
 * forwarded via newInstance to the request constructor in that order.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildCodeByUidParentRequest_Factory implements Factory<GetChildCodeByUidParentRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  /**
   * The request factory comes in through a provider like the other dependencies, so its own
   * construction also waits until get().
   */
  private final Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider;

  public GetChildCodeByUidParentRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetChildCodeByUidParentRequest get() {
    // Every call builds a separate GetChildCodeByUidParentRequest; calling get() twice resolves
    // each provider twice.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Returns a new factory on each call.
   */
  public static GetChildCodeByUidParentRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
    return new GetChildCodeByUidParentRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, requestFactoryProvider);
  }

  /**
   * Constructor call shared with get(). Its parameter order fixes the order in which get() must
   * supply values.
   */
  public static GetChildCodeByUidParentRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      GetChildCodeByUidParentRequest.RequestFactory requestFactory) {
    return new GetChildCodeByUidParentRequest(dispatchers, okHttpUseCase, reporterWrapper, requestFactory);
  }
}
