/*
 * Builds LoadAccountsMiddleware objects from two use cases, one that loads accounts and one that
 * gets children info. The factory keeps a provider for each and resolves both only inside get, so
 * neither use case is obtained until a middleware is actually requested.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.GetChildrenInfoUseCase;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadAccountsMiddleware_Factory implements Factory<LoadAccountsMiddleware> {
  private final Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider;

  private final Provider<GetChildrenInfoUseCase> getChildrenInfoUseCaseProvider;

  public LoadAccountsMiddleware_Factory(Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider,
      Provider<GetChildrenInfoUseCase> getChildrenInfoUseCaseProvider) {
    this.loadAccountsUseCaseProvider = loadAccountsUseCaseProvider;
    this.getChildrenInfoUseCaseProvider = getChildrenInfoUseCaseProvider;
  }

  @Override
  public LoadAccountsMiddleware get() {
    // The account-loading use case is fetched first and the children-info use case second,
    // matching the constructor's parameter order; the two types differ, so swapping them would not
    // compile.
    return newInstance(loadAccountsUseCaseProvider.get(), getChildrenInfoUseCaseProvider.get());
  }

  public static LoadAccountsMiddleware_Factory create(
      Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider,
      Provider<GetChildrenInfoUseCase> getChildrenInfoUseCaseProvider) {
    return new LoadAccountsMiddleware_Factory(loadAccountsUseCaseProvider, getChildrenInfoUseCaseProvider);
  }

  /**
   * Builds the middleware directly from two use cases the caller already has, bypassing both
   * providers.
   */
  public static LoadAccountsMiddleware newInstance(LoadAccountsUseCase loadAccountsUseCase,
      GetChildrenInfoUseCase getChildrenInfoUseCase) {
    return new LoadAccountsMiddleware(loadAccountsUseCase, getChildrenInfoUseCase);
  }
}
