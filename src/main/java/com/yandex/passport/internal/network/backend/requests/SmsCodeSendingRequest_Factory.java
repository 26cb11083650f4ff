/*
 * Assembles an SmsCodeSendingRequest from dispatchers, the retrying OkHttp use case, the backend
 * reporter, a ResultTransformer and a RequestFactory. Providers for the five dependencies are
 * captured at construction and resolved only when get() runs, then passed through newInstance to
 * the constructor. No ResponseTransformer is injected for this request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeSendingRequest_Factory implements Factory<SmsCodeSendingRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * Resolved on every get(), so each request uses whatever transformer the provider yields at that
   * call.
   */
  private final Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider;

  /**
   * Stores the providers without calling them, so building the factory never triggers dependency
   * creation or its failures.
   */
  public SmsCodeSendingRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                       Provider<RetryingOkHttpUseCase> rohucProvider,
                                       Provider<BackendReporter> reporterProvider,
                                       Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider,
                                       Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SmsCodeSendingRequest get() {
    // One call per provider, in constructor order; each get() returns a distinct
    // SmsCodeSendingRequest.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory on each call, unlike the
   * dependency-free transformer factories that share one instance.
   */
  public static SmsCodeSendingRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
    return new SmsCodeSendingRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * For callers holding resolved values; the parameter order mirrors the constructor, with the
   * transformer before the request factory.
   */
  public static SmsCodeSendingRequest newInstance(CoroutineDispatchers dispatchers,
                                                  RetryingOkHttpUseCase rohuc, BackendReporter reporter,
                                                  SmsCodeSendingRequest.ResultTransformer resultTransformer,
                                                  SmsCodeSendingRequest.RequestFactory requestFactory) {
    return new SmsCodeSendingRequest(dispatchers, rohuc, reporter, resultTransformer, requestFactory);
  }
}
