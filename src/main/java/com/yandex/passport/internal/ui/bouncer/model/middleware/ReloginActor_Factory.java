/*
 * Supplies ReloginActor instances built from Properties, an AccountsRetriever and the
 * FlagRepository. The constructor stores the providers and only get() resolves them, in the order
 * properties, retriever, repository, before constructing a new actor. create() returns a fresh
 * factory per call, since each factory must capture these three providers.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReloginActor_Factory implements Factory<ReloginActor> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public ReloginActor_Factory(Provider<Properties> propertiesProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<FlagRepository> repositoryProvider) {
    this.propertiesProvider = propertiesProvider;
    this.retrieverProvider = retrieverProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReloginActor get() {
    return newInstance(propertiesProvider.get(), retrieverProvider.get(), repositoryProvider.get());
  }

  public static ReloginActor_Factory create(Provider<Properties> propertiesProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<FlagRepository> repositoryProvider) {
    return new ReloginActor_Factory(propertiesProvider, retrieverProvider, repositoryProvider);
  }

  /**
   * newInstance is the single construction point, since get() funnels through it, so a change to
   * ReloginActor's constructor is absorbed here and in get()'s argument list.
   */
  public static ReloginActor newInstance(Properties properties, AccountsRetriever retriever,
      FlagRepository repository) {
    return new ReloginActor(properties, retriever, repository);
  }
}
