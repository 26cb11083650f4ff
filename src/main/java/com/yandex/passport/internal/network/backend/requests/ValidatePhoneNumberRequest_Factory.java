/*
 * Builds ValidatePhoneNumberRequest objects under Dagger's Factory contract. Five providers are
 * stored once, through the constructor or create. Each get call then draws one value from every
 * provider and hands them to the request's constructor, so the factory keeps no request between
 * calls.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.RequestFactory;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.ResultTransformer;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatePhoneNumberRequest_Factory implements Factory<ValidatePhoneNumberRequest> {
  /**
   * The five providers are kept in the same order as the request constructor's parameters. None is
   * checked for null here, so a null provider only fails with a NullPointerException once get
   * dereferences it.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public ValidatePhoneNumberRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Static counterpart of the constructor. It wraps the given providers without resolving them, so
   * no dependency is created until get runs.
   */
  public static ValidatePhoneNumberRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new ValidatePhoneNumberRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, reporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Constructs the request straight from ready values and skips the providers entirely. Its
   * parameter order mirrors the ValidatePhoneNumberRequest constructor, so a change to that
   * constructor must be repeated here and in get.
   */
  public static ValidatePhoneNumberRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporter reporter,
      ResultTransformer resultTransformer, RequestFactory requestFactory) {
    return new ValidatePhoneNumberRequest(dispatchers, retryingOkHttpUseCase, reporter, resultTransformer, requestFactory);
  }

  @Override
  public ValidatePhoneNumberRequest get() {
    // Java evaluates these arguments left to right, so the dispatchers are fetched first and the
    // request factory last. Because nothing is cached, two calls give two distinct requests unless
    // the providers themselves return shared objects.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), reporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }
}
