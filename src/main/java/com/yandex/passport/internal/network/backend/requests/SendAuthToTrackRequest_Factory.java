/*
 * Assembles a SendAuthToTrackRequest from dispatchers, the retrying OkHttp use case, the backend
 * reporter, its RequestFactory and a UsingMasterTokenRequestUseCase. Each dependency sits behind a
 * Provider stored at construction and read only in get(), which hands the resolved values to
 * newInstance and so to the constructor. Unlike the revocation request, no response or result
 * transformer is injected here.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendAuthToTrackRequest_Factory implements Factory<SendAuthToTrackRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider;

  /**
   * Resolved alongside the other four on every get(); the request receives whatever use case
   * instance the provider returns at that moment.
   */
  private final Provider<UsingMasterTokenRequestUseCase> masterTokenUseCaseProvider;

  public SendAuthToTrackRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                        Provider<RetryingOkHttpUseCase> rohucProvider,
                                        Provider<BackendReporter> reporterProvider,
                                        Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider,
                                        Provider<UsingMasterTokenRequestUseCase> masterTokenUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenUseCaseProvider = masterTokenUseCaseProvider;
  }

  @Override
  public SendAuthToTrackRequest get() {
    // Evaluates the five provider calls left to right, matching the constructor's parameter order;
    // an exception from any provider aborts the call before the request is built.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), requestFactoryProvider.get(), masterTokenUseCaseProvider.get());
  }

  public static SendAuthToTrackRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> masterTokenUseCaseProvider) {
    return new SendAuthToTrackRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, requestFactoryProvider, masterTokenUseCaseProvider);
  }

  /**
   * Constructor shortcut for callers already holding all five values; the parameter types all
   * differ, so swapped arguments fail to compile.
   */
  public static SendAuthToTrackRequest newInstance(CoroutineDispatchers dispatchers,
                                                   RetryingOkHttpUseCase rohuc, BackendReporter reporter,
                                                   SendAuthToTrackRequest.RequestFactory requestFactory,
                                                   UsingMasterTokenRequestUseCase masterTokenUseCase) {
    return new SendAuthToTrackRequest(dispatchers, rohuc, reporter, requestFactory, masterTokenUseCase);
  }
}
