/*
 * Supplies SortAccountsMiddleware instances to Dagger. get resolves the AccountSortUseCase from
 * the stored provider and hands it to newInstance, which calls the constructor. create only wraps
 * the provider, so nothing is resolved until get runs.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.usecase.ui.AccountSortUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortAccountsMiddleware_Factory implements Factory<SortAccountsMiddleware> {
  private final Provider<AccountSortUseCase> sortUseCaseProvider;

  public SortAccountsMiddleware_Factory(Provider<AccountSortUseCase> sortUseCaseProvider) {
    this.sortUseCaseProvider = sortUseCaseProvider;
  }

  @Override
  public SortAccountsMiddleware get() {
    // Each call returns a new middleware, because this factory caches nothing.
    return newInstance(sortUseCaseProvider.get());
  }

  public static SortAccountsMiddleware_Factory create(
      Provider<AccountSortUseCase> sortUseCaseProvider) {
    return new SortAccountsMiddleware_Factory(sortUseCaseProvider);
  }

  public static SortAccountsMiddleware newInstance(AccountSortUseCase sortUseCase) {
    return new SortAccountsMiddleware(sortUseCase);
  }
}
