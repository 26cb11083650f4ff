/*
 * Provides SmsCodeSendingUseCase to Dagger from four providers: dispatchers, an
 * SmsCodeSendingRequest, an ApplicationDetailsProvider and an EnvironmentDataMapper. The use case
 * it yields is a constructor dependency of both RequestSmsUseCase and StartRegistrationUseCase,
 * whose factories in this package hold providers of this type. get() resolves all four at call
 * time, and newInstance forwards them to the constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.SmsCodeSendingRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeSendingUseCase_Factory implements Factory<SmsCodeSendingUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<SmsCodeSendingRequest> requestProvider;

  /**
   * A provider of ApplicationDetailsProvider. Its get() returns the details provider object
   * itself, which the use case receives as its third argument.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  public SmsCodeSendingUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SmsCodeSendingRequest> requestProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Every call returns a newly built use case. Whether its request and mapper are shared with
   * other objects depends on the providers supplied.
   */
  @Override
  public SmsCodeSendingUseCase get() {
    return newInstance(dispatchersProvider.get(), requestProvider.get(), applicationDetailsProvider.get(), mapperProvider.get());
  }

  public static SmsCodeSendingUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SmsCodeSendingRequest> requestProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new SmsCodeSendingUseCase_Factory(dispatchersProvider, requestProvider, applicationDetailsProvider, mapperProvider);
  }

  public static SmsCodeSendingUseCase newInstance(CoroutineDispatchers dispatchers,
      SmsCodeSendingRequest request, ApplicationDetailsProvider applicationDetailsProvider,
      EnvironmentDataMapper mapper) {
    return new SmsCodeSendingUseCase(dispatchers, request, applicationDetailsProvider, mapper);
  }
}
