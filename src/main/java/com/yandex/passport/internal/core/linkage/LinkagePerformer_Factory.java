/*
 * Dagger Factory that assembles a LinkagePerformer from four providers: AccountsRetriever,
 * AccountsUpdater, ClientChooser and ModernAccountMapper. The factory holds only the providers;
 * each get() call queries every provider once and builds a fresh performer, so whether the
 * dependencies are shared depends on how the providers themselves are bound.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.mappers.ModernAccountMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkagePerformer_Factory implements Factory<LinkagePerformer> {
  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  /**
   * Supplies the mapper the performer receives as its fourth constructor argument.
   */
  private final Provider<ModernAccountMapper> modernAccountMapperProvider;

  public LinkagePerformer_Factory(
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<ModernAccountMapper> modernAccountMapperProvider) {
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.modernAccountMapperProvider = modernAccountMapperProvider;
  }

  @Override
  public LinkagePerformer get() {
    // Nothing is cached, so two get() calls yield two distinct performers.
    return new LinkagePerformer(
        accountsRetrieverProvider.get(),
        accountsUpdaterProvider.get(),
        clientChooserProvider.get(),
        modernAccountMapperProvider.get());
  }

  /**
   * Stores the providers without calling them; no dependency is resolved until get() runs.
   */
  public static LinkagePerformer_Factory create(
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<ModernAccountMapper> modernAccountMapperProvider) {
    return new LinkagePerformer_Factory(
        accountsRetrieverProvider,
        accountsUpdaterProvider,
        clientChooserProvider,
        modernAccountMapperProvider);
  }

  /**
   * Takes already built dependencies and passes them straight to the constructor, bypassing the
   * providers entirely.
   */
  public static LinkagePerformer newLinkagePerformer(
      AccountsRetriever accountsRetriever,
      AccountsUpdater accountsUpdater,
      ClientChooser clientChooser,
      ModernAccountMapper modernAccountMapper) {
    return new LinkagePerformer(
        accountsRetriever,
        accountsUpdater,
        clientChooser,
        modernAccountMapper);
  }
}
