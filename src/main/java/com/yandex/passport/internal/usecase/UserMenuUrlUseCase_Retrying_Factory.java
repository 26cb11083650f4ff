/*
 * Builds UserMenuUrlUseCase.Retrying from dispatchers and a UserMenuUrlUseCase, both read from
 * providers when get runs. It follows the same shape as the ShowAuthCodeUseCase retrying factory.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuUrlUseCase_Retrying_Factory implements Factory<UserMenuUrlUseCase.Retrying> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Provider of the wrapped use case; when it is a UserMenuUrlUseCase_Factory, each Retrying
   * receives its own new UserMenuUrlUseCase.
   */
  private final Provider<UserMenuUrlUseCase> userMenuUrlUseCaseProvider;

  public UserMenuUrlUseCase_Retrying_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UserMenuUrlUseCase> userMenuUrlUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.userMenuUrlUseCaseProvider = userMenuUrlUseCaseProvider;
  }

  @Override
  public UserMenuUrlUseCase.Retrying get() {
    // Dispatchers are resolved first, then the wrapped use case.
    return newInstance(dispatchersProvider.get(), userMenuUrlUseCaseProvider.get());
  }

  public static UserMenuUrlUseCase_Retrying_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UserMenuUrlUseCase> userMenuUrlUseCaseProvider) {
    return new UserMenuUrlUseCase_Retrying_Factory(dispatchersProvider, userMenuUrlUseCaseProvider);
  }

  public static UserMenuUrlUseCase.Retrying newInstance(CoroutineDispatchers dispatchers,
      UserMenuUrlUseCase userMenuUrlUseCase) {
    return new UserMenuUrlUseCase.Retrying(dispatchers, userMenuUrlUseCase);
  }
}
