/*
 * Produces GetBadgesSpecificationRequest objects for dependency injection. It keeps five providers
 * as given: dispatchers, the retrying OkHttp use case, the backend reporter wrapper, the response
 * transformer and the request factory. get() resolves all five and forwards them through
 * newInstance to the request's constructor in that order, so each get() yields a separate request
 * object.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBadgesSpecificationRequest_Factory implements Factory<GetBadgesSpecificationRequest> {
  /**
   * Stored unresolved. Nothing is fetched from any provider until get() runs, so building this
   * factory only assigns fields.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  private final Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider;

  public GetBadgesSpecificationRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public GetBadgesSpecificationRequest get() {
    // Provider order here must match the newInstance parameter order. Since all five types differ,
    // a mismatch fails to compile rather than silently swapping arguments.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static GetBadgesSpecificationRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
    // Static alternative to the constructor that always allocates a new factory around the given
    // providers.
    return new GetBadgesSpecificationRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * Builds the request from values that are already resolved, for callers that hold the
   * dependencies directly.
   */
  public static GetBadgesSpecificationRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      GetBadgesSpecificationRequest.ResponseTransformer responseTransformer,
      GetBadgesSpecificationRequest.RequestFactory requestFactory) {
    return new GetBadgesSpecificationRequest(dispatchers, okHttpUseCase, reporterWrapper, responseTransformer, requestFactory);
  }
}
