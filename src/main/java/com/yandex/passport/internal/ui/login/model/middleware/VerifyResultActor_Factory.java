/*
 * Builds VerifyResultActor objects from three dependencies: a FlagRepository, a BaseUrlDispatcher
 * and a CurrentAccountManager. The factory keeps one provider for each and resolves all three only
 * inside get, in constructor order. Creating the factory therefore obtains none of them, and each
 * actor is wired with whatever the providers return at the moment get runs.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.CurrentAccountManager;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyResultActor_Factory implements Factory<VerifyResultActor> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<CurrentAccountManager> currentAccountManagerProvider;

  public VerifyResultActor_Factory(Provider<FlagRepository> flagRepositoryProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.currentAccountManagerProvider = currentAccountManagerProvider;
  }

  @Override
  public VerifyResultActor get() {
    // The flag repository is fetched first, then the base URL dispatcher, then the account
    // manager; an exception from any provider stops the actor from being built.
    return newInstance(flagRepositoryProvider.get(), baseUrlDispatcherProvider.get(), currentAccountManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, wrapping the three providers given.
   */
  public static VerifyResultActor_Factory create(
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CurrentAccountManager> currentAccountManagerProvider) {
    return new VerifyResultActor_Factory(flagRepositoryProvider, baseUrlDispatcherProvider, currentAccountManagerProvider);
  }

  /**
   * Builds the actor directly from three ready dependencies, bypassing all providers; the distinct
   * parameter types make argument order compile-checked.
   */
  public static VerifyResultActor newInstance(FlagRepository flagRepository,
      BaseUrlDispatcher baseUrlDispatcher, CurrentAccountManager currentAccountManager) {
    return new VerifyResultActor(flagRepository, baseUrlDispatcher, currentAccountManager);
  }
}
