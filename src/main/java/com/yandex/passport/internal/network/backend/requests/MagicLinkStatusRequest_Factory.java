/*
 * Assembles MagicLinkStatusRequest for Dagger from five providers: dispatchers, a retrying OkHttp
 * use case, a backend reporter, and the request's nested ResultTransformer and RequestFactory.
 * create only records the providers. get() resolves all five and passes them to newInstance, which
 * calls the constructor. The nested types can come from
 * MagicLinkStatusRequest_ResultTransformer_Factory and
 * MagicLinkStatusRequest_RequestFactory_Factory in this package.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicLinkStatusRequest_Factory implements Factory<MagicLinkStatusRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * This is the ResultTransformer nested in MagicLinkStatusRequest; other request classes declare
   * their own type with the same name.
   */
  private final Provider<ResultTransformer> resultTransformerProvider;

  /**
   * The RequestFactory nested in MagicLinkStatusRequest, imported by its simple name.
   */
  private final Provider<RequestFactory> requestFactoryProvider;

  public MagicLinkStatusRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public MagicLinkStatusRequest get() {
    // Dependencies are resolved in constructor order on every call, and each call returns a new
    // request because nothing is cached.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Keeps the providers unresolved; the dependencies are created only when get() runs.
   */
  public static MagicLinkStatusRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new MagicLinkStatusRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Lets callers construct the request from dependencies they already hold.
   */
  public static MagicLinkStatusRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      ResultTransformer resultTransformer, RequestFactory requestFactory) {
    return new MagicLinkStatusRequest(dispatchers, retryingOkHttpUseCase, backendReporter, resultTransformer, requestFactory);
  }
}
