/*
 * Builds ExperimentsRequest instances from five injected providers: coroutine dispatchers, a
 * retrying OkHttp use case, a backend reporter wrapper, a response transformer and a request
 * factory. The constructor only stores the providers. get() resolves each one and passes the
 * values to newInstance, which calls the ExperimentsRequest constructor with them in that fixed
 * order.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsRequest_Factory implements Factory<ExperimentsRequest> {
  /**
   * Providers are held instead of values so that resolution waits until each get() call. Whether
   * that yields shared or new objects is decided by the provider, not here.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  private final Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider;

  public ExperimentsRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider,
      Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public ExperimentsRequest get() {
    // Queries every provider once per call, left to right, and builds a new ExperimentsRequest
    // each time. A null provider field fails here with a NullPointerException.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static ExperimentsRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider,
      Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
    return new ExperimentsRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * get() delegates here, so building from providers and building from ready values go through one
   * constructor call.
   */
  public static ExperimentsRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase okHttpUseCase, BackendReporterWrapper reporterWrapper,
      ExperimentsRequest.ResponseTransformer responseTransformer,
      ExperimentsRequest.RequestFactory requestFactory) {
    return new ExperimentsRequest(dispatchers, okHttpUseCase, reporterWrapper, responseTransformer, requestFactory);
  }
}
