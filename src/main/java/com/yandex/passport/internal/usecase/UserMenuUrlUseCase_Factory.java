/*
 * Produces UserMenuUrlUseCase objects from dispatchers, a CurrentAccountManager, a
 * GetAuthorizationUrlUseCase and a UiLanguageProvider. The providers are captured at construction
 * and queried on each get, and newInstance passes the results to the constructor. It uses the same
 * authorization-URL and language dependency types as the ScopeUrlUseCase factory, plus the current
 * account manager.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.account.CurrentAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuUrlUseCase_Factory implements Factory<UserMenuUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CurrentAccountManager> currentAccountManagerProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  /**
   * The doubled name comes from wrapping the UiLanguageProvider type in a Provider.
   */
  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  public UserMenuUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.currentAccountManagerProvider = currentAccountManagerProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
  }

  @Override
  public UserMenuUrlUseCase get() {
    // Every call yields a new UserMenuUrlUseCase, with dependencies taken from the providers left
    // to right in the order the constructor expects.
    return newInstance(dispatchersProvider.get(), currentAccountManagerProvider.get(), getAuthorizationUrlUseCaseProvider.get(), uiLanguageProviderProvider.get());
  }

  public static UserMenuUrlUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider) {
    return new UserMenuUrlUseCase_Factory(dispatchersProvider, currentAccountManagerProvider, getAuthorizationUrlUseCaseProvider, uiLanguageProviderProvider);
  }

  public static UserMenuUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      CurrentAccountManager currentAccountManager,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase,
      UiLanguageProvider uiLanguageProvider) {
    return new UserMenuUrlUseCase(dispatchers, currentAccountManager, getAuthorizationUrlUseCase, uiLanguageProvider);
  }
}
