/*
 * Assembles an SmsCodeVerificationRequest from dispatchers, the retrying OkHttp use case, the
 * backend reporter, a ResultTransformer and a RequestFactory. The factory captures one Provider
 * per dependency and calls them only inside get(), which forwards the results to newInstance and
 * so to the constructor. Its set of dependencies has the same shape as the SMS-sending request's.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeVerificationRequest_Factory implements Factory<SmsCodeVerificationRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  /**
   * Resolved anew on each get(); whether one transformer is shared between requests depends only
   * on this provider.
   */
  private final Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider;

  /**
   * Providers are kept as given, without validation; a null one surfaces as a NullPointerException
   * on the first get().
   */
  public SmsCodeVerificationRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                            Provider<RetryingOkHttpUseCase> rohucProvider,
                                            Provider<BackendReporter> reporterProvider,
                                            Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider,
                                            Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SmsCodeVerificationRequest get() {
    // Resolves all five dependencies left to right before construction, so an exception from any
    // provider means no request is created.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Each call returns a separate factory wrapping the given providers.
   */
  public static SmsCodeVerificationRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<SmsCodeVerificationRequest.ResultTransformer> resultTransformerProvider,
      Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
    return new SmsCodeVerificationRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Direct constructor path for callers that resolved the dependencies themselves.
   */
  public static SmsCodeVerificationRequest newInstance(CoroutineDispatchers dispatchers,
                                                       RetryingOkHttpUseCase rohuc,
                                                       BackendReporter reporter,
                                                       SmsCodeVerificationRequest.ResultTransformer resultTransformer,
                                                       SmsCodeVerificationRequest.RequestFactory requestFactory) {
    return new SmsCodeVerificationRequest(dispatchers, rohuc, reporter, resultTransformer, requestFactory);
  }
}
