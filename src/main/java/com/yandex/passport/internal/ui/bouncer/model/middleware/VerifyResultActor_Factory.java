/*
 * Produces VerifyResultActor instances for Dagger from four providers: the flag repository, base
 * URL dispatcher, current account manager and account filter repository. The constructor and
 * create only store the providers. get resolves all four in that order and forwards them to
 * newInstance, the one place that calls the actor's constructor. Code that already holds the four
 * values can call newInstance directly.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.filter.AccountFilterRepository;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyResultActor_Factory implements Factory<VerifyResultActor> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<CurrentAccountManager> accountManagerProvider;

  private final Provider<AccountFilterRepository> accountFilterRepositoryProvider;

  public VerifyResultActor_Factory(
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CurrentAccountManager> accountManagerProvider,
      Provider<AccountFilterRepository> accountFilterRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountFilterRepositoryProvider = accountFilterRepositoryProvider;
  }

  @Override
  public VerifyResultActor get() {
    // The providers are queried in declaration order on every call and nothing is cached. Each get
    // returns a new actor built from whatever the providers hand out at that moment.
    return newInstance(flagRepositoryProvider.get(), baseUrlDispatcherProvider.get(), accountManagerProvider.get(), accountFilterRepositoryProvider.get());
  }

  public static VerifyResultActor_Factory create(
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CurrentAccountManager> accountManagerProvider,
      Provider<AccountFilterRepository> accountFilterRepositoryProvider) {
    return new VerifyResultActor_Factory(flagRepositoryProvider, baseUrlDispatcherProvider, accountManagerProvider, accountFilterRepositoryProvider);
  }

  /**
   * Static construction path that skips the providers entirely.
   */
  public static VerifyResultActor newInstance(FlagRepository flagRepository,
      BaseUrlDispatcher baseUrlDispatcher, CurrentAccountManager accountManager,
      AccountFilterRepository accountFilterRepository) {
    return new VerifyResultActor(flagRepository, baseUrlDispatcher, accountManager, accountFilterRepository);
  }
}
