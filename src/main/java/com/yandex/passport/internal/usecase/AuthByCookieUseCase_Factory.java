/*
 * Builds an AuthByCookieUseCase from a dispatchers provider and a login controller provider.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthByCookieUseCase_Factory implements Factory<AuthByCookieUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<LoginController> loginControllerProvider;

  public AuthByCookieUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<LoginController> loginControllerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static AuthByCookieUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<LoginController> loginControllerProvider) {
    return new AuthByCookieUseCase_Factory(dispatchersProvider, loginControllerProvider);
  }

  /**
   * Lets callers build the use case directly from ready dependencies, bypassing the providers.
   */
  public static AuthByCookieUseCase newInstance(CoroutineDispatchers dispatchers,
      LoginController loginController) {
    return new AuthByCookieUseCase(dispatchers, loginController);
  }

  /**
   * Reads both providers on each call and builds a new use case each time, so the providers decide
   * whether dependencies are shared.
   */
  @Override
  public AuthByCookieUseCase get() {
    return newInstance(dispatchersProvider.get(), loginControllerProvider.get());
  }
}
