/*
 * Produces RegisterPhonishUseCase objects for Dagger from four providers: dispatchers, a
 * RegisterPhonishRequest, an EnvironmentDataMapper and a UserInfoMapper. The constructor and the
 * static create only store the providers. get() resolves all four when called and passes them to
 * newInstance, which invokes the use case constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.mapper.UserInfoMapper;
import com.yandex.passport.data.network.RegisterPhonishRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPhonishUseCase_Factory implements Factory<RegisterPhonishUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RegisterPhonishRequest> requestProvider;

  /**
   * Bound to EnvironmentDataMapper, while userInfoMapperProvider below supplies the separate
   * UserInfoMapper. The two are different types, so swapping them would not compile, but the field
   * names alone do not tell them apart.
   */
  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<UserInfoMapper> userInfoMapperProvider;

  public RegisterPhonishUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RegisterPhonishRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider,
      Provider<UserInfoMapper> userInfoMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
    this.userInfoMapperProvider = userInfoMapperProvider;
  }

  /**
   * Each call builds a new use case from whatever the four providers return at that moment.
   */
  @Override
  public RegisterPhonishUseCase get() {
    return newInstance(dispatchersProvider.get(), requestProvider.get(), mapperProvider.get(), userInfoMapperProvider.get());
  }

  public static RegisterPhonishUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RegisterPhonishRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider,
      Provider<UserInfoMapper> userInfoMapperProvider) {
    return new RegisterPhonishUseCase_Factory(dispatchersProvider, requestProvider, mapperProvider, userInfoMapperProvider);
  }

  public static RegisterPhonishUseCase newInstance(CoroutineDispatchers dispatchers,
      RegisterPhonishRequest request, EnvironmentDataMapper mapper, UserInfoMapper userInfoMapper) {
    return new RegisterPhonishUseCase(dispatchers, request, mapper, userInfoMapper);
  }
}
