/*
 * Supplies GetCodeByCookieRequest objects for dependency injection from four providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper and the request factory.
 * get() resolves the four in that order and passes them through newInstance to the request
 * constructor. Unlike the two master-token request factories, it takes no
 * MasterTokenTombstoneManager.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCodeByCookieRequest_Factory implements Factory<GetCodeByCookieRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  /**
   * Its type is the request's nested RequestFactory, the same type that
   * GetCodeByCookieRequest_RequestFactory_Factory produces.
   */
  private final Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider;

  public GetCodeByCookieRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetCodeByCookieRequest get() {
    // No result is cached; each call yields a new GetCodeByCookieRequest built from providers
    // resolved anew.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), requestFactoryProvider.get());
  }

  public static GetCodeByCookieRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider) {
    return new GetCodeByCookieRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, requestFactoryProvider);
  }

  /**
   * Constructor call used by get() and available to callers that hold resolved dependencies.
   */
  public static GetCodeByCookieRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      GetCodeByCookieRequest.RequestFactory requestFactory) {
    return new GetCodeByCookieRequest(dispatchers, okHttpUseCase, reporterWrapper, requestFactory);
  }
}
