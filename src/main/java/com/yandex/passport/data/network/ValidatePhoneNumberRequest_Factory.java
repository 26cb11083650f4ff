/*
 * Builds ValidatePhoneNumberRequest objects from dispatchers, the retrying HTTP use case, the
 * backend reporter wrapper, a nested ResultTransformer and a nested RequestFactory. The factory
 * defers all lookups to get(), which resolves the providers and hands them to newInstance. Each
 * nested type has its own factory in this package.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.ValidatePhoneNumberRequest.RequestFactory;
import com.yandex.passport.data.network.ValidatePhoneNumberRequest.ResultTransformer;
import com.yandex.passport.data.network.core.BackendReporterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatePhoneNumberRequest_Factory implements Factory<ValidatePhoneNumberRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * In this request the ResultTransformer comes before the RequestFactory, the reverse of
   * TryAddPlusDeviceRequest, so the two must not be swapped when copying code between factories.
   */
  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public ValidatePhoneNumberRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // Providers are stored as given, without calls or null checks; a null one only fails once
    // get() reaches it.
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public ValidatePhoneNumberRequest get() {
    // Every call resolves the five providers once, in the order shown, and returns a new
    // ValidatePhoneNumberRequest; a throwing provider stops construction after the earlier ones
    // have run.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static ValidatePhoneNumberRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // Returns a new factory holding the given providers and resolves nothing itself.
    return new ValidatePhoneNumberRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, resultTransformerProvider, requestFactoryProvider);
  }

  public static ValidatePhoneNumberRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      ResultTransformer resultTransformer, RequestFactory requestFactory) {
    // Because ResultTransformer and RequestFactory are different types, passing them in the wrong
    // order would not compile against this constructor.
    return new ValidatePhoneNumberRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, resultTransformer, requestFactory);
  }
}
