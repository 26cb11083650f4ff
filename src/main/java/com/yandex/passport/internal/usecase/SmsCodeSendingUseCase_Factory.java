/*
 * Supplies SmsCodeSendingUseCase objects built from dispatchers, an SmsCodeSendingRequest and an
 * ApplicationDetailsProvider. create or the constructor stores the three providers, and get reads
 * them in that order and passes the results to newInstance. The RequestSmsUseCase and
 * StartRegistrationUseCase factories take an SmsCodeSendingUseCase provider, which this factory
 * can serve as.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.SmsCodeSendingRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeSendingUseCase_Factory implements Factory<SmsCodeSendingUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<SmsCodeSendingRequest> requestProvider;

  /**
   * Named after the dependency type itself, unlike the other fields that end in Provider, but it
   * still holds a Provider of ApplicationDetailsProvider.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  public SmsCodeSendingUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SmsCodeSendingRequest> requestProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
  }

  @Override
  public SmsCodeSendingUseCase get() {
    // A new use case is built on every call from the three freshly resolved dependencies.
    return newInstance(dispatchersProvider.get(), requestProvider.get(), applicationDetailsProvider.get());
  }

  public static SmsCodeSendingUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SmsCodeSendingRequest> requestProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider) {
    return new SmsCodeSendingUseCase_Factory(dispatchersProvider, requestProvider, applicationDetailsProvider);
  }

  public static SmsCodeSendingUseCase newInstance(CoroutineDispatchers dispatchers,
      SmsCodeSendingRequest request, ApplicationDetailsProvider applicationDetailsProvider) {
    return new SmsCodeSendingUseCase(dispatchers, request, applicationDetailsProvider);
  }
}
