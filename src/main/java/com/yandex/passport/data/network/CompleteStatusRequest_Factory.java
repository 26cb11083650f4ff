/*
 * Provides CompleteStatusRequest objects to Dagger from five providers. Besides dispatchers, a
 * RetryingOkHttpUseCase, a BackendReporterWrapper and the request's RequestFactory, it also
 * injects a UsingMasterTokenRequestUseCase. All providers are resolved lazily in get and forwarded
 * unchanged to the constructor through newInstance, so each get call returns a new request.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteStatusRequest_Factory implements Factory<CompleteStatusRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporterWrapper> wrapperProvider;

  private final Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider;

  /**
   * This is the only provider here without a counterpart in CheckLinkageRequest_Factory. It
   * supplies the UsingMasterTokenRequestUseCase passed as the last constructor argument.
   */
  private final Provider<UsingMasterTokenRequestUseCase> umtrucProvider;

  public CompleteStatusRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> umtrucProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.wrapperProvider = wrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.umtrucProvider = umtrucProvider;
  }

  @Override
  public CompleteStatusRequest get() {
    // Resolves all five providers on every call, in constructor order, ending with umtrucProvider.
    // A provider that throws aborts creation before any request exists.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), wrapperProvider.get(), requestFactoryProvider.get(), umtrucProvider.get());
  }

  public static CompleteStatusRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporterWrapper> wrapperProvider,
      Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> umtrucProvider) {
    // Only stores the five providers. None of them is called here.
    return new CompleteStatusRequest_Factory(dispatchersProvider, rohucProvider, wrapperProvider, requestFactoryProvider, umtrucProvider);
  }

  public static CompleteStatusRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporterWrapper wrapper,
      CompleteStatusRequest.RequestFactory requestFactory, UsingMasterTokenRequestUseCase umtruc) {
    // Builds the request from already obtained values. umtruc must be the fifth argument to match
    // the constructor.
    return new CompleteStatusRequest(dispatchers, rohuc, wrapper, requestFactory, umtruc);
  }
}
