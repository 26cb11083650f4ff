/*
 * Builds AccountUpgradeLaunchUseCase instances for Dagger. It holds one Provider per dependency
 * and resolves all four only when get() is called. The static create method wires the providers
 * into a factory, and get() pulls a value from each provider and hands them to newInstance.
 * newInstance calls the use-case constructor directly, so code that already holds the dependencies
 * can skip the providers.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUpgradeLaunchUseCase_Factory implements Factory<AccountUpgradeLaunchUseCase> {
  /**
   * Providers are stored unresolved, and nothing is fetched from them until get().
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<AccountUpgradeReporter> reporterProvider;

  public AccountUpgradeLaunchUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountUpgradeReporter> reporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getUpgradeUrlUseCaseProvider = getUpgradeUrlUseCaseProvider;
    this.retrieverProvider = retrieverProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public AccountUpgradeLaunchUseCase get() {
    // Each call asks every provider again and constructs a new use case, so whether dependencies
    // are shared depends on how those providers are scoped.
    return newInstance(dispatchersProvider.get(), getUpgradeUrlUseCaseProvider.get(), retrieverProvider.get(), reporterProvider.get());
  }

  public static AccountUpgradeLaunchUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountUpgradeReporter> reporterProvider) {
    return new AccountUpgradeLaunchUseCase_Factory(dispatchersProvider, getUpgradeUrlUseCaseProvider, retrieverProvider, reporterProvider);
  }

  public static AccountUpgradeLaunchUseCase newInstance(CoroutineDispatchers dispatchers,
      GetUpgradeUrlUseCase getUpgradeUrlUseCase, AccountsRetriever retriever,
      AccountUpgradeReporter reporter) {
    return new AccountUpgradeLaunchUseCase(dispatchers, getUpgradeUrlUseCase, retriever, reporter);
  }
}
