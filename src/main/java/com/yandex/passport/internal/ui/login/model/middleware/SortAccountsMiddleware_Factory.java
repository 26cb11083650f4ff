/*
 * Builds SortAccountsMiddleware objects around an AccountSortUseCase. The use case provider is
 * stored when the factory is built and called only from get, so each middleware receives the use
 * case the provider returns at that moment.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.AccountSortUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortAccountsMiddleware_Factory implements Factory<SortAccountsMiddleware> {
  private final Provider<AccountSortUseCase> accountSortUseCaseProvider;

  public SortAccountsMiddleware_Factory(
      Provider<AccountSortUseCase> accountSortUseCaseProvider) {
    this.accountSortUseCaseProvider = accountSortUseCaseProvider;
  }

  @Override
  public SortAccountsMiddleware get() {
    // Resolves the use case here, never in the constructor.
    return newInstance(accountSortUseCaseProvider.get());
  }

  public static SortAccountsMiddleware_Factory create(
      Provider<AccountSortUseCase> accountSortUseCaseProvider) {
    return new SortAccountsMiddleware_Factory(accountSortUseCaseProvider);
  }

  /**
   * Builds the middleware from a use case the caller already has.
   */
  public static SortAccountsMiddleware newInstance(AccountSortUseCase accountSortUseCase) {
    return new SortAccountsMiddleware(accountSortUseCase);
  }
}
