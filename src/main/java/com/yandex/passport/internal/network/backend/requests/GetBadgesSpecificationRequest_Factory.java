/*
 * Builds GetBadgesSpecificationRequest objects for Dagger from five stored providers. The
 * providers supply dispatchers, the retrying OkHttp use case, the backend reporter, a
 * ResponseTransformer and a RequestFactory. On each get() the factory reads every provider once
 * and passes the results to newInstance in that order. newInstance then calls the
 * GetBadgesSpecificationRequest constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBadgesSpecificationRequest_Factory implements Factory<GetBadgesSpecificationRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Supplies the nested ResponseTransformer, which
   * GetBadgesSpecificationRequest_ResponseTransformer_Factory builds with no arguments.
   */
  private final Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider;

  /**
   * Supplies the nested RequestFactory, which needs a RequestCreator and a CommonBackendQuery of
   * its own.
   */
  private final Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider;

  /**
   * Keeps the providers unchecked; a null one is only noticed as a NullPointerException when get()
   * runs.
   */
  public GetBadgesSpecificationRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static GetBadgesSpecificationRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
    return new GetBadgesSpecificationRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
  }

  /**
   * Bypasses the providers. Each parameter has its own type, so out-of-order arguments are
   * rejected at compile time.
   */
  public static GetBadgesSpecificationRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      GetBadgesSpecificationRequest.ResponseTransformer responseTransformer,
      GetBadgesSpecificationRequest.RequestFactory requestFactory) {
    return new GetBadgesSpecificationRequest(dispatchers, retryingOkHttpUseCase, backendReporter, responseTransformer, requestFactory);
  }

  /**
   * Returns a new GetBadgesSpecificationRequest each time, fetching dispatchers first and the
   * request factory last because Java evaluates arguments left to right.
   */
  @Override
  public GetBadgesSpecificationRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
  }
}
