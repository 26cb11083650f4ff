/*
 * Builds GetChildCodeByUidParentRequest objects from five stored providers: dispatchers, the
 * retrying OkHttp use case, the backend reporter, a ResultTransformer and a RequestFactory. On
 * each get() the factory reads every provider once and forwards the values to newInstance in that
 * order. newInstance then calls the GetChildCodeByUidParentRequest constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildCodeByUidParentRequest_Factory implements Factory<GetChildCodeByUidParentRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  /**
   * Supplies the nested ResultTransformer, which
   * GetChildCodeByUidParentRequest_ResultTransformer_Factory builds without arguments.
   */
  private final Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Supplies the nested RequestFactory, built from a RequestCreator and a CommonBackendQuery.
   */
  private final Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider;

  /**
   * Stores the providers without checks; a null provider only surfaces as a NullPointerException
   * when get() calls it.
   */
  public GetChildCodeByUidParentRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Returns a new factory each call, while the ResultTransformer factory's create() reuses one
   * instance.
   */
  public static GetChildCodeByUidParentRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
    return new GetChildCodeByUidParentRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Skips the providers. Every parameter has a different type, so passing them in the wrong order
   * fails to compile.
   */
  public static GetChildCodeByUidParentRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter backendReporter,
      GetChildCodeByUidParentRequest.ResultTransformer resultTransformer,
      GetChildCodeByUidParentRequest.RequestFactory requestFactory) {
    return new GetChildCodeByUidParentRequest(dispatchers, retryingOkHttpUseCase, backendReporter, resultTransformer, requestFactory);
  }

  /**
   * Each call yields a new GetChildCodeByUidParentRequest, with the providers read left to right,
   * dispatchers first and the request factory last.
   */
  @Override
  public GetChildCodeByUidParentRequest get() {
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}
